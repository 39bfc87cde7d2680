/*
 * Starts the app the way the launcher would. It uses Robolectric's paused main looper, so
 * InfoActivity's delayed hand-off runs only when the test moves the clock. The intent InfoActivity
 * recorded is then used to build MainActivity. Its tab titles are printed, and its three tabs are
 * tapped through TestApp to check which fragment each one shows.
 */
package free.translate.all.language.voice.chat.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import free.translate.all.language.voice.chat.translator.ui.InfoActivity;
import free.translate.all.language.voice.chat.translator.ui.MainActivity;
import free.translate.all.language.voice.chat.translator.ui.conversation.ConversationFragment;
import free.translate.all.language.voice.chat.translator.ui.history.HistoryFragment;
import free.translate.all.language.voice.chat.translator.ui.translate.TranslateFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start, as Android does it: the launcher InfoActivity opens MainActivity after 4 s,
 * whose bottom navigation switches the three tabs. Prints what shows (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void infoActivityOpensMainActivityWithThreeTabs() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER activity declared in the manifest; the next line checks that
        // it is InfoActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(InfoActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<InfoActivity> info = Robolectric.buildActivity(InfoActivity.class, launcher).setup();
        // Runs every task due within the next 4 seconds, including InfoActivity's posted start of
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Robolectric records started activities instead of launching them. Without a start this
        // is null, and getComponent below throws.
        Intent next = shadowOf(info.get()).getNextStartedActivity();
        assertTrue(info.get().isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent has to be built into an activity by hand; setup runs it through to
        // resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu();
        System.out.println("Showing: " + main.getClass().getSimpleName());
        for (int i = 0; i < tabs.size(); i++)
            System.out.println("Tab: " + tabs.getItem(i).getTitle());
        // Before any tap, the start destination is the translate screen.
        assertTrue(TestApp.shownFragment(main) instanceof TranslateFragment);

        assertTrue(TestApp.tab(main, R.id.navigation_conversation) instanceof ConversationFragment);
        assertTrue(TestApp.tab(main, R.id.navigation_history) instanceof HistoryFragment);
        // Tapping translate last checks the way back to it after leaving it.
        assertTrue(TestApp.tab(main, R.id.navigation_translate) instanceof TranslateFragment);
    }
}
