/*
 * Displays translation history entries, each showing source and target language and text, a star
 * for the favorite flag and a delete button. The adapter owns the displayed list and a
 * HistoryDbHelper. Both click listeners reach into these fields to update the database and the
 * list, then notify the adapter to redraw.
 */
package ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import free.translate.all.language.voice.chat.translator.R;

import java.util.List;

import app.storage.HistoryDbHelper;
import app.model.HistoryItem;

public class RecentSearchAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<HistoryItem> items;

    /**
     * Created once per adapter from its context and shared by every favorite and delete listener
     * it creates.
     */
    public HistoryDbHelper historyDb;
    public RecentSearchAdapter(Context context2, List<HistoryItem> items2) {
        this.context = context2;
        this.items = items2;
        this.historyDb= new HistoryDbHelper(context2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recentsearch_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentViewHolder viewHolder = (RecentViewHolder) holder;
        HistoryItem item = this.items.get(position);
        viewHolder.sourceLang.setText(item.sourceLang);
        viewHolder.sourceText.setText(item.sourceText);
        viewHolder.targetLang.setText(item.targetLang);
        viewHolder.targetText.setText(item.targetText);
        // favorite must be non-null. Only "0" shows the gray star, and any other value, such as
        // "1", shows the yellow one.
        if(item.favorite.equals("0")){
            viewHolder.favoriteButton.setImageResource(R.drawable.ic_star_gray);
        }
        else {
            viewHolder.favoriteButton.setImageResource(R.drawable.ic_star_yellow);
        }
        // The delete listener captures this bind-time position, so it depends on later rows being
        // rebound after a removal, as RecentDeleteClickListener requests. The favorite listener
        // instead takes the holder and reads its position at tap time.
        viewHolder.deleteButton.setOnClickListener(new RecentDeleteClickListener(this, item, position));
        viewHolder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, item, viewHolder));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class RecentViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public ImageView favoriteButton;
        public TextView sourceLang;
        public TextView sourceText;
        public TextView targetLang;
        public TextView targetText;

        public RecentViewHolder(View itemView) {
            super(itemView);
            this.sourceLang = (TextView) itemView.findViewById(R.id.lang1);
            this.sourceText = (TextView) itemView.findViewById(R.id.str1);
            this.targetLang = (TextView) itemView.findViewById(R.id.lang2);
            this.targetText = (TextView) itemView.findViewById(R.id.str2);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            this.favoriteButton = (ImageView) itemView.findViewById(R.id.star);
        }
    }
}
