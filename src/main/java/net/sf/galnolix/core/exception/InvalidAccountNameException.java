package net.sf.galnolix.core.exception;

/**
 * Thrown when an Account name is invalid.
 */
public class InvalidAccountNameException
    extends Exception {

    private static final long serialVersionUID = 6653856678127674385L;

    /**
     * Create an exception with the specified message.
     * 
     * @param message the message
     */
    public InvalidAccountNameException(String message) {
        // FloAccountNameValidator throws this for a null or empty account name.
        super(message);
    }

}
