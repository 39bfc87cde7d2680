package b.a.e;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/**
 * The shrunk name of ActivityResult: b is the result code, c_4 the returned data.
 */
public class a_2 {
    public final int b;
    public final Intent c_4;

    public a_2(ActivityResult result) {
        this.b = result.getResultCode();
        this.c_4 = result.getData();
    }
}
