/*
 * Tests the transaction service on a model with two zero-balance accounts, made fresh before each
 * test. It covers how a transaction books its net to EXPENSE or INCOME, and the validation of
 * names, dates, amounts and accounts. It covers the model check that addEntry makes. It also
 * covers filing into the four lists by calendar day, refiling when the date changes, and detaching
 * on removal.
 */
package net.sf.galnolix.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;

import net.sf.galnolix.core.CoreModule;
import net.sf.galnolix.core.exception.InvalidAccountException;
import net.sf.galnolix.core.exception.InvalidEntryAmountException;
import net.sf.galnolix.core.exception.InvalidEntryException;
import net.sf.galnolix.core.exception.InvalidTransactionDateException;
import net.sf.galnolix.core.exception.InvalidTransactionNameException;

import org.junit.Before;
import org.junit.Test;

public class TransactionServiceTest {

    private TransactionService transactionService;
    private ModelService modelService;
    private Model model;
    private Account visa;
    private Account cash;

    @Before()
    public void setUp()
        throws Exception {

        Injector injector = Guice.createInjector(new CoreModule());
        transactionService = injector.getInstance(TransactionService.class);
        modelService = injector.getInstance(ModelService.class);
        model = modelService.createModel();
        AccountService accountService = injector.getInstance(AccountService.class);
        visa = accountService.addAccount(model, "visa", "Visa", BigDecimal.ZERO, null, null);
        cash = accountService.addAccount(model, "cash", "Cash", BigDecimal.ZERO, null, null);
    }

    /*
     * A day relative to the model's current date, at midnight.
     */
    private Date day(int months, int days) {
        // Works in calendar days in the system zone, as the service's own filing does, so each
        // result is a midnight exactly on a day boundary. For example, if the current date falls
        // on 10 March, day(1, 1) gives 11 April.
        LocalDate today = model.getCurrentDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        return Date.from(today.plusMonths(months).plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    @Test()
    public void transactionsBookTheirNetToExpenseOrIncome()
        throws Exception {

        Entry visaEntry = transactionService.createEntry(model, "visa", new BigDecimal("-30"));
        Transaction transaction = transactionService.createTransaction("Shop", new Date(), visaEntry,
            transactionService.createEntry(cash, BigDecimal.TEN));
        // -30 + 10 = -20 is a net cost, so EXPENSE holds -20 while INCOME stays at zero.
        assertEquals(new BigDecimal("-20"), transaction.getEntry(Account.EXPENSE).getAmount());
        assertEquals(BigDecimal.ZERO, transaction.getEntry(Account.INCOME).getAmount());

        // setAmount refreshes the system entries: 40 + 10 = 50 is a net gain, so it moves to
        // INCOME and EXPENSE drops to zero.
        transactionService.setAmount(transaction, visaEntry, new BigDecimal("40"));
        assertEquals(new BigDecimal("50"), transaction.getEntry(Account.INCOME).getAmount());
        assertEquals(BigDecimal.ZERO, transaction.getEntry(Account.EXPENSE).getAmount());

        transactionService.setName(transaction, "Refund");
        assertEquals("Refund", transaction.getName());
    }

    @Test()
    public void rejectsInvalidTransactionsAndEntries()
        throws Exception {

        // A transaction with no entries still carries both system entries, which is why
        // getEntry(INCOME) at 944 is not null.
        Transaction transaction = transactionService.createTransaction("Shop", new Date());
        assertThrows(InvalidTransactionNameException.class, () -> transactionService.createTransaction("", new Date()));
        assertThrows(InvalidTransactionDateException.class, () -> transactionService.createTransaction("Shop", null));
        assertThrows(InvalidEntryAmountException.class, () -> transactionService.createEntry(visa, null));
        // The unknown id gives a null account, which is rejected as an invalid account.
        assertThrows(InvalidAccountException.class, () -> transactionService.createEntry(model, "unknown", BigDecimal.ONE));
        assertThrows(InvalidTransactionNameException.class, () -> transactionService.setName(transaction, null));
        assertThrows(InvalidTransactionDateException.class, () -> transactionService.setDate(transaction, null));
        assertThrows(InvalidEntryAmountException.class, () -> transactionService.setAmount(transaction, transaction.getEntry(Account.INCOME), null));
        // The failed setName left the name as it was.
        assertEquals("Shop", transaction.getName());
    }

    @Test()
    public void addEntryChecksTheAccountBelongsToTheTransactionsModel()
        throws Exception {

        Model other = modelService.createModel();
        Transaction transaction = transactionService.createTransaction("Shop", new Date());
        // visa belongs to model, not to other.
        Entry outsider = transactionService.createEntry(visa, BigDecimal.ONE);

        // A transaction in no model takes any entry.
        transactionService.addEntry(transaction, outsider);
        // The lone entry of +1 is a net gain, so it is booked to INCOME.
        assertEquals(BigDecimal.ONE, transaction.getEntry(Account.INCOME).getAmount());

        transactionService.addTransaction(other, transaction);
        // Once filed in other, the transaction checks entries against other's accounts; cash
        // belongs only to model, so the entry is rejected and not added.
        assertThrows(InvalidEntryException.class, () -> transactionService.addEntry(transaction, transactionService.createEntry(cash, BigDecimal.TEN)));
        assertNull(transaction.getEntry(cash));
    }

    @Test()
    public void transactionsAreFiledByDay()
        throws Exception {

        // Boundaries, with today as 10 March: 10 April, exactly one month ahead, is upcoming,
        // while 11 April is long-term. Today and 10 February are recent, while 9 February is
        // historic.
        Transaction upcoming = transactionService.createTransaction("Rent", day(1, 0));
        Transaction longTerm = transactionService.createTransaction("Tax", day(1, 1));
        Transaction today = transactionService.createTransaction("Lunch", day(0, 0));
        Transaction recent = transactionService.createTransaction("Shop", day(-1, 0));
        Transaction historic = transactionService.createTransaction("Car", day(-1, -1));
        for (Transaction transaction : Arrays.asList(upcoming, longTerm, today, recent, historic)) {
            transactionService.addTransaction(model, transaction);
        }

        assertEquals(Arrays.asList(upcoming), model.getUpcoming());
        assertEquals(Arrays.asList(longTerm), model.getLongTerm());
        // Within a list, transactions keep the order in which they were added.
        assertEquals(Arrays.asList(today, recent), model.getRecent());
        assertEquals(Arrays.asList(historic), model.getHistoric());

        // The new date is three days ahead, so the transaction leaves historic and is appended to
        // upcoming while staying linked to the model.
        transactionService.setDate(historic, day(0, 3));
        assertEquals(Arrays.asList(upcoming, historic), model.getUpcoming());
        assertTrue(model.getHistoric().isEmpty());
        assertSame(model, historic.getModel());

        // Removal takes the transaction out of its list and clears its model link.
        transactionService.removeTransaction(model, upcoming);
        assertEquals(Arrays.asList(historic), model.getUpcoming());
        assertNull(upcoming.getModel());
    }

}
