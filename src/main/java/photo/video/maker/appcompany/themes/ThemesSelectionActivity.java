/*
 * Home screen of the video maker. It requires media or storage permission, copies the bundled
 * music tracks and a transparent overlay image to shared storage, and then shows a two-page pager
 * of template themes and saved videos. onResume is the hub: it resets the shared Constance project
 * state and checks permission (READ_MEDIA_IMAGES from API 33, the legacy storage pair below that).
 * It then runs prepareMediaFiles and, only with a network connection, builds the pager through
 * setupViewPager. Permission requests use codes 100, 200 and 300 and are answered in
 * onRequestPermissionsResult; back presses go through an exit dialog.
 */
package photo.video.maker.appcompany.themes;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import photo.video.maker.appcompany.Activities.ActivitySelectImages;
import photo.video.maker.appcompany.Appcompany.InAppPurchaseActivity;
import photo.video.maker.appcompany.Appcompany.MoreActivity;
import photo.video.maker.appcompany.Appcompany.PrefManager;
import photo.video.maker.appcompany.Appcompany.SplashActivity;
import photo.video.maker.appcompany.Fragments.SavedThemeFragment;
import photo.video.maker.appcompany.Fragments.ThemeSelectionFragment;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

/**
 * Activity holding the two-page home pager. Its fields are views bound once in onCreate and then
 * read by the listeners and by onResume, so onCreate must run before any of them is touched.
 */
