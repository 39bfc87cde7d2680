/*
 * Filters the language list by a case-insensitive substring match on names. performFiltering
 * builds the result from the adapter's complete list (filteredItems), and publishResults makes
 * that result the adapter's displayed items.
 */
package ui.lists;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.model.LanguageItem;

public class LanguageFilter extends Filter {
    public final LanguageListAdapter adapter;

    public LanguageFilter(LanguageListAdapter adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public FilterResults performFiltering(CharSequence filterString) {
        FilterResults results = new FilterResults();
        // For a null or empty query the complete list itself is returned, not a copy. The
        // displayed and complete lists then become the same object again.
        if (filterString == null || filterString.length() == 0) {
            results.count = this.adapter.filteredItems.size();
            results.values = this.adapter.filteredItems;
            return results;
        }
        String filter_pattern = filterString.toString().toLowerCase();
        List<LanguageItem> arrayList = new ArrayList<>();
        for (LanguageItem item : this.adapter.filteredItems) {
            // For example, the query "Eng" lowercases to "eng" and keeps "English".
            if (item.name.toLowerCase().contains(filter_pattern)) {
                arrayList.add(item);
            }
        }
        results.count = arrayList.size();
        results.values = arrayList;
        return results;
    }

    @Override
    public void publishResults(CharSequence filterString, FilterResults result) {
        this.adapter.items = (List) result.values;
        this.adapter.notifyDataSetChanged();
    }
}
