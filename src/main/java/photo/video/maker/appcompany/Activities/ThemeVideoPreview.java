/*
 * Shows the preview video of the theme at Constance.themePosition, with an adaptive banner ad
 * unless ads were removed. onCreate reads all themes from DatabaseManager and maps the chosen
 * theme's previewPath URL to a file under Downloads/theme_preview. If that file exists it plays at
 * once; if not, a progress dialog that cannot be cancelled is shown and OkHttp downloads the file.
 * PreviewDownloadCallback runs off the main thread, writes the body through the activity's shared
 * fields, sets videoPath and starts VideoSetupRunnable on a new executor thread. onResume sets the
 * cached file on the VideoView again whenever it exists.
 */
package photo.video.maker.appcompany.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evbenex.contrast.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import photo.video.maker.appcompany.Appcompany.PrefManager;
import photo.video.maker.appcompany.Utills.Constance;
import photo.video.maker.appcompany.database.DatabaseManager;
import photo.video.maker.appcompany.database.VideoListModel;

public class ThemeVideoPreview extends AppCompatActivity {

    public Toolbar toolbar;
    public Dialog progressDialog;
    public DatabaseManager databaseManager;
    public List<VideoListModel> videoList;
    public VideoView videoView;
    public String videoUrl;
    /**
     * Cache location of the preview. Whether it exists decides between playing at once and
     * downloading, and PreviewDownloadCallback writes into it.
     */
    public File videoFile;
    public File downloadFolder;
    public String fileName;
    public LinearLayout clickableLayout;
    public LottieAnimationView loadingAnimation;

    public PrefManager prefManager;
    public RelativeLayout adContainer;

    public FirebaseAnalytics analytics;

    public static final int defaultIndex = 0;


    /**
     * Empty until a download finishes. PreviewDownloadCallback then sets it to videoFile's
     * absolute path before starting VideoSetupRunnable.
     */
    public String videoPath = "";


    public String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String[] mediaPermissions = {Manifest.permission.READ_MEDIA_IMAGES};


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished the activity here, so the dialog's window is closed before
        // the activity goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theme_video_preview);

        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putInt("PVMThemePreviewScreenOpenId", 4);
        analytics.logEvent("PVMThemePreviewScreenOpen", bundle);

        prefManager = new PrefManager(this);
        adContainer = findViewById(R.id.ad_view_container);

        // When the preference reports ads as removed, the container is left empty.
        if (!prefManager.isAdRemoved()) {
            AdView adView = new AdView(this);
            AdSize adSize;
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Width is converted from pixels to dp for the adaptive size: 1080 px at density 2.75
            // gives 392.7, cast down to 392 dp.
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            adSize =
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

            adView.setAdSize(adSize);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }


        databaseManager = new DatabaseManager(this);

        databaseManager.getWritableDatabase();

        videoList = new ArrayList<>();

        videoList = databaseManager.getAllThemes();

        loadingAnimation = findViewById(R.id.loading_animation);


        videoView = findViewById(R.id.video_view);

        clickableLayout = findViewById(R.id.clickable_layout);

        // The dialog cannot be cancelled by the user while downloading. It is dismissed only in
        // VideoSetupRunnable, a failed download (PreviewDownloadCallback or a request that cannot be
        // built), onBackPressed or onDestroy.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        // Constance.themePosition must be a valid index into the theme list, or get throws
        // IndexOutOfBoundsException before anything is shown.
        videoUrl = videoList.get(Constance.themePosition).previewPath;
        downloadFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "theme_preview");
        // A URL ending in /clip.mp4 gives clip.mp4, so the cache file is
        // Download/theme_preview/clip.mp4. Themes whose URLs guess the same name share one file.
        fileName = URLUtil.guessFileName(videoUrl, null, null);
        videoFile = new File(downloadFolder.toString() + "/" + fileName);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // A file left by an earlier download is reused with no network call.
        if (videoFile.exists()) {
            videoView.setVideoPath(videoFile.getAbsolutePath());
            videoView.setOnPreparedListener(new VideoPreparedListener(this, 0));
            videoView.setOnCompletionListener(new VideoCompletionListener(this, 0));
        } else {
            // The dialog goes up before enqueue, so it covers the screen until the callback or
            // VideoSetupRunnable closes it.
            progressDialog.show();
            try {

                Request request = new Request.Builder().url(videoUrl).build();

                OkHttpClient client = new OkHttpClient();
                // enqueue returns at once and the callback runs later on an OkHttp worker thread,
                // so onCreate goes on to register the click listener.
                client.newCall(request).enqueue(new PreviewDownloadCallback(this));

            } catch (Exception e) {
                // Request.Builder.url throws IllegalArgumentException for a malformed URL. The
                // dialog then closes and no video is set.
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }

        // Registered in both branches, whatever the cache state.
        clickableLayout.setOnClickListener(new CreateVideoClickListener(this));
    }

    // The toolbar's Up arrow goes back like Back does.
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 100 and 400 are handled the same way.
        if (requestCode == 100) {
            // Each result is only logged, and nothing changes whichever way the user answers.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    Log.e("PermissionGranted", "");
                } else {
                    Log.e("PermissionNotGranted", "");
                }
            }
        }

        if (requestCode == 400) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    Log.e("PermissionGranted", "");
                } else {
                    Log.e("PermissionNotGranted", "");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate. On a start with a cached file, the listeners built
        // with 1 replace those set with 0. After a download, coming back to the activity plays
        // from the cache.
        if (videoFile.exists()) {
            videoView.setVideoPath(videoFile.getAbsolutePath());
            videoView.setOnPreparedListener(new VideoPreparedListener(this, 1));
            videoView.setOnCompletionListener(new VideoCompletionListener(this, 1));
        }
    }

    /**
     * Download callback: writes the theme's preview video into its cache file and
     * hands on to VideoSetupRunnable, which plays it.
     */
    static class PreviewDownloadCallback implements Callback {

        /**
         * Strong reference to the activity. All download state is read from and written to its
         * public fields.
         */
        public final ThemeVideoPreview preview;

        public PreviewDownloadCallback(ThemeVideoPreview preview) {
            this.preview = preview;
        }

        // The dialog cannot be cancelled by the user, so a failed download dismisses it here.
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            // The callback runs off the main thread and the dialog must be touched on the main
            // thread, hence runOnUiThread.
            preview.runOnUiThread(preview.progressDialog::dismiss);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            if (!preview.downloadFolder.exists()) {
                // mkdir creates only the last folder, so it relies on the public Downloads
                // directory already existing.
                boolean folderCreated = preview.downloadFolder.mkdir();
                Log.v("folderCreated", folderCreated + "");
            }

            if (preview.videoFile.exists()) {
                // An earlier copy is removed so the new body is written into a fresh file.
                boolean fileDeleted = preview.videoFile.delete();
                Log.v("fileDeleted", fileDeleted + "");
            }

            // The results of mkdir, delete and createNewFile are only logged, and the write goes
            // ahead regardless.
            boolean fileCreated = preview.videoFile.createNewFile();
            Log.v("fileCreated", fileCreated + "");

            BufferedSink sink = Okio.buffer(Okio.sink(preview.videoFile));
            // A null body throws NullPointerException here. writeAll copies the whole stream,
            // blocking this worker thread until the download ends.
            sink.writeAll(Objects.requireNonNull(response.body()).source());
            sink.close();

            // Each finished download gets its own single-thread executor.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // Set before execute, and the executor guarantees the runnable's thread sees this
            // write.
            preview.videoPath = preview.videoFile.getAbsolutePath();
            executor.execute(new VideoSetupRunnable(this, 0));
        }
    }
}
