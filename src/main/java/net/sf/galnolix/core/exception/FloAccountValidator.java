/*
 * Rejects a null account with InvalidAccountException; any non-null account passes, with no check
 * of its id, name, balance or model.
 */
package net.sf.galnolix.core.exception;

import net.sf.galnolix.core.service.Account;

/**
 * A validator for Accounts.
 */
public class FloAccountValidator
    implements AccountValidator {

    /**
     * {@inheritDoc}
     */
    @Override()
    public void validate(Account account)
        throws InvalidAccountException {

        if (account == null) {
            throw
                new InvalidAccountException("The account must be specified.");
        }
    }

}
