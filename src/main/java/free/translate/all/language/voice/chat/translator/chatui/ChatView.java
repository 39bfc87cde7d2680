/*
 * Wraps a ListView around its own MessageAdapter and sends taps and long presses on rows to a
 * ChatViewListener, looking the message up by position in the adapter's list. New messages come in
 * through addMessage, which appends and refreshes. The listener must be set with
 * setClickChatViewListener before the first tap or long press, because both handlers call it
 * directly.
 */
package free.translate.all.language.voice.chat.translator.chatui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.chat.adapter.MessageAdapter;
import app.chat.model.ChatMessage;

/**
 * The conversation list. A tap on a message goes to the ChatViewListener; a long press toggles the
 * message's selection, marks its bubble and tells the listener.
 */
public class ChatView extends ListView {

    public interface ChatViewListener {
        void onMessageClick(ChatMessage message);

        void onMessageLongClick(ChatMessage message);
    }

    public interface OnSentMessageListener {
    }

    public final MessageAdapter messageAdapter;
    public ChatViewListener chatViewListener;
    public OnSentMessageListener onSentMessageListener;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageAdapter = new MessageAdapter(context);
        setAdapter(messageAdapter);
        // Rows carry their own bubbles, so no divider line is drawn between them.
        setDivider(null);
        // Each refresh scrolls to the last row, so a newly added message comes into view.
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chatViewListener.onMessageClick(messageAdapter.messages.get(position));
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ChatMessage message = messageAdapter.messages.get(position);
                message.selected = !message.selected;
                // The refresh comes before the listener call, so the bubble colour already shows
                // the new selection state when the listener runs.
                messageAdapter.notifyDataSetChanged();
                chatViewListener.onMessageLongClick(message);
                // Returning true consumes the press, so no ordinary click follows it.
                return true;
            }
        });
    }

    public void addMessage(ChatMessage message) {
        messageAdapter.messages.add(message);
        // Without this refresh the list would not redraw or scroll to the new last row.
        messageAdapter.notifyDataSetChanged();
    }

    public void setClickChatViewListener(ChatViewListener listener) {
        chatViewListener = listener;
    }

    public void setOnSentMessageListener(OnSentMessageListener listener) {
        onSentMessageListener = listener;
    }
}
