/*
 * Exports the edited slideshow as a video file when tapped. onClick logs an analytics event and
 * pauses the preview. It picks per-theme overlay and music files from Constance.themeNumber and
 * shows a progress dialog that cannot be cancelled, storing its views in activity fields. It then
 * builds a timestamped output file, sizes the bitrate from the preview view, and configures the
 * activity's movieRecorder with a fresh PhotoMovie and renderer. Finally it starts recording with
 * a WatermarkRecordListener. All state passes through the VideoEditorActivity instance and the
 * static Constance and VideoEditorActivity fields, so those must be set before a click.
 */
package photo.video.maker.appcompany.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMovieFactory;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;

import java.io.File;
import java.text.SimpleDateFormat;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

/**
 * Click handler for saving the watermarked video. It pauses the preview, shows a progress dialog,
 * then configures and starts the recorder that writes a 720 x 1280 file.
 */
class WatermarkSaveClickListener implements View.OnClickListener {

    /**
     * The activity whose fields this handler reads and overwrites. A listener kept across clicks
     * rewrites the same fields on every save, so nothing from an earlier save survives in them
     * except where a branch below sets nothing.
     */
    public final VideoEditorActivity activity;

    public WatermarkSaveClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle params = new Bundle();
        // The clicked view's id goes into the event bundle, so the same event name is logged
        // whichever view this listener is attached to.
        params.putInt("PVMVideoEditorSaveWatermarkVideoClickId", view.getId());
        activity.analytics.logEvent("PVMVideoEditorSaveWatermarkVideoClick", params);



        // Preview playback is paused before the export starts. The recorder renders its own movie,
        // not the preview.
        this.activity.moviePlayer.pause();
        // This is a fixed path under external storage, and nothing here checks that the file
        // exists.
        this.activity.transparentOverlayPath = android.os.Environment.getExternalStorageDirectory().getPath() + "/" + "DCIM" + "/" + "Images" + "/" + "transparent_overlay.png";
        // Themes 1 to 21 each map to overlay_theme_N.mp4 in themeOverlayDir. Any other value
        // leaves overlayFileName and overlayPath as an earlier save set them, or unset.
        if (Constance.themeNumber == 1) {
            // For example, themeNumber 3 yields overlay_theme_3.mp4, and overlayPath becomes the
            // absolute form of themeOverlayDir/overlay_theme_3.mp4. If themeOverlayDir is a
            // relative path, getAbsolutePath resolves it against the process's working directory.
            activity.overlayFileName = "overlay_theme_1.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 2) {
            activity.overlayFileName = "overlay_theme_2.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 3) {
            activity.overlayFileName = "overlay_theme_3.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 4) {
            activity.overlayFileName = "overlay_theme_4.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 5) {
            activity.overlayFileName = "overlay_theme_5.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 6) {
            activity.overlayFileName = "overlay_theme_6.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 7) {
            activity.overlayFileName = "overlay_theme_7.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 8) {
            activity.overlayFileName = "overlay_theme_8.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 9) {
            activity.overlayFileName = "overlay_theme_9.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 10) {
            activity.overlayFileName = "overlay_theme_10.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 11) {
            activity.overlayFileName = "overlay_theme_11.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 12) {
            activity.overlayFileName = "overlay_theme_12.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 13) {
            activity.overlayFileName = "overlay_theme_13.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 14) {
            activity.overlayFileName = "overlay_theme_14.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 15) {
            activity.overlayFileName = "overlay_theme_15.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 16) {
            activity.overlayFileName = "overlay_theme_16.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 17) {
            activity.overlayFileName = "overlay_theme_17.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 18) {
            activity.overlayFileName = "overlay_theme_18.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 19) {
            activity.overlayFileName = "overlay_theme_19.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 20) {
            activity.overlayFileName = "overlay_theme_20.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        } else if (Constance.themeNumber == 21) {
            activity.overlayFileName = "overlay_theme_21.mp4";
            activity.overlayPath = new File(activity.themeOverlayDir + "/" + activity.overlayFileName).getAbsolutePath();
        }

