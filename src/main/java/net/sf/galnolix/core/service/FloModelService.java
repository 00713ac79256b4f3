/*
 * Creates, loads and saves models. Loading is handed to the injected Parser. Saving writes XML
 * through XMLOutputter: a flo root holding accounts, then upcoming, recent, longterm and historic
 * transactions, with dates in the injected DateFormat. System accounts, their entries and
 * zero-amount entries are left out of the file.
 */
package net.sf.galnolix.core.service;

import com.google.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import net.sf.galnolix.core.data.Parser;
import net.sf.galnolix.core.exception.LoadModelException;
import net.sf.galnolix.core.exception.SaveModelException;

import org.znerd.xmlenc.XMLOutputter;

/**
 * A service allowing model manipulation.
 */
public class FloModelService
    implements ModelService {

    private final DateFormat dateFormat;
    private final Parser parser;

    /**
     * Create a model service.
     *
     * @param dateFormat the date format
     * @param parser the parser used to load models
     */
    @Inject()
    public FloModelService(DateFormat dateFormat, Parser parser) {
        this.dateFormat = dateFormat;
        this.parser = parser;
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public Model createModel() {
        // The Model constructor already adds the EXPENSE and INCOME system accounts, so the new
        // model holds only those two; its reference date is the moment of creation.
        return new Model(new Date());
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public Model loadModel(InputStream stream)
        throws LoadModelException {

        // Any exception from the parser, checked or unchecked, is printed and then wrapped in
        // LoadModelException with the original as its cause.
        try {
            return parser.parse(stream);
        } catch (Exception exception) {
            exception.printStackTrace();
            throw
                new LoadModelException("Unable to load model.", exception);
        } finally {
            // Runs on both success and failure and prints each parser error to standard output, so
            // a parse that returns a model may still report errors here.
            if (parser.hasErrors()) {
                for (String error : parser.getErrors()) {
                    System.out.println(error);
                }
            }
        }
    }

    /*
     * Output a list of transactions.
     */
    private void outputTransactions(List<Transaction> transactions, XMLOutputter xmlOutputter)
        throws IOException {

        // Each endTag closes the most recently opened element, so the order of these start and end
        // calls must be kept for the nesting to come out right.
        for (Transaction transaction : transactions) {
            xmlOutputter.startTag("transaction");

            xmlOutputter.startTag("name");
            xmlOutputter.pcdata(transaction.getName());
            xmlOutputter.endTag();

            xmlOutputter.startTag("date");
            xmlOutputter.pcdata(dateFormat.format(transaction.getDate()));
            xmlOutputter.endTag();

            for (Entry entry : transaction.getEntries()) {

                // Uses compareTo rather than equals, so 0 and 0.00 both count as zero and are
                // skipped, while an amount such as -12.00 is written as "-12.00".
                if (!entry.getAccount().isSystem() &&
                    (entry.getAmount().compareTo(BigDecimal.ZERO) != 0)) {

                    xmlOutputter.startTag("entry");

                    xmlOutputter.startTag("account");
                    xmlOutputter.pcdata(entry.getAccount().getId());
                    xmlOutputter.endTag();

                    xmlOutputter.startTag("amount");
                    xmlOutputter.pcdata(entry.getAmount().toString());
                    xmlOutputter.endTag();

                    xmlOutputter.endTag();
                }
            }

            xmlOutputter.endTag();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public void saveModel(Writer writer, Model model)
        throws SaveModelException {

        try {
            // "UTF-8" is the encoding named in the XML declaration; the writer is not closed here
            // and stays with the caller.
            XMLOutputter xmlOutputter = new XMLOutputter(writer, "UTF-8");

            xmlOutputter.declaration();

            xmlOutputter.startTag("flo");
            // Attributes must be written right after startTag, before any child element or text.
            xmlOutputter.attribute("xmlns", "http://sf.net/galnolix/flo/1.2");
            xmlOutputter.attribute("version", "1.2");

            xmlOutputter.startTag("accounts");
            for (Account account : model.getAccounts()) {

                // Every Model adds these accounts in its constructor, so they are not stored in
                // the file.
                if (account.isSystem()) {
                    continue;
                }

                xmlOutputter.startTag("account");
                // Entry elements refer back to the account by this id.
                xmlOutputter.attribute("id", account.getId());

                xmlOutputter.startTag("name");
                xmlOutputter.pcdata(account.getName());
                xmlOutputter.endTag();

                xmlOutputter.startTag("balance");
                xmlOutputter.pcdata(account.getBalance().toString());
                xmlOutputter.endTag();

                // A null threshold is left out, and is read back as null.
                if (account.getNegThreshold() != null) {
                    xmlOutputter.startTag("neg");
                    xmlOutputter.pcdata(account.getNegThreshold().toString());
                    xmlOutputter.endTag();
                }

                if (account.getPosThreshold() != null) {
                    xmlOutputter.startTag("pos");
                    xmlOutputter.pcdata(account.getPosThreshold().toString());
                    xmlOutputter.endTag();
                }

                xmlOutputter.endTag();
            }

            xmlOutputter.endTag();

            xmlOutputter.startTag("upcoming");
            outputTransactions(model.getUpcoming(), xmlOutputter);
            xmlOutputter.endTag();

            xmlOutputter.startTag("recent");
            outputTransactions(model.getRecent(), xmlOutputter);
            xmlOutputter.endTag();

            xmlOutputter.startTag("longterm");
            outputTransactions(model.getLongTerm(), xmlOutputter);
            xmlOutputter.endTag();

            xmlOutputter.startTag("historic");
            outputTransactions(model.getHistoric(), xmlOutputter);
            xmlOutputter.endTag();

            xmlOutputter.endTag();

            xmlOutputter.endDocument();

        } catch (Exception exception) {
            // An IOException from the writer is also wrapped here; anything already written stays
            // in the writer, so the output may be incomplete.
            throw
                new SaveModelException("Unable to save model.", exception);
        }

    }

}
