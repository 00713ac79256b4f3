package net.sf.galnolix.core.exception;

/**
 * Thrown when an Account balance is invalid.
 */
public class InvalidAccountBalanceException
    extends Exception {

    private static final long serialVersionUID = 6653856678127674385L;

    /**
     * Create an exception with the specified message.
     * 
     * @param message the message
     */
    public InvalidAccountBalanceException(String message) {
        // FloAccountBalanceValidator throws this for a null balance, with a fixed message.
        super(message);
    }

}
