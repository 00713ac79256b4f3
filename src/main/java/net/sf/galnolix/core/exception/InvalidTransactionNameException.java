package net.sf.galnolix.core.exception;

/**
 * Thrown when an Transaction name is invalid.
 */
public class InvalidTransactionNameException
    extends Exception {

    private static final long serialVersionUID = 6653856678127674385L;

    /**
     * Create an exception with the specified message.
     * 
     * @param message the message
     */
    public InvalidTransactionNameException(String message) {
        // FloTransactionNameValidator throws this for a null or empty transaction name.
        super(message);
    }

}
