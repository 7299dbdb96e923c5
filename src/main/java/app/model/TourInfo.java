package app.model;

/**
 * One tour group as parsed from the server and as stored in table_travel_group, one public field
 * per column. The *Leaders, statuses and lists are JSON texts. modifiedDate is in milliseconds
 * and isweb 3 marks a group loaded from the server.
 */
public class TourInfo {
	public String groupId;

	public String title;

	public String startDate;

	public String endTime;

	public String tourStatus;

	public String role;

	public String shareUrl;

	public String adultPrice;

	public String childPrice;

	public String vipPrice;

	public String confirmPeople;

	public String totalPeople;

	public String tourTravellerList;

	public String comments;

	public String tourLeaders;

	public String managerLeaders;

	public String resourceList;

	public String allManagerLeaders;

	public String tourStatusAll;

	public String allTourLeaders;

	public String roll;

	public long modifiedDate;

	public int isweb;
}
