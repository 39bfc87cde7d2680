package ui.lists;

import android.app.Activity;
import android.view.View;

import ui.data.HistoryDbHelper;
import ui.data.LanguagePrefs;

import free.translate.all.language.voice.chat.translator.R;

/**
 * Click on one language row: saves the choice, marks only this row as selected and closes the
 * hosting activity.
 */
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
            // If this lookup throws, the save is retried with f() in place of e().
            LanguagePrefs.saveLanguage(this.holder.itemView.getContext(), this.adapter.query, this.adapter.items.get(this.holder.e()));
        } catch (Exception e) {
            LanguagePrefs.saveLanguage(this.holder.itemView.getContext(), this.adapter.query, this.adapter.items.get(this.holder.f()));
        }
        // Both lists are cleared because a filter can leave items as a subset that shares objects
        // with filteredItems.
        LanguageListAdapter.clearSelections(this.adapter, this.adapter.items);
        LanguageListAdapter.clearSelections(this.adapter, this.adapter.filteredItems);
        this.holder.itemView.setBackgroundResource(R.drawable.box_selector_from);
        this.holder.doneIcon.setVisibility(0);
        new HistoryDbHelper(v.getContext()).onLanguageSelected();
        this.adapter.b_4.b();
        ((Activity) v.getContext()).finish();
    }
}
