package b.r.b;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The shrunk name of RecyclerView's DefaultItemAnimator.
 */
public class k extends DefaultItemAnimator {
}
