/*
 * Declares the operations for building and editing transactions: creating entries and
 * transactions, adding them to or removing them from a model, and changing the name, date or an
 * entry's amount. Rejected input is reported through checked exceptions. Transaction's own
 * mutators are package-private, so code outside this package has to make such changes through this
 * service.
 */
package net.sf.galnolix.core.service;

import java.math.BigDecimal;
import java.util.Date;

import net.sf.galnolix.core.exception.InvalidAccountException;
import net.sf.galnolix.core.exception.InvalidEntryAmountException;
import net.sf.galnolix.core.exception.InvalidEntryException;
import net.sf.galnolix.core.exception.InvalidTransactionDateException;
import net.sf.galnolix.core.exception.InvalidTransactionNameException;

public interface TransactionService {
	void addEntry(Transaction transaction, Entry entry) throws InvalidEntryException;

	void addTransaction(Model model, Transaction transaction);

	/**
	 * Only the amount or the account can be rejected, each with its own exception.
	 */
	Entry createEntry(Account account, BigDecimal amount) throws InvalidEntryAmountException, InvalidAccountException;

	/**
	 * Looks up the account by id within the given model. This overload can fail on the account
	 * as well as on the amount.
	 */
	Entry createEntry(
			Model model, 
			String accountId, 
			BigDecimal amount) throws InvalidEntryAmountException, InvalidAccountException;

	/**
	 * The entries may be empty. A Transaction built from none still holds its two system entries.
	 */
	Transaction createTransaction(
			String name, 
			Date date,
			Entry... entries) throws InvalidTransactionNameException, InvalidTransactionDateException;

	void removeTransaction(Model model, Transaction transaction);

	/**
	 * The transaction is passed along with the entry, so one call names both the entry and the
	 * transaction it belongs to.
	 */
	void setAmount(Transaction transaction, Entry entry, BigDecimal amount) throws InvalidEntryAmountException;

	void setDate(Transaction transaction, Date date) throws InvalidTransactionDateException;

	void setName(Transaction transaction, String name) throws InvalidTransactionNameException;
}
