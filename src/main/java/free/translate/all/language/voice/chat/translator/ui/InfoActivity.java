package free.translate.all.language.voice.chat.translator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdLoader;
import app.ads.AdManager;
import app.storage.LanguageData;

import free.translate.all.language.voice.chat.translator.R;

/**
 * Information activity
 */
public class InfoActivity extends AppCompatActivity {

    public final Handler handler = new Handler();

    /**
     * Loads the layout and goes to the main activity after 4 seconds
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ad setup runs before the layout is set, so it has started by the time the delayed
        // full-screen ad below is requested.
        AdManager.initialize(this);
        AdLoader.load(this);

        setContentView(R.layout.activity_info);
        LanguageData.listLanguageCodes();

        // Posted on the thread running onCreate, so the start, finish and ad call below all run on
        // that thread 4000 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(InfoActivity.this, MainActivity.class));
                // Finishing here keeps this screen out of the back stack, so back from the main
                // screen does not return to it.
                finish();
                AdManager.showFullAd(InfoActivity.this, null);
            }
        }, 4000L);
    }

    /**
     * Leaving this screen before the 4 seconds are up cancels the pending start.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
