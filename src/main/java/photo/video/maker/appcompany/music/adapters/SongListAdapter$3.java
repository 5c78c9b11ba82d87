package photo.video.maker.appcompany.music.adapters;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Play-icon click. It sends the same actions as the row click: 1 when selected, 2 otherwise.
 */
class SongListAdapter$3 implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final int position;

    public SongListAdapter$3(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any failure is shown as "Unsupported Media" instead of being thrown.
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
