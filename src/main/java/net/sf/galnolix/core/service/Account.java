package net.sf.galnolix.core.service;

import java.math.BigDecimal;

/**
 * An account containing funds, e.g. a payment card.
 *
 * Only classes in the same package may directly instantiate accounts.
 */
public class Account {

    /**
     * The expense account.
     */
    public static final Account EXPENSE = new Account("_EXPENSE", "Expense", BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, true);

    /**
     * The income account.
     */
    public static final Account INCOME = new Account("_INCOME", "Income", BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, true);

    /**
     * The id is the account's identity: equals and hashCode use only it, so renaming or
     * rebalancing never changes map or set membership.
     */
    private final String id;
    private String name;
    private BigDecimal balance;
    private BigDecimal negThreshold;
    private BigDecimal posThreshold;
    /**
     * Set only through the private constructor, so EXPENSE and INCOME are the only system
     * accounts; saving skips them.
     */
    private final boolean system;

    /**
     * Create an account.
     *
     * @param id the identifier for the account
     * @param name the name of the account, e.g. Visa Card
     * @param balance the starting balance for the account
     */
    Account(String id, String name, BigDecimal balance) {
        // Thresholds default to zero, and an account built this way is never a system account.
        this(id, name, balance, BigDecimal.ZERO, BigDecimal.ZERO, false);
    }

    /**
     * Create an account.
     *
     * @param id the identifier for the account
     * @param name the name of the account, e.g. Visa Card
     * @param balance the starting balance for the account
     * @param negThreshold the negative balance threshold
     * @param posThreshold the positive balance threshold
     */
    Account(String id, String name, BigDecimal balance, BigDecimal negThreshold, BigDecimal posThreshold) {
        this(id, name, balance, negThreshold, posThreshold, false);
    }

    /**
     * Create an account.
     *
     * @param id the identifier for the account
     * @param name the name of the account, e.g. Visa Card
     * @param balance the starting balance for the account
     * @param negThreshold the negative balance threshold
     * @param posThreshold the positive balance threshold
     * @param system true if this is a system account
     */
    private Account(String id, String name, BigDecimal balance, BigDecimal negThreshold, BigDecimal posThreshold, boolean system) {
        this.id = id;
        this.name = name;
        this.balance = balance;
        this.negThreshold = negThreshold;
        this.posThreshold = posThreshold;
        this.system = system;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Exact class match rather than instanceof, so a subclass instance never equals an Account
        // with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }

        Account other = (Account) obj;

        // Two accounts whose ids are both null are equal.
        if (id == null) {

            if (other.id != null) {
                return false;
            }

        } else {

            if (!id.equals(other.id)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The current balance of the account.
     *
     * @return the current balance of the account
     */
    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * The identifier for the account.
     *
     * @return the identifier for the account
     */
    public String getId() {
        return id;
    }

    /**
     * @return the name of the account, e.g. Visa Card
     */
    public String getName() {
        return name;
    }

    /**
     * Get the negative balance threshold.
     *
     * @return the negative balance threshold
     */
    public BigDecimal getNegThreshold() {
        return negThreshold;
    }

    /**
     * Get the positive balance threshold.
     *
     * @return the positive balance threshold
     */
    public BigDecimal getPosThreshold() {
        return posThreshold;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;

        // Derived from the id alone to stay consistent with equals; a null id gives 31 * 1 + 0 =
        // 31.
        result = prime * result + ((id == null) ? 0 : id.hashCode());

        return result;
    }

    /**
     * Check if this is a system account.
     *
     * @return true if this is a system account
     */
    public final boolean isSystem() {
        return system;
    }

    /**
     * Update the balance.
     *
     * @param balance the new balance
     */
    void setBalance(BigDecimal balance) {
        // No validation here; FloAccountService validates the balance before calling this.
        this.balance = balance;
    }

    /**
     * Update the name.
     *
     * @param name the new name
     */
    void setName(String name) {
        this.name = name;
    }

    /**
     * Update the negative threshold.
     *
     * @param negThreshold the new threshold
     */
    void setNegThreshold(BigDecimal negThreshold) {
        this.negThreshold = negThreshold;
    }

    /**
     * Update the positive threshold.
     *
     * @param posThreshold the new threshold
     */
    void setPosThreshold(BigDecimal posThreshold) {
        this.posThreshold = posThreshold;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Uses BigDecimal's own text form, e.g. "Savings (12.50)".
        return name + " (" + balance + ")";
    }

}
