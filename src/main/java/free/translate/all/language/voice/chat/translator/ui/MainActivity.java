/*
 * Builds the main screen by inflating the layout by hand, checking that the bottom navigation view
 * exists, and linking it to the navigation host's controller so that tapping a tab switches
 * destinations. Two flags in one private shared preferences file control a rating prompt. The
 * first launch only records that it has happened. Each later launch shows a rating dialog that
 * cannot be dismissed, unless the is_rate_clicked flag is already true.
 */
package free.translate.all.language.voice.chat.translator.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import free.translate.all.language.voice.chat.translator.LaterClickListener;
import free.translate.all.language.voice.chat.translator.RateClickListener;

import ui.binding.MainLayoutBinding;

import free.translate.all.language.voice.chat.translator.R;

/**
 * Main Activity class
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Holds the root layout and the bottom navigation view. It is assigned once in onCreate,
     * before setContentView, and the navigation setup reads the bar from it.
     */
    public MainLayoutBinding binding;

    /**
     * This method run when the activity starts
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dark status bar icons for a light status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Inflating with no parent and attach set to false leaves the root detached, so its
        // children can be checked before it becomes the content view.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        BottomNavigationView bottomNavigation = (BottomNavigationView) root.findViewById(R.id.nav_view);
        // Fails at once with the resource name if the layout lacks nav_view, because the binding
        // and the navigation wiring below both need that view.
        if (bottomNavigation == null) {
            String resourceName = root.getResources().getResourceName(R.id.nav_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new MainLayoutBinding(rootLayout, rootLayout, bottomNavigation);
        setContentView(rootLayout);
        findViewById(R.id.nav_view);
        // The three tab destinations are registered as top-level destinations, so none of them is
        // treated as having an up destination.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_translate, R.id.navigation_conversation, R.id.navigation_history).build();

        BottomNavigationView navView = binding.bottomNavigation;

        // Find the navigation host and its controller
        View navHost;
        // From API 28 on, requireViewById throws by itself when the ID is missing. Older versions
        // use findViewById plus an explicit check, so both paths fail when the host view is
        // absent.
        if (Build.VERSION.SDK_INT >= 28) {
            navHost = requireViewById(R.id.nav_host_fragment_activity_main);
        } else {
            navHost = findViewById(R.id.nav_host_fragment_activity_main);
            if (navHost == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        // Stops with an error if no controller can be found for the host view, before the bottom
        // bar is linked to it.
        NavController navController = Navigation.findNavController(navHost);
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131296627");
        }

        // Link the bottom navigation to the navigation controller
        NavigationUI.setupWithNavController(navView, navController);

        // On the first launch the flag is false, so only the else branch runs. The dialog can
        // therefore first appear on the second launch.
        if (getSharedPreferences("beggar_suit_shared_prefs", MODE_PRIVATE).getBoolean("isnotfirsttime", false)) {
            try {
                // The prompt is skipped once is_rate_clicked is true. Because the dialog is not
                // cancelable, the user must choose either rate now or later to close it.
                if (!getSharedPreferences("beggar_suit_shared_prefs", MODE_PRIVATE).getBoolean("is_rate_clicked", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.txt_rate));
                    builder.setMessage(getString(R.string.txt_rate_desc));
                    String rateNowText = getString(R.string.txt_rate_now);
                    RateClickListener rateListener = new RateClickListener(this);
                    builder.setPositiveButton(rateNowText, rateListener);
                    String laterText = getString(R.string.txt_later);
                    LaterClickListener laterListener = new LaterClickListener(null, this);
                    builder.setNegativeButton(laterText, laterListener);
                    builder.setCancelable(false);
                    builder.create().show();
                }
            } catch (Exception e) {
                // Failures while showing the rating dialog are ignored
            }
        } else {
            // commit writes synchronously, so the flag is stored before the next launch reads it.
            getSharedPreferences("beggar_suit_shared_prefs", MODE_PRIVATE).edit().putBoolean("isnotfirsttime", true).commit();
        }
    }


}
