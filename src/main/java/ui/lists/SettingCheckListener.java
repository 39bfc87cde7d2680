package ui.lists;

import android.widget.CompoundButton;

import app.storage.LanguagePrefs;

public class SettingCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final SettingsAdapter.SettingViewHolder holder;

    public SettingCheckListener( SettingsAdapter adapter, SettingsAdapter.SettingViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        String key="";
        // The key comes from the holder's position. 0, 1 and 2 map to the three keys, and any
        // other value writes nothing.
        if (this.holder.getAdapterPosition()==0)
            key="KEY_AUTO_SPEAK_TEXT";
        else if (this.holder.getAdapterPosition()==1)
            key="KEY_AUTO_SPEAK_CONVERSATION";
        else if (this.holder.getAdapterPosition()==2)
            key="KEY_AUTO_COPY";
        else
            return;

        LanguagePrefs.setEnabled(buttonView.getContext(),key, isChecked);
    }
}
