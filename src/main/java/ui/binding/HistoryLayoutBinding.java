/*
 * Holds final references to a history screen's views, all set once by the constructor. These are a
 * list, its progress bar and an empty-state label inside a content frame under a ConstraintLayout
 * root.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class HistoryLayoutBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout contentFrame;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final TextView emptyText;

  /**
   * Arguments are taken by position and stored without null checks, so a null passed in stays null
   * in the field.
   */
  public HistoryLayoutBinding(ConstraintLayout rootView, CardView card,
      FrameLayout contentFrame, ProgressBar progressBar,
      RecyclerView recyclerView, RelativeLayout bottomBar,
      TextView emptyText) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }
}