        // A new dialog is built on every click. The activity fields below are repointed at its
        // views, replacing those of any earlier dialog.
        activity.renderDialog = new Dialog(activity);
        activity.renderDialog.setContentView(R.layout.layout_render);
        // A transparent window background leaves only the layout's own drawing visible. setLayout
        // then makes the dialog full width and only as tall as its content.
        activity.renderDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        activity.renderDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Neither Back nor a touch outside closes it, so it stays up until code dismisses it.
        activity.renderDialog.setCanceledOnTouchOutside(false);
        activity.renderDialog.setCancelable(false);
        // adLayout is the container for the optional banner. It is looked up in both cases, but
        // only the ad branch below adds anything to it.
        RelativeLayout adLayout = activity.renderDialog.findViewById(R.id.adLayout);

        // Premium users get no banner, and adLayout then stays empty.
        if (!activity.prefManager.isAdRemoved()) {
            AdView adView = new AdView(activity);
            // MEDIUM_RECTANGLE is the fixed 300 x 250 dp banner size.
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");//ADMOB_BANNER_ID
            adLayout.addView(adView);
            AdRequest adReq = new AdRequest.Builder().build();
            // loadAd returns at once and the ad fills in when the request completes, so the dialog
            // is shown without waiting for the banner.
            adView.loadAd(adReq);
        }


        // These lookups must follow setContentView, because the views exist only in the dialog's
        // inflated layout.
        activity.lottieTop1 = activity.renderDialog.findViewById(R.id.lottieTop1);
        activity.lottieTop2 = activity.renderDialog.findViewById(R.id.lottieTop2);
        activity.viewTop1 = activity.renderDialog.findViewById(R.id.view_progress1);
        activity.viewTop2 = activity.renderDialog.findViewById(R.id.view_progress2);

        activity.lottieMid1 = activity.renderDialog.findViewById(R.id.lottieMid1);
        activity.lottieMid2 = activity.renderDialog.findViewById(R.id.lottieMid2);
        activity.lottieMid3 = activity.renderDialog.findViewById(R.id.lottieMid3);

        activity.viewBottom1 = activity.renderDialog.findViewById(R.id.view_progress3);
        activity.viewBottom2 = activity.renderDialog.findViewById(R.id.view_progress4);

        activity.lottieBottom1 = activity.renderDialog.findViewById(R.id.lottieBottom1);
        activity.lottieBottom2 = activity.renderDialog.findViewById(R.id.lottieBottom2);
        activity.lottieBottom3 = activity.renderDialog.findViewById(R.id.lottieBottom3);

        activity.checkIcon1 = activity.renderDialog.findViewById(R.id.checkIcon1);
        activity.checkIcon2 = activity.renderDialog.findViewById(R.id.checkIcon2);
        activity.checkIcon3 = activity.renderDialog.findViewById(R.id.checkIcon3);

        activity.labelText1 = activity.renderDialog.findViewById(R.id.lable1);
        activity.labelText2 = activity.renderDialog.findViewById(R.id.labl2);
        activity.labelText3 = activity.renderDialog.findViewById(R.id.labl3);

        // All three steps start with the same icon and grey label. Each save therefore begins from
        // the same look, whatever the layout sets.
        activity.checkIcon1.setImageResource(R.drawable.unlock_purple_ic);
        activity.checkIcon2.setImageResource(R.drawable.unlock_purple_ic);
        activity.checkIcon3.setImageResource(R.drawable.unlock_purple_ic);

        // parseColor reads a #RRGGBB string as a fully opaque colour. A malformed string would
        // throw IllegalArgumentException at this point, before the dialog is shown.
        activity.labelText1.setTextColor(Color.parseColor("#C4C4C4"));
        activity.labelText2.setTextColor(Color.parseColor("#C4C4C4"));
        activity.labelText3.setTextColor(Color.parseColor("#C4C4C4"));

        // The dialog is shown only after its icons and labels have been reset, so it never appears
        // with the state left by a previous save.
        activity.renderDialog.show();









        // This timestamp goes to the completion callback. The file name below reads the clock a
        // second time.
        long timestamp = java.lang.System.currentTimeMillis();
        // The output folder comes from a static Constance field, so it must be set before the
        // first save.
        File outputDir = Constance.photoVideoMakersFolder;
        // Names follow Full_Screen_video_creator_yyyy_MM_dd_HH_mm_ss.mp4, in the default locale
        // and time zone. Two saves within the same second get the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        // SimpleDateFormat.format accepts the boxed long because it takes any Number as epoch
        // milliseconds. String.format then puts the resulting text in place of %s.
        String filename = String.format("Full_Screen_video_creator_%s.mp4", format.format(java.lang.System.currentTimeMillis()));
        // If outputDir is null, new File(null, filename) treats the name alone as the path, which
        // is then relative to the working directory.
        activity.savedVideoFile = new File(outputDir, filename);

