package app.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's loader: it loads nothing.
 */
public class AdLoader {

    public static void load(Context context) {
    }
}
