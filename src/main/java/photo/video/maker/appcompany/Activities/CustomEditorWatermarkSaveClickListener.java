/*
 * Turns a save click into one recording run. onClick first pauses the preview and resolves the
 * overlay video and image paths. It then builds two progress dialogs, binds the step views, and
 * picks the output file and bitrate. Next it gives movieRecorder its output, music and a renderer,
 * and calls startRecord. The activity holds the shared state: CustomEditorWatermarkRecordListener
 * later reads the dialogs, step views, outputFile, overlayPath and transparentOverlayPath, and all
 * of them are assigned before startRecord. Constance.selectedFrame picks the overlay file, the
 * output folder and the default music track.
 */
package photo.video.maker.appcompany.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMovieFactory;
import com.hw.photomovie.record.GLMovieRecorder;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;

import java.io.File;
import java.text.SimpleDateFormat;

import photo.video.maker.appcompany.Utills.Constance;

/**
 * Click handler that records the edited photo movie to a new MP4 file. It also sets the overlay
 * and music for the selected theme, and builds the progress and ad dialogs used while saving.
 */
class CustomEditorWatermarkSaveClickListener implements View.OnClickListener {
    /**
     * Activity whose fields this click both reads (moviePlayer, themeDir, prefManager,
     * movieRecorder, analytics, saveDialog) and overwrites. The listener keeps no state of its
     * own.
     */
    public final CustomVideoEditorActivity activity;

