/*
 * Moves the progress indicators from stage one to stage two. It hides the first top and middle
 * animations and the first top view, shows their second counterparts, and marks step 1's icon and
 * label done. It only touches views, so it must run on the UI thread.
 */
package photo.video.maker.appcompany.Activities;

import android.graphics.Color;
import android.view.View;

import photo.video.maker.appcompany.R;

/**
 * Marks step 1 complete; must stay identical to the progress-tick view changes in
 * WatermarkRecordListener.
 */
class SaveVideoProgressRunnable implements Runnable {

    public final SaveVideoRecordListener owner;

    public SaveVideoProgressRunnable(SaveVideoRecordListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.lottieTop1.setVisibility(View.GONE);
        owner.activity.lottieTop2.setVisibility(View.VISIBLE);

        owner.activity.viewTop1.setVisibility(View.GONE);
        owner.activity.viewTop2.setVisibility(View.VISIBLE);


        owner.activity.lottieMid1.setVisibility(View.GONE);
        owner.activity.lottieMid2.setVisibility(View.VISIBLE);

        // Running it again sets the same values, so repeated progress ticks change nothing
        // further.
        owner.activity.checkIcon1.setImageResource(R.drawable.ic_check);
        owner.activity.labelText1.setTextColor(Color.parseColor("#1C1B1F"));
    }
}
