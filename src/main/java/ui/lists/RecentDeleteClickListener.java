/*
 * Deletes one entry from the History table by id. If a row was deleted, it removes the entry from
 * the adapter list and animates the removal. Otherwise a short toast is shown and the list is left
 * unchanged.
 */
package ui.lists;

import android.view.View;
import android.widget.Toast;

import app.model.HistoryItem;

public class RecentDeleteClickListener implements View.OnClickListener {
    public final RecentSearchAdapter adapter;
    public final HistoryItem item;
    public final int position;

    public RecentDeleteClickListener(RecentSearchAdapter adapter2, HistoryItem item2, int position2) {
        this.adapter = adapter2;
        this.item = item2;
        this.position = position2;
    }

    @Override
    public void onClick(View v) {
        if(adapter.historyDb.getWritableDatabase().delete("History","id="+item.id,null)>0){
            adapter.items.remove(position);
            adapter.notifyItemRangeRemoved(position, 1);
            // This rebinds the rows from the removed slot onward, so their delete listeners
            // capture their shifted positions.
            adapter.notifyItemRangeChanged(position, adapter.items.size());
        }
        else
            Toast.makeText(adapter.context,"Something went Wrong",Toast.LENGTH_SHORT).show();
    }
}
