package photo.video.maker.appcompany.Activities;

import android.graphics.Color;
import android.view.View;

import photo.video.maker.appcompany.R;

/**
 * Marks step 1 complete; must stay identical to the progress-tick view changes in
 * VideoEditorActivity$21.
 */
class VideoEditorActivity$22$2 implements Runnable {

    public final VideoEditorActivity$22 owner;

    public VideoEditorActivity$22$2(VideoEditorActivity$22 this$1) {
        this.owner = this$1;
    }

    @Override
    public void run() {
        owner.this$0.lottieTop1.setVisibility(View.GONE);
        owner.this$0.lottieTop2.setVisibility(View.VISIBLE);

        owner.this$0.viewTop1.setVisibility(View.GONE);
        owner.this$0.viewTop2.setVisibility(View.VISIBLE);


        owner.this$0.lottieMid1.setVisibility(View.GONE);
        owner.this$0.lottieMid2.setVisibility(View.VISIBLE);

        owner.this$0.checkIcon1.setImageResource(R.drawable.ic_check);
        owner.this$0.labelText1.setTextColor(Color.parseColor("#1C1B1F"));
    }
}
