/*
 * Wraps a chat row view so its message bubble can be recolored. The root view is stored and cast
 * to MessageItemView, so it must be one or the constructor throws ClassCastException.
 */
package chat.bubble;

import android.view.View;

import chat.message.MessageItemView;

import free.translate.all.language.voice.chat.translator.R;

public class BubbleHolder {
    public View rootView;
    public MessageItemView messageView;

    public BubbleHolder(View rootView, int maxWidth, int paddingStart, int paddingTop, int paddingEnd) {
        this.rootView = rootView;
        rootView.getContext();
        messageView = (MessageItemView) rootView;
    }

    public void setBubbleColor(int color) {
        View messageBubble = messageView.findViewById(R.id.frame_msg);
        messageBubble.setBackgroundColor(color);
    }
}
