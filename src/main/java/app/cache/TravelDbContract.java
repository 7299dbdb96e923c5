/*
 * Gathers the string constants for the local travel cache: the table and column names that
 * TravelDbHelper splices into its CREATE TABLE statements, plus two sets of short payment and
 * expense category values. Nothing here runs; the interfaces only group constants.
 */
package app.cache;

public class TravelDbContract {

	public interface PaymentTypes {
		String CASH = "cash";
		String BANK = "bank";
		String OTHER = "other";
	}

	/**
	 * PaymentTypes.OTHER and ExpenseCategories.OTHER are both "other", so a stored value alone
	 * does not show which set it came from.
	 */
	public interface ExpenseCategories {
		String MEAL = "meal";
		String TRAFFIC = "traffic";
		String ROOM = "room";
		String TICKET = "ticket";
		String OTHER = "other";
	}

	public interface TableNames {
		String TRAVEL_GROUP_TABLE = "table_travel_group";
		String TRAVEL_AA_TABLE = "table_travel_aa";
	}

	/**
	 * Values are used verbatim as SQL identifiers and mix snake_case with camelCase. Renaming one
	 * changes only newly created tables, because existing ones are rebuilt only on a version
	 * change.
	 */
	public interface GroupColumns {
		String GROUP_ID = "group_id";
		String TITLE = "title";
		String START_DATE = "startDate";
		String TOUR_STATUS = "tourStatus";
		String ROLE = "role";
		String SHARE_URL = "shareUrl";
		String ADULT_PRICE = "adultPrice";
		String CHILD_PRICE = "childPrice";
		String VIP_PRICE = "vipPrice";
		String CONFIRM_PEOPLE = "confirmPeople";
		String TOTAL_PEOPLE = "totalPeople";
		String TOUR_TRAVELLER_LIST = "tourTravellerList";
		String COMMENTS = "comments";
		String TOUR_LEADERS = "tourLeaders";
		String MANAGER_LEADERS = "managerLeaders";
		String RESOURCE_LIST = "resourceList";
		String ALL_MANAGER_LEADERS = "allManagerLeaders";
		String TOUR_STATUS_ALL = "tourStatusAll";
		String ALL_TOUR_LEADERS = "allTourLeaders";
		String MODIFIED_DATE = "modified_date";
		String ROLL = "roll";
		String IS_WEB = "isweb";
	}

	public interface ExpenseColumns {
		String AA_ID = "aa_id";
		String GROUP_ID = "group_id";
		String KEEP_TYPE = "keep_type";
		String EXPEND_CATEGORY = "expend_category";
		String MONEY = "money";
		String PAY_MODEL = "pay_model";
		String PAY_DATE = "pay_date";
		String RECEIVE_PERSON = "receive_person";
		String REMARK = "remark";
	}
}