    /**
     * The activity is stored as given. onClick dereferences it on its first line, so a null here
     * shows up only at click time, as a NullPointerException.
     */
    public CustomEditorWatermarkSaveClickListener(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Every field this click sets on the activity is reassigned on each click. A second click
     * replaces the dialogs, step views, output file and overlay paths from the first.
     */
    @Override
    public void onClick(View view) {
        // Preview playback is paused before the recording pipeline is set up, so the on-screen
        // player does not keep advancing while saving starts.
        this.activity.moviePlayer.pause();
        // A new builder on each click, so the path never carries text left over from an earlier
        // save.
        StringBuilder overlayImageBuilder = new StringBuilder();
        // For a storage root R the finished path is R/DCIM/Images/transparent_overlay.png. Whether
        // that file exists is not checked here.
        overlayImageBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        // This image is input 1 of every framed FFmpeg command, where scale2ref stretches it to
        // the recording's size. The -1 path runs no FFmpeg pass and never reads it.
        overlayImageBuilder.append("/DCIM/Images/transparent_overlay.png");
        // The overlay image path is rebuilt on every click under the external storage root,
        // whatever theme is selected.
        this.activity.transparentOverlayPath = overlayImageBuilder.toString();
        // Theme positions 0 to 20 map to overlay_theme_(position + 1).mp4 inside themeDir, so
        // position 4 gives overlay_theme_5.mp4. Any other position, including -1, leaves
        // overlayName and overlayPath as they were before this click.
        if (Constance.selectedFrame == 0) {
            // Frame 0's overlay becomes input 2 of the FFmpeg command in
            // CustomEditorWatermarkRecordListener, where it is keyed with colorkey
            // 0x000000:0.01:0.6.
            this.activity.overlayName = "overlay_theme_1.mp4";
            // overlayName is stored on the activity and also joined into overlayPath, so the two
            // fields change together.
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            // getAbsolutePath resolves a relative themeDir against the process working directory,
            // and a null themeDir is appended as the text null.
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 1) {
            // Frame 1's overlay is keyed with 0x000000:0.24:0.24 in the record listener's command.
            this.activity.overlayName = "overlay_theme_2.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 2) {
            // Frame 2's overlay is keyed on 0x6BDF19 with similarity and blend both 0.20.
            this.activity.overlayName = "overlay_theme_3.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 3) {
            // Frame 3 keys on the same 0x6BDF19 as frame 2, but with similarity and blend 0.1
            // instead of 0.20.
            this.activity.overlayName = "overlay_theme_4.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 4) {
            // Frame 4's overlay is keyed with 0x000000:0.01:0.6, the only settings besides frame 0
            // where similarity and blend differ.
            this.activity.overlayName = "overlay_theme_5.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 5) {
            // Frame 5's overlay is keyed with 0x000000:0.15:0.15.
            this.activity.overlayName = "overlay_theme_6.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 6) {
            // Frame 6's overlay is keyed with 0x6BDF19:0.20:0.20.
            this.activity.overlayName = "overlay_theme_7.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 7) {
            // Frame 7's overlay is keyed on 0xD22200 with similarity and blend 0.20.
            this.activity.overlayName = "overlay_theme_8.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 8) {
            // Frame 8 is the only position keyed on 0xfc82a0, with similarity and blend 0.10.
            this.activity.overlayName = "overlay_theme_9.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 9) {
            // Frame 9's overlay is keyed with 0x000000:0.24:0.24.
            this.activity.overlayName = "overlay_theme_10.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 10) {
            // Frame 10 keys on 0xD22200 like frame 7, but with 0.24 instead of 0.20.
            this.activity.overlayName = "overlay_theme_11.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 11) {
            // Frame 11's overlay is keyed with 0x6BDF19:0.24:0.24.
            this.activity.overlayName = "overlay_theme_12.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 12) {
            // Frame 12's overlay is keyed with 0x6BDF19:0.24:0.24.
            this.activity.overlayName = "overlay_theme_13.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 13) {
            // Frame 13's overlay is keyed with 0x6BDF19:0.24:0.24.
            this.activity.overlayName = "overlay_theme_14.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 14) {
            // Frame 14's overlay is keyed with 0x6BDF19:0.24:0.24.
            this.activity.overlayName = "overlay_theme_15.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 15) {
            // Frame 15's overlay is keyed with 0x6BDF19:0.24:0.24.
            this.activity.overlayName = "overlay_theme_16.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 16) {
            // Frame 16's overlay is keyed with 0x000000:0.24:0.24.
            this.activity.overlayName = "overlay_theme_17.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 17) {
            // Frame 17's overlay is keyed with 0x6BDF19:0.24:0.24.
            this.activity.overlayName = "overlay_theme_18.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 18) {
            // Frame 18's overlay is keyed with 0x000000:0.16:0.16.
            this.activity.overlayName = "overlay_theme_19.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 19) {
            // Frame 19's overlay is keyed with 0x000000:0.24:0.24.
            this.activity.overlayName = "overlay_theme_20.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        } else if (Constance.selectedFrame == 20) {
            // Frame 20's overlay is keyed with 0x000000:0.24:0.24 in the record listener's
            // command.
            this.activity.overlayName = "overlay_theme_21.mp4";
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.themeDir);
            builder.append("/");
            builder.append(this.activity.overlayName);
            this.activity.overlayPath = (new File(builder.toString())).getAbsolutePath();
        }

        // A new dialog is created on each click and replaces the previous reference on the
        // activity.
        this.activity.adDialogOne = new Dialog(this.activity);
        // Every step view bound further down is looked up inside this content view. An id absent
        // from it gives null, and the first setImageResource or setVisibility call on that view
        // throws a NullPointerException.
        this.activity.adDialogOne.setContentView(2131492937);
        // The width fills the screen and the height follows the layout. The Dialog constructor
        // sets up the window, so getWindow is non-null here.
        this.activity.adDialogOne.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a transparent window background, only the layout's own backgrounds are drawn around
        // the content.
        this.activity.adDialogOne.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Neither an outside touch nor the back key closes this dialog, so only code can dismiss
        // it.
        this.activity.adDialogOne.setCanceledOnTouchOutside(false);
        // CustomEditorWatermarkRecordListener dismisses adDialogOne when recording fails. On
        // success it does not dismiss it, so the dialog stays up into the FFmpeg stage.
        this.activity.adDialogOne.setCancelable(false);
        // Looked up even when ads are removed. It is only dereferenced inside the check below, so
        // a missing container matters only when a banner is added.
        RelativeLayout savingAdContainer = this.activity.adDialogOne.findViewById(2131296328);
        // Premium users get no banner, and the container in the layout stays empty.
        if (!this.activity.prefManager.isAdRemoved()) {
            // A new AdView on each click. A banner from a previous click stays with that click's
            // dialog object.
            AdView adView = new AdView(this.activity);
            // MEDIUM_RECTANGLE is the ads library's fixed 300x250 dp size.
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("YOUR_AD_UNIT_ID");
            // The view is added before loadAd, and loading is asynchronous, so the dialog can
            // appear before the banner has content.
            savingAdContainer.addView(adView);
            adView.loadAd((new AdRequest.Builder()).build());
        }

        // Second dialog, built with the same window, cancel and ad rules as adDialogOne and with
        // its own banner.
        this.activity.adDialogTwo = new Dialog(this.activity);
        // adDialogTwo is the only dialog shown when Constance.selectedFrame is -1. Every other
        // position shows adDialogOne instead, in onRecordProgress.
        this.activity.adDialogTwo.setContentView(2131492939);
        this.activity.adDialogTwo.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity.adDialogTwo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.activity.adDialogTwo.setCanceledOnTouchOutside(false);
        // In the -1 path, onRecordFinish dismisses adDialogTwo before checking success, so it
        // closes whether or not recording worked.
        this.activity.adDialogTwo.setCancelable(false);
        // Same view id as in adDialogOne, but looked up in this dialog's own layout, so each
        // dialog fills its own container.
        RelativeLayout adContainer = this.activity.adDialogTwo.findViewById(2131296328);
        // adDialogTwo has no step views bound. The record listener only shows it, checks isShowing
        // and dismisses it.
        if (!this.activity.prefManager.isAdRemoved()) {
            AdView adView = new AdView(this.activity);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("YOUR_AD_UNIT_ID");
            adContainer.addView(adView);
            adView.loadAd((new AdRequest.Builder()).build());
        }

        // All step views come from the adDialogOne created above. Activity fields that pointed at
        // an earlier dialog's views are overwritten here.
        this.activity.themeAnimation1 = this.activity.adDialogOne.findViewById(2131296757);
        // Stage one swaps three pairs in onRecordProgress: themeAnimation1 to themeAnimation2,
        // themeViewA to themeViewB, and themeAnimation3 to themeAnimation4.
        this.activity.themeAnimation2 = this.activity.adDialogOne.findViewById(2131296756);
        this.activity.themeViewA = this.activity.adDialogOne.findViewById(2131297208);
        this.activity.themeViewB = this.activity.adDialogOne.findViewById(2131297207);
        this.activity.themeAnimation3 = this.activity.adDialogOne.findViewById(2131296760);
        // themeAnimation4 is made visible by stage one and hidden again by onRecordFinish, where
        // themeAnimation5 replaces it.
        this.activity.themeAnimation4 = this.activity.adDialogOne.findViewById(2131296759);
        this.activity.themeAnimation5 = this.activity.adDialogOne.findViewById(2131296758);
        // themeViewC/D and themeAnimation6/7 are swapped only in onRecordFinish, and only when a
        // frame is selected.
        this.activity.themeViewC = this.activity.adDialogOne.findViewById(2131297211);
        this.activity.themeViewD = this.activity.adDialogOne.findViewById(2131297210);
        this.activity.themeAnimation6 = this.activity.adDialogOne.findViewById(2131296763);
        this.activity.themeAnimation7 = this.activity.adDialogOne.findViewById(2131296762);
        // themeAnimation8, iconThree and infoTextThree are not changed by
        // CustomEditorWatermarkRecordListener itself. They keep the reset state set below.
        this.activity.themeAnimation8 = this.activity.adDialogOne.findViewById(2131296761);
        // iconOne and infoTextOne get the tick and #1C1B1F in onRecordProgress. iconTwo and
        // infoTextTwo get them in onRecordFinish.
        this.activity.iconOne = this.activity.adDialogOne.findViewById(2131296628);
        this.activity.iconTwo = this.activity.adDialogOne.findViewById(2131296624);
        this.activity.iconThree = this.activity.adDialogOne.findViewById(2131296633);
        this.activity.infoTextOne = this.activity.adDialogOne.findViewById(2131297172);
        this.activity.infoTextTwo = this.activity.adDialogOne.findViewById(2131297166);
        this.activity.infoTextThree = this.activity.adDialogOne.findViewById(2131297180);
        // Each save starts with all three step icons on the same drawable and all three labels in
        // #C4C4C4.
        this.activity.iconOne.setImageResource(2131165562);
        // Every stage gets its pending look set here rather than taken from the layout's defaults.
        // The record listener later moves stages one and two to R.drawable.tick.
        this.activity.iconTwo.setImageResource(2131165562);
        this.activity.iconThree.setImageResource(2131165562);
        this.activity.infoTextOne.setTextColor(Color.parseColor("#C4C4C4"));
        this.activity.infoTextTwo.setTextColor(Color.parseColor("#C4C4C4"));
        this.activity.infoTextThree.setTextColor(Color.parseColor("#C4C4C4"));
        // Taken before the recorder is configured and passed to the completion callback below.
        final long startTime = System.currentTimeMillis();
        // Position -1 writes into Constance.appFolder. Every other position, including those
        // outside 0 to 20, writes into Constance.photoVideoMakersFolder.
        if (Constance.selectedFrame == -1) {
            // The name has one-second resolution, so two saves within the same second into the
            // same folder produce the same file name.
            this.activity.outputFile = new File(Constance.appFolder, String.format("Full_Screen_video_creator_%s.mp4", new Object[]{(new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")).format(Long.valueOf(System.currentTimeMillis()))}));
        } else {
            // Both branches use the same name pattern, so only the folder differs.
            // SimpleDateFormat formats the time in the device's default time zone.
            this.activity.outputFile = new File(Constance.photoVideoMakersFolder, String.format("Full_Screen_video_creator_%s.mp4", new Object[]{(new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")).format(Long.valueOf(System.currentTimeMillis()))}));
        }

        // The preview size is read from the static currentDemoView. It only selects the bitrate
        // and does not change the output size.
        TextureView textureView = CustomVideoEditorActivity.currentDemoView.getTextureView();
        // A 1080 x 1920 surface is 2,073,600 pixels, above 1,500,000, so it gets 8,000,000. A 720
        // x 1280 surface is 921,600 pixels and gets 4,000,000. Exactly 1,500,000 pixels still gets
        // 4,000,000.
        int width = textureView.getWidth();
        // Larger preview surfaces get the higher recording bitrate
        int bitrate = textureView.getHeight() * width > 1500000 ? 8000000 : 4000000;

        // The output is configured as 720 and 1280 for every device. Only the bitrate follows the
        // preview size.
        this.activity.movieRecorder.configOutput(720, 1280, bitrate, 30, 5, this.activity.outputFile.getAbsolutePath());
        // The recording gets its own PhotoMovie, generated from the preview movie's photo source
        // with the current Constance.movieType. This movie is set on a renderer derived from the
        // shared preview renderer.
        PhotoMovie movie = PhotoMovieFactory.generatePhotoMovie(CustomVideoEditorActivity.photoMovie.getPhotoSource(), Constance.movieType);
        // photoMovie and movieRenderer are static on CustomVideoEditorActivity and must already be
        // set by the preview before a save. A null photoMovie fails on getPhotoSource above.
        GLSurfaceMovieRenderer renderer = CustomVideoEditorActivity.movieRenderer;
        // The new renderer is built from the shared one and held only in this local variable. The
        // static movieRenderer field is not reassigned.
        renderer = new GLSurfaceMovieRenderer(renderer, 600, 1150, 690, 1250);
        // setPhotoMovie is called only on the new renderer, and setDataSource below hands this
        // renderer to the recorder.
        renderer.setPhotoMovie(movie);
        // Constance.myMusicPath must not be null, since equals is called on it. Any non-empty value
        // is used as the music source instead of the theme track.
        if (!Constance.myMusicPath.equals("")) {
            // The custom path goes straight to the recorder. It is not joined to the storage root
            // and is not checked for existence here.
            this.activity.movieRecorder.setMusic(Constance.myMusicPath);
        } else {
            // No custom track chosen: use the default music of the selected theme
            if (Constance.selectedFrame == -1) {
                // Position -1 gets the same default track as position 0 and as any position
                // outside -1 to 20.
                GLMovieRecorder recorder = this.activity.movieRecorder;
                // For storage root R this branch passes
                // R/Download/photo_video_maker_music/Tropical Evening.mp3. The space in the name
                // stays in the path.
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Tropical Evening.mp3");
                // getAbsolutePath leaves an already absolute path unchanged, so the File wrapper
                // passes on the string as built.
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 0) {
                // recorder is a local alias of activity.movieRecorder, the same object
                // configOutput was called on above, so setMusic adds to that configuration.
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Tropical Evening.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 1) {
                // Motivate.mp3 is reached only from position 1.
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Motivate.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 2) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Cuba.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 3) {
                // Reel.mp3 is reached only from position 3.
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Reel.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 4) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Summer Vibes.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 5) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Mosaic.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 6) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Fugitive.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 7) {
                // Drown In You.mp3 is reached only from position 7. As with every track here, the
                // file name is matched exactly as written.
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Drown In You.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 8) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Eternity.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 9) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Above The Clouds.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 10) {
                // Position 10's file name includes the words Track details. The path is used
                // exactly as written, so the stored file must carry this full name.
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Sunshine Day Track details.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 11) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Tropical Temptation.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 12) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/New Dawn.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 13) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Easy.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 14) {
                // Autumn Dance.mp3 is reached only from position 14.
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Autumn Dance.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 15) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Sweetest Dreams.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 16) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Close My Eyes.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 17) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Innovation.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 18) {
                // Smooth Morning.mp3 is reached only from position 18.
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Smooth Morning.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 19) {
                GLMovieRecorder recorder = this.activity.movieRecorder;
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Summer In Kos.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else if (Constance.selectedFrame == 20) {
                // Position 20 reuses the same track as position 2.
                GLMovieRecorder recorder = this.activity.movieRecorder;
                // Because of this branch, Cuba.mp3 is the one track two framed positions share.
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Cuba.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            } else {
                // Positions outside -1 to 20 fall back to the track used for -1 and 0.
                GLMovieRecorder recorder = this.activity.movieRecorder;
                // Reached only for positions below -1 or above 20 when myMusicPath is empty.
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                builder.append("/Download/photo_video_maker_music/Tropical Evening.mp3");
                recorder.setMusic((new File(builder.toString())).getAbsolutePath());
            }
        }

        // Output, music and data source are all set before startRecord. The recording then starts
        // with the configuration from this click.
        this.activity.movieRecorder.setDataSource(renderer);
        // The callback gets the activity and the start time captured above.
        this.activity.movieRecorder.startRecord(new CustomEditorWatermarkRecordListener(this.activity, startTime));
        // A new Bundle on each click. It is built after startRecord returns, so the event is
        // logged only once recording has been started.
        Bundle bundle = new Bundle();
        // The clicked view's id is sent with the event, so the event is tied to whichever button
        // triggered the save.
        bundle.putInt("PVMCustomVideoSaveWatermarkVideoClickId", view.getId());
        // The analytics object is held by the activity. This click sends one event with the view
        // id as its only parameter.
        this.activity.analytics.logEvent("PVMCustomVideoSaveWatermarkVideoClick", bundle);
        // The save options dialog is closed only if it exists and is showing. A null or already
        // hidden dialog is left alone.
        if (this.activity.saveDialog != null && this.activity.saveDialog.isShowing()) {
            // Dismissal runs last, after startRecord and the analytics call. An exception anywhere
            // earlier in onClick would leave the save dialog open.
            this.activity.saveDialog.dismiss();
        }

    }
}
