/*
 * SAX delegate that builds a Model from a Flo document and checks element nesting as it goes. Each
 * start tag is matched against its parent by getNextState, pushed onto a state stack, and the text
 * buffer is reset. Characters collect in that buffer. Each end tag pops the state and either
 * stores the buffered text in a pending field or, when an account, entry or transaction closes,
 * passes the pending fields to the services and clears them. Bad data is recorded through the
 * error holder and parsing goes on, while an unexpected element aborts with a SAXException.
 */
package net.sf.galnolix.core.data;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.sf.galnolix.core.exception.AccountExistsException;
import net.sf.galnolix.core.exception.InvalidAccountBalanceException;
import net.sf.galnolix.core.exception.InvalidAccountException;
import net.sf.galnolix.core.exception.InvalidAccountNameException;
import net.sf.galnolix.core.exception.InvalidEntryAmountException;
import net.sf.galnolix.core.exception.InvalidTransactionDateException;
import net.sf.galnolix.core.exception.InvalidTransactionNameException;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.AccountService;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.ModelService;
import net.sf.galnolix.core.service.Transaction;
import net.sf.galnolix.core.service.TransactionService;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class FloHandler10
	extends AbstractFloHandlerDelegate {
	
	private final DateFormat dateFormat;
    private final AccountService accountService;
    private final TransactionService transactionService;
    
    /**
     * One constant per position in the document tree; a tag name maps to a state by its parent, so
     * name is ACCOUNT_NAME under an account but TRANSACTION_NAME under a transaction.
     */
    enum State {
    	ACCOUNTS,
        FLO,
        UPCOMING,
        RECENT,
        HISTORIC,
        ACCOUNT,
        ACCOUNT_NAME,
        ACCOUNT_BALANCE,
        TRANSACTION,
        TRANSACTION_NAME,
        TRANSACTION_DATE,
        ENTRY,
        ENTRY_ACCOUNT,
        ENTRY_AMOUNT
    }
    
    /**
     * Created once in the constructor, so one handler instance fills exactly one model.
     */
    private final Model model;
    
    /**
     * Open elements, innermost on top; each pop in endElement matches the push made at the same
     * element's start tag.
     */
    private final Deque<State> states = new LinkedList<>();
    
    /**
     * Holds only the text since the most recent start tag, so it is meaningful for leaf elements;
     * it is not trimmed, and a number with surrounding whitespace fails to parse.
     */
    private StringBuffer buffer = new StringBuffer();

	// Account fields
    private String accountName;
    private BigDecimal accountBalance;
    
    // Transaction fields
    private String transactionName;
    private Date transactionDate;

    // Entry fields
    private final List<Entry> entries = new LinkedList<> ();
    private String entryAccount;
    private BigDecimal entryAmount;
    
    public FloHandler10(
    		DateFormat dateFormat,
    		AccountService accountService,
    		TransactionService transactionService,
    		ModelService service) {    	
    	this.dateFormat = dateFormat;
        this.accountService = accountService;
        this.transactionService = transactionService;
        this.model = service.createModel();
    }
    
	public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one element's text across several calls, so each chunk is appended.
        for (int index = start; index < start + length; index++) {
            buffer.append(ch[index]);
        }
    }
    
	public void endElement(String uri, String localName, String qName) throws SAXException {
        State state = states.pop();
        
        switch (state) {
            case ACCOUNT_NAME:
                accountName = buffer.toString();
                break;
            case ACCOUNT_BALANCE:
                try {
                    accountBalance = new BigDecimal(buffer.toString());
                } catch (NumberFormatException exception) {
                    errorHolder.addError("Account balance is not a valid number.");
                }
                break;
            // Thresholds are zero for every account read here, and each account gets a fresh
            // random id; a balance that was missing or failed to parse arrives here as null.
            case ACCOUNT:

            	try {
            		accountService.addAccount(
            				model,
            				UUID.randomUUID().toString(),
            				accountName,
    	                    accountBalance,
    	                    BigDecimal.ZERO,
    	                    BigDecimal.ZERO);
                } catch (AccountExistsException exception) {
                	errorHolder.addError("Duplicate account was not loaded.");
                } catch (InvalidAccountNameException exception) {
                	errorHolder.addError("Account with invalid name was ignored.");
                } catch (InvalidAccountBalanceException exception) {
                	errorHolder.addError("Account with invalid balance was ignored.");
                }
            	
                // Clearing the pending values keeps one account's name or balance from carrying
                // into the next account when that account omits the element.
                accountName = null;
                accountBalance = null;
                break;
            case TRANSACTION_NAME:
                transactionName = buffer.toString();
                break;
                
            case TRANSACTION_DATE:
                try {
                    // An unparsable date does not drop the transaction; the error is recorded and
                    // the transaction is dated at the moment of loading.
                    transactionDate = dateFormat.parse(buffer.toString());
                } catch (ParseException exception) {
                    errorHolder.addError("Unable to parse transaction date. Default is today.");
                    transactionDate = new Date();
                }
                break;
            case ENTRY_ACCOUNT:
            	entryAccount = buffer.toString();                
                break;
            case ENTRY_AMOUNT:
                try {
                    // Like the balance, a bad number leaves the amount null, and the entry is
                    // then ignored below.
                    entryAmount = new BigDecimal(buffer.toString());
                } catch (NumberFormatException exception) {
                    errorHolder.addError("Entry amount is not a valid number.");
                }
                break;
            case ENTRY:
            	// The entry text is first passed to getAccount, and only if that returns null is
            	// it compared with each account's name. The loop has no break, so when several
            	// accounts share the name, the last one in iteration order wins. The lookup sees
            	// the model as it stands, so an account must appear before any transaction that
            	// refers to it.
            	Account account = accountService.getAccount(model, entryAccount);
            	if (account == null) {
            		for (Account current : model.getAccounts()) {
                    	if (current.getName().equals(entryAccount)) {
                    		account = current;
                    	}
                    }
            	}
            	
            	if (account == null) {
            		errorHolder.addError("An entry with an invalid account was ignored.");
            	} else {
            		try {
            			Entry entry = transactionService.createEntry(model, account.getId(), entryAmount);
    					entries.add(entry);
    				} catch (InvalidEntryAmountException exception) {
    					errorHolder.addError("An entry with an invalid amount was ignored.");
    				} catch (InvalidAccountException exception) {
    					errorHolder.addError("An entry with an invalid account was ignored.");
    				}
            	}
            	
                entryAccount = null;
                entryAmount = null;
                break;
            case TRANSACTION:
            	try {
	    			Transaction transaction =
	    					transactionService.createTransaction(
	    							transactionName,
	    	    					transactionDate,
	    	    					entries.toArray(new Entry[entries.size()]));
	    			
					transactionService.addTransaction(model, transaction);
				} catch (InvalidTransactionNameException exception) {
					errorHolder.addError("Transaction with invalid name was ignored.");
				} catch (InvalidTransactionDateException exception) {
					errorHolder.addError("Transaction with invalid date was ignored.");
				}
            	
            	// Reset happens whether or not the transaction was added, so a rejected
            	// transaction's entries never join the next one.
            	transactionName = null;
                transactionDate = null;
                entries.clear();
                break;
        }
    }
    
	BigDecimal getAccountBalance() {
		return accountBalance;
	}
    
	String getAccountName() {
		return accountName;
	}
    
	StringBuffer getCurrentBuffer() {
		return buffer;
	}
    
	State getCurrentState() {
		return states.peek();
	}
	
	List<Entry> getEntries() {
		return entries;
	}
    
	String getEntryAccount() {
		return entryAccount;
	}
    
	BigDecimal getEntryAmount() {
		return entryAmount;
	}
    
	public Model getModel() {
		return model;
	}
    
	/**
	 * Returns the state for a new element from the state on top of the stack. The root must be
	 * flo, and each container accepts only its listed children. Leaf states have no case, so any
	 * element nested in a name, balance, date, account or amount fails.
	 */
	private State getNextState(String element) throws SAXException {
    	State nextState = null;
    	
    	if (states.isEmpty()) {
    		if ("flo".equals(element)) {
                nextState = State.FLO;
            }
    	} else {
    		switch (states.peek()) {
		        case ACCOUNT:
		            if ("name".equals(element)) {
		                nextState = State.ACCOUNT_NAME;
		            } else if ("balance".equals(element)) {
		                nextState = State.ACCOUNT_BALANCE;
		            }
		            
		            break;
		        case ENTRY:
		        	if ("account".equals(element)) {
		        		nextState = State.ENTRY_ACCOUNT;
		        	} else if ("amount".equals(element)) {
		        		nextState = State.ENTRY_AMOUNT;
		        	}
		        	break;
		        case TRANSACTION:
                	if ("name".equals(element)) {
                		nextState = State.TRANSACTION_NAME;
                	} else if ("date".equals(element)) {
                		nextState = State.TRANSACTION_DATE;
                	} else if ("entry".equals(element)) {
                		nextState = State.ENTRY;
                	}
                	
                	break;
		        case FLO:
		        	if ("accounts".equals(element)) {
		        		nextState = State.ACCOUNTS;
		        	} else if ("upcoming".equals(element)) {
		        		nextState = State.UPCOMING;
		        	} else if ("recent".equals(element)) {
		        		nextState = State.RECENT;
		        	} else if ("historic".equals(element)) {
		        		nextState = State.HISTORIC;
		        	}
		        	
		        	break;
		        case ACCOUNTS:
		        	if ("account".equals(element)) {
		        		nextState = State.ACCOUNT;
		        	}
		        	break;
                // The three transaction lists accept the same child and yield the same state, so
                // nothing records which list a transaction came from.
                case HISTORIC:
                case RECENT:
    			case UPCOMING:
                	if ("transaction".equals(element)) {
                		nextState = State.TRANSACTION;
                	}
                	
                	break;
            }
    	}
    	
        // Any unmatched element, including an unknown root, stops the whole parse instead of being
        // skipped.
        if (nextState == null) {
            throw new SAXException("Flo document is not valid.");
        } else {
            return nextState;
        }
    }
    
	Date getTransactionDate() {
		return transactionDate;
	}
    
	String getTransactionName() {
		return transactionName;
	}
    
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Matching uses qName, and replacing the buffer keeps text before this tag out of its
        // content.
        states.push(getNextState(qName));
        buffer = new StringBuffer();
    }
}
