package free.translate.all.language.voice.chat.translator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.fragment.NavHostFragment;

import app.storage.HistoryDbHelper;

import com.karumi.dexter.DexterActivity;

import free.translate.all.language.voice.chat.translator.ui.MainActivity;
import free.translate.all.language.voice.chat.translator.ui.SelectLanguageActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import translate.stub.TranslateServer;

/**
 * What the tests share: the app's main screen as Android starts it, its tabs, the stand-in
 * translation server, and waiting for work that runs off the main thread.
 */
public class TestApp {
    public static TranslateServer server;

    /** Starts the stand-in translation server once and points translate.host at it. */
    public static void startServer() throws IOException {
        if (server == null)
            server = new TranslateServer();
        System.setProperty("translate.host", server.url());
    }

    public static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static Fragment shownFragment(Activity main) {
        idle();
        NavHostFragment host = (NavHostFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps a bottom-navigation item and returns the fragment it shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(Activity main, int menuId) {
        main.findViewById(menuId).performClick();
        return (T) shownFragment(main);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving on, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Lays the list out and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        idle();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types the name into the picker's search box and taps the row that shows exactly that name. */
    public static void pick(SelectLanguageActivity picker, String name) throws InterruptedException {
        ((TextView) picker.findViewById(R.id.edtSearch)).setText(name);
        waitFor(() -> picker.adapter.items != picker.adapter.filteredItems);
        for (int i = 0; i < picker.adapter.items.size(); i++)
            if (picker.adapter.items.get(i).name.equals(name))
                row(picker.findViewById(R.id.recycler_view), i).performClick();
    }

    /** The History table's rows, oldest first, each as "Lang1|String1|Lang2|String2|star". */
    public static List<String> historyRows(Context context) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = new HistoryDbHelper(context).getReadableDatabase().rawQuery("SELECT Lang1, String1, Lang2, String2, star FROM History ORDER BY id", null);
        while (cursor.moveToNext())
            rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3) + "|" + cursor.getString(4));
        cursor.close();
        return rows;
    }

    /**
     * Taps a mic after the user has once denied the microphone: the permission screen asks again,
     * the user allows it, and the recogniser request that follows is returned.
     */
    public static Intent tapMicAfterDenial(Activity main, View mic) {
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        mic.performClick();
        idle();
        DexterActivity screen = Robolectric.buildActivity(DexterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** The text of the snackbar showing in the activity, or null. */
    public static String snackbarText(Activity activity) {
        idle();
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
