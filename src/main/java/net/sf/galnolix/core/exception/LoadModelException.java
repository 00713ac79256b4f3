package net.sf.galnolix.core.exception;

/**
 * Thrown when a model cannot be loaded.
 */
public class LoadModelException
    extends Exception {

    private static final long serialVersionUID = -5719291690913865288L;

    /**
     * Create an exception with the specified message.
     * 
     * @param message the message
     */
    public LoadModelException(String message) {
        super(message);
    }

    /**
     * Create an exception with the specified message and cause.
     * 
     * @param message the message
     * @param cause the cause
     */
    public LoadModelException(String message, Throwable cause) {
        // FloModelService.loadModel wraps any parser failure here, so the original exception stays
        // reachable through getCause.
        super(message, cause);
    }

}
