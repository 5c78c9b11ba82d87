// Stand-in for drag-recyclerview's SimpleClickListener (com.wonshinhyo.dragrecyclerview, not
// served here): an OnClickListener that does nothing unless overridden.
package com.wonshinhyo.dragrecyclerview;

import android.view.View;

public class SimpleClickListener implements OnClickListener {
    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
