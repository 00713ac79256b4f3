/*
 * Applies account changes to a Model. Each mutating method first runs the factory's name and
 * balance validators and only then creates or updates the Account, so a rejected value leaves both
 * untouched. Lookups and removal are handed straight to the model.
 */
package net.sf.galnolix.core.service;

import com.google.inject.Inject;

import java.math.BigDecimal;

import net.sf.galnolix.core.exception.AccountExistsException;
import net.sf.galnolix.core.exception.InvalidAccountBalanceException;
import net.sf.galnolix.core.exception.InvalidAccountNameException;
import net.sf.galnolix.core.exception.ValidatorFactory;

/**
 * A service allowing account manipulation.
 */
public class FloAccountService
    implements AccountService {

    private final ValidatorFactory validatorFactory;

    /**
     * Create a service.
     *
     * @param validatorFactory the validator factory
     */
    @Inject()
    public FloAccountService(ValidatorFactory validatorFactory) {
        this.validatorFactory = validatorFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public Account addAccount(Model model, String id, String name, BigDecimal balance,
                              BigDecimal negThreshold, BigDecimal posThreshold)
        throws AccountExistsException, InvalidAccountNameException,
               InvalidAccountBalanceException {

        // The name is checked before the balance, so when both are invalid the name exception is
        // the one thrown. The id and thresholds are not validated.
        validatorFactory.getAccountNameValidator().validate(name);
        validatorFactory.getAccountBalanceValidator().validate(balance);

        Account account = new Account(id, name, balance, negThreshold, posThreshold);

        // Throws AccountExistsException when the id is already present, for example the id of
        // Account.EXPENSE, and the account just built is then dropped.
        model.addAccount(account);
        return account;
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public void editAccount(Model model, Account account, String name, BigDecimal balance,
                            BigDecimal negThreshold, BigDecimal posThreshold)
        throws AccountExistsException, InvalidAccountNameException,
               InvalidAccountBalanceException {

        validatorFactory.getAccountNameValidator().validate(name);
        validatorFactory.getAccountBalanceValidator().validate(balance);

        // The id is never changed; a threshold may be set to null, and saving then leaves it out
        // of the file.
        account.setName(name);
        account.setBalance(balance);
        account.setNegThreshold(negThreshold);
        account.setPosThreshold(posThreshold);
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public Account getAccount(Model model, String id) {
        return model.getAccount(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public Account removeAccount(Model model, String id) {
        // The system account ids return null and those accounts stay; for any other id, that
        // account's entries are also removed from every transaction list.
        return model.removeAccount(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public void setBalance(Account account, BigDecimal balance)
        throws InvalidAccountBalanceException {

        validatorFactory.getAccountBalanceValidator().validate(balance);

        account.setBalance(balance);
    }

}
