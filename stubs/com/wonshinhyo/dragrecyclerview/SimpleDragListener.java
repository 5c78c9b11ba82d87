// Stand-in for drag-recyclerview's SimpleDragListener (com.wonshinhyo.dragrecyclerview, not
// served here): an OnDragListener that does nothing unless overridden.
package com.wonshinhyo.dragrecyclerview;

public class SimpleDragListener implements OnDragListener {
    @Override
    public void onDrop(int fromPosition, int toPosition) {
    }

    @Override
    public void onSwiped(int position) {
    }
}
