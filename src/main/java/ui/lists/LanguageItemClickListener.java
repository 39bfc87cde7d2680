/*
 * Handles a tap on a language row by saving the chosen language under the adapter's query, moving
 * the selection mark to this row, clearing the stored conversation and closing the hosting
 * activity. The save reads the item before any selection flags change, and finish runs last, after
 * the redraw request.
 */
package ui.lists;

import android.app.Activity;
import android.view.View;

import app.storage.HistoryDbHelper;
import app.storage.LanguagePrefs;

import free.translate.all.language.voice.chat.translator.R;

public class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageListAdapter adapter;
    public final LanguageListAdapter.LanguageViewHolder holder;

    public LanguageItemClickListener(LanguageListAdapter adapter2, LanguageListAdapter.LanguageViewHolder holder2) {
        this.adapter = adapter2;
        this.holder = holder2;
    }

    @Override
    public void onClick(View v) {
        try {
            // If this lookup throws, the save is retried with the layout position in place of the
            // adapter position.
            LanguagePrefs.saveLanguage(this.holder.itemView.getContext(), this.adapter.query, this.adapter.items.get(this.holder.getAdapterPosition()));
        } catch (Exception e) {
            LanguagePrefs.saveLanguage(this.holder.itemView.getContext(), this.adapter.query, this.adapter.items.get(this.holder.getLayoutPosition()));
        }
        // The complete list is cleared too, because while a filter is active it also holds rows
        // that are not displayed.
        LanguageListAdapter.clearSelections(this.adapter, this.adapter.items);
        LanguageListAdapter.clearSelections(this.adapter, this.adapter.filteredItems);
        // The mark is set through the layout position, which can differ from the adapter position
        // while updates are pending.
        this.adapter.items.get(this.holder.getLayoutPosition()).selected = true;
        this.holder.itemView.setBackgroundResource(R.drawable.box_selector_from);
        this.holder.doneIcon.setVisibility(View.VISIBLE);
        new HistoryDbHelper(v.getContext()).clearConversation();
        this.adapter.notifyDataSetChanged();
        ((Activity) v.getContext()).finish();
    }
}
