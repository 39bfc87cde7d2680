/*
 * Loads the newest translation history for the history screen. run takes the SQLite helper from
 * the fragment that fragmentHolder points to and reads at most 50 History rows, newest first. It
 * copies each row into a HistoryItem and then replaces the fragment's historyItems list with the
 * result.
 */
package app.history.task;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.HistoryItem;

import free.translate.all.language.voice.chat.translator.ui.history.HistoryFragment;

import java.util.ArrayList;
import java.util.Objects;

public class LoadHistoryRunnable implements Runnable {
    /**
     * Used only to reach its fragment, whose historyStore and historyItems run reads and writes.
     */
    public final HistoryFragment.LoadHistoryTask fragmentHolder;

    public LoadHistoryRunnable(HistoryFragment.LoadHistoryTask fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public void run() {
        HistoryFragment fragment = fragmentHolder.fragment;
        SQLiteOpenHelper helper = fragment.historyStore;
        // Fails fast with a NullPointerException if the fragment has no store yet.
        Objects.requireNonNull(helper);
        ArrayList<HistoryItem> list = new ArrayList<>();
        // Sorting by the autoincrement key in descending order puts the most recent inserts first.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM History ORDER BY ID DESC LIMIT 50", null);
        cursor.moveToFirst();
        // On an empty table the loop body never runs, and an empty list is assigned.
        while (!cursor.isAfterLast()) {
            HistoryItem historyItem = new HistoryItem();
            // Columns are read by position, so they depend on the CREATE TABLE order in
            // HistoryDbHelper: id, Lang1, String1, Lang2, String2, star.
            historyItem.id = cursor.getString(0);
            historyItem.sourceLang = cursor.getString(1);
            historyItem.sourceText = cursor.getString(2);
            historyItem.targetLang = cursor.getString(3);
            historyItem.targetText = cursor.getString(4);
            historyItem.favorite = cursor.getString(5);
            list.add(historyItem);
            cursor.moveToNext();
        }
        cursor.close();
        fragment.historyItems = list;
    }
}
