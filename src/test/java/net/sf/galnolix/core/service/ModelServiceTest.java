/*
 * Tests loading and saving models through ModelService. It covers the saved document's version and
 * XML layout, and that a loaded, changed and saved model reads back the same. It covers version
 * 1.0 files, whose accounts have no ids and are matched by name, against 1.1 files with ids and
 * thresholds. It also covers recoverable errors, which are printed and skipped, and fatal errors,
 * which end in LoadModelException. The injected DateFormat both builds and prints dates, so
 * expected strings take the form 2012-03-05.
 */
package net.sf.galnolix.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import net.sf.galnolix.core.CoreModule;
import net.sf.galnolix.core.exception.LoadModelException;

import org.junit.Before;
import org.junit.Test;

public class ModelServiceTest {

    private ModelService modelService;
    private AccountService accountService;
    private TransactionService transactionService;
    private DateFormat dateFormat;

    @Before()
    public void setUp() {
        Injector injector = Guice.createInjector(new CoreModule());
        modelService = injector.getInstance(ModelService.class);
        accountService = injector.getInstance(AccountService.class);
        transactionService = injector.getInstance(TransactionService.class);
        dateFormat = injector.getInstance(DateFormat.class);
    }

    private Model load(String xml)
        throws LoadModelException {

        // The XML is encoded as UTF-8 bytes so that loadModel reads it as it would a file.
        return modelService.loadModel(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test()
    public void saveWritesAFlo12Document()
        throws Exception {

        Model model = modelService.createModel();
        Account visa = accountService.addAccount(model, "visa", "Visa", BigDecimal.TEN, BigDecimal.ONE, BigDecimal.TEN);
        // 2012-03-05 lies more than a month before the current date, so the transaction is filed
        // as historic, as the assertion at 718 expects.
        transactionService.addTransaction(model, transactionService.createTransaction("Shop",
            dateFormat.parse("2012-03-05"), transactionService.createEntry(visa, new BigDecimal("-3"))));

        StringWriter writer = new StringWriter();
        modelService.saveModel(writer, model);
        String xml = writer.toString();

        assertTrue(xml, xml.contains("version=\"1.2\""));
        // Each account is written with its id attribute and name, balance, neg and pos elements,
        // in that order.
        assertTrue(xml, xml.contains("<account id=\"visa\"><name>Visa</name><balance>10</balance><neg>1</neg><pos>10</pos></account>"));
        assertTrue(xml, xml.contains("<historic><transaction><name>Shop</name><date>2012-03-05</date>"
                                     + "<entry><account>visa</account><amount>-3</amount></entry></transaction></historic>"));
        // System accounts, and their entries in transactions, are not written, since the EXPENSE
        // id never appears.
        assertFalse(xml, xml.contains(Account.EXPENSE.getId()));
    }

    /*
     * The accounts and the four lists of a model, as text.
     */
    private String describe(Model model) {
        // The text holds each account's id, toString and thresholds, then each list's transactions
        // with date, name and every entry's account id and amount. The "list" markers keep the
        // four lists apart, so equal texts mean the same filing, order and amounts.
        StringBuilder text = new StringBuilder();
        for (Account account : model.getAccounts()) {
            text.append(account.getId()).append(account).append(account.getNegThreshold())
                .append(account.getPosThreshold()).append('\n');
        }
        for (List<Transaction> list : List.of(model.getUpcoming(), model.getRecent(), model.getLongTerm(),
                                              model.getHistoric())) {
            text.append("list\n");
            for (Transaction transaction : list) {
                text.append(dateFormat.format(transaction.getDate())).append(transaction.getName());
                for (Entry entry : transaction.getEntries()) {
                    // getEntries includes the system entries, so the EXPENSE and INCOME amounts
                    // are compared as well.
                    text.append(' ').append(entry.getAccount().getId()).append(entry.getAmount());
                }
                text.append('\n');
            }
        }
        return text.toString();
    }

    @Test()
    public void savedModelsLoadAgain()
        throws Exception {

        // The 1.1 source has no long-term list element, yet the reloaded model must still match,
        // including the long-term transaction added below.
        Model model = load("<flo version=\"1.1\"><accounts><account id=\"cash\"><name>Cash</name><balance>2</balance>"
            + "</account></accounts><upcoming/><recent/><historic><transaction><name>Old</name><date>2012-03-05</date>"
            + "<entry><account>cash</account><amount>-4</amount></entry></transaction></historic></flo>");
        Account visa = accountService.addAccount(model, "visa", "Visa", BigDecimal.TEN, BigDecimal.ONE, BigDecimal.TEN);
        // 100 days of milliseconds after the current date is more than a month ahead, so the
        // transaction goes to the long-term list, as checked at 762.
        Date later = new Date(model.getCurrentDate().getTime() + 100L * 24 * 60 * 60 * 1000);
        transactionService.addTransaction(model, transactionService.createTransaction("Plan", later,
            transactionService.createEntry(visa, new BigDecimal("7.25")),
            transactionService.createEntry(model, "cash", new BigDecimal("-2"))));

        StringWriter writer = new StringWriter();
        modelService.saveModel(writer, model);

        assertEquals(1, model.getLongTerm().size());
        // Descriptions are compared instead of objects, so the round trip must keep ids, names,
        // balances, thresholds, list membership, order and amounts.
        assertEquals(describe(model), describe(load(writer.toString())));
    }

    @Test()
    public void loadsFlo10FindingEntryAccountsByName()
        throws Exception {

        Model model = load("<flo><accounts><account><name>Visa</name><balance>5.00</balance></account></accounts>"
            + "<upcoming/><recent/><historic><transaction><name>Shop</name><date>2012-03-05</date>"
            + "<entry><account>Visa</account><amount>-3</amount></entry></transaction></historic></flo>");

        // The 1.0 account has no id to look it up by; it sits at index 2, after the two system
        // accounts.
        Account visa = model.getAccounts().toArray(new Account[0])[2];
        assertEquals("Visa (5.00)", visa.toString());
        // A 1.0 account without thresholds gets a negative threshold of zero, unlike the null seen
        // for 1.1 at 797.
        assertEquals(BigDecimal.ZERO, visa.getNegThreshold());
        Transaction transaction = model.getHistoric().get(0);
        assertEquals("2012-03-05", dateFormat.format(transaction.getDate()));
        // The entry named its account "Visa", the account's name, and it was matched to that
        // account.
        assertEquals(new BigDecimal("-3"), transaction.getEntry(visa).getAmount());
        // With a single entry of -3, the net of -3 is booked to EXPENSE.
        assertEquals(new BigDecimal("-3"), transaction.getEntry(Account.EXPENSE).getAmount());
    }

    @Test()
    public void loadsFlo11WithIdsAndThresholds()
        throws Exception {

        Model model = load("<flo version=\"1.1\"><accounts>"
            + "<account id=\"visa\"><name>Visa</name><balance>5</balance><neg>-1</neg><pos>9</pos></account>"
            + "<account id=\"cash\"><name>Cash</name><balance>2</balance></account></accounts>"
            + "<upcoming/><recent/><historic><transaction><name>Shop</name><date>2012-03-05</date>"
            + "<entry><account>cash</account><amount>4</amount></entry></transaction></historic></flo>");

        Account visa = accountService.getAccount(model, "visa");
        Account cash = accountService.getAccount(model, "cash");
        assertEquals(new BigDecimal("-1"), visa.getNegThreshold());
        assertEquals(new BigDecimal("9"), visa.getPosThreshold());
        assertNull(cash.getNegThreshold());
        assertEquals(new BigDecimal("4"), model.getHistoric().get(0).getEntry(cash).getAmount());
    }

    @Test()
    public void recoverableLoadErrorsAreCollectedAndPrinted()
        throws Exception {

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Recoverable errors are expected on standard output, so System.out is swapped out here
        // and restored in the finally block even if a load throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Model model;
        Model model10;
        try {
            model = load("<flo version=\"1.1\"><accounts>"
                + "<account id=\"visa\"><name>Visa</name><balance>lots</balance></account>"
                + "<account id=\"cash\"><name>Cash</name><balance>2</balance></account></accounts>"
                + "<upcoming/><recent><transaction><name>Shop</name><date>soon</date>"
                + "<entry><account>visa</account><amount>4</amount></entry>"
                + "<entry><account>cash</account><amount>ten</amount></entry>"
                + "<entry><account>cash</account><amount>-1</amount></entry></transaction></recent><historic/></flo>");
            model10 = load("<flo><accounts><account><name>Cash</name><balance>2</balance></account></accounts>"
                + "<historic><transaction><name>Shop</name><date>2012-03-05</date>"
                + "<entry><account>Cash</account><amount> -3 </amount></entry></transaction></historic></flo>");
        } finally {
            System.setOut(out);
        }

        // The lines trace the input in order. Visa's balance "lots" gives two lines and drops
        // visa, and the date "soon" gives one. Visa's entry then refers to a missing account, and
        // "ten" gives two lines. In the 1.0 document, " -3 " with its spaces also fails as a
        // number and gives the last two.
        assertEquals("Account balance is not a valid number.\n"
                     + "Account with invalid balance was ignored.\n"
                     + "Unable to parse transaction date. Default is today.\n"
                     + "An entry with an invalid account was ignored.\n"
                     + "Entry amount is not a valid number.\n"
                     + "An entry with an invalid amount was ignored.\n"
                     + "Entry amount is not a valid number.\n"
                     + "An entry with an invalid amount was ignored.\n",
                     printed.toString("UTF-8").replace(System.lineSeparator(), "\n"));
        assertNull(accountService.getAccount(model, "visa"));
        Transaction transaction = model.getRecent().get(0);
        // Only the cash entry of -1 survives, and with EXPENSE and INCOME that makes 3 entries.
        assertEquals(3, transaction.getEntries().size());
        assertEquals(new BigDecimal("-1"), transaction.getEntry(Account.EXPENSE).getAmount());
        // The 1.0 entry was dropped, leaving only the two system entries.
        assertEquals(2, model10.getHistoric().get(0).getEntries().size());
    }

    @Test()
    public void fatalLoadErrorsEndInLoadModelException() {

        LoadModelException exception =
            assertThrows(LoadModelException.class, () -> load("<flo version=\"9.9\"><accounts/></flo>"));
        // The test expects the cause's message to name the unsupported version.
        assertTrue(exception.getCause().getMessage().contains("9.9"));

        // An unknown element inside accounts and a document cut off before its end must both stop
        // the load, rather than be reported and skipped.
        String[] documents = {
            "<flo version=\"1.1\"><accounts><budget/></accounts></flo>",
            "<flo><accounts>"
        };
        for (String document : documents) {
            assertThrows(document, LoadModelException.class, () -> load(document));
        }
    }

}
