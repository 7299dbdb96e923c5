package app.model;

/**
 * A start address choice: the address text is both its code and its name.
 */
public class AddressItem extends OrderStatus {
}
