/*
 * Reloads the saved chat into the conversation screen. run reads every Conversation row into
 * ChatMessage objects and stores them in the static ConversationFragment.messages. It then
 * switches to the UI thread to rebuild the chat view from that list.
 */
package app.translate.task;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import app.chat.adapter.MessageAdapter;
import app.chat.model.ChatMessage;

import free.translate.all.language.voice.chat.translator.ui.conversation.ConversationFragment;

import java.util.ArrayList;
import java.util.Objects;

public class ConversationLoader implements Runnable {
    public final ConversationFragment fragment;

    public ConversationLoader(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SQLiteOpenHelper helper = fragment.database;
        Objects.requireNonNull(helper);
        ArrayList<ChatMessage> list = new ArrayList<>();
        // There is no ORDER BY, so messages come back in whatever order SQLite returns the rows.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM Conversation", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ChatMessage msg = new ChatMessage();
            msg.id = cursor.getString(0);
            msg.textOrg = cursor.getString(1);
            msg.textTranslate = cursor.getString(2);
            // Positions 0 to 4 follow the Conversation columns: id, textOrg, textTranslate,
            // textTime, sender.
            msg.textTime = cursor.getLong(3);
            // sender column: 1 = received, anything else = sent
            msg.sender = cursor.getInt(4) == 1 ? ChatMessage.Sender.RECEIVED : ChatMessage.Sender.SENT;
            list.add(msg);
            cursor.moveToNext();
        }
        cursor.close();
        ConversationFragment.messages = list;
        // Views may only be changed on the UI thread, so all adapter and view work is posted
        // there.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The empty view is only hidden here, never shown, so an empty result leaves it as
                // it was.
                if(!ConversationFragment.messages.isEmpty())
                    fragment.emptyView.setVisibility(View.GONE);
                MessageAdapter adapter = fragment.binding.chatView.messageAdapter;
                // Clearing the adapter first stops a repeated load from showing every message
                // twice.
                adapter.messages.clear();
                adapter.notifyDataSetChanged();
                for (ChatMessage msg : ConversationFragment.messages) {
                    fragment.binding.chatView.addMessage(msg);
                }
            }
        });
    }

}
