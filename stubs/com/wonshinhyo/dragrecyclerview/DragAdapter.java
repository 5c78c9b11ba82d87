// Stand-in for drag-recyclerview's DragAdapter (com.wonshinhyo.dragrecyclerview, not served here):
// an adapter over a list whose rows are dragged by DragRecyclerView's touch helper. A drop moves
// the item in the list; a swipe removes it. Drag handles are not supported: rows are dragged by a
// long press.
package com.wonshinhyo.dragrecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class DragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDragListener {

    private final Context context;
    private final List data;
    private boolean handleDragEnabled;
    private OnDragListener dragListener;
    DragRecyclerView recyclerView;

    public DragAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void setHandleDragEnabled(boolean enabled) {
        this.handleDragEnabled = enabled;
    }

    /** Takes effect once the adapter is set on a DragRecyclerView. */
    public void setLongPressDragEnabled(boolean enabled) {
        if (recyclerView != null) {
            recyclerView.getTouchHelperCallback().setLongPressDragEnabled(enabled);
        }
    }

    /** Takes effect once the adapter is set on a DragRecyclerView. */
    public void setSwipeEnabled(boolean enabled) {
        if (recyclerView != null) {
            recyclerView.getTouchHelperCallback().setItemViewSwipeEnabled(enabled);
        }
    }

    public void setOnItemDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setOnItemClickListener(OnClickListener clickListener) {
        DragHolder.clickListener = clickListener;
    }

    /** The row follows the finger; the list changes on the drop. */
    public void onMove(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDrop(int fromPosition, int toPosition) {
        if (fromPosition != toPosition) {
            data.add(toPosition, data.remove(fromPosition));
            notifyDataSetChanged();
        }
        if (dragListener != null) {
            dragListener.onDrop(fromPosition, toPosition);
        }
    }

    @Override
    public void onSwiped(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        if (dragListener != null) {
            dragListener.onSwiped(position);
        }
    }
}
