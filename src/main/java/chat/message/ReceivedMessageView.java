/*
 * Builds the incoming-message chat row by inflating chat_item_rcv into itself and caching its
 * bubble, message and timestamp views. The setters re-resolve a cached view when it is null and
 * then write to it. They therefore depend on the constructor's inflation having run first.
 */
package chat.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.translate.all.language.voice.chat.translator.R;

public class ReceivedMessageView extends MessageItemView {
    public FrameLayout bubble;
    public TextView message;
    public TextView timestamp;

    public ReceivedMessageView(Context context) {
        super(context);
        // Inflating with this view as root attaches the row's children directly under this
        // FrameLayout. That is why the findViewById calls below can find them, and why they must
        // come after this line.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chat_item_rcv, this);
        bubble=(FrameLayout)findViewById(R.id.bubble);


        message=(TextView) findViewById(R.id.message_text_view);
        timestamp=(TextView) findViewById(R.id.timestamp_text_view);
    }

    @Override
    public void setBackground(int color) {
        if(bubble==null){
            bubble=(FrameLayout)findViewById(R.id.bubble);
        }
    }

    @Override
    public void setElevation(float elevation) {
        if(bubble==null){
            bubble=(FrameLayout)findViewById(R.id.bubble);
        }
    }

    @Override
    public void setMessage(String text) {

        if(message==null){
            message= (TextView) findViewById(R.id.message_text_view);
        }
        message.setText(text);

    }

    @Override
    public void setTimestamp(String time) {


        if(timestamp==null){
            timestamp= (TextView) findViewById(R.id.timestamp_text_view);
        }

        timestamp.setText(time);
    }

}
