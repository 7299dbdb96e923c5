package app.model;

/**
 * A club bank account choice: the account id is its code and the bank name its name.
 */
public class BankAccount extends OrderStatus {
}
