package com.dordevex.gu11maths1;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file that is copied from assets on first use. The schema comes from
 * that file, which is why onCreate and onUpgrade do nothing.
 */
public class DataBaseHelper  extends SQLiteOpenHelper{


	    //Full path of the application database file.

	    private static  String DB_PATH; 

	    private static String DB_NAME = "gu11maths1_1.db";

	    private SQLiteDatabase myDataBase; 

	    private final Context myContext;

	    /**
	     * Constructor
	     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	     * @param context
	     */
	    public DataBaseHelper(Context context) {

		    super(context, DB_NAME, null, 1);
	        this.myContext = context;
	        // DB_PATH is static, so each new helper overwrites it with the path from its own
	        // context.
	        DB_PATH=context.getDatabasePath(DB_NAME).getPath();	             
	    }		

	    /**
	     * Creates a empty database on the system and rewrites it with your own database.
	     * */
	    public boolean createDataBase() throws IOException{

	    	// The copy happens only when no readable database exists at DB_PATH. The return value
	    	// is true only when it already existed.
	    	boolean dbExist = checkDataBase();

	    	if(dbExist){
	    		//database already exists
	    		Log.e("createDataBase()", "if");
	    	}else{
	    		Log.e("createDataBase()", "else");
	    		//By calling this method and empty database will be created into the default system path
	    		//of your application so we are gonna be able to overwrite that database with our database.
	        	getReadableDatabase(); 

	        	try {

	    			copyDataBase();
	    			Log.e("createDataBase()", "After DatabaseCopy");
	    		} catch (Exception e) {

	        		// Any copy failure becomes an Error, which callers catching Exception will not
	        		// intercept.
	        		throw new Error("Error copying database", e);

	        	}
	        }
	        return dbExist;
	    }

	    /**
	     * Check if the database already exist to avoid re-copying the file each time you open the application.
	     * @return true if it exists, false if it doesn't
	     */
	    private boolean checkDataBase(){
	    	 
	        SQLiteDatabase checkDB = null;
	         
	        Log.e("checkDataBase", "1");
	 
	    	try{
	    		Log.e("checkDataBase", "2");
	        	// A missing or unopenable file throws here and is reported as not existing.
	        	checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
	        	Log.e("checkDataBase", "3"); 
	    	}catch(Exception e){
	        	//database does't exist yet.
	    	}

	    	if(checkDB != null){

	    		checkDB.close();
	 
	    	}	 
	    	 return checkDB != null;
	    }

	    /**
	     * Copies your database from your local assets-folder to the just created empty database in the
	     * system folder, from where it can be accessed and handled.
	     * This is done by transfering bytestream.
	     * */
	    private void copyDataBase() throws IOException{	 
	    	Log.e("copyDatabase", "1");
	        //Open your local db as the input stream
	    	InputStream myInput = myContext.getAssets().open(DB_NAME);
	    	
	        //Open the just created empty db as the output stream
	        OutputStream myOutput = new FileOutputStream(DB_PATH);
	        Log.e("copyDatabase", "2");
	 
	        //transfer bytes from the inputfile to the outputfile
	        byte[] buffer = new byte[1024];
	        Log.e("copyDatabase", "3");
	        int length;
	        // read() returns -1 at end of stream, so the loop ends once the asset has been fully
	        // copied.
	        while ((length = myInput.read(buffer))>0){
	        	myOutput.write(buffer, 0, length);
	        }
	        Log.e("copyDatabase", "4");	 
	        //Close the streams
	        myOutput.flush();
	        myOutput.close();
	        myInput.close();	 
	    }

	    public void openDataBase() throws SQLException{
	    	
	    	//Open the database
	    	Log.e("openDatabase", "1");
	        // NO_LOCALIZED_COLLATORS opens the file read-write without setting up the locale
	        // collator, so the copied file needs no android_metadata table.
	        myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	        Log.e("openDatabase", "2");
	    }
	  
	    public Cursor showData(String cat){
			Log.e("showData","Parameter"+cat);
			// The category is passed as a bound argument rather than joined into the SQL. A null
			// category becomes the text "null".
			Cursor cur=myDataBase.rawQuery("SELECT * FROM TEST  WHERE CATEGORY=?",new String[]{String.valueOf(cat)});
			return cur;
		}
	    
	    public Cursor catagorydata()
		{
			Log.e("categoryData","1");
			// Grouping yields one row per distinct category.
			Cursor cur=myDataBase.rawQuery("select category from test group by category", null);
			return cur;
			
		}

		@Override
		public synchronized void close() {
			if (myDataBase != null) {
				myDataBase.close();
			}
			super.close();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}

}
