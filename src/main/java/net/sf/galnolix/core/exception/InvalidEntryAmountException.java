package net.sf.galnolix.core.exception;

/**
 * Thrown when an Entry amount is invalid.
 */
public class InvalidEntryAmountException
    extends Exception {

    private static final long serialVersionUID = 6653856678127674385L;

    /**
     * Create an exception with the specified message.
     * 
     * @param message the message
     */
    public InvalidEntryAmountException(String message) {
        // FloEntryAmountValidator throws this when the entry amount is null.
        super(message);
    }

}
