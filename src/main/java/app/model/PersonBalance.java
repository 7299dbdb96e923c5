package app.model;

/**
 * A member's balance in a settlement: positive is owed to them, negative owed by them.
 */
public class PersonBalance {
	private String name;

	private float balance;

	public String getName() {
		return name;
	}

	public float getBalance() {
		return balance;
	}
}
