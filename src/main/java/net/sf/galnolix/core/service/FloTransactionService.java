package net.sf.galnolix.core.service;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import net.sf.galnolix.core.exception.InvalidAccountException;
import net.sf.galnolix.core.exception.InvalidEntryAmountException;
import net.sf.galnolix.core.exception.InvalidEntryException;
import net.sf.galnolix.core.exception.InvalidTransactionDateException;
import net.sf.galnolix.core.exception.InvalidTransactionNameException;
import net.sf.galnolix.core.exception.ValidatorFactory;

/**
 * A service allowing transaction manipulation.
 */
public class FloTransactionService
    implements TransactionService {

    private final ValidatorFactory validatorFactory;

    /**
     * Create a service.
     *
     * @param validatorFactory the validator factory
     */
    @Inject()
    public FloTransactionService(ValidatorFactory validatorFactory) {
        this.validatorFactory = validatorFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public void addEntry(Transaction transaction, Entry entry)
        throws InvalidEntryException {

        // A transaction in no model has a null model, which skips the account-membership check.
        validatorFactory.getEntryValidator(transaction.getModel()).validate(entry);

        transaction.addEntry(entry);
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public void addTransaction(Model model, Transaction transaction) {

        // The model is set first, so later entry checks on this transaction use this model's
        // accounts.
        transaction.setModel(model);

        // Compared by calendar day, since files hold days only; no account balance is changed.
        LocalDate today = toDay(model.getCurrentDate());
        LocalDate day = toDay(transaction.getDate());

        // A day exactly one month ahead is upcoming and the next day is long-term. Today and the
        // day exactly one month back are recent, and the day before that is historic.
        if (day.isAfter(today)) {
            if (day.isAfter(today.plusMonths(1))) {
                model.addLongTermTransaction(transaction);
            } else {
                model.addUpcomingTransaction(transaction);
            }
        } else {
            if (day.isBefore(today.minusMonths(1))) {
                model.addHistoricTransaction(transaction);
            } else {
                model.addRecentTransaction(transaction);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public Entry createEntry(Account account, BigDecimal amount)
        throws InvalidEntryAmountException, InvalidAccountException {

        // The account is checked before the amount, so a call that fails both reports
        // InvalidAccountException.
        validatorFactory.getAccountValidator().validate(account);
        validatorFactory.getEntryAmountValidator().validate(amount);

        return new Entry(account, amount);
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public Entry createEntry(Model model, String accountId, BigDecimal amount)
        throws InvalidEntryAmountException, InvalidAccountException {

        // An unknown id gives a null account, which the account validator rejects.
        return createEntry(model.getAccount(accountId), amount);
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public Transaction createTransaction(String name, Date date, Entry... entries)
        throws InvalidTransactionNameException, InvalidTransactionDateException {

        // The name is checked before the date, so a call that fails both reports the name.
        validatorFactory.getTransactionNameValidator().validate(name);
        validatorFactory.getTransactionDateValidator().validate(date);

        // The transaction books the net of its entries to the Expense or Income entry itself.
        return new Transaction(name, date, entries);
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public void removeTransaction(Model model, Transaction transaction) {

        // A transaction stands in one list only; removing it from the others changes nothing.
        model.removeUpcomingTransaction(transaction);
        model.removeRecentTransaction(transaction);
        model.removeLongTermTransaction(transaction);
        model.removeHistoricTransaction(transaction);

        // The model is cleared last, so addEntry then skips the account-membership check for this
        // transaction.
        transaction.setModel(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public void setAmount(Transaction transaction, Entry entry, BigDecimal amount)
        throws InvalidEntryAmountException {

        validatorFactory.getEntryAmountValidator().validate(amount);

        entry.setAmount(amount);
        // The Expense and Income entries are recomputed from the new amount. With entries -30 and
        // 10, Expense is -20. Changing -30 to 40 gives Income 50 and Expense 0.
        transaction.updateSystemEntries();
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public void setDate(Transaction transaction, Date date)
        throws InvalidTransactionDateException {

        validatorFactory.getTransactionDateValidator().validate(date);

        // A transaction in a model is filed again, in the list that its new date belongs to.
        Model model = transaction.getModel();
        if (model != null) {
            // removeTransaction clears the model, and addTransaction sets it again, so the
            // transaction stays in the same model.
            removeTransaction(model, transaction);
        }

        transaction.setDate(date);

        if (model != null) {
            addTransaction(model, transaction);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public void setName(Transaction transaction, String name)
        throws InvalidTransactionNameException {

        validatorFactory.getTransactionNameValidator().validate(name);

        transaction.setName(name);
    }

    /*
     * The calendar day of a date, in the zone that dates are parsed in.
     */
    private static LocalDate toDay(Date date) {
        // The system default zone is used, so a time near midnight can fall on another day under a
        // different zone.
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

}
