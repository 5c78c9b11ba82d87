// Stand-in for drag-recyclerview's DragHolder (com.wonshinhyo.dragrecyclerview, not served here):
// a row whose taps and long presses go to the click listener set on the adapter.
package com.wonshinhyo.dragrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DragHolder extends RecyclerView.ViewHolder {

    static OnClickListener clickListener;

    public DragHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemLongClick(v, getAdapterPosition());
            }
            return false;
        });
    }
}
