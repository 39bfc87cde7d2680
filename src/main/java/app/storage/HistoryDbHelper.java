/*
 * Owns the app's SQLite file, which holds two tables: History for past translations and
 * Conversation for chat messages. The framework calls onCreate on first open and onUpgrade when
 * the stored version is below 2. Upgrading drops both tables and rebuilds them, so all saved rows
 * are lost. The insert methods open a writable database, insert one row and close it. Readers
 * elsewhere fetch columns by index, so the column order in onCreate is part of the contract.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.chat.model.ChatMessage;

public class HistoryDbHelper extends SQLiteOpenHelper {

    public HistoryDbHelper(Context context) {
        // Bumping the version number past 2 triggers onUpgrade, which wipes existing history and
        // conversation data.
        super(context, "myHistory.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("DbHelper", "Create table");
        String query_create_table = "CREATE TABLE History ( id INTEGER PRIMARY KEY AUTOINCREMENT, Lang1 VARCHAR (255) NOT NULL, String1 VARCHAR (255) NOT NULL, Lang2 VARCHAR (255) NOT NULL, String2 VARCHAR (255) NOT NULL, star VARCHAR (255) NOT NULL)";
        db.execSQL(query_create_table);
        // The sender column stores 0 for a sent message and 1 for a received one, matching
        // insertMessage and ConversationLoader.
        db.execSQL("CREATE TABLE Conversation ( id INTEGER PRIMARY KEY AUTOINCREMENT, textOrg VARCHAR (255) NOT NULL, textTranslate VARCHAR (255) NOT NULL, textTime LONG, sender INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query_drop_table = "DROP TABLE IF EXISTS History";
        db.execSQL(query_drop_table);
        db.execSQL("DROP TABLE IF EXISTS Conversation");
        onCreate(db);
    }

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails, for example on a null value in
     * a NOT NULL column.
     */
    public long insertHistory(String lang1, String string1, String lang2, String string2, String star) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Lang1", lang1);
        contentValues.put("String1", string1);
        contentValues.put("Lang2", lang2);
        contentValues.put("String2", string2);
        contentValues.put("star", star);
        long l = db.insert("History", null, contentValues);
        db.close();
        return l;
    }

    public void updateStar(String star, String id) {
        String[] strArr = {star, id};
        // Binding star and id as arguments keeps their text out of the SQL string.
        this.getWritableDatabase().execSQL("UPDATE History SET star=? where id = ?", strArr);
    }


    public long insertMessage(ChatMessage msg) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("textOrg", msg.textOrg);
        contentValues.put("textTranslate", msg.textTranslate);
        contentValues.put("textTime", msg.textTime);
        // Any sender other than SENT is stored as 1, which ConversationLoader reads back as
        // RECEIVED.
        contentValues.put("sender", msg.sender == ChatMessage.Sender.SENT ? 0 : 1);
        long id = db.insert("Conversation", null, contentValues);
        db.close();
        return id;
    }


    public boolean clearConversation() {
        SQLiteDatabase db = this.getWritableDatabase();
        // An empty where clause deletes every row. The method returns false when the table was
        // already empty.
        int rowsDeleted = db.delete("Conversation", "", null);
        return rowsDeleted > 0;
    }

}
