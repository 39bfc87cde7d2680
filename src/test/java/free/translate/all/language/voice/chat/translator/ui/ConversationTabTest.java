/*
 * Drives ConversationFragment through MainActivity's bottom navigation, with translation requests
 * going to the server TestApp starts. The assertions expect its replies as the target code in
 * brackets before the text. Each test first calls openTab, which fills the shared fields. speak
 * and answerMic play the recogniser, storedMessages reads the Conversation table and bubbleColor
 * renders one row. Some tests change the translate.host property, which survives in the JVM across
 * tests, so the @After method points it back at the server.
 */
package free.translate.all.language.voice.chat.translator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;

import app.chat.adapter.MessageAdapter;
import app.chat.model.ChatMessage;
import app.storage.HistoryDbHelper;

import free.translate.all.language.voice.chat.translator.R;
import free.translate.all.language.voice.chat.translator.TestApp;
import free.translate.all.language.voice.chat.translator.chatui.ChatView;
import free.translate.all.language.voice.chat.translator.ui.conversation.ConversationFragment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The Conversation tab, reached through MainActivity's bottom navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTabTest {
    /**
     * Set by openTab, so every test must call it before touching these fields.
     */
    public ActivityController<MainActivity> controller;
    public MainActivity main;
    public ConversationFragment fragment;
    public ChatView chat;

    /**
     * Runs once per class; TestApp only creates the server when none exists yet, so later calls
     * reuse it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestApp.startServer();
    }

    /**
     * Undoes the translate.host changes of the failure tests, so the next test talks to the server
     * again.
     */
    @After
    public void restoreHost() throws Exception {
        TestApp.startServer();
    }

    public void openTab() throws Exception {
        controller = TestApp.launch();
        main = controller.get();
        // The static list is kept before the tab opens. The wait below treats a different list
        // object as the sign that the fragment has replaced it.
        List<ChatMessage> before = ConversationFragment.messages;
        fragment = TestApp.tab(main, R.id.navigation_conversation);
        chat = fragment.binding.chatView;
        // Waits, pumping the main looper for up to 10 s, until both TextToSpeech engines exist and
        // the message list was replaced.
        TestApp.waitFor(() -> fragment.toTts != null && fragment.fromTts != null && ConversationFragment.messages != before);
        TestApp.idle();
    }

    /** Taps a mic and answers the recogniser with the text. */
    public void answerMic(View mic, String language, String text) {
        // With the permission already granted, the tap goes straight to the recogniser without a
        // permission screen.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        mic.performClick();
        TestApp.idle();
        // The tap must have started an activity for result; its language extra tells which side's
        // mic was used.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(language, request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(text)));
        // Delivers RESULT_OK with a one-item EXTRA_RESULTS list, as a recogniser returning a
        // single match would.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** Taps a mic, answers the recogniser with the text and waits for the new message. */
    public ChatMessage speak(View mic, String language, String text) throws Exception {
        // Counted first, so the wait can tell when exactly one more message has arrived.
        int count = chat.messageAdapter.messages.size();
        answerMic(mic, language, text);
        // A snackbar also ends the wait, for the failure path. The method then returns the last
        // earlier message, or null when the list is empty.
        TestApp.waitFor(() -> chat.messageAdapter.messages.size() > count || TestApp.snackbarText(main) != null);
        List<ChatMessage> messages = chat.messageAdapter.messages;
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public List<String> storedMessages() {
        List<String> rows = new ArrayList<>();
        // The sender column is read as an int. The tests expect 1 for RECEIVED and 0 for SENT,
        // e.g. "Hello|[es] Hello|1".
        Cursor cursor = new HistoryDbHelper(main).getReadableDatabase().rawQuery("SELECT textOrg, textTranslate, sender FROM Conversation ORDER BY id", null);
        while (cursor.moveToNext())
            rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getInt(2));
        cursor.close();
        return rows;
    }

    public int bubbleColor(int position) {
        // A null convertView makes the adapter build a fresh row from the current selected flags.
        // The frame_msg background must be a ColorDrawable for the cast to work.
        View row = chat.messageAdapter.getView(position, null, chat);
        return ((ColorDrawable) row.findViewById(R.id.frame_msg).getBackground()).getColor();
    }

    @Test
    public void micsTranslateBothWaysStoreSpeakAndReloadWithoutDuplicates() throws Exception {
        // Both languages are registered with the TextToSpeech shadow so each engine accepts its
        // locale.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        openTab();
        // The from-mic speaks English: the message is RECEIVED, translated to Spanish and read out
        // by toTts.
        ChatMessage left = speak(fragment.binding.fromMicButton, "en", "Hello");
        assertEquals(ChatMessage.Sender.RECEIVED, left.sender);
        assertEquals("[es] Hello", left.textTranslate);
        assertEquals("[es] Hello", shadowOf(fragment.toTts).getLastSpokenText());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());

        // The to-mic speaks Spanish: the message is SENT, translated to English and read out by
        // fromTts.
        ChatMessage right = speak(fragment.binding.toMicButton, "es", "Hola");
        assertEquals(ChatMessage.Sender.SENT, right.sender);
        assertEquals("[en] Hola", right.textTranslate);
        assertEquals("[en] Hola", shadowOf(fragment.fromTts).getLastSpokenText());
        assertEquals(Arrays.asList("Hello|[es] Hello|1", "Hola|[en] Hola|0"), storedMessages());

        // Pause and resume reload the conversation from the database. The wait requires new
        // objects with ids set, so it cannot pass on the two in-memory messages.
        controller.pause().resume();
        TestApp.waitFor(() -> chat.messageAdapter.messages.size() == 2 && chat.messageAdapter.messages.get(0).id != null && chat.messageAdapter.messages.get(0) != left);
        assertEquals("[es] Hello", chat.messageAdapter.messages.get(0).textTranslate);
        assertEquals(ChatMessage.Sender.RECEIVED, chat.messageAdapter.messages.get(0).sender);
        assertEquals(ChatMessage.Sender.SENT, chat.messageAdapter.messages.get(1).sender);
    }

    @Test
    public void micAsksAgainAfterAnEarlierDenial() throws Exception {
        openTab();
        // The to-mic asks the recogniser for Spanish once the permission is granted on the second
        // try.
        Intent request = TestApp.tapMicAfterDenial(main, fragment.binding.toMicButton);
        assertEquals("es", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void failedRequestShowsNetworkSnackbar() throws Exception {
        openTab();
        // Points requests at port 1 of the local host, where the test expects no server to answer.
        System.setProperty("translate.host", "http://127.0.0.1:1");
        speak(fragment.binding.fromMicButton, "en", "Hello");
        assertEquals("Network Error, Please Check Your Internet.", TestApp.snackbarText(main));
        // A failed translation leaves the Conversation table empty.
        assertTrue(storedMessages().isEmpty());
    }

    @Test
    public void requestFailingAfterTheTabIsLeftShowsNothing() throws Exception {
        openTab();
        // Port 0 picks a free port. The socket accepts the connection but never replies, so the
        // request stays pending until the socket is closed.
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            held.setSoTimeout(10000);
            System.setProperty("translate.host", "http://127.0.0.1:" + held.getLocalPort());
            answerMic(fragment.binding.fromMicButton, "en", "Hello");
            // Advances the looper half a second so the recogniser result gets processed and the
            // request is sent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Blocks for up to 10 s, the socket timeout, until the request connects; otherwise a
            // SocketTimeoutException fails the test.
            Socket call = held.accept();
            // Leaves the tab while the request is still pending.
            TestApp.tab(main, R.id.navigation_history);
            // Closing both sockets makes the pending request fail only after the fragment has been
            // left.
            held.close();
            call.close();
            // Waits until the AsyncTask pool has no running task, so the failure has been handled
            // before the checks.
            TestApp.waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
            // Runs any result the background task posted to the main thread.
            TestApp.idle();
        }
        assertTrue(storedMessages().isEmpty());
    }

    @Test
    public void tapSpeaksLongPressSelectsDeleteRemovesSelectedBackHides() throws Exception {
        HistoryDbHelper db = new HistoryDbHelper(RuntimeEnvironment.getApplication());
        // Seeded before the tab opens, with times 1, 2 and 3 and sides SENT, RECEIVED, SENT.
        db.insertMessage(new ChatMessage("A", 1L, ChatMessage.Sender.SENT, "a"));
        db.insertMessage(new ChatMessage("B", 2L, ChatMessage.Sender.RECEIVED, "b"));
        db.insertMessage(new ChatMessage("C", 3L, ChatMessage.Sender.SENT, "c"));
        openTab();
        assertEquals(3, chat.messageAdapter.messages.size());

        // A tap on row 0 (SENT "A") is spoken by fromTts, and a tap on row 1 (RECEIVED "B") by
        // toTts.
        chat.performItemClick(null, 0, 0);
        chat.performItemClick(null, 1, 1);
        assertEquals("A", shadowOf(fragment.fromTts).getLastSpokenText());
        assertEquals("B", shadowOf(fragment.toTts).getLastSpokenText());

        // Calls the long-press listener directly, selecting rows 0 and 2, "A" and "C".
        chat.getOnItemLongClickListener().onItemLongClick(chat, null, 0, 0);
        chat.getOnItemLongClickListener().onItemLongClick(chat, null, 2, 2);
        assertEquals(MessageAdapter.COLOR_SELECTED, bubbleColor(0));
        // The unselected received row keeps its side colour.
        assertEquals(MessageAdapter.COLOR_RECEIVED, bubbleColor(1));
        assertEquals(View.VISIBLE, fragment.binding.removeButton.getVisibility());
        // Delete removes the two selected messages from the list and the table, leaving only "B".
        fragment.binding.removeButton.performClick();
        TestApp.waitFor(() -> chat.messageAdapter.messages.size() == 1);
        assertEquals("B", chat.messageAdapter.messages.get(0).textTranslate);
        assertEquals(Arrays.asList("b|B|1"), storedMessages());
        assertEquals(View.GONE, fragment.binding.removeButton.getVisibility());

        // A new long press after the delete shows the popup again.
        chat.getOnItemLongClickListener().onItemLongClick(chat, null, 0, 0);
        assertTrue(ConversationFragment.popupShown);
        // Back on the fragment's root view hides the remove button and clears the static
        // popupShown flag.
        fragment.rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, fragment.binding.removeButton.getVisibility());
        assertFalse(ConversationFragment.popupShown);
    }

    @Test
    public void swapClearsConversationAndExchangesLanguages() throws Exception {
        openTab();
        speak(fragment.binding.fromMicButton, "en", "Hello");
        // The labels are kept so the swap can be checked as an exchange.
        String from = fragment.binding.sourceText.getText().toString();
        String to = fragment.binding.targetText.getText().toString();
        // The swap clears both the shown messages and the stored rows, and makes Spanish the
        // from-language.
        fragment.binding.swapButton.performClick();
        assertTrue(chat.messageAdapter.messages.isEmpty());
        assertTrue(storedMessages().isEmpty());
        assertEquals(to, fragment.binding.sourceText.getText().toString());
        assertEquals(from, fragment.binding.targetText.getText().toString());
        assertEquals("es", fragment.fromLanguage);
    }

    @Test
    public void languageLabelOpensPickerStartsNewConversationAndFollowsTheChoice() throws Exception {
        openTab();
        speak(fragment.binding.fromMicButton, "en", "Hello");
        // The target label opens the picker with KEY_LANG set to KEY_LANG_TO.
        fragment.binding.targetContainer.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("KEY_LANG_TO", intent.getStringExtra("KEY_LANG"));
        // The display name is built in English, e.g. "French (France)", to match the picker's row
        // text.
        String french = new Locale("fr", "FR").getDisplayName(Locale.ENGLISH);
        // The picker is built by hand from the recorded intent, and the row with that exact name
        // is tapped.
        TestApp.pick(Robolectric.buildActivity(SelectLanguageActivity.class, intent).setup().get(), french);

        // Resuming makes the fragment pick up the new language and start an empty conversation.
        controller.pause().resume();
        TestApp.waitFor(() -> chat.messageAdapter.messages.isEmpty());
        assertEquals(french, fragment.binding.targetText.getText().toString());
        assertEquals("fr", fragment.toLanguage);
        assertTrue(storedMessages().isEmpty());
    }
}
