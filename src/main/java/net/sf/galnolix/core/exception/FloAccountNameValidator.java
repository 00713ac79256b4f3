/*
 * Rejects a null or empty account name; a name of only spaces is not empty and passes. The class
 * is package-private, so it is reached through FloValidatorFactory.
 */
package net.sf.galnolix.core.exception;

/**
 * A validator for Account names.
 */
class FloAccountNameValidator
    implements AccountNameValidator {

    /**
     * {@inheritDoc}
     */
    @Override()
    public void validate(String name)
        throws InvalidAccountNameException {

        if ((name == null) || name.equals("")) {
            throw
                new InvalidAccountNameException("Account name must be specified.");
        }
    }

}
