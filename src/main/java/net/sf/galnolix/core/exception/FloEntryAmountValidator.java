/*
 * Rejects a null entry amount with InvalidEntryAmountException; zero and negative amounts pass, so
 * entries of 0 or -12.00 are accepted here.
 */
package net.sf.galnolix.core.exception;

import java.math.BigDecimal;

/**
 * A validator for Entry amounts.
 */
public class FloEntryAmountValidator
    implements EntryAmountValidator {

    /**
     * {@inheritDoc}
     */
    @Override()
    public void validate(BigDecimal amount)
        throws InvalidEntryAmountException {

        if (amount == null) {
            throw
                new InvalidEntryAmountException("The entry amount must be specified.");
        }
    }

}
