package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import free.translate.all.language.voice.chat.translator.R;

/**
 * Stand-in for the ad network's manager: it shows no ads. A native ad is a blank view holding a
 * media_view child of no height, put into the given container and kept as holder.view; a
 * full-screen ad request is only counted.
 */
public class AdManager {
    public static int fullAdRequests;

    public static class Holder {
        public View view;
    }

    public final Holder holder = new Holder();

    public static void initialize(Context context) {
    }

    public static void showFullAd(Activity activity, Runnable onClosed) {
        fullAdRequests++;
    }

    public void loadNativeAd(Context context, ViewGroup container) {
        FrameLayout adView = new FrameLayout(context);
        View mediaView = new View(context);
        mediaView.setId(R.id.media_view);
        adView.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        container.removeAllViews();
        container.addView(adView);
        holder.view = adView;
    }
}
