// Stand-in for drag-recyclerview's OnClickListener (com.wonshinhyo.dragrecyclerview, not served
// here): a tap or a long press on a row.
package com.wonshinhyo.dragrecyclerview;

import android.view.View;

public interface OnClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
