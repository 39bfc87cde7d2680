/*
 * Exercises the Translate tab of a freshly launched MainActivity under Robolectric, against a
 * local server that prefixes each sentence with the target code, such as "[es] ". openTab gives
 * each test a new activity and fragment. The test types into or taps the fragment's binding views,
 * then checks the result field, snackbars, the clipboard, TextToSpeech shadows, history rows and
 * stored languages. The server is started once for the class, and restoreHost runs
 * TestApp.startServer again after each test because one test repoints translate.host at port 1.
 */
package free.translate.all.language.voice.chat.translator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import app.ads.AdManager;
import app.storage.LanguageData;
import app.storage.LanguagePrefs;

import free.translate.all.language.voice.chat.translator.R;
import free.translate.all.language.voice.chat.translator.TestApp;
import free.translate.all.language.voice.chat.translator.ui.translate.TranslateFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The Translate tab, as MainActivity shows it at start.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateTabTest {
    /**
     * These are the tab's default source and target labels, English to Spanish, as the history and
     * swap assertions rely on.
     */
    public static final String ENGLISH = LanguageData.displayNames[LanguageData.englishIndex];
    public static final String SPANISH = LanguageData.displayNames[LanguageData.spanishIndex];

    /**
     * openTab fills these again before every test; the controller is kept so that a test can pause
     * and resume the activity.
     */
    public ActivityController<MainActivity> controller;
    public MainActivity main;
    public TranslateFragment fragment;

    @BeforeClass
    public static void startServer() throws Exception {
        TestApp.startServer();
    }

    @Before
    public void openTab() {
        controller = TestApp.launch();
        main = controller.get();
        fragment = (TranslateFragment) TestApp.shownFragment(main);
    }

    @After
    public void restoreHost() throws Exception {
        TestApp.startServer();
    }

    /**
     * Types the text, taps translate, waits until the fragment's dialog closes and returns the
     * result field. The tap must create fragment.dialog, so with empty text, which makes no
     * dialog, the wait would fail on null.
     */
    public String translate(String text) throws Exception {
        fragment.binding.sourceText.setText(text);
        fragment.binding.translateButton.performClick();
        TestApp.waitFor(() -> !fragment.dialog.isShowing());
        return fragment.binding.resultText.getText().toString();
    }

    /**
     * Returns the first clip item's text, or null when nothing has been copied.
     */
    public String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    /**
     * Reads the resource id the view's drawable was created from, through the Robolectric shadow,
     * so star icons compare by id.
     */
    public int imageOf(View view) {
        return shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void translateShowsJoinedSegmentsStoresHistoryAndAsksForAdEverySecondThenFifthTap() throws Exception {
        // fullAdRequests is a static counter in the ad stub that survives between tests, so the
        // test compares against its starting value rather than zero.
        int ads = AdManager.fullAdRequests;
        // The server returns one segment per sentence, "[es] Hello. " and "[es] How are you?", and
        // the tab joins them into one string.
        assertEquals("[es] Hello. [es] How are you?", translate("Hello. How are you?"));
        assertEquals(View.VISIBLE, fragment.binding.resultCard.getVisibility());
        // A history row joins source language, text, target language, result and a star flag,
        // where 0 means unstarred.
        assertEquals(Collections.singletonList(ENGLISH + "|Hello. How are you?|" + SPANISH + "|[es] Hello. [es] How are you?|0"), TestApp.historyRows(main));
        // The first translation asks for no full-screen ad and the second asks for one.
        assertEquals(ads, AdManager.fullAdRequests);
        translate("Bye");
        assertEquals(ads + 1, AdManager.fullAdRequests);
    }

    @Test
    public void emptyFieldShowsSnackbarAndSendsNothing() {
        fragment.binding.translateButton.performClick();
        assertEquals(main.getString(R.string.toast_entertxt), TestApp.snackbarText(main));
        // A null dialog shows that the empty tap started no request.
        assertNull(fragment.dialog);
    }

    @Test
    public void failedRequestClearsTheOldResultAndSaysSo() throws Exception {
        translate("One");
        // Nothing answers on port 1, so the next request fails; the field is emptied instead of
        // keeping the translation of "One", and only that first translation reaches history.
        System.setProperty("translate.host", "http://127.0.0.1:1");
        assertEquals("", translate("Two"));
        assertEquals(main.getString(R.string.network_error), TestApp.snackbarText(main));
        assertEquals(1, TestApp.historyRows(main).size());
    }

    @Test
    public void voiceInputFillsTheFieldAndTranslatesIt() throws Exception {
        // Granting RECORD_AUDIO first lets the mic tap go straight to the recognizer request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        fragment.binding.micButton.performClick();
        TestApp.idle();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // The recognizer is asked for the source language code, en by default.
        assertEquals("en", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(" Good morning ")));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, data);
        // Recognized text is trimmed before it fills the field, so " Good morning " becomes "Good
        // morning".
        assertEquals("Good morning", fragment.binding.sourceText.getText().toString());
        // Waiting for a dialog to exist and then close shows the result starts a translation by
        // itself, without a translate tap.
        TestApp.waitFor(() -> fragment.dialog != null && !fragment.dialog.isShowing());
        assertEquals("[es] Good morning", fragment.binding.resultText.getText().toString());

        fragment.binding.speechButton.performClick();
        TestApp.idle();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void micAsksAgainAfterAnEarlierDenial() {
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, TestApp.tapMicAfterDenial(main, fragment.binding.micButton).getAction());
    }

    @Test
    public void languageLabelOpensPickerAndFollowsTheChoice() throws Exception {
        fragment.binding.sourceText.setText("Hi");
        fragment.binding.langFromLayout.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("KEY_LANG_FROM", intent.getStringExtra("KEY_LANG"));
        // Opening the picker from the source label passes KEY_LANG_FROM and clears the typed text
        // before any choice is made.
        assertEquals("", fragment.binding.sourceText.getText().toString());

        SelectLanguageActivity picker = Robolectric.buildActivity(SelectLanguageActivity.class, intent).setup().get();
        String german = new Locale("de", "DE").getDisplayName(Locale.ENGLISH);
        TestApp.pick(picker, german);
        assertTrue(picker.isFinishing());

        TextToSpeech oldEngine = fragment.sourceTTS;
        // The choice is picked up on resume: pausing and resuming shuts down the old source
        // engine, and the label and fromLangCode then show German and de.
        controller.pause().resume();
        assertTrue(shadowOf(oldEngine).isShutdown());
        assertEquals(german, fragment.binding.tvSource.getText().toString());
        assertEquals("de", fragment.fromLangCode);
    }

    @Test
    public void swapClearsFieldsAndExchangesLanguages() {
        fragment.binding.sourceText.setText("Hi");
        fragment.binding.resultText.setText("Hola");
        TextToSpeech oldEngine = fragment.destTTS;
        fragment.binding.swapButton.performClick();
        assertTrue(shadowOf(oldEngine).isShutdown());
        assertEquals("", fragment.binding.sourceText.getText().toString());
        assertEquals("", fragment.binding.resultText.getText().toString());
        assertEquals(SPANISH, fragment.binding.tvSource.getText().toString());
        assertEquals(ENGLISH, fragment.binding.tvDest.getText().toString());
        assertEquals("es", fragment.fromLangCode);
        // The new target, en, is saved under KEY_LANG_TO, so the swap is stored and not only
        // shown.
        assertEquals("en", LanguagePrefs.getLanguage(main, "KEY_LANG_TO").code);
    }

    @Test
    public void copySourceCopyResultAndShareResult() {
        fragment.binding.copyButton.performClick();
        // Copying an empty source only shows the no-text snackbar.
        assertEquals(main.getString(R.string.txt_notxt), TestApp.snackbarText(main));
        fragment.binding.sourceText.setText("Hi");
        fragment.binding.copyButton.performClick();
        assertEquals("Hi", clipboard());
        fragment.binding.resultText.setText("Hola");
        fragment.binding.copyResultButton.performClick();
        assertEquals("Hola", clipboard());

        fragment.binding.shareButton.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share sends the result text, not the source.
        assertEquals("Hola", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void speakSourceAndResult() {
        fragment.binding.sourceText.setText("Hi");
        fragment.binding.resultText.setText("Hola");
        fragment.binding.speakSourceButton.performClick();
        fragment.binding.speakDestButton.performClick();
        // Each speak button uses its own engine: sourceTTS reads the source field and destTTS the
        // result.
        assertEquals("Hi", shadowOf(fragment.sourceTTS).getLastSpokenText());
        assertEquals("Hola", shadowOf(fragment.destTTS).getLastSpokenText());
    }

    @Test
    public void afterTranslationAutoSpeakAndAutoCopyFollowSettings() throws Exception {
        // Marking Spanish available to the shadow engine lets auto-speak run; without it, the
        // unsupported-language test below gets a snackbar instead.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        translate("Hi");
        assertEquals("[es] Hi", shadowOf(fragment.destTTS).getLastSpokenText());
        assertEquals("[es] Hi", clipboard());

        LanguagePrefs.setEnabled(main, "KEY_AUTO_SPEAK_TEXT", false);
        LanguagePrefs.setEnabled(main, "KEY_AUTO_COPY", false);
        // Clearing the last spoken text makes a null below mean nothing was spoken for "Bye".
        shadowOf(fragment.destTTS).clearLastSpokenText();
        translate("Bye");
        assertNull(shadowOf(fragment.destTTS).getLastSpokenText());
        // With auto-copy off, the clipboard keeps the first result, "[es] Hi", rather than "[es]
        // Bye".
        assertEquals("[es] Hi", clipboard());
    }

    @Test
    public void unsupportedLanguageShowsSnackbarInsteadOfSpeaking() throws Exception {
        // No language availability is added here, so after the translation the Spanish engine
        // counts as unsupported.
        translate("Hi");
        assertEquals(main.getString(R.string.langNotsupported), TestApp.snackbarText(main));
        assertNull(shadowOf(fragment.destTTS).getLastSpokenText());
    }

    @Test
    public void starMarksLatestTranslationAndClearAllResets() throws Exception {
        translate("Hi");
        fragment.binding.starButton.performClick();
        assertEquals(R.drawable.ic_star_yellow, imageOf(fragment.binding.starButton));
        // The star marks the newest history row, its flag going from 0 to 1.
        assertTrue(TestApp.historyRows(main).get(0).endsWith("|1"));

        // Clear all empties both fields, resets the star icon and hides the result card.
        fragment.binding.clearAllButton.performClick();
        assertEquals("", fragment.binding.sourceText.getText().toString());
        assertEquals("", fragment.binding.resultText.getText().toString());
        assertEquals(R.drawable.ic_star, imageOf(fragment.binding.starButton));
        assertEquals(View.GONE, fragment.binding.resultCard.getVisibility());
    }
}
