/*
 * Rejects a null transaction date with InvalidTransactionDateException; any non-null date passes,
 * past or future, because nothing compares it with the model's current date.
 */
package net.sf.galnolix.core.exception;

import java.util.Date;

/**
 * A validator for Transaction dates.
 */
class FloTransactionDateValidator
    implements TransactionDateValidator {

    /**
     * {@inheritDoc}
     */
    @Override()
    public void validate(Date date)
        throws InvalidTransactionDateException {

        if (date == null) {
            throw
                new InvalidTransactionDateException(
                    "Transaction date must be specified.");
        }
    }

}
