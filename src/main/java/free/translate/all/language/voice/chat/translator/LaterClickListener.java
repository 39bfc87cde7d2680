package free.translate.all.language.voice.chat.translator;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Later" of the rating dialog: closes the dialog; it shows again on the next launch.
 */
public class LaterClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface dialog;
    public final Activity activity;

    public LaterClickListener(DialogInterface dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
