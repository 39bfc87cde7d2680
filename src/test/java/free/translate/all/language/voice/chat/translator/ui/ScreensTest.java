/*
 * Drives three screens that MainActivity leads to, under Robolectric. The language picker and the
 * settings screen are each reached by tapping a view on the Translate tab and replaying the intent
 * that tap recorded. The rate dialog is checked across repeated launches of the app. Assertions
 * cover both what each screen shows and what it stores in LanguagePrefs, the history database and
 * shared preferences. Later steps in each test read values that earlier steps wrote, so the steps
 * must keep their order.
 */
package free.translate.all.language.voice.chat.translator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.ChatMessage;
import app.model.LanguageItem;
import app.storage.HistoryDbHelper;
import app.storage.LanguageData;
import app.storage.LanguagePrefs;

import free.translate.all.language.voice.chat.translator.R;
import free.translate.all.language.voice.chat.translator.TestApp;
import free.translate.all.language.voice.chat.translator.ui.translate.TranslateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The language picker, the settings screen and the rating dialog, each started as the app starts
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Opens the screen that the Translate tab's view starts. */
    public <T extends Activity> T openFromTranslateTab(Class<T> type, int viewId) {
        MainActivity main = TestApp.launch().get();
        ((TranslateFragment) TestApp.shownFragment(main)).getView().findViewById(viewId).performClick();
        // getNextStartedActivity returns the intent the click recorded without running it, and the
        // class-name check fails early if the tapped view opens some other screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent keeps its extras, so the screen sees what the
        // Translate tab sent; setup takes it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void pickerMarksSavedLanguageFiltersAndSavesTheTap() throws Exception {
        SelectLanguageActivity picker = openFromTranslateTab(SelectLanguageActivity.class, R.id.rlLanguageRight);
        new HistoryDbHelper(picker).insertMessage(new ChatMessage("B", 1L, ChatMessage.Sender.RECEIVED, "b"));
        String spanish = LanguageData.displayNames[LanguageData.spanishIndex];
        int all = LanguageData.displayNames.length;
        // The picker starts unfiltered with one row per display name, and Spanish is marked
        // because it is the saved target that the tab's right label opens the picker for.
        assertEquals(all, picker.adapter.getItemCount());
        assertTrue(picker.adapter.items.get(LanguageData.spanishIndex).selected);
        // allMatch makes the check exact: an item is selected if and only if its name equals the
        // Spanish name.
        assertTrue(picker.adapter.items.stream().allMatch(item -> item.selected == item.name.equals(spanish)));
        View spanishRow = TestApp.row(picker.findViewById(R.id.recycler_view), LanguageData.spanishIndex);
        assertEquals(View.VISIBLE, spanishRow.findViewById(R.id.ivDone).getVisibility());

        TextView search = picker.findViewById(R.id.edtSearch);
        search.setText("GERMAN");
        // The filtered list arrives later, so the test waits until items is no longer the same
        // object as filteredItems.
        TestApp.waitFor(() -> picker.adapter.items != picker.adapter.filteredItems);
        assertTrue(picker.adapter.getItemCount() > 0 && picker.adapter.getItemCount() < all);
        assertTrue(picker.adapter.items.stream().allMatch(item -> item.name.toLowerCase().contains("german")));
        search.setText("");
        // Clearing the query restores the full list, seen as items being the very same object as
        // filteredItems again.
        TestApp.waitFor(() -> picker.adapter.items == picker.adapter.filteredItems);
        assertEquals(all, picker.adapter.getItemCount());

        // The expected label is the locale's English display name; for fr-FR that is "French
        // (France)".
        String french = new java.util.Locale("fr", "FR").getDisplayName(java.util.Locale.ENGLISH);
        TestApp.pick(picker, french);
        // The tap is saved under KEY_LANG_TO, the key the right label uses, with both name and
        // two-letter code, and the picker then finishes.
        LanguageItem saved = LanguagePrefs.getLanguage(picker, "KEY_LANG_TO");
        assertEquals(french, saved.name);
        assertEquals("fr", saved.code);
        assertTrue(picker.isFinishing());
        assertFalse(new HistoryDbHelper(picker).clearConversation());
    }

    @Test
    public void settingsSwitchesShowAndStoreValuesAndOtherRowsStartIntents() {
        // Auto-copy is stored as false before the screen opens, so the switches must read stored
        // values: rows 0 and 1 show checked with nothing stored, while row 2 shows the stored
        // false.
        LanguagePrefs.setEnabled(RuntimeEnvironment.getApplication(), "KEY_AUTO_COPY", false);
        SettingActivity settings = openFromTranslateTab(SettingActivity.class, R.id.ivSetting);
        RecyclerView general = settings.findViewById(R.id.rvGeneral);
        SwitchCompat speakText = TestApp.row(general, 0).findViewById(R.id.switchSetting);
        assertTrue(speakText.isChecked());
        assertTrue(((SwitchCompat) TestApp.row(general, 1).findViewById(R.id.switchSetting)).isChecked());
        SwitchCompat copy = TestApp.row(general, 2).findViewById(R.id.switchSetting);
        assertFalse(copy.isChecked());
        // Each tap flips one stored flag: speak-text goes from true to false, copy from false to
        // true, and the untouched conversation flag stays true.
        speakText.performClick();
        copy.performClick();
        assertFalse(LanguagePrefs.isEnabled(settings, "KEY_AUTO_SPEAK_TEXT"));
        assertTrue(LanguagePrefs.isEnabled(settings, "KEY_AUTO_SPEAK_CONVERSATION"));
        assertTrue(LanguagePrefs.isEnabled(settings, "KEY_AUTO_COPY"));

        RecyclerView others = settings.findViewById(R.id.rvOthers);
        // Row 0 of the other list shares the app through a chooser that wraps a send intent whose
        // text ends in the store details link for this package.
        TestApp.row(others, 0).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + settings.getPackageName()));
        // Row 1 opens the privacy policy URL from resources with ACTION_VIEW.
        TestApp.row(others, 1).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(settings.getString(R.string.privacy_policy_url), privacy.getDataString());
    }

    @Test
    public void rateDialogShowsFromSecondLaunchUntilRateNow() {
        // The first launch only records isnotfirsttime in beggar_suit_shared_prefs and shows no
        // dialog.
        MainActivity main = TestApp.launch().get();
        SharedPreferences prefs = main.getSharedPreferences("beggar_suit_shared_prefs", Activity.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("isnotfirsttime", false));
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // The second launch shows the dialog; its negative button closes it without setting
        // is_rate_clicked, so it can show again.
        TestApp.launch();
        AlertDialog later = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(later.isShowing());
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertFalse(later.isShowing());
        assertFalse(prefs.getBoolean("is_rate_clicked", false));

        // The third launch shows it again, and rate now stores is_rate_clicked and opens the
        // market link for the package.
        main = TestApp.launch().get();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.txt_rate_now), rate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(prefs.getBoolean("is_rate_clicked", false));
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        // After rate now, a fourth launch adds no dialog, leaving two shown in all, from the
        // second and third launches.
        TestApp.launch();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
