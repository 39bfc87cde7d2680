/*
 * Shows a list of SettingItem rows, each with its title and icon. Each bind attaches an
 * OthersClickListener that receives this adapter and the holder, so tap handling lives in that
 * class rather than here.
 */
package ui.lists;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import free.translate.all.language.voice.chat.translator.R;

import java.util.List;

import ui.model.SettingItem;

public class OthersAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<SettingItem> items;

    public OthersAdapter(Activity activity, List<SettingItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // applying the parent's layout parameters.
        return new OthersViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_others, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OthersViewHolder viewHolder = (OthersViewHolder) holder;
        viewHolder.title.setText(this.items.get(position).title);
        viewHolder.icon.setImageResource(this.items.get(position).iconRes);
        // A new listener replaces the old one on every bind, so a recycled holder never keeps the
        // previous row's handler.
        viewHolder.itemView.setOnClickListener(new OthersClickListener(this, viewHolder));
    }

    @Override
    public int getItemCount() {
        // The count reads the live list, so anyone changing items must notify the adapter
        // afterward.
        return this.items.size();
    }

    public static class OthersViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public OthersViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.textview);
            this.icon = (ImageView) itemView.findViewById(R.id.ivIcon);
        }
    }
}
