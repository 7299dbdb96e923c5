/*
 * Keeps a local SQLite cache of tour groups and their AA expense records, reached through the one
 * shared instance from getInstance. Every method that touches storage first opens the database
 * through TravelDbHelper if the shared handle is still null. The first call, whether readable or
 * writable, sets the handle that all later calls reuse. Group rows live in table_travel_group,
 * keyed by group_id, and are written by saveGroups, saveRoll and updateGroupInfo. Expense rows
 * live in table_travel_aa and link to their group through the same group_id, which deleteGroups
 * uses to remove both together. Readers turn cursor rows into TourInfo, AaMember or AAPersonInfo
 * objects.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.model.AaMember;
import app.model.AAPersonInfo;
import app.model.OrderStatus;
import app.model.TourInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TravelDatabase {

	/**
	 * Holds the single instance handed out by getInstance; it stays null until the first call.
	 */
	public static TravelDatabase instance;

	/**
	 * One SQLite handle shared by every method; it is created on first use and is never closed or
	 * reset in this class.
	 */
	private SQLiteDatabase database;

	private TravelDatabase() {
	}

	/**
	 * Synchronized so two threads calling at once cannot both see null and create separate
	 * instances, each with its own database handle.
	 */
	public static synchronized TravelDatabase getInstance() {
		if (instance == null)
			instance = new TravelDatabase();

		return instance;
	}

	/**
	 * Opens a writable handle if none exists yet, and returns the new row id, or -1 when
	 * SQLiteDatabase.insert fails.
	 */
	public long insert(Context context, String table, ContentValues values) {
		if (database == null) {
			TravelDbHelper dbHelper = new TravelDbHelper(context);
			database = dbHelper.getWritableDatabase();
		}

		return database.insert(table, null, values);
	}
	
	/**
	 * Stores one expense row with every value, money included, written as text; the result is the
	 * row id from insert, or -1 on failure.
	 */
	public long insertExpense(Context context, String keepType, String groupId, String expendCategory , String money , String payModel , String receivePerson , String remark, String payDate) {
		ContentValues values = new ContentValues();
		values.put("keep_type", keepType);
		values.put("group_id", groupId);
		values.put("expend_category", expendCategory);
		values.put("money", money);
		values.put("pay_model", payModel);
		values.put("receive_person", receivePerson);
		values.put("remark", remark);
		values.put("pay_date", payDate);
		return insert(context, "table_travel_aa", values);
	}

	/**
	 * Returns the number of rows removed; a null whereClause deletes every row of the table.
	 */
	public long delete(Context context, String table, String whereClause,
			String[] whereArgs) {
		if (database == null) {
			TravelDbHelper dbHelper = new TravelDbHelper(context);
			database = dbHelper.getWritableDatabase();
		}

		return database.delete(table, whereClause, whereArgs);
	}

	/**
	 * Applies values to every row matching whereClause. The count of changed rows is discarded, so
	 * callers cannot tell whether any row matched.
	 */
	public void update(Context context, String table, ContentValues values,
			String whereClause, String[] whereArgs) {
		if (database == null) {
			TravelDbHelper dbHelper = new TravelDbHelper(context);
			database = dbHelper.getWritableDatabase();
		}
		

		database.update(table, values, whereClause, whereArgs);
	}

	public void insertAll(Context context, String table, List<ContentValues> values) {
		if (database == null) {
			TravelDbHelper dbHelper = new TravelDbHelper(context);
			database = dbHelper.getWritableDatabase();
		}

		// Wrapping the loop in one transaction commits all rows at once instead of once per
		// insert; a row that fails gives -1 and does not stop the batch.
		database.beginTransaction();

		for (ContentValues contentValues : values) {
			database.insert(table, null, contentValues);
		}

		// Marking success before endTransaction makes it commit; without it every insert in the
		// batch would be rolled back.
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Removes all rows from both the group table and the AA table.
	 */
	public void clearAll(Context context) {
		// Each table is emptied by its own clearTable call; only rows are removed and the table
		// definitions stay.
		clearTable(context, "table_travel_group");
		clearTable(context, "table_travel_aa");
	}

	public void clearTable(Context context, String table) {
		if (database == null) {
			TravelDbHelper dbHelper = new TravelDbHelper(context);
			database = dbHelper.getWritableDatabase();
		}

		// The table name is joined straight into the SQL, so it must be a plain table name; with
		// no where clause every row goes.
		String sql = "delete from " + table;
		database.execSQL(sql);
	}

	public void deleteGroups(Context context, List<String> groupIds) {
		// A null list does nothing. For each id the group row is removed and then every expense
		// row with the same group_id, so no expense is left pointing at a deleted group.
		for (int index = 0; groupIds != null && index < groupIds.size(); index++) {
			delete(context, "table_travel_group",
					"group_id = ?",
					new String[] { groupIds.get(index) });
			// delete AA
			delete(context, "table_travel_aa",
					"group_id = ?",
					new String[] { groupIds.get(index) });
		}
	}

	public void saveGroups(Context context, List<TourInfo> tourInfoList) {
		for (int i = 0; tourInfoList != null && i < tourInfoList.size(); i++) {
			TourInfo tourInfo = tourInfoList.get(i);
			// Each group is looked up by group_id first, so an existing row is updated in place
			// rather than duplicated.
			boolean existed = exists(context,
					"table_travel_group",
					"group_id = ?", tourInfo.groupId);

			// The update branch writes neither group_id nor roll, so a roll stored earlier by
			// saveRoll survives a refresh of the group from TourInfo.
			if (existed) {
				ContentValues values = new ContentValues();
				values.put("title", tourInfo.title);
				values.put("startDate", tourInfo.startDate);
				values.put("tourStatus", tourInfo.tourStatus);
				values.put("role", tourInfo.role);
				values.put("shareUrl", tourInfo.shareUrl);
				values.put("adultPrice", tourInfo.adultPrice);
				values.put("vipPrice",tourInfo.vipPrice);
				values.put("childPrice", tourInfo.childPrice);
				values.put("confirmPeople", tourInfo.confirmPeople);
				values.put("totalPeople", tourInfo.totalPeople);
				values.put("tourTravellerList",tourInfo.tourTravellerList);
				values.put("comments", tourInfo.comments);
				values.put("tourLeaders", tourInfo.tourLeaders);
				values.put("managerLeaders",tourInfo.managerLeaders);
				values.put("resourceList",tourInfo.resourceList);
				values.put("allManagerLeaders", tourInfo.allManagerLeaders);
				values.put("tourStatusAll", tourInfo.tourStatusAll);
				values.put("allTourLeaders", tourInfo.allTourLeaders);
				values.put("modified_date", tourInfo.modifiedDate);
				values.put("isweb", tourInfo.isweb);
				update(context, "table_travel_group", values,"group_id = ?",new String[] { tourInfo.groupId});
			} else {
				// A new row also takes roll from tourInfo; the update branch never sets it.
				ContentValues values = new ContentValues();
				values.put("group_id", tourInfo.groupId);
				values.put("title", tourInfo.title);
				values.put("startDate", tourInfo.startDate);
				values.put("tourStatus", tourInfo.tourStatus);
				values.put("role", tourInfo.role);
				values.put("shareUrl", tourInfo.shareUrl);
				values.put("adultPrice", tourInfo.adultPrice);
				values.put("childPrice", tourInfo.childPrice);
				values.put("vipPrice",tourInfo.vipPrice);
				values.put("confirmPeople", tourInfo.confirmPeople);
				values.put("totalPeople", tourInfo.totalPeople);
				values.put("tourTravellerList",tourInfo.tourTravellerList);
				values.put("comments", tourInfo.comments);
				values.put("tourLeaders", tourInfo.tourLeaders);
				values.put("managerLeaders",tourInfo.managerLeaders);
				values.put("resourceList",tourInfo.resourceList);
				values.put("allManagerLeaders", tourInfo.allManagerLeaders);
				values.put("tourStatusAll", tourInfo.tourStatusAll);
				values.put("allTourLeaders", tourInfo.allTourLeaders);
				values.put("modified_date", tourInfo.modifiedDate);
				values.put("roll", tourInfo.roll);
				values.put("isweb", tourInfo.isweb);
				insert(context, "table_travel_group", values);
			}
		}
	}

	/**
	 * selection must hold exactly one ? placeholder, because selectionArgs is bound as a
	 * one-element array. Example: selection "group_id = ?" with "42" counts the rows whose
	 * group_id is 42 and returns true when that count is 1 or more.
	 */
	public boolean exists(Context context, String tableName, String selection,
			String selectionArgs) {
		boolean existed = false;

		if (database == null) {
			TravelDbHelper helper = new TravelDbHelper(context);
			database = helper.getReadableDatabase();
		}

		String sql = "select count(*) from " + tableName + " where "
				+ selection;

		Cursor cursor = database.rawQuery(sql, new String[] { selectionArgs });
		if (cursor != null && cursor.moveToFirst()) {
			// count(*) always yields one row, so column 0 holds the number of matches.
			long result = cursor.getLong(0);

			if (!cursor.isClosed()) {
				cursor.close();
			}

			if (result > 0) {
				existed = true;
			}
		}

		return existed;
	}
	
	public List getExpenses(Context context) {
		if (database == null) {
			TravelDbHelper helper = new TravelDbHelper(context);
			database = helper.getReadableDatabase();
		}
		List expenseList = new ArrayList<AAPersonInfo>();
		// This is an inner join, so expenses whose group_id has no row in table_travel_group are
		// left out. Each result row carries the expense columns plus the group's title and
		// startDate, ordered by group_id from highest to lowest.
		String sql = "select table_travel_aa.* ,table_travel_group.title , table_travel_group.startDate from table_travel_aa , table_travel_group "
				+ "where table_travel_aa.group_id = table_travel_group.group_id "
				+ "ORDER BY table_travel_group.group_id desc";

		Cursor cursor = database.rawQuery(sql, null);
		// An empty result skips the loop and returns an empty list, never null.
		if (cursor != null && cursor.getCount() > 0) {

			while (cursor.moveToNext()) {
				AAPersonInfo info = new AAPersonInfo();
				info.aaId = cursor.getString(cursor
						.getColumnIndex("aa_id"));
				info.groupId = cursor.getString(cursor
						.getColumnIndex("group_id"));
				info.keepType = cursor
						.getString(cursor
								.getColumnIndex("keep_type"));
				info.expendCategory = cursor
						.getString(cursor
								.getColumnIndex("expend_category"));
				info.amount = cursor.getString(cursor
						.getColumnIndex("money"));
				info.payModel = cursor.getString(cursor
						.getColumnIndex("pay_model"));
				info.payDate = cursor.getString(cursor
						.getColumnIndex("pay_date"));
				info.receivePerson = cursor
						.getString(cursor
								.getColumnIndex("receive_person"));
				info.remark = cursor.getString(cursor
						.getColumnIndex("remark"));
				info.startDate = cursor.getString(cursor
						.getColumnIndex("startDate"));
				info.title = cursor.getString(cursor
						.getColumnIndex("title"));
				expenseList.add(info);
			}

		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return expenseList;
	}

	public List getExpensesByGroup(Context context, String groupId) {
		if (database == null) {
			TravelDbHelper helper = new TravelDbHelper(context);
			database = helper.getReadableDatabase();
		}
		List expenseList = new ArrayList<AAPersonInfo>();
		// Reads only table_travel_aa, so title and startDate stay unset on each AAPersonInfo,
		// unlike getExpenses.
		String sql = "select * from table_travel_aa where group_id = ?";

		// String.valueOf turns a null groupId into the text "null", so the query then matches only
		// rows whose group_id is that text.
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(groupId) });
		if (cursor != null && cursor.getCount() > 0) {

			while (cursor.moveToNext()) {
				AAPersonInfo info = new AAPersonInfo();
				info.aaId = cursor.getString(cursor
						.getColumnIndex("aa_id"));
				info.groupId = cursor.getString(cursor
						.getColumnIndex("group_id"));
				info.keepType = cursor
						.getString(cursor
								.getColumnIndex("keep_type"));
				info.expendCategory = cursor
						.getString(cursor
								.getColumnIndex("expend_category"));
				info.amount = cursor.getString(cursor
						.getColumnIndex("money"));
				info.payModel = cursor.getString(cursor
						.getColumnIndex("pay_model"));
				info.payDate = cursor.getString(cursor
						.getColumnIndex("pay_date"));
				info.receivePerson = cursor
						.getString(cursor
								.getColumnIndex("receive_person"));
				info.remark = cursor.getString(cursor
						.getColumnIndex("remark"));
				expenseList.add(info);
			}

		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return expenseList;
	}
	
	public TourInfo getGroupDetail(Context context, String groupId) {
		if (database == null) {
			TravelDbHelper helper = new TravelDbHelper(context);
			database = helper.getReadableDatabase();
		}
		 TourInfo  tourInfo = null;
		// Only rows with isweb 3 qualify, so a group stored with any other isweb value gives null
		// here even though it exists.
		String sql = "select * from table_travel_group" + " where group_id = ?"
				+ " and isweb = 3 ";

		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(groupId) });
		if (cursor != null && cursor.getCount() > 0) {
			// Only the first matching row is read. role, roll, modified_date and isweb are not
			// copied into the TourInfo.
			cursor.moveToFirst();
			tourInfo =new TourInfo();
			tourInfo.groupId = cursor.getString(cursor
					.getColumnIndex("group_id"));
			tourInfo.title = cursor.getString(cursor
					.getColumnIndex("title"));
			tourInfo.confirmPeople = cursor.getString(cursor
					.getColumnIndex("confirmPeople"));
			tourInfo.totalPeople = cursor.getString(cursor
					.getColumnIndex("totalPeople"));
			tourInfo.startDate = cursor.getString(cursor
					.getColumnIndex("startDate"));
			tourInfo.adultPrice = cursor
					.getString(cursor
							.getColumnIndex("adultPrice"));
			tourInfo.vipPrice = cursor
					.getString(cursor
							.getColumnIndex("vipPrice"));
			tourInfo.shareUrl=cursor
					.getString(cursor.getColumnIndex("shareUrl"));
			tourInfo.childPrice = cursor
					.getString(cursor
							.getColumnIndex("childPrice"));
			tourInfo.tourStatus = cursor
					.getString(cursor
							.getColumnIndex("tourStatus"));
			tourInfo.managerLeaders = cursor
					.getString(cursor
							.getColumnIndex("managerLeaders"));
			tourInfo.allManagerLeaders = cursor
					.getString(cursor
							.getColumnIndex("allManagerLeaders"));
			tourInfo.tourLeaders= cursor
					.getString(cursor
							.getColumnIndex("tourLeaders"));
			
			tourInfo.allTourLeaders= cursor
					.getString(cursor
							.getColumnIndex("allTourLeaders"));
			tourInfo.tourStatusAll= cursor
					.getString(cursor
							.getColumnIndex("tourStatusAll"));
			
			tourInfo.comments= cursor
					.getString(cursor
							.getColumnIndex("comments"));
		
			tourInfo.tourTravellerList= cursor
					.getString(cursor
							.getColumnIndex("tourTravellerList"));
			tourInfo.resourceList= cursor
					.getString(cursor
							.getColumnIndex("resourceList"));

			cursor.close();
		} else if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return tourInfo;
	}
	
	public TourInfo getActiveGroup(Context context) {
		if (database == null) {
			TravelDbHelper helper = new TravelDbHelper(context);
			database = helper.getReadableDatabase();
		}
		 TourInfo  tourInfo = null;
		// most recently modified group with isweb = 3
		String sql = "select * from table_travel_group"
				+ " where isweb = 3  ORDER BY modified_date DESC ";

		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Only groupId and tourTravellerList are filled; every other TourInfo field keeps its
			// default.
			tourInfo =new TourInfo();
			tourInfo.groupId = cursor.getString(cursor
					.getColumnIndex("group_id"));

			tourInfo.tourTravellerList= cursor
					.getString(cursor
							.getColumnIndex("tourTravellerList"));


			cursor.close();
		} else if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return tourInfo;
	}
	
	/**
	 * Returns the number of expense rows removed, 0 when no row has this aa_id.
	 */
	public long  deleteExpense(Context context,  String expenseId) {
		return delete(context, "table_travel_aa",
				"aa_id = ?", new String[] { expenseId });
	}
	
	/**
	 * Removes the group's expenses but leaves its row in table_travel_group.
	 */
	public long deleteExpensesByGroup(Context context, String groupId) {
		return delete(context, "table_travel_aa",
				"group_id = ?", new String[] { groupId });
	}
	
	/**
	 * load travel group
	 */
	public List loadGroups(Context context, int isweb) {
		if (database == null) {
			TravelDbHelper helper = new TravelDbHelper(context);
			database = helper.getReadableDatabase();
		}
		List aamemberList = new ArrayList<AaMember>();
		// isweb is an int, so joining it into the SQL cannot change the query's shape; rows come
		// newest modified_date first.
		String where = " where isweb = " + isweb + " ORDER BY modified_date DESC ";
		String sql = "select * from table_travel_group" + where;

		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null ) {

			while (cursor.moveToNext()) {
				AaMember aaMember = new AaMember();
				String groupId = cursor.getString(cursor
						.getColumnIndex("group_id"));
				String groupTitle = cursor.getString(cursor
						.getColumnIndex("title"));
				String startDate = cursor.getString(cursor
						.getColumnIndex("startDate"));
				String confirmPeople = cursor.getString(cursor
						.getColumnIndex("confirmPeople"));
				String totalPeople = cursor.getString(cursor
						.getColumnIndex("totalPeople"));

				// role holds a JSON array of strings; for example ["a","b"] gives a two-entry
				// list, and an empty or null role gives an empty list.
				List<String> rollList = new ArrayList<String>();
				String role = cursor.getString(cursor
						.getColumnIndex("role"));
				if (!TextUtils.isEmpty(role)) {
					try {
						JSONArray roleArray = new JSONArray(role);
						for (int index = 0; roleArray != null
								&& index < roleArray.length(); index++) {
							String rollName = roleArray.getString(index);
							rollList.add(rollName);
						}
					} catch (JSONException e) {
						// Malformed JSON is only logged. The group is still added with the roles
						// read before the failure, which is none when the text does not parse as
						// an array.
						e.printStackTrace();
					}
				}
				aaMember.setGroupId(groupId);
				aaMember.setTitle(groupTitle);
				aaMember.setStartDate(startDate);
				aaMember.setConfirmPeople(confirmPeople);
				aaMember.setTotalPeople(totalPeople);
				aaMember.setRoles(rollList);
				
				aamemberList.add(aaMember);
			}
		} 
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return aamemberList;
	}
	
	/**
	 * load travel group header
	 */
	public List loadGroupHeaders(Context context, int isweb) {
		if (database == null) {
			TravelDbHelper helper = new TravelDbHelper(context);
			database = helper.getReadableDatabase();
		}
		// Builds lightweight TourInfo headers holding only id, title, start date and traveller
		// list, with the same isweb filter and ordering as loadGroups.
		List aamemberList = new ArrayList<TourInfo>();
		String where = " where isweb = " + isweb + " ORDER BY modified_date DESC ";
		String sql = "select * from table_travel_group" + where;

		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0) {

			while (cursor.moveToNext()) {
				String groupId = cursor.getString(cursor
						.getColumnIndex("group_id"));
				String groupTitle = cursor.getString(cursor
						.getColumnIndex("title"));
				String startDate = cursor.getString(cursor
						.getColumnIndex("startDate"));
				String travellerList= cursor.getString(cursor
						.getColumnIndex("tourTravellerList"));
				TourInfo  tourInfo = new TourInfo();
				tourInfo.groupId=groupId;
				tourInfo.title=groupTitle;
				tourInfo.startDate=startDate;
				tourInfo.tourTravellerList=travellerList;
				aamemberList.add(tourInfo);
			}

		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return aamemberList;
	}
	
	/**
	 * update the roll
	 */
	
	public void saveRoll(Context context,String groupId,List selectList){
		// selectList items become a JSON array; for example the items x and y are stored as the
		// text ["x","y"], and a null list stores [].
		JSONArray roll=new JSONArray();
		for (int index = 0; selectList != null && index < selectList.size(); index++) {
			roll.put(selectList.get(index));
		}
		boolean existed = exists(context,
				"table_travel_group",
				"group_id = ? ", groupId);

		if (existed) {
			ContentValues values = new ContentValues();
			values.put("roll", roll.toString());
			update(context, "table_travel_group", values,"group_id = ?",new String[] { groupId});
		} else {
			ContentValues values = new ContentValues();
			values.put("roll", roll.toString());
			values.put("group_id",groupId);
			// A group not stored yet gets a new row holding only group_id, roll and isweb 0, so
			// the isweb 3 queries leave it out until a later saveGroups call rewrites its isweb.
			values.put("isweb", 0);
			insert(context, "table_travel_group", values);
		}
	}
	
	/**
	 * get the roll of a group, or null if the group is not stored
	 */
	
	public String getRoll(Context context,String groupId){
		String roll_ = null;
		// exists runs first and opens the database if needed, which the direct use of database
		// below depends on.
		if (exists(context, "table_travel_group", "group_id = ? ", groupId)) {
			String where = " where group_id = ?";
			String sql = "select * from table_travel_group" + where;

			Cursor cursor = database.rawQuery(sql, new String[] { groupId });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Returns null both for a missing group and for a stored group whose roll column
				// is null.
				roll_ = cursor.getString(cursor
						.getColumnIndex("roll"));
				cursor.close();
			} else if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return roll_;
	}
	
	/**
	 * Returns true when the table has no rows.
	 */
	public boolean isTableEmpty(Context context, String tableName) {
		// Stays true when the count row cannot be read, as well as when the count is 0.
		boolean empty = true;

		if (database == null) {
			TravelDbHelper helper = new TravelDbHelper(context);
			database = helper.getReadableDatabase();
		}

		String sql = "select count(*) from " + tableName;
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			long result = cursor.getLong(0);

			if (!cursor.isClosed()) {
				cursor.close();
			}

			if (result > 0) {
				empty = false;
			}
		}

		return empty;
	}
	
	public List getGroupTimestamps(Context context, int isweb) {
		if (database == null) {
			TravelDbHelper helper = new TravelDbHelper(context);
			database = helper.getReadableDatabase();
		}

		List list = new ArrayList<TourInfo>();
		// Unlike the group loaders, this query has no ORDER BY, so the list follows whatever row
		// order SQLite returns.
		String where = " where isweb = " + isweb ;

		String sql = "select * from " + "table_travel_group"
				+ where;
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String groupId = cursor.getString(cursor
						.getColumnIndex("group_id"));
				long modifiedDate = cursor.getLong(cursor
						.getColumnIndex("modified_date"));

				TourInfo tourInfo = new TourInfo();
				tourInfo.groupId = groupId;
				tourInfo.modifiedDate=modifiedDate;

				list.add(tourInfo);
			}
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return list;
	}
	
	public void updateGroupInfo(Context context, List<AaMember> groupList) {
		for (int index = 0; groupList != null && index < groupList.size(); index++) {
			AaMember  aaMember =groupList.get(index);
			String groupId=aaMember.getGroupId();
			
			// Only groups already stored with isweb 3 are updated; missing groups and groups with
			// another isweb value are skipped, not inserted.
			boolean existed = existsWith(context,
					"table_travel_group",
					"group_id = ? and isweb = ? ",new String[]{groupId,"3"});
			if(existed){
				ContentValues values = new ContentValues();
				values.put("confirmPeople", aaMember.getConfirmPeople());
				values.put("totalPeople", aaMember.getTotalPeople());
				values.put("title", aaMember.getTitle());
				values.put("startDate", aaMember.getStartDate());
				
				// The update matches on group_id alone, because the isweb check above has already
				// limited which ids reach here.
				update( context, "table_travel_group", values, "group_id = ?",new String[] { groupId });
			}
			
		}
	}
	
	/**
	 * Works like exists but takes any number of placeholders; selectionArgs must hold one value
	 * for each ? in selection, in order.
	 */
	public boolean existsWith(Context context, String tableName, String selection,
			String[] selectionArgs) {
		boolean existed = false;

		if (database == null) {
			TravelDbHelper helper = new TravelDbHelper(context);
			database = helper.getReadableDatabase();
		}

		String sql = "select count(*) from " + tableName + " where "
				+ selection;

		Cursor cursor = database.rawQuery(sql, selectionArgs);
		if (cursor != null && cursor.moveToFirst()) {
			long result = cursor.getLong(0);

			if (!cursor.isClosed()) {
				cursor.close();
			}

			if (result > 0) {
				existed = true;
			}
		}

		return existed;
	}
	
	/**
	 * Only checks whether the group is stored with isweb = 3; the result is not used.
	 */
	public void deleteGroup(Context context, AaMember aaMember,ArrayList adultPrice,ArrayList childPrice,List manageList, OrderStatus status) {
		existsWith(context,
				"table_travel_group",
				"group_id = ? and isweb = ? ",new String[]{aaMember.getGroupId(),"3"});
	}
	
}
