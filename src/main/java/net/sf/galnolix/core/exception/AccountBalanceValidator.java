package net.sf.galnolix.core.exception;

import java.math.BigDecimal;

/**
 * A validator for Account balances.
 */
public interface AccountBalanceValidator {

    /**
     * Method to validate an account balance.
     * 
     * @param balance the balance to validate
     * @throws InvalidAccountBalanceException (if the balance is invalid)
     */
    void validate(BigDecimal balance)
        throws InvalidAccountBalanceException;

}