        // demoView is a static field of VideoEditorActivity, not a field of this activity
        // instance, so it must already hold the preview view when this runs.
        TextureView preview = VideoEditorActivity.demoView.getTextureView();
        // The bitrate depends on the preview's on-screen pixel count, not on the fixed output
        // size. For example, 1080 x 1920 = 2,073,600, which is over 1,500,000, so it gives
        // 8,000,000. A 720 x 1280 view gives 921,600 and keeps 4,000,000. A view not yet laid out
        // has width 0 and also keeps 4,000,000.
        int demoSize = preview.getWidth() * preview.getHeight();
        int bitrate = 4000000;
        if (demoSize > 1500000) {
            bitrate = 8000000;
        }
        // The output size stays 720 x 1280 whatever the preview's shape. Only the bitrate follows
        // the preview, and the same 30 and 5 are passed on every save.
        activity.movieRecorder.configOutput(720, 1280, bitrate, 30, 5, activity.savedVideoFile.getAbsolutePath());

        // A separate PhotoMovie and renderer are built for recording. The preview's photoMovie
        // only supplies the photo source, and Constance.movieType picks the movie type.
        PhotoMovie newPhotoMovie = PhotoMovieFactory.generatePhotoMovie(VideoEditorActivity.photoMovie.getPhotoSource(), Constance.movieType);
        // The recording renderer is built from the preview's static movieRenderer and four fixed
        // numbers. setPhotoMovie must follow so that it renders newPhotoMovie rather than anything
        // the preview holds.
        GLSurfaceMovieRenderer newRender = new GLSurfaceMovieRenderer(VideoEditorActivity.movieRenderer, 600, 1150, 690, 1250);
        newRender.setPhotoMovie(newPhotoMovie);
        // A track named in myMusicPath overrides the theme's track. myMusicPath must not be null,
        // and an empty string means no track was chosen.
        if (!Constance.myMusicPath.equals("")) {
            activity.movieRecorder.setMusic(Constance.myMusicPath);
        } else if (Constance.themeNumber == 1) {
            // Theme tracks are looked up under Download/photo_video_maker_music on external
            // storage. Theme 3 and theme 21 use the same Cuba.mp3 track.
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Tropical Evening.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 2) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Motivate.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 3) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Cuba.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 4) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Reel.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 5) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Summer Vibes.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 6) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Mosaic.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 7) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Fugitive.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 8) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Drown In You.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 9) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Eternity.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 10) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Above The Clouds.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 11) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Sunshine Day Track details.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 12) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Tropical Temptation.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 13) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "New Dawn.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 14) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Easy.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 15) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Autumn Dance.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 16) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Sweetest Dreams.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 17) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Close My Eyes.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 18) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Innovation.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 19) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Smooth Morning.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 20) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Summer In Kos.mp3").getAbsolutePath());
        } else if (Constance.themeNumber == 21) {
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Cuba.mp3").getAbsolutePath());
        } else {
            // Unlike the overlay chain above, an unmatched theme number still gets a track here,
            // falling back to Tropical Evening as theme 1 does. For example, themeNumber 0 records
            // with Tropical Evening and whatever overlay an earlier save left set.
            activity.movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Download" + "/" + "photo_video_maker_music" + "/" + "Tropical Evening.mp3").getAbsolutePath());
        }
        // Output, music and data source must all be set before startRecord is called.
        activity.movieRecorder.setDataSource(newRender);
        // A new WatermarkRecordListener is made for each save. It carries this save's activity and
        // the first clock reading.
        activity.movieRecorder.startRecord(new WatermarkRecordListener(activity, timestamp));

        // The save dialog closes only after recording has started. A null or hidden dialog is
        // skipped.
        if (activity.saveDialog != null && activity.saveDialog.isShowing()) {
            activity.saveDialog.dismiss();
        }
    }
}
