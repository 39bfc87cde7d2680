/*
 * Displays a list of history items with a native ad, a progress bar and an empty-state message.
 * onCreateView checks that each required child view exists, builds the binding and a
 * HistoryDbHelper, sets up the RecyclerView, then starts LoadHistoryTask and asks AdManager to
 * load a native ad. The task shows the progress bar and hands itself to LoadHistoryRunnable on the
 * main thread. Its onPostExecute then either shows the empty text or sorts historyItems and
 * attaches a RecentSearchAdapter. The list and view fields are shared between the fragment and its
 * inner task.
 */
package free.translate.all.language.voice.chat.translator.ui.history;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.translate.all.language.voice.chat.translator.R;
import app.ads.AdManager;
import ui.binding.HistoryLayoutBinding;
import ui.lists.RecentSearchAdapter;
import app.storage.HistoryDbHelper;
import app.model.HistoryItem;
import app.history.task.LoadHistoryRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryFragment extends Fragment {

    public HistoryLayoutBinding binding;
    public HistoryDbHelper historyStore;
    /**
     * Replaced with a new empty list at the start of each LoadHistoryTask run; onPostExecute reads
     * whatever it holds when it runs.
     */
    public List<HistoryItem> historyItems;
    public RecyclerView recyclerView;
    public RecentSearchAdapter historyAdapter;
    public ProgressBar progressBar;
    public TextView emptyText;

    public AdManager adManager = new AdManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_history, container, false);
        // id always names the view currently being looked up, so the exception below can report
        // exactly which one was missing.
        int id = R.id.ads_container;
        CardView adsContainer = root.findViewById(R.id.ads_container);
        if (adsContainer != null) {
            id = R.id.my_template;
            FrameLayout myTemplate = root.findViewById(R.id.my_template);
            if (myTemplate != null) {
                id = R.id.progress;
                ProgressBar progress = root.findViewById(R.id.progress);
                if (progress != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
                    if (recyclerView != null) {
                        id = R.id.toolbar;
                        RelativeLayout toolbar = root.findViewById(R.id.toolbar);
                        if (toolbar != null) {
                            id = R.id.tvempty;
                            TextView tvempty = root.findViewById(R.id.tvempty);
                            if (tvempty != null) {
                                // This point is reached only when all six lookups succeeded.
                                binding = new HistoryLayoutBinding((ConstraintLayout) root, adsContainer, myTemplate, progress, recyclerView, toolbar, tvempty);
                                historyStore = new HistoryDbHelper(getActivity());
                                this.recyclerView = binding.recyclerView;
                                this.progressBar = binding.progressBar;
                                emptyText = binding.emptyText;

                                this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                this.recyclerView.setItemAnimator(new DefaultItemAnimator());

                                // Started before the ad request, so the progress bar is shown
                                // while both proceed.
                                new LoadHistoryTask().execute(new Void[0]);
                                adManager.loadNativeAd(getActivity(), binding.contentFrame);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // For example, if the toolbar is absent, id is still R.id.toolbar and the message names
        // that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding is released here; recyclerView, progressBar and emptyText keep their
        // references to the old views.
        binding = null;
    }

    public class LoadHistoryTask extends AsyncTask<Void, Void, Void> {
        /**
         * Refers to the fragment instance that created this task.
         */
        public final HistoryFragment fragment = HistoryFragment.this;

        public LoadHistoryTask() {
        }

        @Override
        public void onPreExecute() {
            historyItems = new ArrayList();
            historyItems.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // The runnable is queued on the main thread's looper rather than run on this
                // background thread, and it receives this task as its argument.
                getActivity().runOnUiThread(new LoadHistoryRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
                // Views are changed on the main thread only.
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                progressBar.setVisibility(View.GONE);

                // An empty list leaves the RecyclerView without a new adapter and shows only the
                // empty text.
                if (historyItems.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    Collections.sort(historyItems, new HistorySortComparator());
                    // With 5 or more items the ad's media view is hidden, and with 1 to 4 items it
                    // is shown.
                    if (historyItems.size() >= 5) {
                        adManager.holder.view.findViewById(R.id.media_view).setVisibility(View.GONE);
                    } else {
                        adManager.holder.view.findViewById(R.id.media_view).setVisibility(View.VISIBLE);
                    }
                    historyAdapter = new RecentSearchAdapter(getActivity(), historyItems);
                    recyclerView.setAdapter(historyAdapter);
                }
            } catch (Exception e) {
                Log.e(HistoryFragment.class.getSimpleName(), e.getMessage());
            }
        }
    }

    // Items whose flag is not "0" come first, then by id in descending order
    public class HistorySortComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            HistoryItem p1 = (HistoryItem) o1;
            HistoryItem p2 = (HistoryItem) o2;
            if (p1.favorite.equals("0") && !p2.favorite.equals("0")) {
                return 1;
            } else if (p1.favorite.equals("0") || !p2.favorite.equals("0")) {
                // This branch is reached when both flags are "0" or neither is. Only then does the
                // id order decide.
                return Integer.compare(Integer.parseInt(p2.id), Integer.parseInt(p1.id));
            } else {
                // The only remaining case is p1 not "0" and p2 "0".
                return -1;
            }
        }
    }
}
