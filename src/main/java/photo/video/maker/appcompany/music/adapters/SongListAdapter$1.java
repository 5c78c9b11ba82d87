package photo.video.maker.appcompany.music.adapters;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Row click. It sends action 1 for the selected row and 2 otherwise.
 */
class SongListAdapter$1 implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final int position;

    public SongListAdapter$1(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any exception, such as a stale position out of range or a failure inside the listener,
        // is shown as "Unsupported Media".
        try {
            if (adapter.songs.get(position).selected) {
                adapter.listener.onSongAction(position, 1);
            } else {
                adapter.listener.onSongAction(position, 2);
            }

        } catch (Exception e) {
            Toast toast = Toast.makeText(adapter.context, "Unsupported Media", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
