/*
 * Drives HistoryFragment through MainActivity's bottom navigation, using rows written beforehand
 * with HistoryDbHelper. openTab waits for the progress bar to hide, which marks the end of
 * loading. The list test checks the order of what is shown. It also checks that delete and star
 * taps on a row change both the adapter and the History table, which is read back through
 * TestApp.historyRows.
 */
package free.translate.all.language.voice.chat.translator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import app.storage.HistoryDbHelper;

import free.translate.all.language.voice.chat.translator.R;
import free.translate.all.language.voice.chat.translator.TestApp;
import free.translate.all.language.voice.chat.translator.ui.history.HistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The History tab, reached through MainActivity's bottom navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest {

    public HistoryFragment openTab() throws Exception {
        HistoryFragment fragment = TestApp.tab(TestApp.launch().get(), R.id.navigation_history);
        TestApp.waitFor(() -> fragment.progressBar.getVisibility() == View.GONE);
        return fragment;
    }

    public int starImage(View row) {
        // Reads the resource id the star's drawable was created from, to tell the gray and yellow
        // stars apart.
        return shadowOf(((ImageView) row.findViewById(R.id.star)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void noTranslationsShowsTheEmptyText() throws Exception {
        HistoryFragment fragment = openTab();
        assertEquals(View.VISIBLE, fragment.emptyText.getVisibility());
        // With no rows, no adapter is attached at all.
        assertNull(fragment.recyclerView.getAdapter());
    }

    @Test
    public void listsFiftyNewestFavouritesFirstDeletesAndTogglesStar() throws Exception {
        HistoryDbHelper db = new HistoryDbHelper(RuntimeEnvironment.getApplication());
        // 55 rows, of which rows 3, 20 and 40 are starred.
        for (int i = 1; i <= 55; i++)
            db.insertHistory("English", "text" + i, "Spanish", "texto" + i, i == 3 || i == 20 || i == 40 ? "1" : "0");
        HistoryFragment fragment = openTab();
        assertEquals(View.GONE, fragment.emptyText.getVisibility());
        // Only 50 rows are shown even though 55 exist.
        assertEquals(50, fragment.historyAdapter.getItemCount());
        // Worked order: the 50 newest are text6 to text55. Their starred rows text40 and text20
        // come first, then text55 down to text6 without those two. That makes 2 + 48 = 50 rows.
        // text3 is starred but too old to be shown.
        assertEquals("text40", fragment.historyItems.get(0).sourceText);
        assertEquals("text20", fragment.historyItems.get(1).sourceText);
        assertEquals("text55", fragment.historyItems.get(2).sourceText);
        assertEquals("text6", fragment.historyItems.get(49).sourceText);

        // Deletes the first row, text40, from both the list and the table.
        TestApp.row(fragment.recyclerView, 0).findViewById(R.id.delete).performClick();
        assertEquals(49, fragment.historyAdapter.getItemCount());
        assertFalse(TestApp.historyRows(fragment.getActivity()).toString().contains("text40|"));

        // After the delete, row 0 is text20 and row 1 is text55, which is not starred.
        View row = TestApp.row(fragment.recyclerView, 1);
        assertEquals(R.drawable.ic_star_gray, starImage(row));
        row.findViewById(R.id.star).performClick();
        // After deleting id 40 the table holds 54 rows ordered by id, so text55 is the last one,
        // at index 53.
        assertEquals("English|text55|Spanish|texto55|1", TestApp.historyRows(fragment.getActivity()).get(53));
        assertEquals(R.drawable.ic_star_yellow, starImage(TestApp.row(fragment.recyclerView, 1)));
        // A second tap turns the star back off and stores "0".
        TestApp.row(fragment.recyclerView, 1).findViewById(R.id.star).performClick();
        assertEquals("English|text55|Spanish|texto55|0", TestApp.historyRows(fragment.getActivity()).get(53));
    }
}
