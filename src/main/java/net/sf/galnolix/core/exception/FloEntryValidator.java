/*
 * Rejects a null entry and, when built with a model, an entry whose account is not among that
 * model's accounts.
 */
package net.sf.galnolix.core.exception;

import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;

/**
 * A validator for Entries.
 */
public class FloEntryValidator
    implements EntryValidator {

    /**
     * May be null, in which case only the null-entry check runs.
     */
    private final Model model;

    /**
     * Create a validator.
     * 
     * @param model the model
     */
    public FloEntryValidator(Model model) {
        this.model = model;
    }

    /**
     * {@inheritDoc}
     */
    @Override()
    public void validate(Entry entry)
        throws InvalidEntryException {

        if (entry == null) {
            throw
                new InvalidEntryException("The entry must be specified.");
        }

        if (model != null) {
            // Account equality compares ids only, so a different Account object with the same id
            // passes, while an entry with a null account fails.
            if (!model.getAccounts().contains(entry.getAccount())) {
                throw
                    new InvalidEntryException("The entry's account was not found.");
            }
        }
    }

}
