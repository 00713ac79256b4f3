package net.sf.galnolix.core.exception;

/**
 * Thrown when a model cannot be saved.
 */
public class SaveModelException
    extends Exception {

    private static final long serialVersionUID = -5719291690913865288L;

    /**
     * Create an exception with the specified message.
     * 
     * @param message the message
     */
    public SaveModelException(String message) {
        super(message);
    }

    /**
     * Create an exception with the specified message and cause.
     * 
     * @param message the message
     * @param cause the cause
     */
    public SaveModelException(String message, Throwable cause) {
        // FloModelService.saveModel wraps any failure while writing the XML here, keeping the
        // original as the cause.
        super(message, cause);
    }

}
