/*
 * Attaches one shared click listener to every child view the RecyclerView attaches, and on a click
 * turns that view back into its adapter position and item id for the single OnItemClickListener.
 * Rows attached before addTo runs never get the listener, because only attach events set it. A
 * listener set later still works, since the shared handler reads the field at click time.
 */
package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Agrega el click por item a un RecyclerView.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, clicks on rows that already hold this handler are dropped.
            if (onItemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // The position is read from the holder at click time; while adapter changes are
                // pending, RecyclerView reports NO_POSITION (-1).
                onItemClickListener.onItemClick(recyclerView, v, holder.getAdapterPosition(), holder.getItemId());
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Each attach sets the handler again, so recycled rows keep routing through here.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    /**
     * Returns this so it can be chained after addTo.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
