/*
 * Checks that an injector built from CoreModule resolves each service and factory binding. It also
 * checks that a freshly created model starts with only the two system accounts, a current date
 * taken at creation and four empty transaction lists. Each test builds its own injector, so the
 * tests share no state.
 */
package net.sf.galnolix.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.Date;

import net.sf.galnolix.core.data.DelegateFinder;
import net.sf.galnolix.core.data.HandlerFactory;
import net.sf.galnolix.core.data.Parser;
import net.sf.galnolix.core.exception.ValidatorFactory;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.AccountService;
import net.sf.galnolix.core.service.FloAccountService;
import net.sf.galnolix.core.service.FloModelService;
import net.sf.galnolix.core.service.FloTransactionService;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.ModelService;
import net.sf.galnolix.core.service.TransactionService;

import org.junit.Test;

public class CoreModuleTest {

    @Test()
    public void everyBindingResolves() {
        Injector injector = Guice.createInjector(new CoreModule());

        // These four types are checked only to resolve to some instance of themselves; the three
        // services below are pinned to their Flo implementations.
        for (Class<?> type : new Class<?>[] {DelegateFinder.class, HandlerFactory.class, Parser.class,
                                             ValidatorFactory.class}) {
            assertTrue(type.isInstance(injector.getInstance(type)));
        }
        assertTrue(injector.getInstance(ModelService.class) instanceof FloModelService);
        assertTrue(injector.getInstance(AccountService.class) instanceof FloAccountService);
        assertTrue(injector.getInstance(TransactionService.class) instanceof FloTransactionService);
    }

    @Test()
    public void createModelHoldsOnlySystemAccounts() {
        // The current date is bracketed by the time before createModel and the time after it.
        // Since only a strict before or after fails, a date equal to either end still passes.
        Date before = new Date();
        Model model = Guice.createInjector(new CoreModule()).getInstance(ModelService.class).createModel();

        // assertArrayEquals compares order as well, so the accounts are expected to come back with
        // EXPENSE first and INCOME second.
        assertArrayEquals(new Account[] {Account.EXPENSE, Account.INCOME}, model.getAccounts().toArray());
        assertFalse(model.getCurrentDate().before(before) || model.getCurrentDate().after(new Date()));
        assertTrue(model.getUpcoming().isEmpty() && model.getRecent().isEmpty() &&
                   model.getLongTerm().isEmpty() && model.getHistoric().isEmpty());
    }

}
