/*
 * Shows on/off settings rows, each with a title, an icon and a switch set from the item's enabled
 * flag. Switch changes go to SettingCheckListener, which maps the holder's position (0 to 2) to a
 * preference key and stores the new state. Rows at higher positions are not saved.
 */
package ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import free.translate.all.language.voice.chat.translator.R;

import java.util.List;

import ui.model.SettingItem;

public class SettingsAdapter extends RecyclerView.Adapter {
    public List<SettingItem> items;

    public SettingsAdapter(List<SettingItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_general, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingViewHolder viewHolder = (SettingViewHolder) holder;
        viewHolder.title.setText(this.items.get(position).title);
        viewHolder.icon.setImageResource(this.items.get(position).iconRes);
        // On a recycled holder, the listener from the earlier bind is still attached when
        // setChecked runs. If the state changes, it fires and stores this row's enabled value
        // under the key for the holder's position.
        viewHolder.toggle.setChecked(this.items.get(position).enabled);
        viewHolder.toggle.setOnCheckedChangeListener(new SettingCheckListener(this, viewHolder));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. The toggle is found under switchSetting
     * and must be a SwitchCompat.
     */
    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public SwitchCompat toggle;

        public SettingViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.textview);
            this.icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            this.toggle = (SwitchCompat) itemView.findViewById(R.id.switchSetting);
        }
    }
}
