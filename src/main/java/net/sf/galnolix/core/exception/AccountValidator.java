package net.sf.galnolix.core.exception;

import net.sf.galnolix.core.service.Account;

/**
 * A validator for Accounts.
 */
public interface AccountValidator {

    /**
     * Method to validate an account.
     *
     * @param account the account to validate
     * @throws InvalidAccountException (if the account is invalid)
     */
    void validate(Account account)
        throws InvalidAccountException;

}