public class ThemesSelectionActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout adContainer;
    public FirebaseAnalytics firebaseAnalytics;
    public PrefManager prefManager;
    public LinearLayout createThemeTab;
    public LinearLayout videoTemplateTab;
    public LinearLayout savedVideosTab;
    public AppCompatImageView videoTemplateIcon;
    public AppCompatTextView videoTemplateLabel;
    public AppCompatImageView savedVideosIcon;
    public AppCompatTextView savedVideosLabel;
    public ImageView purchaseButton;
    public ImageView moreButton;
    public ProgressBar progressBar;
    /**
     * Legacy pair asked for in one request with code 100 on devices below API 33;
     * hasStoragePermission checks the same two names.
     */
    public String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Single-entry array looped over by requestMediaImagesPermission, whose answer comes back with
     * code 200.
     */
    public String[] mediaImagePermissions = {
            Manifest.permission.READ_MEDIA_IMAGES,

    };
    /**
     * Asked for with code 300 only after a code-200 grant, from onRequestPermissionsResult.
     */
    public String[] mediaAudioPermissions = {
            Manifest.permission.READ_MEDIA_AUDIO,

    };
    /**
     * Binds views, logs the home-open analytics event, loads the banner ad and wires every click
     * and tab listener. Content is not loaded here; onResume loads it, and it runs after onCreate
     * on every return to the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes_selection);
        // The notification request uses code 111, which onRequestPermissionsResult does not branch
        // on, so its answer only reaches the superclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    int NOTIFICATION_REQUEST_CODE = 111;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
                }
            }
        }


        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("PVMHomeScreenOpenId", 3);
        firebaseAnalytics.logEvent("PVMHomeScreenOpen", bundle);

        prefManager = new PrefManager(this);
        adContainer = findViewById(R.id.adContainer);

        // The medium-rectangle ad is built in code and added to adContainer only while PrefManager
        // reports ads not removed; otherwise the container stays empty.
        if (!prefManager.isAdRemoved()) {
            //mediumAdView
            AdView mediumAdView = new AdView(this);
            mediumAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mediumAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adContainer.addView(mediumAdView);
            mediumAdView.loadAd(new AdRequest.Builder().build());
        }


        createThemeTab = findViewById(R.id.createThemeTab);
        videoTemplateTab = findViewById(R.id.videoTemplateTab);
        savedVideosTab = findViewById(R.id.savedVideosTab);
        videoTemplateIcon = findViewById(R.id.videoTemplateIcon);
        videoTemplateLabel = findViewById(R.id.videoTemplateLabel);
        savedVideosIcon = findViewById(R.id.savedVideosIcon);
        savedVideosLabel = findViewById(R.id.savedVideosLabel);
        progressBar = findViewById(R.id.progressBar);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);
        purchaseButton = findViewById(R.id.purchase_button);
        moreButton = findViewById(R.id.more_button);

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ThemesSelectionActivity.this, InAppPurchaseActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ThemesSelectionActivity.this, MoreActivity.class);
                startActivity(intent);

            }
        });


        // Keeps pager, tab styling and TabLayout selection in step when the TabLayout itself
        // changes tab. Position 0 is ThemeSelectionFragment and position 1 is SavedThemeFragment,
        // matching the order setupViewPager adds them. The same restyling is repeated in the two
        // tab click listeners below, so a style change must be made in all three places.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0: // Video Template Fragment

                        viewPager.setCurrentItem(0);

                        videoTemplateTab.setBackgroundResource(R.drawable.tab_red_background);
                        videoTemplateIcon.setImageResource(R.drawable.ic_videocam_white);
                        videoTemplateLabel.setTextColor(Color.parseColor("#ffffff"));

                        savedVideosTab.setBackgroundResource(R.drawable.shadowtabbckratio_saved);
                        savedVideosIcon.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                        savedVideosLabel.setTextColor(Color.parseColor("#1C1B1F"));
                        break;
                    case 1: // Saved Videos Fragment

                        viewPager.setCurrentItem(1);

                        videoTemplateTab.setBackgroundResource(R.drawable.shadowtabbckratio);
                        videoTemplateIcon.setImageResource(R.drawable.ic_videocam);
                        videoTemplateLabel.setTextColor(Color.parseColor("#1C1B1F"));

                        savedVideosTab.setBackgroundResource(R.drawable.tabbackratio);
                        savedVideosIcon.setImageResource(R.drawable.ic_baseline_play_arrow_blue_24);
                        savedVideosLabel.setTextColor(Color.parseColor("#ffffff"));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Starts a new project. Analytics, the reset of Constance.hasChanges and the launch happen
        // only when the permission for the running API level is held. Otherwise the tap just asks
        // for permission, and the user has to tap again after granting.
        createThemeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(ThemesSelectionActivity.this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("PVMHomeScreenCreateThemeClickId", view.getId());
                        firebaseAnalytics.logEvent("PVMHomeScreenCreateThemeClick", bundle);

                        // Cleared before launching so the image picker starts a fresh, unmodified
                        // project. FLAG_ACTIVITY_CLEAR_TOP reuses an existing ActivitySelectImages
                        // in the task and drops the activities above it.
                        Constance.hasChanges = false;
                        Intent intent = new Intent(ThemesSelectionActivity.this, ActivitySelectImages.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        // Request media images permission if needed
                        requestMediaImagesPermission();
                    }
                } else {

                    // Below API 33 this uses hasStoragePermission, which passes when either
                    // storage permission is granted.
                    if (hasStoragePermission()) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("PVMHomeScreenCreateThemeClickId", view.getId());
                        firebaseAnalytics.logEvent("PVMHomeScreenCreateThemeClick", bundle);

                        Constance.hasChanges = false;
                        Intent intent = new Intent(ThemesSelectionActivity.this, ActivitySelectImages.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        requestStoragePermissions();
                    }
                }
            }
        });

        // Manual switch to page 0. This does the same restyling as case 0 of the tab listener and
        // also logs a click event with the tapped view's id.
        videoTemplateTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putInt("PVMHomeScreenVideoTemplateClickId", view.getId());
                firebaseAnalytics.logEvent("PVMHomeScreenVideoTemplateClick", bundle);

                viewPager.setCurrentItem(0);

                videoTemplateTab.setBackgroundResource(R.drawable.tab_red_background);
                videoTemplateIcon.setImageResource(R.drawable.ic_videocam_white);
                videoTemplateLabel.setTextColor(Color.parseColor("#ffffff"));

                savedVideosTab.setBackgroundResource(R.drawable.shadowtabbckratio_saved);
                savedVideosIcon.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                savedVideosLabel.setTextColor(Color.parseColor("#1C1B1F"));

            }
        });

        // Manual switch to page 1, mirroring case 1 of the tab listener plus its own analytics
        // event.
        savedVideosTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("PVMHomeScreenSavedVideosClickId", view.getId());
                firebaseAnalytics.logEvent("PVMHomeScreenSavedVideosClick", bundle);

                viewPager.setCurrentItem(1);

                videoTemplateTab.setBackgroundResource(R.drawable.shadowtabbckratio);
                videoTemplateIcon.setImageResource(R.drawable.ic_videocam);
                videoTemplateLabel.setTextColor(Color.parseColor("#1C1B1F"));

                savedVideosTab.setBackgroundResource(R.drawable.tabbackratio);
                savedVideosIcon.setImageResource(R.drawable.ic_baseline_play_arrow_blue_24);
                savedVideosLabel.setTextColor(Color.parseColor("#ffffff"));
            }
        });

    }

    /**
     * Called from onResume whenever the permission check passes, so it runs on the main thread on
     * every resume. Each folder step ignores its result. A failed mkdir, or a copy that throws
     * IOException, leaves that item missing without stopping the rest.
     */
    public void prepareMediaFiles() {

        // mkdir creates only the last path level, so each of these folders appears only if its
        // parent already exists. photoVideoMakersFolder uses mkdirs and creates any missing
        // parents.
        if (!Constance.musicFolder.exists()) {
            boolean success = Constance.musicFolder.mkdir();
        }

        if (!Constance.overlayVideoFolder.exists()) {
            boolean success = Constance.overlayVideoFolder.mkdir();
        }
        if (!Constance.previewVideoFolder.exists()) {
            boolean success = Constance.previewVideoFolder.mkdir();
        }

        if (!Constance.gifFolder.exists()) {
            boolean success = Constance.gifFolder.mkdir();
        }
        if (!Constance.appFolder.exists()) {
            boolean success = Constance.appFolder.mkdir();
        }
        if (!Constance.dcimImagesFolder.exists()) {
            boolean success = Constance.dcimImagesFolder.mkdir();
        }

        if (!Constance.photoVideoMakersFolder.exists()) {
            boolean success = Constance.photoVideoMakersFolder.mkdirs();
        }


        // Appends a subfolder to the public Downloads directory; mkdir makes it only when
        // Downloads itself exists.
        String downloadFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PhotoVideoMaker";
        File downloadFolder = new File(downloadFolderPath);
        if (!downloadFolder.exists()) {
            boolean f = downloadFolder.mkdir();
        }

        // Parallel arrays, read by the same index. Both hold 21 entries, and entry i of trackNames
        // names the file written from entry i of rawFileIds. For example, i = 3 writes R.raw.cuba
        // to "Cuba.mp3" and i = 20 writes R.raw.cuba_alt to "Cuba 2.mp3". Adding a track means
        // adding to both arrays at the same position. A shorter trackNames throws
        // ArrayIndexOutOfBoundsException, which the IOException catch does not handle.
        int rawFileIds[] = {R.raw.tropical_evening, R.raw.motivate, R.raw.reel, R.raw.cuba, R.raw.summer_vibes, R.raw.mosaic, R.raw.fugitive, R.raw.drown_in_you, R.raw.eternity, R.raw.above_the_clouds, R.raw.sunshine_day, R.raw.tropical_temptation, R.raw.new_dawn, R.raw.easy, R.raw.autumn_dance, R.raw.sweetest_dreams, R.raw.close_my_eyes, R.raw.innovation, R.raw.smooth_morning, R.raw.summer_in_kos, R.raw.cuba_alt};
        String trackNames[] = {"Tropical Evening", "Motivate", "Reel", "Cuba", "Summer Vibes", "Mosaic", "Fugitive", "Drown In You", "Eternity", "Above The Clouds", "Sunshine Day Track details", "Tropical Temptation", "New Dawn", "Easy", "Autumn Dance", "Sweetest Dreams", "Close My Eyes", "Innovation", "Smooth Morning", "Summer In Kos", "Cuba 2"};

        // Each track has its own try, so one failed copy only skips that track.
        for (int i = 0; i < rawFileIds.length; i++) {
            try {
                String path = Constance.musicPath;
                Log.d("pathaaaaaaaa", "" + path);
                String fileName = trackNames[i] + ".mp3";
                File appDirectory = new File(path);
                // mkdirs returns false when the directory already exists, so isDirectory covers
                // that case. If the path can't be made or is a plain file, the track is skipped
                // silently.
                if (appDirectory.mkdirs() || appDirectory.isDirectory()) {
                    // Copy the raw track into the music folder
                    String fileOutput = path + File.separator + fileName;
                    int rawFileId = rawFileIds[i];

                    // FileOutputStream truncates an existing file, so every call of
                    // prepareMediaFiles rewrites all bundled tracks from scratch. It is opened
                    // first, so a file that can't be made leaves no raw stream open.
                    FileOutputStream outputStream = new FileOutputStream(fileOutput);
                    InputStream inputStream = getResources().openRawResource(rawFileId);
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream; the
                    // finally closes both streams even if a write throws.
                    try {
                        while ((length = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, length);
                        }
                    } finally {
                        inputStream.close();
                        outputStream.close();
                    }

                    // Registers the new mp3 with the media scanner so audio pickers can list it;
                    // the null callback means completion isn't waited for.
                    MediaScannerConnection.scanFile(ThemesSelectionActivity.this, new String[]{fileOutput}, new String[]{"audio/*"}, null);
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        // Renders the vector drawable into a bitmap at its intrinsic size. ARGB_8888 keeps the
        // alpha channel, and the transparency is the point of this overlay.
        Drawable vectorDrawable = ContextCompat.getDrawable(ThemesSelectionActivity.this, R.drawable.ic_transparentdp);
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);


        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 95 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 95, bos);
        File file = null;
        try {
            // Always written to the same name in dcimImagesFolder, so each run replaces the
            // previous overlay; FileOutputStream truncates whether or not createNewFile made a new
            // file.
            file = new File(Constance.dcimImagesFolder, "transparent_overlay" + ".png");
            //noinspection ResultOfMethodCallIgnored
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            MediaScannerConnection.scanFile(ThemesSelectionActivity.this, new String[]{file.getPath()}, new String[]{"image/png"}, null);
            fos.close();
            Log.d("TAG", "File Saved::--->" + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();

        }
    }




    /**
     * Both branches send the same request, code 200, so a previous denial changes nothing here.
     * The RequiresApi mark reflects READ_MEDIA_IMAGES existing only from API 33; every caller here
     * checks the SDK level first.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public void requestMediaImagesPermission() {
        for (String permission : mediaImagePermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // Handle the case where the user denied the permission before
                ActivityCompat.requestPermissions(this, new String[]{permission}, 200);
            } else {
                // No explanation needed, request the permission
                ActivityCompat.requestPermissions(this, new String[]{permission}, 200);
            }
        }
    }
    /**
     * The result arrives in onRequestPermissionsResult with request code 100. Both permissions go
     * in one call: a second request made while the first is pending would be dropped.
     */
    public void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, storagePermissions, 100);
    }

    /**
     * Reports whether a default network exists and is connected or still connecting. onResume uses
     * it to decide whether to build the pager at all.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no active network, which the null check turns
        // into false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Below API 33 this gates both content loading in onResume and the create-theme button.
     */
    public boolean hasStoragePermission() {
        int readPermissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Either grant is enough: with read granted and write denied, this returns true.
        return readPermissionStatus == PackageManager.PERMISSION_GRANTED ||
                writePermissionStatus == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Creates a fresh Adapter and fresh fragments on every call, and onResume calls it on each
     * resume that has permission and network. Pages are added in pairs so titles and fragments
     * stay the same length. The empty titles leave the TabLayout tabs without text, while the
     * visible labels come from the custom tab views.
     */
    public final void setupViewPager(ViewPager viewPager) {

        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.fragments.add(new ThemeSelectionFragment());
        adapter.titles.add("");
        adapter.fragments.add(new SavedThemeFragment());
        adapter.titles.add("");
        viewPager.setAdapter(adapter);
    }

    /**
     * Pager adapter backed by two parallel lists filled by setupViewPager. getCount follows
     * fragments, and getPageTitle indexes titles with the same position, so adding a fragment
     * without a title throws IndexOutOfBoundsException.
     */
    public class Adapter extends FragmentPagerAdapter {
        public final List<String> titles = new ArrayList<>();
        public final List<Fragment> fragments = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Replaces the default back behaviour: super is not called, so the activity finishes only
     * through the dialog's yes button. A new dialog, and a new ad when ads aren't removed, is
     * built on every back press.
     */
    @Override
    public void onBackPressed() {
        final Dialog exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.activity_exit);

        exitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This blocks dismissal by outside taps only. The dialog stays cancelable, so the back key
        // still closes it without finishing the activity.
        exitDialog.setCanceledOnTouchOutside(false);

        RelativeLayout dialogAdContainer = exitDialog.findViewById(R.id.adContainer);

        if (!prefManager.isAdRemoved()) {
            AdView mediumAdView = new AdView(this);
            mediumAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mediumAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            dialogAdContainer.addView(mediumAdView);
            mediumAdView.loadAd(new AdRequest.Builder().build());
        }

        LinearLayout btnYes = exitDialog.findViewById(R.id.btnyes);
        LinearLayout btnNo = exitDialog.findViewById(R.id.btnno);


        // Dismisses before finish so the dialog window is not left attached to a finishing
        // activity.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();

                finish();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        // If show throws, for example because the activity's window is no longer valid, the dialog
        // is dismissed instead of crashing the back press.
        try {
            exitDialog.show();
        } catch (Exception e) {
            exitDialog.dismiss();
        }
    }
    /**
     * Only codes 100 and 200 are branched on; 111 and 300 reach just the superclass. Neither
     * branch loads content. Loading stays in onResume, which the activity gets again when the
     * system permission dialog closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    Log.e("PermissionGranted", "");
                } else Log.e("PermissionNotGranted", "");
            }
        }
        // A granted media-images result chains straight into the audio request, code 300, unless
        // READ_MEDIA_AUDIO is already held. Both branches of the rationale check send the same
        // request.
        if (requestCode == 200) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    Log.e("PermissionGranted", "");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!(ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                            for (String permission : mediaAudioPermissions) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                                    // Handle the case where the user denied the permission before
                                    ActivityCompat.requestPermissions(this, new String[]{permission}, 300);
                                } else {
                                    // No explanation needed, request the permission
                                    ActivityCompat.requestPermissions(this, new String[]{permission}, 300);
                                }
                            }
                        }
                    }

                } else Log.e("PermissionNotGranted", "");
            }
        }


    }
    /**
     * Runs on every return to the home screen. It can open the purchase screen, resets shared
     * project state, and then prepares files and builds the pager when permission and network
     * allow.
     */
    @Override
    public void onResume() {
        super.onResume();
        // SplashActivity.adFinished is a static flag shared with the splash screen. After a 500 ms
        // delay the purchase screen opens only while ads aren't removed, and only then is the flag
        // cleared. With ads removed the flag stays true and is checked again on each resume.
        if (SplashActivity.adFinished) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!prefManager.isAdRemoved()) {
                        Intent intent = new Intent(getApplicationContext(), InAppPurchaseActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        SplashActivity.adFinished = false;
                    }
                }
            }, 500);
        }

        // Clears the static selection state shared with the editing screens, so the next project
        // does not inherit images, output or positions from the last one.
        Constance.selectedImages.clear();
        Constance.outputUri = null;
        Constance.moviePosition = 0;
        Constance.selectedFolder = 0;
        Constance.selectedFolder = 0;

        // Same gate as the create-theme button. Without permission nothing is prepared or shown,
        // and the permission request is sent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                // Permissions already granted
                prepareMediaFiles();
                // Without a network the progress bar stays visible, the pager is never given an
                // adapter, and only a centered toast explains why. The media files are still
                // prepared first.
                if (isNetworkAvailable()) {
                    progressBar.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    setupViewPager(viewPager);
                    tabLayout.setupWithViewPager(viewPager);
                    // If a network connection is available
                } else {
                    // If no network connection is available
                    Toast toast = Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);  // Center the toast horizontally and vertically
                    toast.show();
                }
            } else {
                // Permissions not granted
                // Request permissions if needed
                requestMediaImagesPermission();
            }
        } else {
            // Pre-API 33 path. It mirrors the branch above, using the legacy storage check and
            // request code 100.
            if (hasStoragePermission()) {
                prepareMediaFiles();
                if (isNetworkAvailable()) {
                    // If a network connection is available
                    progressBar.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    setupViewPager(viewPager);
                    tabLayout.setupWithViewPager(viewPager);

                } else {
                    // If no network connection is available
                    Toast toast = Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
                requestStoragePermissions();
            }
        }
    }

}
