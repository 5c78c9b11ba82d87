// Stand-in for drag-recyclerview's OnDragListener (com.wonshinhyo.dragrecyclerview, not served
// here): a row moving under the finger, dropped, or swiped away.
package com.wonshinhyo.dragrecyclerview;

public interface OnDragListener {
    void onDrop(int fromPosition, int toPosition);

    void onSwiped(int position);
}
