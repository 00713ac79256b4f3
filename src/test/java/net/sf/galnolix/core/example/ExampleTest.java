/*
 * Runs Example.main end to end on the bundled example file, then reloads the file it saved with a
 * fresh injector. The check therefore covers both the printing run and a save-then-load round
 * trip.
 */
package net.sf.galnolix.core.example;

import static org.junit.Assert.assertEquals;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import net.sf.galnolix.core.CoreModule;
import net.sf.galnolix.core.service.AccountService;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.ModelService;

import org.junit.Test;

public class ExampleTest {

    @Test()
    public void examplePrintsAndSavesAFileThatLoadsAgain()
        throws Exception {

        // The temporary file is deleted when the JVM exits; main overwrites it with the saved
        // model.
        File saved = File.createTempFile("saved", ".flo");
        saved.deleteOnExit();
        Example.main(new String[] {"src/test/resources/example.flo", saved.getPath()});

        Injector injector = Guice.createInjector(new CoreModule());
        ModelService modelService = injector.getInstance(ModelService.class);
        AccountService accountService = injector.getInstance(AccountService.class);
        Model model;
        try (InputStream stream = new FileInputStream(saved)) {
            model = modelService.loadModel(stream);
        }
        // The expected balance and historic count depend on the contents of example.flo.
        assertEquals("Visa card (-320.50)", accountService.getAccount(model, "visa").toString());
        assertEquals(3, model.getHistoric().size());
    }

}
