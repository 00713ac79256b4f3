package net.sf.galnolix.core.exception;

/**
 * Thrown when an Transaction date is invalid.
 */
public class InvalidTransactionDateException
    extends Exception {

    private static final long serialVersionUID = 3589386756985010009L;

    /**
     * Create an exception with the specified message.
     * 
     * @param message the message
     */
    public InvalidTransactionDateException(String message) {
        // FloTransactionDateValidator throws this when the transaction date is null.
        super(message);
    }

}
