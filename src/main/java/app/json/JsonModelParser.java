/*
 * Turns JSON responses, given as org.json arrays and objects, into app model objects. Each parse
 * method walks its input, reads named keys through the shared null-tolerant getters, and copies
 * the values into a model through setters or constructors. The getters turn a missing key or JSON
 * null into "", false, 0, 0.0 or null, so absent fields never stop parsing, while the array,
 * object, boolean and number reads throw JSONException on a value of another type, which every
 * method passes on. Each method taking a JSONArray treats null as empty and keeps input order. The
 * class holds no state, and many methods store values in setters whose names differ from the JSON
 * keys, so the key-to-setter pairing in each method is what callers depend on.
 */
package app.json;

import app.model.AaGroup;
import app.model.AaMember;
import app.model.AccountRecord;
import app.model.AddressItem;
import app.model.BankAccount;
import app.model.BillDetailItem;
import app.model.Booking;
import app.model.CastItem;
import app.model.CategoryOption;
import app.model.ClubContact;
import app.model.CompanyPaymentRecord;
import app.model.Contact;
import app.model.ContactInfo;
import app.model.DetailEntry;
import app.model.HomeItem;
import app.model.Hotel;
import app.model.Itinerary;
import app.model.OrderItem;
import app.model.OrderStatus;
import app.model.PersonBillDetail;
import app.model.Receipt;
import app.model.RemarkItem;
import app.model.ResourceDetail;
import app.model.Route;
import app.model.Segment;
import app.model.TourDetail;
import app.model.TourInfo;
import app.model.TravelGroup;
import app.model.Traveller;
import app.model.TravellerInfo;
import app.model.UserInfo;
import app.model.UserProfile;
import app.model.Visitor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonModelParser {
	/**
	 * Builds one AccountRecord per element: incomeTotal and payTotal go to the total setters,
	 * routeTitle to the name, tourStartDate to the date and tourId to the id.
	 */
	public static List parseIncomeList(JSONArray array) throws JSONException {
		List dealRecords = new ArrayList();
		// The null test sits in the loop condition, so a null array ends the loop on the first
		// check instead of throwing; the list parsers below use the same guard.
		for (int i = 0; array != null && i < array.length(); i++) {
			AccountRecord genUser = new AccountRecord();
			String incomeTotal = getStringOrEmpty(array.getJSONObject(i),
					"incomeTotal");
			String payTotal = getStringOrEmpty(array.getJSONObject(i), "payTotal");
			String routeTitle = getStringOrEmpty(array.getJSONObject(i),
					"routeTitle");
			String tourStartDate = getStringOrEmpty(array.getJSONObject(i),
					"tourStartDate");
			String tourId = getStringOrEmpty(array.getJSONObject(i), "tourId");
			genUser.setTotalIncome(incomeTotal);
			genUser.setTotalPay(payTotal);
			genUser.setName(routeTitle);
			genUser.setDate(tourStartDate);
			genUser.setId(tourId);
			dealRecords.add(genUser);
		}
		return dealRecords;
	}

	/**
	 * Flattens a two-level array. Each outer element carries a date and a "detail" array, and one
	 * CompanyPaymentRecord is made per inner entry, with the outer date copied onto it. For
	 * example, an outer element with three details and another with none give three records in
	 * total.
	 */
	public static List parseDealDetails(JSONArray array) throws JSONException {
		List dealRecords = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject jsonModel = array.getJSONObject(i);
			String date = getStringOrEmpty(jsonModel, "date");
			// A missing or null "detail" comes back as null, and the inner loop's null check then
			// skips that outer element without adding anything.
			JSONArray details = getJsonArrayOrNull(jsonModel, "detail");
			for (int k = 0; details != null && k < details.length(); k++) {
				String resourceId = getStringOrEmpty(details.getJSONObject(k),
						"resourceId");
				String dealDate = getStringOrEmpty(details.getJSONObject(k),
						"dealDate");
				String resourceName = getStringOrEmpty(details.getJSONObject(k),
						"resourceName");
				String dealPerson = getStringOrEmpty(details.getJSONObject(k),
						"dealPerson");
				String id = getStringOrEmpty(details.getJSONObject(k), "id");
				String dealStatus = getStringOrEmpty(details.getJSONObject(k),
						"dealStatus");
				String dealType = getStringOrEmpty(details.getJSONObject(k),
						"dealType");
				String dealDetail = getStringOrEmpty(details.getJSONObject(k),
						"dealDetail");
				String dealMoney = getStringOrEmpty(details.getJSONObject(k),
						"dealMoney");
				CompanyPaymentRecord record = new CompanyPaymentRecord();
				record.setDate(date);
				record.setDealDate(dealDate);
				record.setDealDetail(dealDetail);
				record.setAmount(dealMoney);
				record.setDealPerson(dealPerson);
				// dealStatus is stored through setType, and the entry's id goes into the public
				// groupId field rather than through a setter.
				record.setType(dealStatus);
				record.groupId = id;
				record.setResourceId(resourceId);
				record.setResourceName(resourceName);
				record.setDealType(dealType);
				dealRecords.add(record);
			}
		}
		return dealRecords;
	}

	/**
	 * One AaGroup per element, with no nesting. dealCategory is stored as the direction,
	 * dealMember as the member count and payType as the category; the remaining keys go to setters
	 * of matching names.
	 */
	public static List parseDealRecords(JSONArray array) throws JSONException {
		List dealRecords = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String payType = getStringOrEmpty(array.getJSONObject(i), "payType");
			String dealCategory = getStringOrEmpty(array.getJSONObject(i),
					"dealCategory");
			String dealDate = getStringOrEmpty(array.getJSONObject(i),
					"dealDate");
			String dealPerson = getStringOrEmpty(array.getJSONObject(i),
					"dealPerson");
			String id = getStringOrEmpty(array.getJSONObject(i), "id");
			String dealStatus = getStringOrEmpty(array.getJSONObject(i),
					"dealStatus");
			String dealType = getStringOrEmpty(array.getJSONObject(i),
					"dealType");
			String dealDetail = getStringOrEmpty(array.getJSONObject(i),
					"dealDetail");
			String dealMember = getStringOrEmpty(array.getJSONObject(i),
					"dealMember");
			String dealMoney = getStringOrEmpty(array.getJSONObject(i),
					"dealMoney");
			AaGroup group = new AaGroup();
			group.setDirection(dealCategory);
			group.setDate(dealDate);
			group.setDealDetail(dealDetail);
			group.setMemberCount(dealMember);
			group.setAmount(dealMoney);
			group.setDealPerson(dealPerson);
			group.setDealStatus(dealStatus);
			group.setDealType(dealType);
			group.setId(id);
			group.setCategory(payType);
			dealRecords.add(group);
		}
		return dealRecords;
	}

	/**
	 * Same output shape as parseMemberMoneyList, but the id is read from "aaMemberId" instead of
	 * "id"; the two methods differ only in that key.
	 */
	public static List parseMemberFees(JSONArray array) throws JSONException {
		List detailItems = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String aaMemberId = getStringOrEmpty(array.getJSONObject(i),
					"aaMemberId");
			String money = getStringOrEmpty(array.getJSONObject(i), "money");
			String name = getStringOrEmpty(array.getJSONObject(i), "name");
			BillDetailItem item = new BillDetailItem();
			item.setId(aaMemberId);
			item.setAmount(money);
			item.setName(name);
			detailItems.add(item);
		}
		return detailItems;
	}

	/**
	 * Reads "id", "money" and "name" into the BillDetailItem id, amount and name; a missing key
	 * leaves "" in the item.
	 */
	public static List parseMemberMoneyList(JSONArray array)
			throws JSONException {

		List memberMoneyDetails = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String id = getStringOrEmpty(array.getJSONObject(i), "id");
			String money = getStringOrEmpty(array.getJSONObject(i), "money");
			String name = getStringOrEmpty(array.getJSONObject(i), "name");
			BillDetailItem item = new BillDetailItem();
			item.setId(id);
			item.setAmount(money);
			item.setName(name);
			memberMoneyDetails.add(item);
		}
		return memberMoneyDetails;
	}

	/**
	 * The refund "reason" is stored as the PersonBillDetail type, while date and money go to the
	 * date and amount.
	 */
	public static List parseRefunds(JSONArray array) throws JSONException {
		List billDetailItems = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String date = getStringOrEmpty(array.getJSONObject(i), "date");
			String reason = getStringOrEmpty(array.getJSONObject(i), "reason");
			String money = getStringOrEmpty(array.getJSONObject(i), "money");
			PersonBillDetail item = new PersonBillDetail();
			item.setDate(date);
			item.setAmount(money);
			item.setType(reason);
			billDetailItems.add(item);
		}
		return billDetailItems;
	}

	/**
	 * Combines the object's fields with two values passed in by the caller: openId is stored
	 * through setSiteTitle and unionId through setUnionId. Missing keys, including "token" and
	 * "role", become "".
	 */
	public static UserInfo parseUserProfile(JSONObject jsonObject,
			String openId, String unionId) throws JSONException {
		String head = getStringOrEmpty(jsonObject, "head");
		String realName = getStringOrEmpty(jsonObject, "realName");
		String gender = getStringOrEmpty(jsonObject, "gender");
		String nickName = getStringOrEmpty(jsonObject, "nickName");
		String tel = getStringOrEmpty(jsonObject, "tel");
		String id = getStringOrEmpty(jsonObject, "id");
		String token = getStringOrEmpty(jsonObject, "token");
		String role = getStringOrEmpty(jsonObject, "role");
		UserInfo userInfo = new UserInfo();
		userInfo.setGender(gender);
		userInfo.setHead(head);
		userInfo.setId(id);
		userInfo.setNickName(nickName);
		userInfo.setRealName(realName);
		userInfo.setTel(tel);
		userInfo.setToken(token);
		userInfo.setRole(role);
		userInfo.setSiteTitle(openId);
		userInfo.setUnionId(unionId);
		return userInfo;
	}

	/**
	 * Every tour parsed here gets roll set to the text of an empty JSON array and isweb fixed at
	 * 3. The lists shared by all tours are left for the caller to fill in.
	 */
	public static TourInfo parseTourInfo(JSONObject jsonObject, int index)
			throws JSONException {
		TourInfo orderInfo = new TourInfo();
		// The JSON "id" becomes groupId. Keys such as tourTravellerList, tourLeaders,
		// managerLeaders and resourceList are read through getStringOrEmpty and kept as strings;
		// nothing here parses them further.
		orderInfo.groupId = getStringOrEmpty(jsonObject, "id");
		orderInfo.title = getStringOrEmpty(jsonObject, "title");
		orderInfo.startDate = getStringOrEmpty(jsonObject, "startDate");
		orderInfo.tourStatus = getStringOrEmpty(jsonObject, "tourStatus");
		orderInfo.role = getStringOrEmpty(jsonObject, "role");
		orderInfo.shareUrl = getStringOrEmpty(jsonObject, "shareUrl");
		orderInfo.adultPrice = getStringOrEmpty(jsonObject, "adultPrice");
		orderInfo.childPrice = getStringOrEmpty(jsonObject, "childPrice");
		orderInfo.vipPrice = getStringOrEmpty(jsonObject, "vipPrice");
		orderInfo.confirmPeople = getStringOrEmpty(jsonObject, "confirmPeople");
		orderInfo.totalPeople = getStringOrEmpty(jsonObject, "totalPeople");
		orderInfo.tourTravellerList = getStringOrEmpty(jsonObject,
				"tourTravellerList");
		orderInfo.comments = getStringOrEmpty(jsonObject, "comments");
		orderInfo.tourLeaders = getStringOrEmpty(jsonObject, "tourLeaders");
		orderInfo.managerLeaders = getStringOrEmpty(jsonObject, "managerLeaders");
		orderInfo.resourceList = getStringOrEmpty(jsonObject, "resourceList");
		orderInfo.roll = (new JSONArray()).toString();
		orderInfo.isweb = 3;
		return orderInfo;
	}

	/**
	 * isNull is true both when the key is absent and when it holds JSON null, so either case gives
	 * "" instead of an exception. The result is therefore never null, which lets callers compare
	 * it with equals directly, as parseTourSchedule does.
	 */
	public static String getStringOrEmpty(JSONObject jsonObject, String key)
			throws JSONException {
		return !jsonObject.isNull(key) ? jsonObject.getString(key) : "";
	}

	/**
	 * Takes JSON text rather than a parsed array and returns its elements as strings in order; for
	 * example ["a","b"] gives a list of "a" and "b". Text that is not a JSON array makes the
	 * constructor throw JSONException.
	 */
	public static List parseStringList(String array) throws JSONException {
		List strs = new ArrayList();
		JSONArray jsonArray = new JSONArray(array);
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			strs.add(jsonArray.getString(i));
		}
		return strs;
	}

	/**
	 * Each site becomes a Contact whose name holds the clubId and whose phone holds the siteTitle,
	 * so readers of these contacts must look in those slots.
	 */
	public static List parseClubSites(JSONArray array) throws JSONException {
		List cities = new ArrayList();
		for (int j = 0; array != null && j < array.length(); j++) {
			Contact city = new Contact();
			String siteTitle = getStringOrEmpty(array.getJSONObject(j),
					"siteTitle");
			String clubId = getStringOrEmpty(array.getJSONObject(j), "clubId");
			city.setName(clubId);
			city.setPhone(siteTitle);
			cities.add(city);
		}
		return cities;
	}

	/**
	 * The club's managers, tour statuses and leaders come from the arguments and are stamped onto
	 * every parsed tour in the list.
	 */
	public static List parseTours(JSONArray array, String allManagerLeaders,
			String tourStatusAll, String allTourLeaders) throws JSONException {
		List orderInfoList = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			// parseTourInfo does not assign the three shared fields, so they are set on each
			// result right after it is built.
			TourInfo orderInfo = parseTourInfo(array.getJSONObject(i), i);
			orderInfo.allManagerLeaders = allManagerLeaders;
			orderInfo.tourStatusAll = tourStatusAll;
			orderInfo.allTourLeaders = allTourLeaders;
			orderInfoList.add(orderInfo);
		}
		return orderInfoList;
	}

	/**
	 * Converts name/value pairs into OrderStatus tabs, passing the value as the first constructor
	 * argument and the name as the second. When showAll is true, a "全部" tab with an empty value is
	 * placed first, so two input pairs yield three tabs.
	 */
	public static List parseFilterOptions(JSONArray array, boolean showAll)
			throws JSONException {
		List tabs = new ArrayList();
		if (showAll) {
			OrderStatus item = new OrderStatus("", "全部");
			tabs.add(item);
		}
		for (int i = 0; array != null && i < array.length(); i++) {
			String name = getStringOrEmpty(array.getJSONObject(i), "name");
			String value = getStringOrEmpty(array.getJSONObject(i), "value");
			OrderStatus item = new OrderStatus(value, name);
			tabs.add(item);
		}
		return tabs;
	}

	/**
	 * Always returns exactly five DetailEntry pairs in a fixed order (introduction, referRoute,
	 * costDetail, joinPay, bookNotes), each labelled with its JSON key. A missing key still
	 * produces its entry with "" as the text, so callers can rely on position as well as label.
	 */
	public static List parseDetailEntries(JSONObject detailObject)
			throws JSONException {
		String introduction = getStringOrEmpty(detailObject, "introduction");
		String referRoute = getStringOrEmpty(detailObject, "referRoute");
		String costDetail = getStringOrEmpty(detailObject, "costDetail");
		String joinPay = getStringOrEmpty(detailObject, "joinPay");
		String bookNotes = getStringOrEmpty(detailObject, "bookNotes");
		List detailPairs = new ArrayList();
		DetailEntry detailPair = new DetailEntry("introduction", introduction);
		detailPairs.add(detailPair);
		detailPair = new DetailEntry("referRoute", referRoute);
		detailPairs.add(detailPair);
		detailPair = new DetailEntry("costDetail", costDetail);
		detailPairs.add(detailPair);
		detailPair = new DetailEntry("joinPay", joinPay);
		detailPairs.add(detailPair);
		detailPair = new DetailEntry("bookNotes", bookNotes);
		detailPairs.add(detailPair);
		return detailPairs;
	}

	/**
	 * Parses one traveller object with its certificate list. Each certificate is stored in a
	 * TravelGroup: certificateId goes to startDate, passNum to endDate, passType to groupId,
	 * birthday to tourStatus, pinyinFirstName to role, pinyinLastName to shareUrl, gender to
	 * remark, national to createdDate, expireDate to modifiedDate, the status flag to synced and
	 * the certificate remark to note. parseTravellers uses the same pairing.
	 */
	public static TravellerInfo parseTraveller(JSONObject userObject)
			throws JSONException {
		String realName = getStringOrEmpty(userObject, "realName");
		String gender = getStringOrEmpty(userObject, "gender");
		String relativeId = getStringOrEmpty(userObject, "relativeId");
		String mobile = getStringOrEmpty(userObject, "mobile");
		String birthday = getStringOrEmpty(userObject, "birthday");
		String startAddress = getStringOrEmpty(userObject, "startAddress");
		String remark = getStringOrEmpty(userObject, "remark");
		String emerPhone = getStringOrEmpty(userObject, "emerPhone");
		List certifications = new ArrayList();
		JSONArray certificateArray = getJsonArrayOrNull(userObject,
				"certificateInfo");
		for (int i = 0; certificateArray != null && i < certificateArray.length(); i++) {
			// A missing or null certificateStatusFlg counts as false; any other value is read with
			// getBoolean, which throws if it is not a boolean.
			boolean certificateStatusFlg = getBooleanOrFalse(
					certificateArray.getJSONObject(i), "certificateStatusFlg");
			String passType = getStringOrEmpty(certificateArray.getJSONObject(i),
					"passType");
			String certificateId = getStringOrEmpty(
					certificateArray.getJSONObject(i), "certificateId");
			String passNum = getStringOrEmpty(certificateArray.getJSONObject(i),
					"passNum");
			// The certificate's own "birthday" and "gender" are read separately from the
			// traveller-level keys, so the two levels can hold different values.
			String birthDate = getStringOrEmpty(certificateArray.getJSONObject(i),
					"birthday");
			String pinyinFirstName = getStringOrEmpty(
					certificateArray.getJSONObject(i), "pinyinFirstName");
			String pinyinLastName = getStringOrEmpty(
					certificateArray.getJSONObject(i), "pinyinLastName");
			String sex = getStringOrEmpty(certificateArray.getJSONObject(i),
					"gender");
			String national = getStringOrEmpty(certificateArray.getJSONObject(i),
					"national");
			String expireDate = getStringOrEmpty(certificateArray.getJSONObject(i),
					"expireDate");
			TravelGroup cert = new TravelGroup();
			cert.setStartDate(certificateId);
			cert.setSynced(certificateStatusFlg);
			cert.setEndDate(passNum);
			cert.setGroupId(passType);
			cert.setTourStatus(birthDate);
			cert.setRole(pinyinFirstName);
			cert.setShareUrl(pinyinLastName);
			cert.setRemark(sex);
			cert.setCreatedDate(national);
			cert.setModifiedDate(expireDate);
			cert.setNote(getStringOrEmpty(certificateArray.getJSONObject(i), "remark"));
			certifications.add(cert);
		}
		// Unlike parseTravellers, this keeps birthday, startAddress, remark and emerPhone (stored
		// as otherPhone), but reads no certificate pictures.
		TravellerInfo user = new TravellerInfo();
		user.setCertificates(certifications);
		user.setSex(gender);
		user.setPhone(mobile);
		user.setName(realName);
		user.setRelativeId(relativeId);
		user.setBirthday(birthday);
		user.setStartAddress(startAddress);
		user.setRemark(remark);
		user.setOtherPhone(emerPhone);
		return user;
	}

	/**
	 * Each message becomes a HomeItem built by constructor in the order orderUser, hostType,
	 * messageId, hostId, title, startDate, content, so the JSON "messageId" fills the id slot. All
	 * seven are strings, so changing the constructor's parameter order would swap values without a
	 * compile error.
	 */
	public static List parseMessages(JSONArray array) throws JSONException {
		List messages = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String orderUserType = getStringOrEmpty(array.getJSONObject(i),
					"orderUser");
			String hostType = getStringOrEmpty(array.getJSONObject(i), "hostType");
			String id = getStringOrEmpty(array.getJSONObject(i), "messageId");
			String hostId = getStringOrEmpty(array.getJSONObject(i), "hostId");
			String title = getStringOrEmpty(array.getJSONObject(i), "title");
			String startDate = getStringOrEmpty(array.getJSONObject(i),
					"startDate");
			String content = getStringOrEmpty(array.getJSONObject(i), "content");
			HomeItem message = new HomeItem(orderUserType, hostType, id, hostId,
					title, startDate, content);
			messages.add(message);
		}
		return messages;
	}

	/**
	 * Missing or null gives false; any other value goes through getBoolean, which throws
	 * JSONException if it cannot be read as a boolean.
	 */
	public static boolean getBooleanOrFalse(JSONObject jsonObject, String key)
			throws JSONException {
		return !jsonObject.isNull(key) ? jsonObject.getBoolean(key) : false;
	}

	/**
	 * Missing or null gives 0, which callers cannot tell apart from an explicit 0 in the data.
	 */
	public static int getIntOrZero(JSONObject jsonObject, String key)
			throws JSONException {
		return !jsonObject.isNull(key) ? jsonObject.getInt(key) : 0;
	}

	/**
	 * Reads one order into a Receipt whose setters carry other meanings: orderStatus goes to
	 * createdBy, payAmount to owner, routeName to region, startDate to note, totalAmount to type,
	 * orderNo to status and orderStatusCd to label. The category is fixed to "OrderInfo".
	 */
	public static Receipt parseOrderSummary(JSONObject orderObject)
			throws JSONException {
		Receipt orderSummary = new Receipt();
		String totalAmount = getStringOrEmpty(orderObject, "totalAmount");
		String payAmount = getStringOrEmpty(orderObject, "payAmount");
		String orderStatus = getStringOrEmpty(orderObject, "orderStatus");
		String startDate = getStringOrEmpty(orderObject, "startDate");
		String routeName = getStringOrEmpty(orderObject, "routeName");
		String orderNo = getStringOrEmpty(orderObject, "orderNo");
		String orderStatusCd = getStringOrEmpty(orderObject, "orderStatusCd");
		// loginUserRole is the only integer read here; an absent value becomes 0 and is stored as
		// the level.
		int loginUserRole = getIntOrZero(orderObject, "loginUserRole");
		orderSummary.setCreatedBy(orderStatus);
		orderSummary.setOwner(payAmount);
		orderSummary.setRegion(routeName);
		orderSummary.setNote(startDate);
		orderSummary.setType(totalAmount);
		orderSummary.setLevel(loginUserRole);
		orderSummary.setStatus(orderNo);
		orderSummary.setLabel(orderStatusCd);
		orderSummary.setCategory("OrderInfo");
		return orderSummary;
	}

	/**
	 * The result always starts with a "全部" option carrying an empty id, so even a null or empty
	 * array returns one element. CategoryOption takes the name first and the id second, the
	 * reverse of the OrderStatus constructor.
	 */
	public static List parseCategoryFilters(JSONArray array)
			throws JSONException {
		List categories = new ArrayList();
		CategoryOption item = new CategoryOption("全部", "");
		categories.add(item);
		for (int i = 0; array != null && i < array.length(); i++) {
			String id = getStringOrEmpty(array.getJSONObject(i), "id");
			String categoryType = getStringOrEmpty(array.getJSONObject(i), "name");
			item = new CategoryOption(categoryType, id);
			categories.add(item);
		}
		return categories;
	}

	/**
	 * The int literal 0 widens to 0.0 for the double return, so a missing or null key yields 0.0.
	 */
	public static double getDoubleOrZero(JSONObject jsonObject, String key)
			throws JSONException {
		return !jsonObject.isNull(key) ? jsonObject.getDouble(key) : 0;
	}

	/**
	 * Builds a Hotel from a contact object: contactMobile goes to the phone, contactName to the
	 * name and relativeId to the address, with category "user".
	 */
	public static Hotel parseContact(JSONObject contactObject)
			throws JSONException {
		String contactName = getStringOrEmpty(contactObject, "contactName");
		String relativeId = getStringOrEmpty(contactObject, "relativeId");
		String contactMobile = getStringOrEmpty(contactObject, "contactMobile");
		Hotel contact = new Hotel();
		contact.setPhone(contactMobile);
		contact.setName(contactName);
		contact.setAddress(relativeId);
		contact.setCategory("user");
		return contact;
	}

	/**
	 * Produces one Route per product, each with its own list of tours from the nested "tours"
	 * array. A missing array still gives the Route a list, just an empty one.
	 */
	public static List parseTourProducts(JSONArray array) throws JSONException {
		List tourDetails = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String picUrl = getStringOrEmpty(array.getJSONObject(i), "picUrl");
			String price = getStringOrEmpty(array.getJSONObject(i), "price");
			// The JSON key "priceType" feeds priceDesc, the third Route constructor argument.
			String priceDesc = getStringOrEmpty(array.getJSONObject(i),
					"priceType");
			String id = getStringOrEmpty(array.getJSONObject(i), "id");
			String title = getStringOrEmpty(array.getJSONObject(i), "title");

			List toursItem = new ArrayList();
			JSONArray tours = getJsonArrayOrNull(array.getJSONObject(i),
					"tours");
			for (int k = 0; tours != null && k < tours.length(); k++) {
				String memberPrice = getStringOrEmpty(tours.getJSONObject(k),
						"memberPrice");
				String tourPriceType = getStringOrEmpty(tours.getJSONObject(k),
						"tourPriceType");
				String adultPrice = getStringOrEmpty(tours.getJSONObject(k),
						"adultPrice");
				String tourId = getStringOrEmpty(tours.getJSONObject(k), "id");
				boolean isFull = getBooleanOrFalse(tours.getJSONObject(k),
						"isFull");
				String childPrice = getStringOrEmpty(tours.getJSONObject(k),
						"childPrice");
				String startDate = getStringOrEmpty(tours.getJSONObject(k),
						"startDate");
				AaMember tour = new AaMember();
				tour.setGroupId(tourId);
				tour.setStartDate(startDate);
				tour.setChildPrice(childPrice);
				tour.setAdultPrice(adultPrice);
				// memberPrice is stored as the vip price, and isFull falls back to false when
				// absent.
				tour.setVipPrice(memberPrice);
				tour.setFull(isFull);
				tour.setTourPriceType(tourPriceType);
				toursItem.add(tour);
			}
			Route detail = new Route(picUrl, price, priceDesc, id, title);
			detail.setTours(toursItem);
			tourDetails.add(detail);
		}
		return tourDetails;
	}

	/**
	 * Reads one shop object. "picList" is an array of plain strings, each read with getString into
	 * the image list, and avgStar is read as an int with 0 when absent.
	 */
	public static ResourceDetail parseShopDetail(JSONObject object)
			throws JSONException {
		String comments = getStringOrEmpty(object, "comments");
		String contactName = getStringOrEmpty(object, "contactName");
		String latitude = getStringOrEmpty(object, "latitude");
		String mobile = getStringOrEmpty(object, "mobile");
		String others = getStringOrEmpty(object, "others");
		String longitude = getStringOrEmpty(object, "longitude");
		int avgStar = getIntOrZero(object, "avgStar");
		List images = new ArrayList();
		JSONArray pics = getJsonArrayOrNull(object, "picList");
		// A missing or null picList leaves the images list empty, but the list is still attached
		// to the detail.
		for (int k = 0; pics != null && k < pics.length(); k++) {
			String image = pics.getString(k);
			images.add(image);
		}
		ResourceDetail detail = new ResourceDetail();
		detail.setAvgStar(avgStar);
		detail.setComments(comments);
		detail.setContactName(contactName);
		detail.setLatitude(latitude);
		detail.setLongitude(longitude);
		detail.setMobile(mobile);
		detail.setOthers(others);
		detail.setPics(images);
		return detail;
	}

	/**
	 * The same "name" text is used for both the code and the name of each item.
	 */
	public static List parseCategories(JSONArray array) throws JSONException {
		List cities = new ArrayList();
		for (int j = 0; array != null && j < array.length(); j++) {
			String label = getStringOrEmpty(array.getJSONObject(j), "name");
			AddressItem city = new AddressItem();
			city.setName(label);
			city.setCode(label);
			cities.add(city);
		}
		return cities;
	}

	/**
	 * Returns null, not an empty array, for a missing or null key, which is why every caller tests
	 * for null in its loop condition. A value that is present but not an array makes getJSONArray
	 * throw.
	 */
	public static JSONArray getJsonArrayOrNull(JSONObject jsonObject, String key)
			throws JSONException {
		return !jsonObject.isNull(key) ? jsonObject.getJSONArray(key) : null;
	}

	/**
	 * Gives back the raw value of any JSON type. Because isNull covers JSON null, callers get Java
	 * null here rather than the JSONObject.NULL sentinel.
	 */
	public static Object getObjectOrNull(JSONObject jsonObject, String key)
			throws JSONException {
		return !jsonObject.isNull(key) ? jsonObject.get(key) : null;
	}

	/**
	 * Each account becomes a BankAccount with clubAccountId as its code and bankName as its name.
	 */
	public static List parseBankAccounts(JSONArray array) throws JSONException {
		List accounts = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String bankName = getStringOrEmpty(array.getJSONObject(i),
					"bankName");
			String clubAccountId = getStringOrEmpty(array.getJSONObject(i),
					"clubAccountId");
			BankAccount item = new BankAccount();
			item.setCode(clubAccountId);
			item.setName(bankName);
			accounts.add(item);
		}
		return accounts;
	}

	/**
	 * The group id comes from the tourId argument, not from the object. Only the statuses "满员" and
	 * "full" mark the tour as full. For any other status setFull is not called, so the flag keeps
	 * whatever value a new AaMember starts with.
	 */
	public static AaMember parseTourSchedule(JSONObject jsonObject,
			String tourId) throws JSONException {
		String title = getStringOrEmpty(jsonObject, "title");
		String confirmPeople = getStringOrEmpty(jsonObject, "confirmPeople");
		String totalPeople = getStringOrEmpty(jsonObject, "totalPeople");
		String startDate = getStringOrEmpty(jsonObject, "startDate");
		String adultPrice = getStringOrEmpty(jsonObject, "adultPrice");
		String vipPrice = getStringOrEmpty(jsonObject, "vipPrice");
		String shareUrl = getStringOrEmpty(jsonObject, "shareUrl");
		String childPrice = getStringOrEmpty(jsonObject, "childPrice");
		String tourStatus = getStringOrEmpty(jsonObject, "tourStatus");
		AaMember tourInfo = new AaMember();
		tourInfo.setAdultPrice(adultPrice);
		tourInfo.setChildPrice(childPrice);
		tourInfo.setConfirmPeople(confirmPeople);
		tourInfo.setShareUrl(shareUrl);
		tourInfo.setStartDate(startDate);
		tourInfo.setTitle(title);
		tourInfo.setTotalPeople(totalPeople);
		tourInfo.setStatus(tourStatus);
		tourInfo.setVipPrice(vipPrice);
		tourInfo.setGroupId(tourId);
		// tourStatus cannot be null because getStringOrEmpty returns "" for absent values, so
		// equals is called on it directly.
		if (tourStatus.equals("满员") || tourStatus.equals("full")) {
			tourInfo.setFull(true);
		}
		return tourInfo;
	}

	/**
	 * Parses a list of travellers. Each traveller has certificates, and each certificate has
	 * pictures from "certificatePicInfo". Certificate fields go into TravelGroup as in
	 * parseTraveller. At the traveller level only realName, gender, relativeId and mobile are
	 * kept.
	 */
	public static List parseTravellers(JSONArray array) throws JSONException {
		List users = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String realName = getStringOrEmpty(array.getJSONObject(i),
					"realName");
			String gender = getStringOrEmpty(array.getJSONObject(i), "gender");
			String relativeId = getStringOrEmpty(array.getJSONObject(i),
					"relativeId");
			String mobile = getStringOrEmpty(array.getJSONObject(i), "mobile");
			List certifications = new ArrayList();
			JSONArray cArray = getJsonArrayOrNull(array.getJSONObject(i),
					"certificateInfo");
			for (int k = 0; cArray != null && k < cArray.length(); k++) {
				boolean certificateStatusFlg = getBooleanOrFalse(
						cArray.getJSONObject(k), "certificateStatusFlg");
				String passType = getStringOrEmpty(
						cArray.getJSONObject(k), "passType");
				String certificateId = getStringOrEmpty(
						cArray.getJSONObject(k), "certificateId");
				String passNum = getStringOrEmpty(
						cArray.getJSONObject(k), "passNum");
				String birthDate = getStringOrEmpty(
						cArray.getJSONObject(k), "birthday");
				String pinyinFirstName = getStringOrEmpty(
						cArray.getJSONObject(k), "pinyinFirstName");
				String pinyinLastName = getStringOrEmpty(
						cArray.getJSONObject(k), "pinyinLastName");
				String sex = getStringOrEmpty(
						cArray.getJSONObject(k), "gender");
				String national = getStringOrEmpty(
						cArray.getJSONObject(k), "national");
				String expireDate = getStringOrEmpty(
						cArray.getJSONObject(k), "expireDate");
				// Picture entries are wrapped as Traveller objects built from picId, the remoteUrl
				// value and the constant 1, and the list is attached to that certificate's
				// TravelGroup.
				ArrayList travellers = new ArrayList();
				JSONArray pArray = getJsonArrayOrNull(cArray.getJSONObject(k),
						"certificatePicInfo");
				for (int j = 0; pArray != null && j < pArray.length(); j++) {
					String picId = getStringOrEmpty(
							pArray.getJSONObject(j), "picId");
					String picUrl = getStringOrEmpty(
							pArray.getJSONObject(j), "remoteUrl");
					Traveller traveller = new Traveller(picId, picUrl, 1);
					travellers.add(traveller);
				}
				TravelGroup cert = new TravelGroup();
				cert.setStartDate(certificateId);
				cert.setTravellers(travellers);
				cert.setSynced(certificateStatusFlg);
				cert.setEndDate(passNum);
				cert.setGroupId(passType);
				cert.setTourStatus(birthDate);
				cert.setRole(pinyinFirstName);
				cert.setShareUrl(pinyinLastName);
				cert.setRemark(sex);
				cert.setCreatedDate(national);
				cert.setModifiedDate(expireDate);
				cert.setNote(getStringOrEmpty(cArray.getJSONObject(k), "remark"));
				certifications.add(cert);
			}
			TravellerInfo user = new TravellerInfo();
			user.setCertificates(certifications);
			user.setSex(gender);
			user.setPhone(mobile);
			user.setName(realName);
			user.setRelativeId(relativeId);
			users.add(user);
		}
		return users;
	}

	/**
	 * List counterpart of parseOrderSummary, using the same Receipt slots for the shared keys and
	 * storing orderUser as the code. It sets no level, label or category.
	 */
	public static List parseOrderSummaries(JSONArray array)
			throws JSONException {
		List orderSummaries = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String index = getStringOrEmpty(array.getJSONObject(i), "orderUser");
			String totalAmount = getStringOrEmpty(array.getJSONObject(i),
					"totalAmount");
			String orderNo = getStringOrEmpty(array.getJSONObject(i), "orderNo");
			String payAmount = getStringOrEmpty(array.getJSONObject(i),
					"payAmount");
			String orderStatus = getStringOrEmpty(array.getJSONObject(i),
					"orderStatus");
			String startDate = getStringOrEmpty(array.getJSONObject(i),
					"startDate");
			String routeName = getStringOrEmpty(array.getJSONObject(i),
					"routeName");
			Receipt orderSummary = new Receipt();
			orderSummary.setStatus(orderNo);
			orderSummary.setCreatedBy(orderStatus);
			orderSummary.setCode(index);
			orderSummary.setOwner(payAmount);
			orderSummary.setRegion(routeName);
			orderSummary.setNote(startDate);
			orderSummary.setType(totalAmount);
			orderSummaries.add(orderSummary);
		}
		return orderSummaries;
	}

	/**
	 * Builds OrderStatus options with the JSON id as the first constructor argument and the name
	 * as the second, the same value-then-name order as parseFilterOptions.
	 */
	public static List parseOptions(JSONArray array) throws JSONException {
		List options = new ArrayList();
		for (int j = 0; array != null && j < array.length(); j++) {
			String number = getStringOrEmpty(array.getJSONObject(j), "name");
			String remark = getStringOrEmpty(array.getJSONObject(j), "id");
			OrderStatus option = new OrderStatus(remark, number);
			options.add(option);
		}
		return options;
	}

	/**
	 * Each visitor gets category "vistor". When the input is null or empty, one visitor with ""
	 * fields is added, so the returned list is never empty; code that counts visitors must allow
	 * for that entry.
	 */
	public static List parseVisitors(JSONArray array) throws JSONException {
		List visitors = new ArrayList();
		for (int j = 0; array != null && j < array.length(); j++) {
			String name = getStringOrEmpty(array.getJSONObject(j), "realName");
			String id = getStringOrEmpty(array.getJSONObject(j), "orderItemId");
			String notes = getStringOrEmpty(array.getJSONObject(j), "startAddress");
			Visitor visitor = new Visitor();
			visitor.setOrderItemId(id);
			visitor.setName(name);
			visitor.setStartAddress(notes);
			visitor.setCategory("vistor");
			visitors.add(visitor);
		}
		if (visitors.size() == 0) {
			Visitor visitor = new Visitor();
			visitor.setOrderItemId("");
			visitor.setName("");
			visitor.setStartAddress("");
			visitor.setCategory("vistor");
			visitors.add(visitor);
		}
		return visitors;
	}

	/**
	 * Like parseVisitors, a null or empty input yields one placeholder RemarkItem with "" content,
	 * date and author, and every item has category "remark".
	 */
	public static List parseRemarks(JSONArray array) throws JSONException {

		List remarks = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String date = getStringOrEmpty(array.getJSONObject(i), "remarkDate");
			String content = getStringOrEmpty(array.getJSONObject(i),
					"remark");
			String author = getStringOrEmpty(array.getJSONObject(i),
					"remarkUser");
			RemarkItem remark = new RemarkItem();
			remark.setContent(content);
			remark.setDate(date);
			remark.setAuthor(author);
			remark.setCategory("remark");
			remarks.add(remark);
		}
		if (remarks.size() == 0) {
			RemarkItem remark = new RemarkItem();
			remark.setContent("");
			remark.setDate("");
			remark.setAuthor("");
			remark.setCategory("remark");
			remarks.add(remark);
		}
		return remarks;
	}

	/**
	 * Groups fee entries two at a time into Itinerary objects with category "found". For five
	 * entries, k=0 and 1 fill itinerary 0, k=2 and 3 fill itinerary 1, and k=4 creates itinerary 2
	 * with only an outbound segment, so an odd count leaves the last inbound unset.
	 */
	public static List parseFeeGroups(JSONArray array) throws JSONException {

		List itineraries = new ArrayList();
		for (int k = 0; array != null && k < array.length(); k++) {
			String amount = getStringOrEmpty(array.getJSONObject(k), "amount");
			String quantity = getStringOrEmpty(array.getJSONObject(k),
					"quantity");
			String remark = getStringOrEmpty(array.getJSONObject(k),
					"remark");
			String name = getStringOrEmpty(
					array.getJSONObject(k), "feeType");
			Segment segment = new Segment(amount, quantity, remark, name);
			// Fee entries are paired: even index starts a new group, odd index completes it
			if (k % 2 == 0) {
				Itinerary itinerary = new Itinerary();
				itinerary.setCategory("found");
				itineraries.add(itinerary);
			}
			// k / 2 selects the itinerary. It always exists because an even k adds one before its
			// odd partner gets here; for example, k=3 reads index 1, which was created at k=2.
			Itinerary itinerary = (Itinerary) itineraries.get(k / 2);
			if (k % 2 == 0) {
				itinerary.setOutbound(segment);
			} else {
				itinerary.setInbound(segment);
			}
		}
		return itineraries;
	}

	/**
	 * Flat form of parseFeeGroups: one Segment per entry, built from amount, quantity, remark and
	 * feeType in that constructor order.
	 */
	public static List parseFeeItems(JSONArray array) throws JSONException {
		List segments = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String amount = getStringOrEmpty(array.getJSONObject(i), "amount");
			String quantity = getStringOrEmpty(array.getJSONObject(i),
					"quantity");
			String remark = getStringOrEmpty(array.getJSONObject(i),
					"remark");
			String name = getStringOrEmpty(
					array.getJSONObject(i), "feeType");
			Segment segment = new Segment(amount, quantity, remark, name);
			segments.add(segment);
		}
		return segments;
	}

	/**
	 * Each payment becomes a Booking whose setters carry other meanings: amount goes to roomType,
	 * bankName to price, the "payerDate" value to checkIn and payerName to checkOut, with category
	 * "found".
	 */
	public static List parsePaymentRecords(JSONArray array)
			throws JSONException {

		List bookings = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String amount = getStringOrEmpty(array.getJSONObject(i), "amount");
			String payDate = getStringOrEmpty(array.getJSONObject(i),
					"payerDate");
			String payerName = getStringOrEmpty(array.getJSONObject(i),
					"payerName");
			String bankName = getStringOrEmpty(
					array.getJSONObject(i), "bankName");
			Booking booking = new Booking();
			booking.setRoomType(amount);
			booking.setPrice(bankName);
			booking.setCheckIn(payDate);
			booking.setCheckOut(payerName);
			booking.setCategory("found");
			bookings.add(booking);
		}
		return bookings;
	}

	/**
	 * Same keys as parsePaymentRecords minus the bank name, stored in CastItem fields named for
	 * their content, also in category "found".
	 */
	public static List parsePayerRecords(JSONArray array) throws JSONException {

		List castItems = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String amount = getStringOrEmpty(array.getJSONObject(i), "amount");
			String payDate = getStringOrEmpty(array.getJSONObject(i),
					"payerDate");
			String payerName = getStringOrEmpty(array.getJSONObject(i),
					"payerName");
			CastItem castItem = new CastItem();
			castItem.setAmount(amount);
			castItem.setPayDate(payDate);
			castItem.setPayerName(payerName);
			castItem.setCategory("found");
			castItems.add(castItem);
		}
		return castItems;
	}

	/**
	 * Each item must carry "relativeInfo" and "certificateInfo" objects. They are read with
	 * getJSONObject, which throws JSONException when the key is missing, so one item without them
	 * aborts the whole list. Here the certificate birthday comes from "birthDate" rather than
	 * "birthday", and "national" is not read, so setCreatedDate is never called.
	 */
	public static List parseOrderItems(JSONArray array) throws JSONException {
		List orderItems = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String travelType = getStringOrEmpty(array.getJSONObject(i),
					"travelType");
			String orderNo = getStringOrEmpty(array.getJSONObject(i), "orderNo");
			String orderItemId = getStringOrEmpty(array.getJSONObject(i),
					"orderItemId");
			String startAddress = getStringOrEmpty(array.getJSONObject(i),
					"startAddress");

			JSONObject relativeObject = array.getJSONObject(i).getJSONObject(
					"relativeInfo");
			JSONObject certificateObject = array.getJSONObject(i).getJSONObject(
					"certificateInfo");
			boolean certificateStatusFlg = getBooleanOrFalse(certificateObject,
					"certificateStatusFlg");
			String passType = getStringOrEmpty(certificateObject, "passType");
			String passTypeName = getStringOrEmpty(certificateObject,
					"passTypeName");
			String certificateId = getStringOrEmpty(certificateObject,
					"certificateId");
			String passNum = getStringOrEmpty(certificateObject, "passNum");
			String birthday = getStringOrEmpty(certificateObject, "birthDate");
			String pinyinFirstName = getStringOrEmpty(certificateObject,
					"pinyinFirstName");
			String pinyinLastName = getStringOrEmpty(certificateObject,
					"pinyinLastName");
			String gender = getStringOrEmpty(certificateObject, "gender");
			String expireDate = getStringOrEmpty(certificateObject, "expireDate");
			String remark = getStringOrEmpty(certificateObject, "remark");
			JSONArray picInfo = getJsonArrayOrNull(certificateObject,
					"certificatePicInfo");
			// Certificate pictures are wrapped as in parseTravellers: Traveller objects from
			// picId, remoteUrl and 1.
			ArrayList certificatePics = new ArrayList();
			for (int j = 0; picInfo != null && j < picInfo.length(); j++) {
				String remoteUrl = getStringOrEmpty(picInfo.getJSONObject(j),
						"remoteUrl");
				String picId = getStringOrEmpty(picInfo.getJSONObject(j), "picId");
				Traveller pic = new Traveller(picId, remoteUrl, 1);
				certificatePics.add(pic);
			}
			String realName = getStringOrEmpty(relativeObject, "realName");
			String genderOfRelativeInfo = getStringOrEmpty(relativeObject,
					"gender");
			String nickName = getStringOrEmpty(relativeObject, "nickName");
			String relativeId = getStringOrEmpty(relativeObject, "relativeId");
			String mobile = getStringOrEmpty(relativeObject, "mobile");
			// The relativeInfo fields form a separate ContactInfo with relativeId as its id. The
			// order number, item id, start address and travel type stay on the OrderItem itself.
			ContactInfo contactInfo = new ContactInfo();
			contactInfo.setGender(genderOfRelativeInfo);
			contactInfo.setPhone(mobile);
			contactInfo.setNickName(nickName);
			contactInfo.setName(realName);
			contactInfo.setId(relativeId);
			TravelGroup group = new TravelGroup();
			group.setTourStatus(birthday);
			group.setStartDate(certificateId);
			group.setTravellers(certificatePics);
			group.setSynced(certificateStatusFlg);
			group.setModifiedDate(expireDate);
			group.setRemark(gender);
			group.setEndDate(passNum);
			group.setGroupId(passTypeName);
			group.setRole(pinyinFirstName);
			group.setShareUrl(pinyinLastName);
			group.setGroupId(passType);
			group.setNote(remark);
			OrderItem item = new OrderItem();
			item.setTravelGroup(group);
			item.setOrderItemId(orderItemId);
			item.setOrderNo(orderNo);
			item.setContactInfo(contactInfo);
			item.setStartAddress(startAddress);
			item.setTravelType(travelType);
			orderItems.add(item);
		}
		return orderItems;
	}

	/**
	 * Each club contact keeps its "tagList" as plain strings; name is stored as the title and
	 * mobile as the phone.
	 */
	public static List parseClubContacts(JSONArray array) throws JSONException {
		List contacts = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String id = getStringOrEmpty(array.getJSONObject(i), "id");
			String name = getStringOrEmpty(array.getJSONObject(i), "name");
			String contactName = getStringOrEmpty(array.getJSONObject(i),
					"contactName");
			String mobile = getStringOrEmpty(array.getJSONObject(i), "mobile");
			List tags = new ArrayList();
			JSONArray tagArray = getJsonArrayOrNull(array.getJSONObject(i),
					"tagList");
			for (int j = 0; tagArray != null && j < tagArray.length(); j++) {
				String tag = tagArray.getString(j);
				tags.add(tag);
			}
			ClubContact contact = new ClubContact();
			contact.setContactName(contactName);
			contact.setId(id);
			contact.setPhone(mobile);
			contact.setTitle(name);
			contact.setTags(tags);
			contacts.add(contact);
		}
		return contacts;
	}

	/**
	 * Each comment becomes a TourDetail: content goes to notes, createDate to guide, createId to
	 * leader, id to destination, the strings of the "pictures" array to schedule and userImage to
	 * hotel.
	 */
	public static List parseComments(JSONArray array) throws JSONException {
		List comments = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String id = getStringOrEmpty(array.getJSONObject(i), "id");
			String createId = getStringOrEmpty(array.getJSONObject(i),
					"createId");
			String createDate = getStringOrEmpty(array.getJSONObject(i),
					"createDate");
			String userImage = getStringOrEmpty(array.getJSONObject(i),
					"userImage");
			String content = getStringOrEmpty(array.getJSONObject(i), "content");
			ArrayList pictures = new ArrayList();
			JSONArray pictureArray = getJsonArrayOrNull(array.getJSONObject(i),
					"pictures");
			for (int j = 0; pictureArray != null && j < pictureArray.length(); j++) {
				String pic = pictureArray.getString(j);
				pictures.add(pic);
			}
			TourDetail comment = new TourDetail();
			comment.setNotes(content);
			comment.setGuide(createDate);
			comment.setLeader(createId);
			comment.setDestination(id);
			comment.setSchedule(pictures);
			comment.setHotel(userImage);
			comments.add(comment);
		}
		return comments;
	}

	/**
	 * One AaMember per schedule. Here "role" holds an array of strings collected into the roles
	 * list, and id becomes the group id.
	 */
	public static List parseTourSchedules(JSONArray array)
			throws JSONException {
		List tourList = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String id = getStringOrEmpty(array.getJSONObject(i), "id");
			String userImage = getStringOrEmpty(array.getJSONObject(i),
					"userImage");
			String startDate = getStringOrEmpty(array.getJSONObject(i),
					"startDate");
			String totalPeople = getStringOrEmpty(array.getJSONObject(i),
					"totalPeople");
			String title = getStringOrEmpty(array.getJSONObject(i), "title");
			String confirmPeople = getStringOrEmpty(array.getJSONObject(i),
					"confirmPeople");
			JSONArray roleArray = getJsonArrayOrNull(array.getJSONObject(i),
					"role");
			List roles = new ArrayList();
			for (int j = 0; roleArray != null && j < roleArray.length(); j++) {
				String role = roleArray.getString(j);
				roles.add(role);
			}
			AaMember tour = new AaMember();
			tour.setConfirmPeople(confirmPeople);
			tour.setGroupId(id);
			tour.setRoles(roles);
			tour.setStartDate(startDate);
			tour.setTitle(title);
			tour.setTotalPeople(totalPeople);
			tour.setUserImage(userImage);
			tourList.add(tour);
		}
		return tourList;
	}

	/**
	 * Same result as parseNamedIdList: OrderStatus options built with the no-argument constructor,
	 * with the id as the code and the name as the name.
	 */
	public static List parseNamedIds(JSONArray array) throws JSONException {
		List options = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String name = getStringOrEmpty(array.getJSONObject(i), "name");
			String id = getStringOrEmpty(array.getJSONObject(i), "id");
			OrderStatus item = new OrderStatus();
			item.setCode(id);
			item.setName(name);
			options.add(item);
		}
		return options;
	}

	/**
	 * Like parseNamedIds, but the code comes from "value" instead of "id".
	 */
	public static List parseNamedValues(JSONArray array) throws JSONException {
		List options = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String name = getStringOrEmpty(array.getJSONObject(i), "name");
			String value = getStringOrEmpty(array.getJSONObject(i), "value");
			OrderStatus option = new OrderStatus();
			option.setCode(value);
			option.setName(name);
			options.add(option);
		}
		return options;
	}

	public static List parseNamedIdList(JSONArray array) throws JSONException {
		List options = new ArrayList();
		for (int j = 0; array != null && j < array.length(); j++) {
			String name = getStringOrEmpty(array.getJSONObject(j), "name");
			String id = getStringOrEmpty(array.getJSONObject(j), "id");
			OrderStatus option = new OrderStatus();
			option.setCode(id);
			option.setName(name);
			options.add(option);
		}
		return options;
	}

	/**
	 * Unlike parseRemarks, this reads time, comment and name and adds no placeholder, so an empty
	 * input gives an empty list.
	 */
	public static List parseTimedRemarks(JSONArray array) throws JSONException {
		List accountHistory = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			String time = getStringOrEmpty(array.getJSONObject(i), "time");
			String comment = getStringOrEmpty(array.getJSONObject(i), "comment");
			String name = getStringOrEmpty(array.getJSONObject(i), "name");
			RemarkItem history = new RemarkItem();
			history.setContent(comment);
			history.setDate(time);
			history.setAuthor(name);
			history.setCategory("remark");
			accountHistory.add(history);
		}
		return accountHistory;
	}

	/**
	 * Each date keeps its id as the group id, its start date, and the isFull flag, which is false
	 * when absent.
	 */
	public static List parseTourDates(JSONArray tourDateArray)
			throws JSONException {
		List dates = new ArrayList();
		for (int j = 0; tourDateArray != null && j < tourDateArray.length(); j++) {
			String tdId = getStringOrEmpty(tourDateArray.getJSONObject(j), "id");
			String startDate = getStringOrEmpty(tourDateArray.getJSONObject(j),
					"startDate");
			boolean flag = getBooleanOrFalse(tourDateArray.getJSONObject(j),
					"isFull");
			AaMember option = new AaMember();
			option.setGroupId(tdId);
			option.setStartDate(startDate);
			option.setFull(flag);
			dates.add(option);
		}
		return dates;
	}

	/**
	 * Each brief is stored in a UserProfile whose setters carry other meanings: gender goes to
	 * email, mobile to avatarUrl, the "nickName" value to address, orderItemId to phone, realName
	 * to nickname and relativeId to birthday. Code reading these profiles must use the same
	 * pairing.
	 */
	public static List parseTravellerBriefs(JSONArray travellerArray)
			throws JSONException {
		List users = new ArrayList();
		for (int i = 0; travellerArray != null && i < travellerArray.length(); i++) {
			String realName = getStringOrEmpty(travellerArray.getJSONObject(i),
					"realName");
			String gender = getStringOrEmpty(travellerArray.getJSONObject(i),
					"gender");
			String orderItemId = getStringOrEmpty(travellerArray.getJSONObject(i),
					"orderItemId");
			String startAddress = getStringOrEmpty(travellerArray.getJSONObject(i),
					"nickName");
			String relativeId = getStringOrEmpty(travellerArray.getJSONObject(i),
					"relativeId");
			String mobile = getStringOrEmpty(travellerArray.getJSONObject(i),
					"mobile");
			UserProfile user = new UserProfile();
			user.setEmail(gender);
			user.setAvatarUrl(mobile);
			user.setAddress(startAddress);
			user.setPhone(orderItemId);
			user.setNickname(realName);
			user.setBirthday(relativeId);
			users.add(user);
		}
		return users;
	}

	/**
	 * Same UserProfile pairing as parseTravellerBriefs, except the name comes from "name" instead
	 * of "realName" and neither orderItemId nor nickName is read.
	 */
	public static List parseSimpleTravellers(JSONArray travellerArray)
			throws JSONException {
		List users = new ArrayList();
		for (int k = 0; travellerArray != null && k < travellerArray.length(); k++) {
			String name = getStringOrEmpty(travellerArray.getJSONObject(k),
					"name");
			String gender = getStringOrEmpty(travellerArray.getJSONObject(k),
					"gender");
			String relativeId = getStringOrEmpty(travellerArray.getJSONObject(k),
					"relativeId");
			String mobile = getStringOrEmpty(travellerArray.getJSONObject(k),
					"mobile");
			UserProfile user = new UserProfile();
			user.setEmail(gender);
			user.setAvatarUrl(mobile);
			user.setNickname(name);
			user.setBirthday(relativeId);
			users.add(user);
		}
		return users;
	}

}
