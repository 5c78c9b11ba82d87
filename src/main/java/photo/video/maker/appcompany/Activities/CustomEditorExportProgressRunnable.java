/*
 * Marks the first export stage on the editor screen. With no frame selected it only opens
 * adDialogTwo; otherwise it opens adDialogOne, swaps three view pairs and ticks stage one. These
 * are the same steps that CustomEditorWatermarkRecordListener.onRecordProgress posts inline.
 */
package photo.video.maker.appcompany.Activities;

import android.graphics.Color;
import android.view.View;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

class CustomEditorExportProgressRunnable implements Runnable {
    public final CustomEditorExportRecordListener parent;

    public CustomEditorExportProgressRunnable(CustomEditorExportRecordListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        // run() changes dialogs and views directly, so it has to be posted to the main thread;
        // running it again just re-shows the dialog and reapplies the same states.
        if (Constance.selectedFrame == -1) {
            this.parent.activity.adDialogTwo.show();
        } else {
            this.parent.activity.adDialogOne.show();
            this.parent.activity.themeAnimation1.setVisibility(View.GONE);
            this.parent.activity.themeAnimation2.setVisibility(View.VISIBLE);
            this.parent.activity.themeViewA.setVisibility(View.GONE);
            this.parent.activity.themeViewB.setVisibility(View.VISIBLE);
            this.parent.activity.themeAnimation3.setVisibility(View.GONE);
            this.parent.activity.themeAnimation4.setVisibility(View.VISIBLE);
            this.parent.activity.iconOne.setImageResource(R.drawable.tick);
            this.parent.activity.infoTextOne.setTextColor(Color.parseColor("#1C1B1F"));
        }
    }
}
