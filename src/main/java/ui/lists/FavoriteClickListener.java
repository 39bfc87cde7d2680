/*
 * Toggles a history entry's favorite flag between the strings "0" and "1". It writes the new value
 * to the database, updates the item, puts it back in the adapter list and redraws every row. Any
 * value other than "0" counts as favorited and becomes "0".
 */
package ui.lists;

import android.view.View;

import app.model.HistoryItem;

public class FavoriteClickListener implements View.OnClickListener{
    public final RecentSearchAdapter adapter;
    public final HistoryItem item;

    public final RecentSearchAdapter.RecentViewHolder holder;

     public FavoriteClickListener(RecentSearchAdapter adapter2, HistoryItem item2, RecentSearchAdapter.RecentViewHolder holder) {
        this.adapter = adapter2;
        this.item = item2;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
         if(item.favorite.equals("0")){
             adapter.historyDb.updateStar("1", ""+item.id);
             item.favorite="1";
         }
         else {
             adapter.historyDb.updateStar("0", ""+item.id);
             item.favorite="0";
         }
         // The holder's position is read at tap time, so the right slot is written even if rows
         // shifted since binding.
         adapter.items.set(holder.getAdapterPosition(),item);
         adapter.notifyDataSetChanged();
    }
}
