/*
 * Holds a named, dated transaction whose entries are keyed by account, plus two system entries,
 * EXPENSE and INCOME, that carry the sum of all non-system entries. Each add or removal recomputes
 * that sum, placing it on EXPENSE when negative and on INCOME otherwise, with the other set to
 * zero.
 */
package net.sf.galnolix.core.service;

import static java.math.BigDecimal.ZERO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class Transaction {
	/**
	 * Insertion order is kept, and there is one entry per account, so adding an entry for an
	 * account already present replaces it.
	 */
	private final Map<Account, Entry> entries = new LinkedHashMap<Account, Entry>();
	private Date date;
	private String name;
	private Model model;

	Transaction(String name, Date date, Entry... entries) {
		this.name = name;
		this.date = date;

		// Both system entries must exist before any entry is added, because updateSystemEntries
		// calls setAmount on them directly.
		this.entries.put(Account.EXPENSE, new Entry(Account.EXPENSE, ZERO));
		this.entries.put(Account.INCOME, new Entry(Account.INCOME, ZERO));

		for (Entry entry : entries) addEntry(entry);
	}

	void addEntry(Entry entry) {
		entries.put(entry.getAccount(), entry);
		updateSystemEntries();
	}

	public Date getDate() {
		return date;
	}

	public Collection<Entry> getEntries() {
		// The caller gets a new list, so changing it leaves this map untouched, though the Entry
		// objects are shared.
		return new ArrayList<Entry>(entries.values());
	}

	public Entry getEntry(Account account) {
		return entries.get(account);
	}

	Model getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	/**
	 * Like addEntry, removing an entry recomputes the system entries.
	 */
	public Entry removeEntry(Account account) {
		Entry entry = entries.remove(account);
		updateSystemEntries();
		return entry;
	}

	void setDate(Date date) {
		this.date = date;
	}

	void setModel(Model model) {
		this.model = model;
	}

	void setName(String name) {
		this.name = name;
	}

	void updateSystemEntries() {
		BigDecimal balance = ZERO;

		for (Entry entry : entries.values()) {
			if (!entry.getAccount().isSystem()) balance = balance.add(entry.getAmount());
		}

		// For example, entries of -30 and 10 give a balance of -20, so EXPENSE becomes -20 and
		// INCOME 0. A zero balance takes the else branch.
		if (balance.compareTo(ZERO) < 0) {
			entries.get(Account.EXPENSE).setAmount(balance);
			entries.get(Account.INCOME).setAmount(ZERO);
		}
		else {
			entries.get(Account.INCOME).setAmount(balance);
			entries.get(Account.EXPENSE).setAmount(ZERO);
		}
	}
}
