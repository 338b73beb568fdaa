package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page through onLoadMore when the list is scrolled to within visibleThreshold
 * items of its end. The loading flag allows only one request until the adapter reports more items.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = "EndlessRecyclerOnScrollListener";

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // A load counts as finished only when the item count grows. If a page adds nothing,
        // loading stays true and no further page is requested. The first data set clears the
        // initial true.
        if (loading) {
            if ( totalItemCount > previousTotal ) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Example: 40 items, 8 attached children and first visible position 27 give 32 <= 27 + 5,
        // so the next page is requested.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            current_page++;

            onLoadMore(current_page);
            // Set right after the request so later scroll events do not ask for the same page
            // again.
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
