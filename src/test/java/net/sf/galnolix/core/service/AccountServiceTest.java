/*
 * Exercises the account service on a new model made before each test. It covers adding, finding by
 * id, editing, setting the balance and removing accounts, and the validation that rejects bad
 * names, null balances and duplicate ids. It also covers what removing an account does to
 * transactions that used it, and that the system accounts cannot be removed. Calls that throw are
 * expected to leave the account and the model unchanged.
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
import java.util.Date;

import net.sf.galnolix.core.CoreModule;
import net.sf.galnolix.core.exception.AccountExistsException;
import net.sf.galnolix.core.exception.InvalidAccountBalanceException;
import net.sf.galnolix.core.exception.InvalidAccountNameException;

import org.junit.Before;
import org.junit.Test;

public class AccountServiceTest {

    private AccountService accountService;
    private TransactionService transactionService;
    private Model model;

    @Before()
    public void setUp() {
        Injector injector = Guice.createInjector(new CoreModule());
        accountService = injector.getInstance(AccountService.class);
        transactionService = injector.getInstance(TransactionService.class);
        // Each test starts from a model holding only EXPENSE and INCOME.
        model = injector.getInstance(ModelService.class).createModel();
    }

    @Test()
    public void addsFindsEditsAndRemovesAccounts()
        throws Exception {

        // Both thresholds may be null when an account is added.
        Account account = accountService.addAccount(model, "visa", "Visa", new BigDecimal("-5"), null, null);
        assertSame(account, accountService.getAccount(model, "visa"));

        // The arguments are name, balance, negative threshold and positive threshold. setBalance
        // then replaces the balance of 10 with 12.50, and toString keeps that scale in "Visa card
        // (12.50)".
        accountService.editAccount(model, account, "Visa card", BigDecimal.TEN, BigDecimal.ONE, BigDecimal.TEN);
        accountService.setBalance(account, new BigDecimal("12.50"));
        assertEquals("Visa card (12.50)", account.toString());
        assertEquals(BigDecimal.ONE, account.getNegThreshold());

        // removeAccount returns the account it removed, after which the id no longer finds
        // anything.
        assertSame(account, accountService.removeAccount(model, "visa"));
        assertNull(accountService.getAccount(model, "visa"));
    }

    @Test()
    public void rejectsInvalidAccounts()
        throws Exception {

        Account account = accountService.addAccount(model, "visa", "Visa", BigDecimal.ONE, null, null);
        // Neither attempt adds "cash", which the count of 3 (EXPENSE, INCOME, visa) at the end
        // confirms.
        assertThrows(InvalidAccountNameException.class, () -> accountService.addAccount(model, "cash", "", BigDecimal.ONE, null, null));
        assertThrows(InvalidAccountBalanceException.class, () -> accountService.addAccount(model, "cash", "Cash", null, null, null));
        // Duplicate ids include the system account ids, so a user account cannot take EXPENSE's
        // id.
        for (String id : new String[] {"visa", Account.EXPENSE.getId()}) {
            assertThrows(AccountExistsException.class, () -> accountService.addAccount(model, id, "Other", BigDecimal.ONE, null, null));
        }
        assertThrows(InvalidAccountNameException.class, () -> accountService.editAccount(model, account, null, BigDecimal.ONE, null, null));
        assertThrows(InvalidAccountBalanceException.class, () -> accountService.setBalance(account, null));
        // The failed edit and balance change left name and balance as they were, so validation
        // runs before any field is set.
        assertEquals("Visa (1)", account.toString());
        assertEquals(3, model.getAccounts().size());
    }

    @Test()
    public void removingAnAccountDropsItsEntriesButSystemAccountsStay()
        throws Exception {

        Account visa = accountService.addAccount(model, "visa", "Visa", BigDecimal.ONE, null, null);
        Account cash = accountService.addAccount(model, "cash", "Cash", BigDecimal.ONE, null, null);
        // The entries of -3 and -2 give a net of -5, which the transaction books to EXPENSE.
        Transaction transaction = transactionService.createTransaction("Shop", new Date(),
            transactionService.createEntry(visa, new BigDecimal("-3")),
            transactionService.createEntry(cash, new BigDecimal("-2")));
        transactionService.addTransaction(model, transaction);

        // Removing visa also drops visa's entry from transactions in the model, while cash's entry
        // stays.
        accountService.removeAccount(model, "visa");

        assertNull(transaction.getEntry(visa));
        assertEquals(new BigDecimal("-2"), transaction.getEntry(cash).getAmount());
        // Removing a system account id returns null and leaves the account in the model.
        assertNull(accountService.removeAccount(model, Account.EXPENSE.getId()));
        assertNull(accountService.removeAccount(model, Account.INCOME.getId()));
        assertTrue(model.getAccounts().contains(Account.EXPENSE) && model.getAccounts().contains(Account.INCOME));
    }

}
