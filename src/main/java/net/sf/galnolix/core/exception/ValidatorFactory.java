package net.sf.galnolix.core.exception;

import net.sf.galnolix.core.service.Model;

/**
 * A validator factory.
 */
public interface ValidatorFactory {

    /**
     * Return an AccountBalanceValidator.
     * 
     * @return an AccountBalanceValidator
     */
    AccountBalanceValidator getAccountBalanceValidator();

    /**
     * Return an AccountNameValidator.
     * 
     * @return an AccountNameValidator
     */
    AccountNameValidator getAccountNameValidator();

    /**
     * Return an AccountValidator.
     *
     * @return an AccountValidator
     */
    AccountValidator getAccountValidator();

    /**
     * Return an EntryAmountValidator.
     *
     * @return an EntryAmountValidator
     */
    EntryAmountValidator getEntryAmountValidator();

    /**
     * Return an EntryValidator.
     *
     * @param model the model
     * @return an EntryValidator
     */
    EntryValidator getEntryValidator(Model model);

    /**
     * Return an TransactionDateValidator.
     * 
     * @return an TransactionDateValidator
     */
    TransactionDateValidator getTransactionDateValidator();

    /**
     * Return an TransactionNameValidator.
     * 
     * @return an TransactionNameValidator
     */
    TransactionNameValidator getTransactionNameValidator();

}
