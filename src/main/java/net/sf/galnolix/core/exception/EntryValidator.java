package net.sf.galnolix.core.exception;

import net.sf.galnolix.core.service.Entry;

/**
 * A validator for Entries.
 */
public interface EntryValidator {

    /**
     * Method to validate an entry.
     *
     * @param entry the entry to validate
     * @throws InvalidEntryException (if the entry is invalid)
     */
    void validate(Entry entry)
        throws InvalidEntryException;

}
