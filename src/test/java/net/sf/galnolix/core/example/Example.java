package net.sf.galnolix.core.example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.List;

import net.sf.galnolix.core.CoreModule;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.ModelService;
import net.sf.galnolix.core.service.Transaction;

/**
 * Loads the flo file named by the first argument, prints its accounts and transaction lists, and
 * saves the model to the file named by the second argument.
 */
public class Example {

    /**
     * Run the example.
     *
     * @param args the file to load and the file to save to
     * @throws Exception (if the model cannot be loaded or saved)
     */
    public static void main(String[] args)
        throws Exception {

        Injector injector = Guice.createInjector(new CoreModule());
        ModelService modelService = injector.getInstance(ModelService.class);
        // The injected format prints dates in the form the files hold them.
        DateFormat dateFormat = injector.getInstance(DateFormat.class);

        Model model;
        // This needs two arguments, or the array access throws before any file is opened. The
        // input is closed before anything is printed or saved.
        try (InputStream stream = new FileInputStream(args[0])) {
            model = modelService.loadModel(stream);
        }

        System.out.println("Accounts:");
        for (Account account : model.getAccounts()) {
            System.out.println("  " + account);
        }

        // Lists are printed in this fixed order, not merged by date.
        print("Upcoming", model.getUpcoming(), dateFormat);
        print("Recent", model.getRecent(), dateFormat);
        print("Long-term", model.getLongTerm(), dateFormat);
        print("Historic", model.getHistoric(), dateFormat);

        // UTF-8 is named here, so the saved bytes do not depend on the platform default charset.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(args[1]), StandardCharsets.UTF_8)) {
            modelService.saveModel(writer, model);
        }
        System.out.println("Saved to " + args[1]);
    }

    /*
     * Print one list of transactions with their entries.
     */
    private static void print(String title, List<Transaction> transactions, DateFormat dateFormat) {
        System.out.println(title + ":");
        for (Transaction transaction : transactions) {
            System.out.println("  " + dateFormat.format(transaction.getDate()) + " " + transaction.getName());
            for (Entry entry : transaction.getEntries()) {
                System.out.println("    " + entry);
            }
        }
    }

}
