/*
 * Opens the on-device SQLite database for travel groups and their expense rows through Android's
 * SQLiteOpenHelper. The platform calls onCreate the first time the file is opened and onUpgrade
 * when DATABASE_VERSION differs from the stored version. Both paths end in createTables, which
 * creates the group table first and the expense table second.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TravelDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes onUpgrade drop both tables, so every cached group and expense row is lost
	 * on upgrade.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "travel_db";

	/**
	 * Every group column is TEXT except modified_date and isweb. modified_date defaults to the
	 * insert time in epoch milliseconds; for example, strftime giving 1000 seconds stores 1000000.
	 * Its declared type LONG gets NUMERIC affinity under SQLite's type rules.
	 */
	private static final String CREATE_GROUP_TABLE = "create table if not exists " +
			TravelDbContract.TableNames.TRAVEL_GROUP_TABLE + "(" +
			TravelDbContract.GroupColumns.GROUP_ID + " TEXT PRIMARY KEY," +
			TravelDbContract.GroupColumns.TITLE + " TEXT," +
			TravelDbContract.GroupColumns.START_DATE + " TEXT," +
			TravelDbContract.GroupColumns.TOUR_STATUS + " TEXT," +
			TravelDbContract.GroupColumns.ROLE + " TEXT," +
			TravelDbContract.GroupColumns.SHARE_URL + " TEXT," +
			TravelDbContract.GroupColumns.ADULT_PRICE + " TEXT," +
			TravelDbContract.GroupColumns.CHILD_PRICE + " TEXT," +
			TravelDbContract.GroupColumns.VIP_PRICE + " TEXT," +
			TravelDbContract.GroupColumns.CONFIRM_PEOPLE + " TEXT," +
			TravelDbContract.GroupColumns.TOTAL_PEOPLE + " TEXT," +
			TravelDbContract.GroupColumns.TOUR_TRAVELLER_LIST + " TEXT," +
			TravelDbContract.GroupColumns.COMMENTS + " TEXT," +
			TravelDbContract.GroupColumns.TOUR_LEADERS + " TEXT," +
			TravelDbContract.GroupColumns.MANAGER_LEADERS + " TEXT," +
			TravelDbContract.GroupColumns.RESOURCE_LIST + " TEXT," +
			TravelDbContract.GroupColumns.ALL_MANAGER_LEADERS + " TEXT," +
			TravelDbContract.GroupColumns.TOUR_STATUS_ALL + " TEXT," +
			TravelDbContract.GroupColumns.ALL_TOUR_LEADERS + " TEXT," +
			TravelDbContract.GroupColumns.MODIFIED_DATE + " LONG NOT NULL DEFAULT (strftime('%s','now') * 1000)," +
			TravelDbContract.GroupColumns.ROLL + " TEXT," +
			TravelDbContract.GroupColumns.IS_WEB + " INTEGER NOT NULL DEFAULT 0" +
			")";

	/**
	 * group_id ties a row to a group by value only, with no foreign key declared, so deleting a
	 * group leaves its expense rows behind. money is TEXT, so totals need conversion by the
	 * reader.
	 */
	private static final String CREATE_AA_TABLE = "create table if not exists " +
			TravelDbContract.TableNames.TRAVEL_AA_TABLE + "(" +
			TravelDbContract.ExpenseColumns.AA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			TravelDbContract.ExpenseColumns.GROUP_ID + " TEXT NOT NULL," +
			TravelDbContract.ExpenseColumns.KEEP_TYPE + " TEXT NOT NULL," +
			TravelDbContract.ExpenseColumns.EXPEND_CATEGORY + " TEXT," +
			TravelDbContract.ExpenseColumns.MONEY + " TEXT NOT NULL," +
			TravelDbContract.ExpenseColumns.PAY_MODEL + " TEXT NOT NULL," +
			TravelDbContract.ExpenseColumns.PAY_DATE + " TEXT NOT NULL," +
			TravelDbContract.ExpenseColumns.RECEIVE_PERSON + " TEXT NOT NULL," +
			TravelDbContract.ExpenseColumns.REMARK + " TEXT" +
			")";

	public TravelDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Both statements use "if not exists", so running this on a database that already has the
	 * tables leaves them and their rows untouched.
	 */
	private void createTables(SQLiteDatabase db) {
		db.execSQL(CREATE_GROUP_TABLE);
		db.execSQL(CREATE_AA_TABLE);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int old, int ne) {
		if (old != ne) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TravelDbContract.TableNames.TRAVEL_GROUP_TABLE);
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TravelDbContract.TableNames.TRAVEL_AA_TABLE);
			createTables(sqLiteDatabase);
		}
	}
}
