/*
 * Rejects a null or empty transaction name; a name of only spaces is not empty and passes. The
 * class is package-private, so it is reached through FloValidatorFactory.
 */
package net.sf.galnolix.core.exception;

/**
 * A validator for Transaction names.
 */
class FloTransactionNameValidator
    implements TransactionNameValidator {

    /**
     * {@inheritDoc}
     */
    @Override()
    public void validate(String name)
        throws InvalidTransactionNameException {

        if ((name == null) || name.equals("")) {
            throw
                new InvalidTransactionNameException(
                    "Transaction name must be specified.");
        }
    }

}
