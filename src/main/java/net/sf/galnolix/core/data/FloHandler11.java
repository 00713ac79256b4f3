/*
 * Builds a Model from a Flo document with the same state-stack design as FloHandler10.
 * startElement checks each tag against its parent and pushes it, characters fill a buffer, and
 * endElement pops and either stores leaf text or commits an account, entry or transaction through
 * the services. Each stacked State also carries the element's id attribute, which only the account
 * step reads. Entries name their account only in the id position, and thresholds pass through as
 * read, null when absent.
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
import net.sf.galnolix.core.service.AccountService;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.ModelService;
import net.sf.galnolix.core.service.Transaction;
import net.sf.galnolix.core.service.TransactionService;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Delegate for version 1.1 and 1.2 files: like the 1.0 handler but also reads account thresholds and
 * an optional id attribute on any element; 1.2 adds a long-term transaction list.
 */
class FloHandler11
	extends AbstractFloHandlerDelegate {
	
	private final DateFormat dateFormat;
    private final AccountService accountService;
    private final TransactionService transactionService;
    
    /**
     * Element positions in the tree; LONGTERM and the two threshold constants are the additions
     * beyond FloHandler10's states.
     */
    enum Element {
    	ACCOUNTS,
        FLO,
        UPCOMING,
        RECENT,
        LONGTERM,
        HISTORIC,
        ACCOUNT,
        ACCOUNT_NAME,
        ACCOUNT_BALANCE,
        ACCOUNT_NEG_THRESHOLD,
        ACCOUNT_POS_THRESHOLD,
        TRANSACTION,
        TRANSACTION_NAME,
        TRANSACTION_DATE,
        ENTRY,
        ENTRY_ACCOUNT,
        ENTRY_AMOUNT
    }
    
    /**
     * Stack frame pairing an element position with its id attribute, null when the tag has none.
     * The id must travel with the frame because the attribute is visible only at start time, while
     * the account is built at end time.
     */
    class State {
    	final Element element;
    	final String id;
    	
    	State(Element element, String id) {
    		this.element = element;
    		this.id = id;
    	}
    }
    
    private final Model model;
    
    /**
     * Innermost open element on top; each pop in endElement matches the frame pushed at the same
     * element's start.
     */
    private final Deque<State> states = new LinkedList<>();
    
    /**
     * Reset at every start tag and not trimmed, so leaf text is exactly the characters between its
     * tags; a padded number fails to parse and is reported.
     */
    private StringBuffer buffer = new StringBuffer();

	// Account fields
    private String accountName;
    private BigDecimal accountBalance;
    /**
     * Thresholds for the account being read; they stay null unless neg or pos elements parse, and
     * that null is passed on as it is.
     */
    private BigDecimal negThreshold;
    private BigDecimal posThreshold;
    
    // Transaction fields
    private String transactionName;
    private Date transactionDate;

    // Entry fields
    private final List<Entry> entries = new LinkedList<> ();
    private String entryAccount;
    private BigDecimal entryAmount;
    
    public FloHandler11(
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
        // Text can arrive in several chunks, so it is appended.
        for (int index = start; index < start + length; index++) {
            buffer.append(ch[index]);
        }
    }
    
	public void endElement(String uri, String localName, String qName) throws SAXException {
        State state = states.pop();
        
        // Container states such as FLO or ACCOUNTS have no case, so their end tags only pop the
        // stack.
        switch (state.element) {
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
            case ACCOUNT_NEG_THRESHOLD:
                try {
                    negThreshold = new BigDecimal(buffer.toString());
                } catch (NumberFormatException exception) {
                    errorHolder.addError("Negative threshold is not a valid number.");
                }
                break;
            case ACCOUNT_POS_THRESHOLD:
                try {
                    posThreshold = new BigDecimal(buffer.toString());
                } catch (NumberFormatException exception) {
                    errorHolder.addError("Positive threshold is not a valid number.");
                }
                break;
            case ACCOUNT:
            	
            	// The account element's own id attribute is used when present. Entry account text
            	// goes to createEntry in the id position, so only an id written in the file can be
            	// referred to there; a generated UUID cannot be.
            	String id = state.id;
            	if (id == null) {
            		id = UUID.randomUUID().toString();
            	}
            	
            	try {
            		accountService.addAccount(
            				model,
            				id,
            				accountName,
    	                    accountBalance,
    	                    negThreshold,
    	                    posThreshold);
                } catch (AccountExistsException exception) {
                	errorHolder.addError("Duplicate account was not loaded.");
                } catch (InvalidAccountNameException exception) {
                	errorHolder.addError("Account with invalid name was ignored.");
                } catch (InvalidAccountBalanceException exception) {
                	errorHolder.addError("Account with invalid balance was ignored.");
                }
            	
                // All four pending account fields are cleared, so an account without thresholds
                // gets null rather than the previous account's values.
                accountName = null;
                accountBalance = null;
                negThreshold = null;
                posThreshold = null;
                break;
            case TRANSACTION_NAME:
                transactionName = buffer.toString();
                break;
            case TRANSACTION_DATE:
                try {
                    // An unparsable date is replaced with the loading time instead of dropping the
                    // transaction.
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
                    entryAmount = new BigDecimal(buffer.toString());
                } catch (NumberFormatException exception) {
                    errorHolder.addError("Entry amount is not a valid number.");
                }
                break;
            case ENTRY:
            	
            	try {
            		// There is no lookup by name here: the entry's account text goes straight into
            		// the id position of createEntry, where FloHandler10 passes a resolved account
            		// id.
            		Entry entry = transactionService.createEntry(model, entryAccount, entryAmount);
    				entries.add(entry);
    			} catch (InvalidEntryAmountException exception) {
    				errorHolder.addError("An entry with an invalid amount was ignored.");
    			} catch (InvalidAccountException exception) {
    				errorHolder.addError("An entry with an invalid account was ignored.");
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
            	
            	// Cleared even when creation fails, so a rejected transaction's entries never join
            	// the next one.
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
    
	/**
	 * Returns the whole frame, so callers see the id as well as the element.
	 */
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
	 * Same nesting rules as FloHandler10, plus neg and pos under an account and longterm under the
	 * root; the id is copied into whatever frame is created. Leaf elements have no case, so any
	 * child inside them throws, as does an unknown tag anywhere.
	 */
	private State getNextState(String element, String id) throws SAXException {
    	State state = null;
    	
    	// An empty stack means this is the root tag, which must be flo.
    	if (states.isEmpty()) {
    		if ("flo".equals(element)) {
                state = new State(Element.FLO, id);
            }
    	} else {
    		switch (states.peek().element) {
		        case ACCOUNT:
		            if ("name".equals(element)) {
		                state = new State(Element.ACCOUNT_NAME, id);
		            } else if ("balance".equals(element)) {
		                state = new State(Element.ACCOUNT_BALANCE, id);
		            } else if ("neg".equals(element)) {
		            	state = new State(Element.ACCOUNT_NEG_THRESHOLD, id);
		            } else if ("pos".equals(element)) {
		            	state = new State(Element.ACCOUNT_POS_THRESHOLD, id);
		            }
		            
		            break;
		        case ENTRY:
		        	if ("account".equals(element)) {
		        		state = new State(Element.ENTRY_ACCOUNT, id);
		        	} else if ("amount".equals(element)) {
		        		state = new State(Element.ENTRY_AMOUNT, id);
		        	}
		        	break;
		        case TRANSACTION:
                	if ("name".equals(element)) {
                		state = new State(Element.TRANSACTION_NAME, id);
                	} else if ("date".equals(element)) {
                		state = new State(Element.TRANSACTION_DATE, id);
                	} else if ("entry".equals(element)) {
                		state = new State(Element.ENTRY, id);
                	}
                	
                	break;
		        case FLO:
		        	if ("accounts".equals(element)) {
		        		state = new State(Element.ACCOUNTS, id);
		        	} else if ("upcoming".equals(element)) {
		        		state = new State(Element.UPCOMING, id);
		        	} else if ("recent".equals(element)) {
		        		state = new State(Element.RECENT, id);
		        	} else if ("longterm".equals(element)) {
		        		state = new State(Element.LONGTERM, id);
		        	} else if ("historic".equals(element)) {
		        		state = new State(Element.HISTORIC, id);
		        	}
		        	
		        	break;
		        case ACCOUNTS:
		        	if ("account".equals(element)) {
		        		state = new State(Element.ACCOUNT, id);
		        	}
		        	break;
                // All four lists accept transaction children and map them to one state, so the
                // list a transaction sat in is not kept.
                case HISTORIC:
                case LONGTERM:
                case RECENT:
    			case UPCOMING:
                	if ("transaction".equals(element)) {
                		state = new State(Element.TRANSACTION, id);
                	}
                	
                	break;
            }
    	}
    	
        if (state == null) {
            throw new SAXException("Flo document is not valid.");
        } else {
            return state;
        }
    }
    
	Date getTransactionDate() {
		return transactionDate;
	}
    
	String getTransactionName() {
		return transactionName;
	}
    
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	
    	String id = null;
    	if (attributes != null) {
    		// getIndex returns -1 when the attribute is absent, which leaves id null.
    		int index = attributes.getIndex("id");
    		if (index > -1) {
    			id = attributes.getValue(index);
    		}
    	}
    	
        // Matching is on qName, and a fresh buffer stops text before this tag from leaking into
        // its content.
        states.push(getNextState(qName, id));
        buffer = new StringBuffer();
    }

}
