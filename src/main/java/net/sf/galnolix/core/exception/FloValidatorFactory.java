/*
 * Hands out the validators and builds a new instance on every call instead of caching one. All of
 * them except the entry validator hold no state, so callers may keep or discard them freely.
 */
package net.sf.galnolix.core.exception;

import net.sf.galnolix.core.service.Model;

/**
 * A validator factory.
 */
public class FloValidatorFactory
    implements ValidatorFactory {

    /**
     * {@inheritDoc}
     */
    @Override()
    public AccountBalanceValidator getAccountBalanceValidator() {
        return new FloAccountBalanceValidator();
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public AccountNameValidator getAccountNameValidator() {
        return new FloAccountNameValidator();
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public AccountValidator getAccountValidator() {
        return new FloAccountValidator();
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public EntryAmountValidator getEntryAmountValidator() {
        return new FloEntryAmountValidator();
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public EntryValidator getEntryValidator(Model model) {
        // The model is fixed when the validator is built, so account membership is checked against
        // that model only; passing null gives a validator that only rejects a null entry.
        return new FloEntryValidator(model);
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public TransactionDateValidator getTransactionDateValidator() {
        return new FloTransactionDateValidator();
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public TransactionNameValidator getTransactionNameValidator() {
        return new FloTransactionNameValidator();
    }

}
