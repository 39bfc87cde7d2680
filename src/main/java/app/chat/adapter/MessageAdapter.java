/*
 * Backs a ListView with the public messages list, which callers change directly and then refresh
 * with notifyDataSetChanged. getItemViewType splits rows into two kinds by sender. The view
 * recycler therefore only hands getView a convertView built for the same side. getView reuses that
 * view through the BubbleHolder kept in its tag, then fills in the texts, the time and the colour.
 */
package app.chat.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.chat.model.ChatMessage;

import chat.bubble.BubbleHolder;
import chat.message.MessageItemView;
import chat.message.ReceivedMessageView;
import chat.message.SentMessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the ChatView: a SentMessageView for SENT and a ReceivedMessageView for RECEIVED messages,
 * showing the translation, the original text and the time. A selected message has a marked bubble.
 */
public class MessageAdapter extends BaseAdapter {
    public static final int COLOR_SENT = 0xFFDCF8C6;
    public static final int COLOR_RECEIVED = 0xFFFFFFFF;
    public static final int COLOR_SELECTED = 0xFF90CAF9;

    public final Context context;
    public final List<ChatMessage> messages = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes for every later row when an earlier message
        // is removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for SENT, 1 for RECEIVED or a null sender. Values must stay below
        // getViewTypeCount() so that a recycled view always matches the class created in getView.
        return messages.get(position).sender == ChatMessage.Sender.SENT ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = messages.get(position);
        boolean sent = message.sender == ChatMessage.Sender.SENT;
        BubbleHolder holder;
        if (convertView == null) {
            MessageItemView view = sent ? new SentMessageView(context) : new ReceivedMessageView(context);
            // The holder gets three quarters of the parent's width using integer division, so a
            // 480 px wide list gives 360.
            holder = new BubbleHolder(view, parent.getWidth() * 3 / 4, 0, 0, 0);
            view.setTag(holder);
        } else {
            // Every view created above carries its holder as its tag, so a recycled row needs no
            // new lookup.
            holder = (BubbleHolder) convertView.getTag();
        }
        holder.messageView.setMessage(message.textTranslate);
        holder.messageView.setSender(message.textOrg);
        // textTime is read as epoch milliseconds and shown in 24-hour form, so a message from 3:05
        // pm shows as 15:05.
        holder.messageView.setTimestamp(DateFormat.format("HH:mm", message.textTime).toString());
        // Selection wins over the sender colour, so a selected SENT message shows COLOR_SELECTED,
        // not COLOR_SENT.
        holder.setBubbleColor(message.selected ? COLOR_SELECTED : sent ? COLOR_SENT : COLOR_RECEIVED);
        return holder.rootView;
    }
}
