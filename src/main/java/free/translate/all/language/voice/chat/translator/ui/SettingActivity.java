/*
 * Fills the two lists on the settings screen. General toggles take their starting on or off state
 * from LanguagePrefs under three keys. The other list holds the share and privacy policy entries,
 * whose flag is fixed at false. Each list gets its own vertical layout manager and adapter.
 * Preferences are read only here, so a change made elsewhere appears the next time onCreate runs.
 */
package free.translate.all.language.voice.chat.translator.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import ui.lists.OthersAdapter;
import ui.lists.SettingsAdapter;

import app.storage.LanguagePrefs;

import ui.model.SettingItem;

import free.translate.all.language.voice.chat.translator.R;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        RecyclerView rvGeneral = findViewById(R.id.rvGeneral);
        rvGeneral.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ArrayList<SettingItem> settingItems = new ArrayList<>();

        String autoSpeakText = getString(R.string.auto_speak_translated_text);
        // Each key string must match the one used wherever this setting is written. Otherwise the
        // toggle would show a state that never changes.
        boolean enabled = LanguagePrefs.isEnabled(this, "KEY_AUTO_SPEAK_TEXT");
        SettingItem autoSpeak = new SettingItem(R.drawable.ic_volume_up, autoSpeakText, enabled);
        settingItems.add(autoSpeak);

        String autoSpeakConversationText = getString(R.string.auto_speak_translated_conversation);
        boolean enabled1 = LanguagePrefs.isEnabled(this, "KEY_AUTO_SPEAK_CONVERSATION");
        SettingItem autoSpeakConversation = new SettingItem(R.drawable.ic_volume_up, autoSpeakConversationText, enabled1);
        settingItems.add(autoSpeakConversation);

        String autoCopyText = getString(R.string.auto_copy_translated_text);
        boolean enabled2 = LanguagePrefs.isEnabled(this, "KEY_AUTO_COPY");
        SettingItem autoCopy = new SettingItem(R.drawable.ic_copy, autoCopyText, enabled2);
        settingItems.add(autoCopy);

        // The list order becomes the display order: speak text, speak conversation, then copy.
        SettingsAdapter settingsAdapter = new SettingsAdapter(settingItems);
        rvGeneral.setAdapter(settingsAdapter);

        RecyclerView rvOthers = findViewById(R.id.rvOthers);
        rvOthers.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ArrayList<SettingItem> otherItems = new ArrayList<>();

        String shareText = getString(R.string.share_with_friends);
        // Nothing is read from preferences for this entry or for the privacy entry, so both pass
        // false as their flag.
        SettingItem share = new SettingItem(R.drawable.ic_share, shareText, false);
        otherItems.add(share);

        String privacyPolicy = getString(R.string.privacy_policy);
        SettingItem privacy = new SettingItem(R.drawable.ic_copy, privacyPolicy, false);
        otherItems.add(privacy);

        // Unlike SettingsAdapter, this adapter also receives the activity, along with the two
        // items in order: share first, then privacy policy.
        OthersAdapter othersAdapter = new OthersAdapter(this, otherItems);
        rvOthers.setAdapter(othersAdapter);
    }
}
