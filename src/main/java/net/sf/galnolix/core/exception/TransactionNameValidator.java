package net.sf.galnolix.core.exception;

/**
 * A validator for Transaction names.
 */
public interface TransactionNameValidator {

    /**
     * Method to validate an transaction name.
     * 
     * @param name the name to validate
     * @throws InvalidTransactionNameException (if the name is invalid)
     */
    void validate(String name)
        throws InvalidTransactionNameException;

}
