package net.sf.galnolix.core.exception;

/**
 * Thrown when unable to load a delegate.
 */
public class FindDelegateException
    extends Exception {

    private static final long serialVersionUID = -2392662601856638662L;

    /**
     * Create an exception with the specified message.
     * 
     * @param message the message
     */
    public FindDelegateException(String message) {
        // The message is the only detail kept; there is no constructor taking a cause.
        super(message);
    }

}
