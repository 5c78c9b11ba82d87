// Stand-in for drag-recyclerview's DragRecyclerView (com.wonshinhyo.dragrecyclerview, not served
// here): a RecyclerView with an androidx ItemTouchHelper that drags the rows of its DragAdapter.
package com.wonshinhyo.dragrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragRecyclerView extends RecyclerView {

    private final DragTouchCallback touchHelperCallback = new DragTouchCallback();

    public DragRecyclerView(Context context) {
        this(context, null);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ItemTouchHelper(touchHelperCallback).attachToRecyclerView(this);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof DragAdapter) {
            ((DragAdapter) adapter).recyclerView = this;
            touchHelperCallback.setAdapter((DragAdapter) adapter);
        }
    }

    public DragTouchCallback getTouchHelperCallback() {
        return touchHelperCallback;
    }
}
