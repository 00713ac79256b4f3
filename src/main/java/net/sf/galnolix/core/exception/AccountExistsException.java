package net.sf.galnolix.core.exception;

/**
 * Thrown when an account already exists.
 */
public class AccountExistsException
    extends Exception {

    /**
     * Only the no-argument constructor exists, so this exception never carries a message.
     */
    private static final long serialVersionUID = -5482903584914012371L;

}
