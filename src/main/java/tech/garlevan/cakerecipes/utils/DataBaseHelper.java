/*
 * Installs a prebuilt SQLite database from the app's assets and runs keyword searches against it.
 * createDataBase must run before any query, because it copies the asset into the app's database
 * path when no readable database exists there. Queries use a separate connection, held in
 * myDataBase and opened directly on that path. The inherited helper is used only to create the
 * file and to close it. onCreate and onUpgrade are empty because the schema arrives with the
 * copied file.
 */
package tech.garlevan.cakerecipes.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper{

    private static int DB_VERSION = 1;
    /**
     * Static, so the value set by the latest constructor is shared by every instance.
     */
    private static String DB_PATH;
    private static String DB_NAME = "cake_recipes";
    private SQLiteDatabase myDataBase;
    private final Context mContext;

    public DataBaseHelper(Context context) { 
    	super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context; 
        DB_PATH = mContext.getDatabasePath(DB_NAME).getAbsolutePath();
     }

	 @Override
	 public void onCreate(SQLiteDatabase db) {}
	
	 @Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

     public void createDataBase() throws IOException{
         boolean dbExist = checkDataBase();
         if(!dbExist){
             // Opening through the helper creates the database file and its folder, so the copy
             // below has somewhere to write.
             this.getReadableDatabase();
             try {
                 copyDataBase();
             } catch (IOException e) {
                 Log.e("error", "Error copying database");
             }
         }
     }
     
     /**
      * Any failure to open the file read-only, such as a missing or unreadable file, counts as no
      * database.
      */
     private boolean checkDataBase(){
    	 SQLiteDatabase checkDB = null;
         try{
             String myPath = DB_PATH;
             checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
         }catch(Exception e){}
 
         if(checkDB != null){
        	 checkDB.close();
         }
         return checkDB != null;
     }

	/**
	 * Overwrites the file at DB_PATH with the asset databases/cake_recipes.sqlite in 1024-byte
	 * chunks. Any exception is printed and swallowed, so the caller receives no error from a
	 * failed copy.
	 */
	private void copyDataBase() throws IOException {
        try {
            //Open your local db as the input stream
            InputStream myInput = mContext.getAssets().open("databases/"+DB_NAME+".sqlite");
            // Path to the just created empty db
            String outFileName = DB_PATH;
            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);
            //close database before copy
            getReadableDatabase().close();
            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void openDataBase() throws SQLException {
        //Open the database
        String myPath = DB_PATH;
        // The two flags are distinct bits, so adding them equals OR-ing them. CREATE_IF_NECESSARY
        // yields an empty database if the file is missing.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS + SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    public Cursor getWordMatches(String query, String[] columns) {
        String selection = "recipe_keyword" + " MATCH ?";
        // The trailing * turns the MATCH into a full-text prefix search: "choc" becomes "choc*"
        // and matches words beginning with choc. The term is bound as an argument rather than
        // spliced into the SQL.
        String[] selectionArgs = new String[] {query+"*"};
        return query(selection, selectionArgs, columns);
    }

    private Cursor query(String selection, String[] selectionArgs, String[] columns) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("recipe_keywords");
        // The connection opened by the first lookup serves the later ones.
        if (myDataBase == null || !myDataBase.isOpen())
            openDataBase();
        Cursor cursor = builder.query(myDataBase,
                columns, selection, selectionArgs, null, null, null);
        // Returns null when there are no rows; otherwise it returns a cursor already on its first
        // row, which the caller must close.
        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }
}
