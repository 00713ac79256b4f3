package net.sf.galnolix.core.exception;

import java.math.BigDecimal;

/**
 * A validator for Entry amounts.
 */
public interface EntryAmountValidator {

    /**
     * Method to validate an entry amount.
     *
     * @param amount the amount to validate
     * @throws InvalidEntryAmountException (if the amount is invalid)
     */
    void validate(BigDecimal amount)
        throws InvalidEntryAmountException;

}
