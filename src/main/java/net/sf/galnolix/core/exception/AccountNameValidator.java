package net.sf.galnolix.core.exception;

/**
 * A validator for Account names.
 */
public interface AccountNameValidator {

    /**
     * Method to validate an account name.
     * 
     * @param name the name to validate
     * @throws InvalidAccountNameException (if the name is invalid)
     */
    void validate(String name)
        throws InvalidAccountNameException;

}
