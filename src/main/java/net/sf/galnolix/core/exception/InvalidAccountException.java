package net.sf.galnolix.core.exception;

/**
 * Thrown when an Account is invalid.
 */
public class InvalidAccountException
    extends Exception {

    private static final long serialVersionUID = 6653856678127674385L;

    /**
     * Create an exception with the specified message.
     *
     * @param message the message
     */
    public InvalidAccountException(String message) {
        // FloAccountValidator throws this when the account is null.
        super(message);
    }

}
