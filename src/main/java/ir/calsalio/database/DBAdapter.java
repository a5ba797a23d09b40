/*
 * Wraps the single SQLite table "dastanha" through a nested SQLiteOpenHelper. Callers must call
 * open() before any query or update, and close() releases the connection. Every read turns its
 * cursor into Dastan objects through cursorToList, which maps all eight columns. updateContact
 * writes all eight columns back to the row that has the same id.
 */
package ir.calsalio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter {
	public static final String KEY_ID= "id";
	public static final String KEY_ONVAN = "onvan";
	public static final String KEY_MATN = "matn";
	public static final String KEY_NEVIS = "nevisande";
	public static final String KEY_IMG = "tasvir";
	public static final String KEY_FAV = "fav";
	public static final String KEY_KHAND = "khande";
	public static final String KEY_EXTRA = "ezafi";
	public static final String TAG = "FullBook Esfandune";
	public static final String DATABASE_NAME = "dastanha";
	public static final String DATABASE_TABLE = "dastanha";
	/**
	 * When an installed database has a lower version, onUpgrade drops the table and recreates it
	 * empty, so raising this number discards stored fav and khande values.
	 */
	public static final int DATABASE_VERSION = 27; 
	/**
	 * The column names match the KEY_ constants. fav and khande default to 0, and nevisande is
	 * INTEGER, which cursorToList reads with getInt.
	 */
	static final String CREATE_TABLE  = "CREATE  TABLE dastanha (id INTEGER PRIMARY KEY  NOT NULL , onvan TEXT, matn TEXT, nevisande INTEGER, tasvir TEXT, fav INTEGER NOT NULL  DEFAULT 0, khande INTEGER NOT NULL  DEFAULT 0, ezafi TEXT)";
	final Context context;
	DatabaseHelper DBHelper; 
	SQLiteDatabase db;
	/**
	 * The projection used by the query-based reads.
	 */
	String[] yek_name={KEY_ID,KEY_ONVAN,KEY_MATN,KEY_NEVIS,KEY_IMG,KEY_FAV,KEY_KHAND,KEY_EXTRA};
	public DBAdapter(Context ctx){
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}


	/**
	 * Returns this so that calls can be chained. It throws SQLException when the database cannot
	 * be opened.
	 */
	public DBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close(){
		DBHelper.close();
	}

	/**
	 * There is no filter and no ORDER BY, so every row comes back in the order SQLite returns
	 * them.
	 */
	public List<Dastan> getAllContacts(){
		Cursor cursor = db.query(DATABASE_TABLE, yek_name,
				null,null, null, null, null);
		List<Dastan> nams = cursorToList(cursor);
		return nams;
	}

	/**
	 * Rows are read starting from the cursor's current position, so the cursor must still be
	 * before its first row. No rows gives an empty list. The cursor is closed afterwards.
	 */
	private List<Dastan> cursorToList(Cursor cursor) {
		List<Dastan> nams=new ArrayList<Dastan>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Dastan nam = new Dastan();
				nam.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
				nam.setOnvan(cursor.getString(cursor.getColumnIndex(KEY_ONVAN)));
				nam.setMatn(cursor.getString(cursor.getColumnIndex(KEY_MATN)));
				nam.setNevisande(cursor.getInt(cursor.getColumnIndex(KEY_NEVIS)));
				nam.setTasvir(cursor.getString(cursor.getColumnIndex(KEY_IMG)));
				nam.setFav(cursor.getInt(cursor.getColumnIndex(KEY_FAV)));
				nam.setKhande(cursor.getInt(cursor.getColumnIndex(KEY_KHAND)));
				nam.SetEzafi(cursor.getString(cursor.getColumnIndex(KEY_EXTRA)));
				nams.add(nam);
			}
		}
		cursor.close();
		return nams;
	}

	/**
	 * The id is compared as quoted text, and the integer affinity of the column converts it, so
	 * '5' matches id 5. If no row matches, get(0) throws IndexOutOfBoundsException, so callers
	 * must pass an id that exists.
	 */
	public Dastan getContact(int new_id) throws SQLException{
		List<Dastan> nams=new ArrayList<Dastan>();
		Cursor cursor = db.query(true, DATABASE_TABLE, yek_name,
				KEY_ID +" == '"+new_id +"'", null,null,
				null, null,null);
		if (cursor != null){
			// cursorToList starts from before the first row itself
			nams = cursorToList(cursor);
		}
		Log.i(TAG, nams.get(0).getOnvan()+",database");
		return nams.get(0);
	}



	/**
	 * row is pasted into the SQL text as a column name, while nam is bound as a parameter wrapped
	 * in %. For example, "ab" matches "cabd". Results are sorted by nevisande, ascending.
	 */
	public List<Dastan> findContacts(String nam,String row) throws SQLException{
		Cursor cursor = db.rawQuery("SELECT * FROM "+ DATABASE_TABLE + " WHERE "+ row+" Like ? order by "+KEY_NEVIS+" ASC",new String[]{"%"+nam+"%"});
		List<Dastan> nams = cursorToList(cursor);
		return nams;
	}
	/**
	 * Returns only rows whose fav is exactly 1.
	 */
	public List<Dastan> findFAVContacts() throws SQLException{
		Cursor cursor = db.query(true, DATABASE_TABLE, yek_name,
				KEY_FAV +" == 1", null,null,
				null, null,null);
		List<Dastan> nams = cursorToList(cursor);
		return nams;
	}
	/**
	 * Returns rows whose khande is 1, which ShowDastan_jazebe sets on opening.
	 */
	public List<Dastan> findKhandeContacts() throws SQLException{
		Cursor cursor = db.query(true, DATABASE_TABLE, yek_name,
				KEY_KHAND +" == 1", null,null,
				null, null,null);
		List<Dastan> nams = cursorToList(cursor);
		return nams;
	}
	/**
	 * Returns true when at least one row changed. An id that is not in the table changes nothing
	 * and returns false, and no row is inserted.
	 */
	public boolean updateContact(Dastan up_nam){
		ContentValues args = new ContentValues();
		args.put(KEY_ID ,up_nam.getId());
		args.put(KEY_ONVAN ,up_nam.getOnvan());
		args.put(KEY_MATN ,up_nam.getMatn());
		args.put(KEY_NEVIS ,up_nam.getNevisande());
		args.put(KEY_IMG ,up_nam.getTasvir());
		args.put(KEY_FAV ,up_nam.getFav());
		args.put(KEY_KHAND ,up_nam.getKhande());
		args.put(KEY_EXTRA ,up_nam.getEzafi());
		return db.update(DATABASE_TABLE,args,KEY_ID +"="+ up_nam.getId(), null)> 0;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		} 
		/**
		 * Runs only when the database file is first created. An SQLException here is printed
		 * rather than thrown.
		 */
		@Override
		public void onCreate(SQLiteDatabase db){
			try {
				db.execSQL(CREATE_TABLE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion){
			Log.w(TAG, "Upgrading database from version "+oldVersion
					+" to "+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE);
			onCreate(db);
		}
	}
}
