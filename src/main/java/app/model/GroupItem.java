package app.model;

import java.util.ArrayList;

/**
 * A stored group offered as a choice: code is the group id, name its title and flag its start
 * date. The travellers list is kept by reference.
 */
public class GroupItem extends OrderStatus {
	private ArrayList travellers;

	public void setTravellers(ArrayList travellers) {
		this.travellers = travellers;
	}
}
