package net.sf.galnolix.core.service;

import java.math.BigDecimal;

/**
 * An entry in an account. An entry may reduce or increase the balance of the account.
 */
public class Entry {

    /**
     * Fixed for the entry's lifetime; only the amount can change.
     */
    private final Account account;
    private BigDecimal amount;

    /**
     * Create an entry in {@code account} for {@code amount}.
     *
     * @param account the account in which to change the amount
     * @param amount the amount that the entry should change the account by, e.g. -12.00
     */
    Entry(Account account, BigDecimal amount) {
        this.account = account;
        this.amount = amount;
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

        if (getClass() != obj.getClass()) {
            return false;
        }

        Entry other = (Entry) obj;

        // Accounts match when their ids match, since Account.equals compares ids only.
        if (account == null) {

            if (other.account != null) {
                return false;
            }

        } else {

            if (!account.equals(other.account)) {
                return false;
            }
        }

        if (amount == null) {

            if (other.amount != null) {
                return false;
            }

        } else {

            // BigDecimal.equals also compares scale, so amounts of -12.0 and -12.00 make different
            // entries.
            if (!amount.equals(other.amount)) {
                return false;
            }
        }

        return true;
    }

    /**
     * @return the account to change the value of, e.g. Visa Card
     */
    public Account getAccount() {
        return account;
    }

    /**
     * The amount to change the account by, e.g. -12.00.
     *
     * @return the amount to change the account by
     */
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;

        result = (prime * result) + ((account == null) ? 0 : account.hashCode());
        // Uses amount.hashCode, which, like the equals above, depends on scale.
        result = (prime * result) + ((amount == null) ? 0 : amount.hashCode());

        return result;
    }

    /**
     * Update the entry amount.
     *
     * @param amount the new amount
     */
    void setAmount(BigDecimal amount) {
        // Changing the amount changes equals and hashCode, so an entry held in a hash-based
        // collection must be taken out before this call.
        this.amount = amount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Shows the account's name, not its id, e.g. "Savings (-12.00)".
        return account.getName() + " (" + amount + ")";
    }

}
