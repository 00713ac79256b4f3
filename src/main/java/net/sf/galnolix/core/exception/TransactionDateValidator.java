package net.sf.galnolix.core.exception;

import java.util.Date;

/**
 * A validator for Transaction dates.
 */
public interface TransactionDateValidator {

    /**
     * Method to validate an transaction date.
     * 
     * @param date the date to validate
     * @throws InvalidTransactionDateException (if the date is invalid)
     */
    void validate(Date date)
        throws InvalidTransactionDateException;

}
