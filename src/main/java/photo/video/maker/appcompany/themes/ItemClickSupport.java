/*
 * Gives a RecyclerView item taps with adapter positions. The constructor stores the helper as the
 * list's tag and hooks each child as it attaches. It gives the child the shared click listener,
 * and takes it off again on detach. On a click, the listener looks up the view's holder position
 * and passes it on only when the position is valid.
 */
package photo.video.maker.appcompany.themes;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import photo.video.maker.appcompany.R;

/**
 * Reports a tap on any item view of a RecyclerView with the item's adapter position. It is kept
 * as the list's tag under R.id.item_click_support, so one list gets one instance.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }

    public final RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter position is NO_POSITION while the item has no valid place in the
            // adapter, and such taps are dropped.
            int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Recycled item views attach again and so get the listener back each time.
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });
    }
}
