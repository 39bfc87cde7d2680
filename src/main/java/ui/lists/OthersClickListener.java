/*
 * Handles a tap on a row of the OthersAdapter list. It chooses the action by the holder's current
 * position and starts it from the adapter's activity.
 */
package ui.lists;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import free.translate.all.language.voice.chat.translator.R;

/**
 * Row 0 shares the app's store link, row 1 opens the privacy policy page.
 */
public class OthersClickListener implements View.OnClickListener {
    public final OthersAdapter adapter;
    public final OthersAdapter.OthersViewHolder holder;

    public OthersClickListener(OthersAdapter adapter, OthersAdapter.OthersViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Activity activity = adapter.activity;
        // The position is read at tap time. Any other position, including RecyclerView.NO_POSITION
        // (-1), does nothing.
        if (holder.getAdapterPosition() == 0) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The store link is appended directly after share_text, with no separator added here.
            share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_with_friends)));
        } else if (holder.getAdapterPosition() == 1) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
        }
    }
}
