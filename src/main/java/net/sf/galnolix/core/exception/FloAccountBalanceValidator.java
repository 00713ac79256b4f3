/*
 * Rejects a missing account balance with InvalidAccountBalanceException; any non-null value
 * passes, whether negative, zero or positive, because no range is checked.
 */
package net.sf.galnolix.core.exception;

import java.math.BigDecimal;

/**
 * A validator for Account balances.
 */
public class FloAccountBalanceValidator
    implements AccountBalanceValidator {

    /**
     * {@inheritDoc}
     */
    @Override()
    public void validate(BigDecimal balance)
        throws InvalidAccountBalanceException {

        if (balance == null) {
            throw
                new InvalidAccountBalanceException("Account balance must be specified.");
        }
    }

}
