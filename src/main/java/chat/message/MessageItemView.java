/*
 * Defines the common base for chat row views. Subclasses supply the bubble background, elevation,
 * message text and timestamp, while the sender label is filled here for every subclass.
 */
package chat.message;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.translate.all.language.voice.chat.translator.R;

public abstract class MessageItemView extends FrameLayout {

    public TextView senderView;

    public MessageItemView(Context context) {
        super(context);
    }

    public abstract void setBackground(int color);

    public abstract void setMessage(String message);

    @Override
    public abstract void setElevation(float elevation);

    public abstract void setTimestamp(String timestamp);

    public void setSender(String sender) {
        // The lookup needs the row's layout already inflated into this view, because a view
        // missing from the hierarchy would leave senderView null on first use.
        if (senderView == null) {
            senderView = findViewById(R.id.sender_text_view); // lazy loading
        }
        senderView.setVisibility(VISIBLE);
        senderView.setText(sender);

    }
}
