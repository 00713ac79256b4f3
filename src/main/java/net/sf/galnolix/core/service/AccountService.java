package net.sf.galnolix.core.service;

import java.math.BigDecimal;

import net.sf.galnolix.core.exception.AccountExistsException;
import net.sf.galnolix.core.exception.InvalidAccountBalanceException;
import net.sf.galnolix.core.exception.InvalidAccountNameException;

/**
 * A service allowing account manipulation.
 */
public interface AccountService {

    /**
     * Add an account to the model.
     *
     * @param model the model
     * @param id the identifier of the account
     * @param name the name of the account
     * @param balance the opening balance of the account
     * @param negThreshold the negative balance threshold
     * @param posThreshold the positive balance threshold
     * @return the new account
     * @throws AccountExistsException (if the account already exists)
     */
    Account addAccount(Model model, String id, String name, BigDecimal balance, BigDecimal negThreshold,
                       BigDecimal posThreshold)
        throws AccountExistsException, InvalidAccountNameException, InvalidAccountBalanceException;

    /**
     * Edit an existing account.
     *
     * @param model the model
     * @param account the account to edit
     * @param name new name for the account
     * @param balance new balance for the account
     * @param negThreshold the negative balance threshold
     * @param posThreshold the positive balance threshold
     * @throws AccountExistsException (if the account already exists)
     */
    void editAccount(Model model, Account account, String name, BigDecimal balance, BigDecimal negThreshold,
                     BigDecimal posThreshold)
        throws AccountExistsException, InvalidAccountNameException, InvalidAccountBalanceException;

    /**
     * Find the account associated with id.
     *
     * @param model the model
     * @param id the identifier of the account to find
     * @return the account with the specified id
     */
    Account getAccount(Model model, String id);

    /**
     * Remove the account associated with the id.
     *
     * @param model the model
     * @param id the identifier of the account to remove
     * @return the removed account
     */
    Account removeAccount(Model model, String id);

    /**
     * Set the balance for an account.
     * 
     * @param account the account for which to update the balance
     * @param balance the new balance for the account
     * @throws InvalidAccountBalanceException (if the balance is invalid)
     */
    void setBalance(Account account, BigDecimal balance)
        throws InvalidAccountBalanceException;

}
