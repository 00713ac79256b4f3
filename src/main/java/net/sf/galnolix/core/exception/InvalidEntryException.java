package net.sf.galnolix.core.exception;

/**
 * Thrown when an Entry is invalid.
 */
public class InvalidEntryException
    extends Exception {

    private static final long serialVersionUID = 6653856678127674385L;

    /**
     * Create an exception with the specified message.
     * 
     * @param message the message
     */
    public InvalidEntryException(String message) {
        // FloEntryValidator throws this for a null entry or an account outside the model.
        super(message);
    }

}
