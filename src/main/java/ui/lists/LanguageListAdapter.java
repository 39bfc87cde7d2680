/*
 * Shows a selectable language list with a checkmark on the chosen entry and supports search
 * filtering. items is what is displayed and filteredItems is the complete list that LanguageFilter
 * searches. Both start as the same list. The filter replaces items, and LanguageItemClickListener
 * reads items by holder position and sets the selected flags. onBindViewHolder turns those flags
 * into each row's background and icon.
 */
package ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import free.translate.all.language.voice.chat.translator.R;

import java.util.List;

import app.model.LanguageItem;

public class LanguageListAdapter extends RecyclerView.Adapter implements Filterable {
    public List<LanguageItem> items;
    public List<LanguageItem> filteredItems;
    /**
     * Handed unchanged to LanguagePrefs.saveLanguage as its key argument when a row is tapped.
     */
    public String query;

    public LanguageListAdapter(List<LanguageItem> items2, String from_to) {
        this.items = items2;
        this.filteredItems = items2;
        this.query = from_to;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        viewHolder.label.setText(this.items.get(position).name);
        // Both branches set the background and the icon, because a recycled holder keeps the
        // previous row's state.
        if(items.get(position).selected){
            viewHolder.itemView.setBackgroundResource(R.drawable.box_selector_from);
            viewHolder.doneIcon.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.doneIcon.setVisibility(View.GONE);
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(android.R.color.transparent));
        }
        // A new listener is made on each bind. It reads the holder's position when tapped, not
        // this position.
        viewHolder.itemView.setOnClickListener(new LanguageItemClickListener(this, viewHolder));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        // Each call creates a new filter, but all of them act on this adapter's lists.
        return new LanguageFilter(this);
    }

    /**
     * Only the flags of the given list's items are reset; the list itself is not changed.
     */
    public static void clearSelections(LanguageListAdapter adapter, List<LanguageItem> items) {
        for (LanguageItem item : items) {
            item.selected = false;
        }
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView doneIcon;
        public TextView label;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.textview);
            this.doneIcon = (ImageView) itemView.findViewById(R.id.ivDone);
        }
    }
}
