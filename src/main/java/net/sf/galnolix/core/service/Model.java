package net.sf.galnolix.core.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.galnolix.core.exception.AccountExistsException;

/**
 * The model. This is backed by accounts and by upcoming, recent, long-term and historic transactions.
 *
 * <p>This class does not check that an {@link Entry} within a transaction relates to an {@link Account} in the model.</p>
 *
 * <p>Only classes in the same package may directly instantiate the model.</p>
 *
 * <p>Accounts are kept in a LinkedHashMap, which guarantees the iteration order. This ensures that the accounts are written to the data file in the
 * same order.</p>
 */
public class Model {

    /**
     * Keyed by account id; LinkedHashMap keeps insertion order for getAccounts and for saving.
     */
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final List<Transaction> upcoming = new ArrayList<Transaction>();
    private final List<Transaction> recent = new ArrayList<Transaction>();
    private final List<Transaction> historic = new ArrayList<Transaction>();
    private final List<Transaction> longTerm = new ArrayList<Transaction>();
    /**
     * Fixed at construction; the model never updates it.
     */
    private final Date currentDate;

    /**
     * Create the model.
     *
     * @param currentDate the date provides a reference point for the model
     */
    Model(Date currentDate) {

        this.currentDate = currentDate;

        // The map is empty here, so adding the system accounts cannot collide; the checked
        // exception is rethrown unchecked.
        try {
            // Every model holds the same static EXPENSE and INCOME instances.
            addAccount(Account.EXPENSE);
            addAccount(Account.INCOME);
        } catch (AccountExistsException exception) {
            throw
                new RuntimeException(exception);
        }
    }

    /**
     * Add an account to the model.
     *
     * @param account the account to add
     * @throws AccountExistsException (if the account already exists)
     */
    void addAccount(Account account)
        throws AccountExistsException {

        // Duplicate ids are rejected before insertion, so an existing account is never replaced.
        if (accounts.containsKey(account.getId())) {
            throw
                new AccountExistsException();
        }

        accounts.put(account.getId(), account);
    }

    /**
     * No duplicate check: the same transaction can be added to a list more than once.
     */
    void addHistoricTransaction(Transaction transaction) {
        historic.add(transaction);
    }

    void addLongTermTransaction(Transaction transaction) {
        longTerm.add(transaction);
    }

    void addRecentTransaction(Transaction transaction) {
        recent.add(transaction);
    }

    void addUpcomingTransaction(Transaction transaction) {
        upcoming.add(transaction);
    }

    /**
     * Get an account from the model
     *
     * @param id the identifier of the account
     * @return the account with the specified id
     */
    Account getAccount(String id) {
        return accounts.get(id);
    }

    /**
     * All accounts in the model, in insertion order.
     *
     * This method returns a new collection.
     *
     * @return all accounts in the model
     */
    public Collection<Account> getAccounts() {
        // A copy: changing the returned collection leaves the model's accounts alone.
        return new ArrayList<Account>(accounts.values());
    }

    /**
     * The current date in the model.
     *
     * @return the current date
     */
    public Date getCurrentDate() {
        return currentDate;
    }

    /**
     * Each list getter returns a new list; the transactions inside are the model's own objects.
     */
    public List<Transaction> getHistoric() {
        return new ArrayList<Transaction>(historic);
    }

    public List<Transaction> getLongTerm() {
        return new ArrayList<Transaction>(longTerm);
    }

    public List<Transaction> getRecent() {
        return new ArrayList<Transaction>(recent);
    }

    public List<Transaction> getUpcoming() {
        return new ArrayList<Transaction>(upcoming);
    }

    /*
     * System accounts cannot be removed; null is returned for them.
     */
    Account removeAccount(String id) {

        // Compares ids, so any account carrying a system id is kept, not just the static
        // instances.
        if (Account.EXPENSE.getId().equals(id) ||
            Account.INCOME.getId().equals(id)) {

            return null;
        }

        Account account = accounts.remove(id);

        // The loops run over copies from the getters, so the model's lists can change during
        // removal without breaking iteration.
        for (Transaction transaction : getUpcoming()) {
            transaction.removeEntry(account);
        }

        for (Transaction transaction : getRecent()) {
            transaction.removeEntry(account);
        }

        for (Transaction transaction : getLongTerm()) {
            transaction.removeEntry(account);
        }

        for (Transaction transaction : getHistoric()) {
            transaction.removeEntry(account);
        }

        return account;
    }

    void removeHistoricTransaction(Transaction transaction) {
        // List.remove drops only the first transaction equal to the argument.
        historic.remove(transaction);
    }

    void removeLongTermTransaction(Transaction transaction) {
        longTerm.remove(transaction);
    }

    void removeRecentTransaction(Transaction transaction) {
        recent.remove(transaction);
    }

    void removeUpcomingTransaction(Transaction transaction) {
        upcoming.remove(transaction);
    }

}
