/*
 * Lets the user preview a photo slideshow with an optional transparent overlay video, filters,
 * transitions and music, and records the result to an mp4. Slides flow from
 * Constance.selectedImages through buildPhotoSource into Constance.photoSource. preparePlayer then
 * turns that source and Constance.movieType into a PhotoMovie, which the PhotoMoviePlayer draws
 * through the shared GL texture renderer. onCreate must run first to create the player, renderer
 * and views; onResume then calls resumePlayback, and filter, transition and music changes all
 * re-enter preparePlayer. saveVideo rebuilds the movie from the same source for GLMovieRecorder,
 * while Play Billing callbacks record the ad-removal flag in PrefManager.
 */
package photo.video.maker.appcompany.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMovieFactory;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.model.SimplePhotoData;
import com.hw.photomovie.record.GLMovieRecorder;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.render.GLTextureMovieRender;
import com.hw.photomovie.render.GLTextureView;
import com.hw.photomovie.timer.IMovieTimer;
import com.hw.photomovie.util.AppResources;
import com.hw.photomovie.util.MLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import photo.video.maker.appcompany.Appcompany.PrefManager;
import photo.video.maker.appcompany.Models.Model_images;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;
import photo.video.maker.appcompany.UtillsNew.IDemoView;
import photo.video.maker.appcompany.alphamovieplayer.AlphaMovieView;
import photo.video.maker.appcompany.alphamovieplayer.VideoRenderer;
import photo.video.maker.appcompany.database.DatabaseManager;
import photo.video.maker.appcompany.database.VideoListModel;
import photo.video.maker.appcompany.music.MusicActivity;
import photo.video.maker.appcompany.widget.FilterItem;
import photo.video.maker.appcompany.widget.FilterType;
import photo.video.maker.appcompany.widget.MovieFilterView;
import photo.video.maker.appcompany.widget.MovieTransferView;
import photo.video.maker.appcompany.widget.TransferItem;

public class VideoEditorActivity extends AppCompatActivity implements IDemoView, PurchasesUpdatedListener, IMovieTimer.MovieListener, MovieFilterView.FilterCallback, MovieTransferView.TransferCallback {
    /**
     * Cached rewarded ad. loadRewardedAd leaves it alone while it is non-null and sets it back to
     * null when a load fails, so a later call can try again.
     */
    public RewardedAd rewardedAd;
    /**
     * Held statically. onCreate binds it to glPreview, onFilterSelected sets its filter, saveVideo
     * builds the recording renderer from it, and onDestroy clears it so the static field stops
     * pointing at the preview view.
     */
    public static GLSurfaceMovieRenderer movieRenderer;
    public static ImageView previewImage;
    public PrefManager prefManager;
    public String overlayPath, transparentOverlayPath;
    public BillingClient billingClient;
    public FirebaseAnalytics analytics;
    public GLMovieRecorder movieRecorder;

    /**
     * Kept as fields so onDestroy can dismiss whichever is still showing. saveDialog and adDialog
     * are built anew on each save attempt, while loadingDialog is built once in onCreate.
     */
    public Dialog saveDialog, renderDialog, adDialog, loadingDialog;
    public String downloadedPath = "";
    public String videoUrl;
    public String overlayFileName;
    public File overlayDir;
    public File overlayFile;
    public File themeOverlayDir;
    public DatabaseManager databaseManager;
    /**
     * Theme rows from DatabaseManager.getAllThemes. The list is indexed with Constance.themeNumber
     * - 1, so theme 1 is row 0 and theme 21 is row 20.
     */
    public List<VideoListModel> videoList;

    public File savedVideoFile;
    /**
     * Set to this activity in onCreate and read by saveVideo to reach the preview view's size. It
     * is cleared in onDestroy.
     */
    public static IDemoView demoView;

    public GLTextureView textureView;

    /**
     * The current preview movie, replaced on every preparePlayer call. saveVideo reads its photo
     * source, so a save relies on preparePlayer having run, which onResume guarantees.
     */
    public static PhotoMovie photoMovie;
    public PhotoMoviePlayer moviePlayer;
    /**
     * Built with the no-argument constructor while Android creates the activity on the main
     * thread, so it posts to the main looper and positionUpdater runs there.
     */
    public Handler handler = new Handler();
    public Runnable positionUpdater;
    public String ffmpegCommand = "";

    public GLTextureView glPreview;
    public MovieFilterView filterView;
    public MovieTransferView transferView;
    public List<FilterItem> filterItems;
    public List<TransferItem> transferItems;
    /**
     * playButton is the control shown while the slideshow runs, and tapping it pauses. pauseButton
     * is shown while paused or ended, and tapping it starts playback. Every handler here swaps the
     * two together.
     */
    public ImageView playButton, pauseButton;
    /**
     * Five overlay players. onCreate shows one of them by theme, but the play, pause, end and
     * resume handlers act on all five, hidden ones included. alphaViewQ is never made visible by
     * this class.
     */
    public AlphaMovieView alphaViewP, alphaViewQ, alphaViewR, alphaViewS, alphaViewT;
    /**
     * Progress widgets inside the saving dialog. saveVideo looks them up again each time it
     * inflates a new dialog.
     */
    public LottieAnimationView lottieTop1, lottieTop2, lottieMid1, lottieMid2, lottieMid3, lottieBottom1, lottieBottom2, lottieBottom3;
    public View viewTop1, viewTop2, viewBottom1, viewBottom2;
    public AppCompatImageView checkIcon1, checkIcon2, checkIcon3;
    public AppCompatTextView labelText1, labelText2, labelText3;


    public LinearLayout musicButton, saveButton;
    public ViewStub transferStub, filterStub;
    public RecyclerView recyclerView;
    public RelativeLayout bottomPanel;
    public boolean rewardEarned = false;

    /**
     * onCreate calls this through demoView, which is this activity, before showTransferPanel hands
     * the stored list to the inflated panel. A list set after the panel exists does not reach it.
     */
    @Override
    public void setTransferItems(List<TransferItem> items) {
        this.transferItems = items;
    }

    /**
     * Puts the chosen filter on the shared renderer, then rebuilds the movie through
     * preparePlayer. That call stops the player, regenerates the movie and prepares it again, so
     * the preview restarts with the new filter.
     */
    @Override
    public void onFilterSelected(FilterItem item) {
        movieRenderer.setMovieFilter(item.createFilter());
        preparePlayer();
    }

    /**
     * Receives purchase results from the billing client set up in onCreate. With OK and a list,
     * each PURCHASED entry that is not yet acknowledged is acknowledged by its token through the
     * listener object. An already acknowledged entry sets the ad-removed flag only when its
     * product list holds the remove-ads id. ITEM_ALREADY_OWNED sets the flag and starts saveVideo
     * at once. Any other response code, or OK with a null list, changes nothing.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();

        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new VideoEditorActivity$6(this);

                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
                        paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                        AcknowledgePurchaseParams acknowledgePurchaseParams = paramsBuilder.build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                    } else {
                        // getProducts lists the product ids bought in this purchase. A purchase
                        // holding the remove-ads id among them sets the flag; one holding only
                        // other ids leaves it as it was.
                        ArrayList<String> purchaseIds = (ArrayList<String>) purchase.getProducts();
                        String expectedIdGoHere = "photovideomakerappcompany.remove.ads";
                        if (purchaseIds.contains(expectedIdGoHere)) {
                            prefManager.setAdRemoved(true);
                        }
                    }
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            prefManager.setAdRemoved(true);
            saveVideo();
        }


    }

    /**
     * Stores the transition type in Constance.movieType, which both preparePlayer and saveVideo
     * read. It then rebuilds the preview movie so the new transition shows.
     */
    @Override
    public void onTransferSelected(TransferItem item) {
        Constance.movieType = item.type;
        preparePlayer();
    }

    /**
     * Stores the list that onCreate builds. onclick hands it to the filter panel the first time
     * that stub is inflated, so a list set later does not reach an existing panel.
     */
    @Override
    public void setFilterItems(List<FilterItem> items) {
        this.filterItems = items;
    }

    /**
     * Returns the preview GL view. saveVideo reads its on-screen width and height through demoView
     * to choose the recording bitrate.
     */
    @Override
    public GLTextureView getTextureView() {
        return glPreview;
    }


    /**
     * Starts an asynchronous rewarded-ad load unless one is already cached; onCreate calls it only
     * when ads are not removed. The result arrives in the callback, so rewardedAd stays null until
     * the load finishes, and a failed load resets it to null.
     */
    public final void loadRewardedAd() {
        if (rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID", adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    rewardedAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    rewardedAd = ad;
                }
            });
        }
    }


    /**
     * Builds the whole editor in order: library resources, billing, the theme list, views,
     * renderer and player, the filter and transition lists, button handlers, and finally the
     * theme's overlay. The overlay step needs the theme list and returns early when it is empty.
     * When the overlay file is not yet stored, it is fetched over the network while the loading
     * dialog stays up. Playback itself starts later, when onResume calls resumePlayback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The photomovie library's AppResources receives the app's Resources first, ahead of the
        // renderer, player and PhotoMovieFactory calls below.
        AppResources.getInstance().init(getResources());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_video_editor_screen);


        // Keeps the display on while the editor is in front, so a long preview or recording does
        // not let the screen time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        movieRecorder = new GLMovieRecorder(VideoEditorActivity.this);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("PVMVideoEditorScreenOpenId", 7);
        analytics.logEvent("PVMVideoEditorScreenOpen", bundle);

        VideoRenderer videoRenderer = new VideoRenderer();
        prefManager = new PrefManager(this);

        if (!prefManager.isAdRemoved()) {
            loadRewardedAd();
        }


        // setListener(this) routes purchase updates to onPurchasesUpdated. enablePendingPurchases
        // lets the client accept purchases that are still pending.
        BillingClient.Builder clientBuilder = BillingClient.newBuilder(this);
        clientBuilder.enablePendingPurchases();
        clientBuilder.setListener(this);
        billingClient = clientBuilder.build();

        // Once setup finishes, existing one-time (INAPP) purchases are queried, with the results
        // going to an object built from this activity. A lost connection is ignored, so no
        // reconnect is attempted here.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
                paramsBuilder.setProductType(BillingClient.ProductType.INAPP);
                QueryPurchasesParams params = paramsBuilder.build();

                billingClient.queryPurchasesAsync(params, new VideoEditorActivity$5(VideoEditorActivity.this));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        // getWritableDatabase opens or creates the database before getAllThemes reads it. The
        // empty list made just before is then replaced by the returned one.
        databaseManager = new DatabaseManager(this);
        databaseManager.getWritableDatabase();
        videoList = new ArrayList<>();
        videoList.clear();
        videoList = databaseManager.getAllThemes();

        alphaViewP = findViewById(R.id.alphaViewP);
        alphaViewQ = findViewById(R.id.alphaViewQ);
        alphaViewR = findViewById(R.id.alphaViewR);
        alphaViewS = findViewById(R.id.alphaViewS);
        alphaViewT = findViewById(R.id.alphaViewT);
        // All overlays start hidden. onCreate itself shows at most one of them, and only when the
        // theme's overlay file is already on disk.
        alphaViewP.setVisibility(View.GONE);
        alphaViewQ.setVisibility(View.GONE);
        alphaViewR.setVisibility(View.GONE);
        alphaViewS.setVisibility(View.GONE);
        alphaViewT.setVisibility(View.GONE);

        glPreview = findViewById(R.id.glPreview);
        LinearLayout transferButton = findViewById(R.id.transferButton);
        LinearLayout backButton = findViewById(R.id.backbutton);
        playButton = findViewById(R.id.playButton);
        pauseButton = findViewById(R.id.pauseButton);
        saveButton = findViewById(R.id.saveButton);
        transferStub = findViewById(R.id.transferPanel);
        filterStub = findViewById(R.id.filterPanel);
        previewImage = findViewById(R.id.previewImage);
        recyclerView = findViewById(R.id.recyclerView);
        bottomPanel = findViewById(R.id.bottomPanel);
        musicButton = findViewById(R.id.musicButton);


        glPreview.getViewTreeObserver().addOnGlobalLayoutListener(new WatermarkLayoutListener(this));
        demoView = this;
        textureView = glPreview;
        // The renderer draws into the preview texture view, and the player uses it and reports to
        // this activity's MovieListener methods. Looping is off, so a run ends once and onMovieEnd
        // rewinds it.
        movieRenderer = new GLTextureMovieRender(textureView);
        textureView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));
        moviePlayer = new PhotoMoviePlayer(this);
        moviePlayer.setMovieRenderer(movieRenderer);
        moviePlayer.setMovieListener(this);
        moviePlayer.setLoop(false);

        // onMovieStarted posts this with no delay on the main-thread handler.
        positionUpdater = new PlaybackTickRunnable(this);

        // preparePlayer registers a fresh MoviePreparedListener on every rebuild, replacing this
        // one.
        moviePlayer.setOnPreparedListener(new MoviePreparedListener(this));


        File externalFilesDir = getExternalFilesDir(null);

        // theme_overlay under the app's external files directory. saveVideo builds
        // overlay_theme_N.mp4 paths inside it, and overlayDir further down points to the same
        // folder.
        themeOverlayDir = new File(externalFilesDir, "theme_overlay");
        new File(themeOverlayDir + "/" + overlayFileName);


        /** Filter setup **/


        List<FilterItem> filterList = new LinkedList<>();
        // The order here is the order handed to the filter panel. Each entry pairs an icon and
        // label with the FilterType whose createFilter result onFilterSelected applies.
        filterList.add(new FilterItem(R.drawable.ic_none, "None", FilterType.NONE));
        filterList.add(new FilterItem(R.drawable.ic_gray, "BlackWhite", FilterType.GRAY));
        filterList.add(new FilterItem(R.drawable.ic_kuwahara, "Watercolour", FilterType.KUWAHARA));
        filterList.add(new FilterItem(R.drawable.ic_snow, "Snow", FilterType.SNOW));
        filterList.add(new FilterItem(R.drawable.ic_lut1, "Lut_1", FilterType.LUT1));
        filterList.add(new FilterItem(R.drawable.ic_cameo, "Cameo", FilterType.CAMEO));
        filterList.add(new FilterItem(R.drawable.ic_lut2, "Lut_2", FilterType.LUT2));
        filterList.add(new FilterItem(R.drawable.ic_lut3, "Lut_3", FilterType.LUT3));
        filterList.add(new FilterItem(R.drawable.ic_lut4, "Lut_4", FilterType.LUT4));
        filterList.add(new FilterItem(R.drawable.ic_lut5, "Lut_5", FilterType.LUT5));


        // demoView is this activity by now, so the call just stores the list in filterItems.
        demoView.setFilterItems(filterList);


        // Ten transitions, each tied to a PhotoMovieType. onTransferSelected copies the chosen
        // type into Constance.movieType.
        List<TransferItem> transferList = new LinkedList<>();
        transferList.add(new TransferItem(R.drawable.ic_transfer_1, "Tranlation With Blur", PhotoMovieFactory.PhotoMovieType.TRANSLATION_WITH_BLUR));
        transferList.add(new TransferItem(R.drawable.ic_transfer_2, "Window With Blur Scale", PhotoMovieFactory.PhotoMovieType.WINDOW_WITH_BLUR_SCALE));
        transferList.add(new TransferItem(R.drawable.ic_transfer_3, "Gradient With Fit Center Scale", PhotoMovieFactory.PhotoMovieType.GRADIENT_WITH_FIT_CENTER_SCALE));
        transferList.add(new TransferItem(R.drawable.ic_transfer_4, "Simple Window", PhotoMovieFactory.PhotoMovieType.SIMPLE_WINDOW));
        transferList.add(new TransferItem(R.drawable.ic_transfer_5, "Custom Mix", PhotoMovieFactory.PhotoMovieType.CUSTOM_MIX));
        transferList.add(new TransferItem(R.drawable.ic_transfer_6, "Scale With Blur Window", PhotoMovieFactory.PhotoMovieType.SCALE_WITH_BLUR_WINDOW));
        transferList.add(new TransferItem(R.drawable.ic_transfer_7, "Thaw With Scale Blur Window", PhotoMovieFactory.PhotoMovieType.THAW_WITH_SCALE_BLUR_WINDOW));
        transferList.add(new TransferItem(R.drawable.ic_transfer_8, "Signal Scale Window Layer Segment", PhotoMovieFactory.PhotoMovieType.SIGNAL_SCALE_WINDOW_LAYER_SEGMENT));
        transferList.add(new TransferItem(R.drawable.ic_transfer_9, "Window Scale Blur Single Segment FitCenter", PhotoMovieFactory.PhotoMovieType.WINDOW_SCALE_BLUR_SINGLE_SEGMENT_FITCENTER));
        transferList.add(new TransferItem(R.drawable.ic_transfer_10, "Window Fit Center Blur", PhotoMovieFactory.PhotoMovieType.WINDOW_FITCENTER_BLUR));

        // Must run before showTransferPanel below, which passes transferItems to the panel when it
        // first inflates it.
        demoView.setTransferItems(transferList);

        // RecyclerView setup

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal, not reversed.
        recyclerView.setLayoutManager(layoutManager);

        // Restores the theme's default track. It copies the bundled songs into
        // Constance.musicPath, clears any custom choice, points the player at the theme's file and
        // rebuilds playback.
        musicButton.setOnClickListener(view -> {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("PVMVideoEditorScreenDefaultMusicClickId", view.getId());
            analytics.logEvent("PVMVideoEditorScreenDefaultMusicClick", bundle1);

            // rawSongIds and songNames are parallel: entry i of one is written under the name at
            // entry i of the other, so both must keep the same length and order. Both end with a
            // second Cuba entry, which writes the same resource to the same Cuba.mp3 file again.
            int[] rawSongIds = {
                    R.raw.tropical_evening,
                    R.raw.motivate, R.raw.cuba,
                    R.raw.reel, R.raw.summer_vibes,
                    R.raw.mosaic, R.raw.fugitive,
                    R.raw.drown_in_you,
                    R.raw.eternity, R.raw.above_the_clouds,
                    R.raw.sunshine_day_track_details, R.raw.tropical_temptation,
                    R.raw.new_dawn, R.raw.easy,
                    R.raw.autumndance, R.raw.sweetest_dreams,
                    R.raw.close_my_eyes, R.raw.innovation,
                    R.raw.smooth_morning, R.raw.summer_in_kos, R.raw.cuba
            };

            String[] songNames = {
                    "Tropical Evening",
                    "Motivate", "Cuba",
                    "Reel", "Summer Vibes",
                    "Mosaic", "Fugitive",
                    "Drown In You", "Eternity",
                    "Above The Clouds", "Sunshine Day Track details",
                    "Tropical Temptation", "New Dawn",
                    "Easy", "Autumn Dance",
                    "Sweetest Dreams", "Close My Eyes",
                    "Innovation", "Smooth Morning",
                    "Summer In Kos", "Cuba"
            };

            // Loop through the arrays and copy raw resources to the music directory
            for (int i = 0; i < rawSongIds.length; i++) {
                // Each song has its own try block, so an IOException on one file is printed and
                // the loop goes on with the next.
                try {
                    // Get the specified music directory from Constance.musicPath
                    String outputMusicDir = Constance.musicPath;
                    Log.d("pathaaaaaaaa",outputMusicDir+"");
                    // mkdirs returns false when the folder already exists, so isDirectory keeps
                    // that case. If the folder neither exists nor can be made, the song is skipped
                    // without an error. For example, index 4 writes Summer Vibes.mp3 from
                    // R.raw.summer_vibes.
                    File musicDir = new File(outputMusicDir);

                    // Ensure the directory exists or create it if necessary
                    if (musicDir.mkdirs() || musicDir.isDirectory()) {
                        String outputFileName = songNames[i] + ".mp3";
                        copyRawResourceToFile(rawSongIds[i], outputMusicDir + File.separator + outputFileName);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Clearing the custom path sends the check below to the theme table. preparePlayer,
            // reached through resumePlayback, then sees the same empty path and picks the same
            // track.
            Constance.myMusicPath="";
            if (!Constance.myMusicPath.equals("")) {

                moviePlayer.setMusic(Constance.myMusicPath);

            } else {


                // The theme number picks a track from the photo_video_maker_music folder in public
                // Downloads. Theme 1 gives Tropical Evening.mp3, themes 3 and 21 both give
                // Cuba.mp3, and any number outside 1 to 21 falls back to Tropical Evening.mp3.
                // preparePlayer and saveVideo use the same table.
                if (Constance.themeNumber == 1) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 2) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Motivate.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 3) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Cuba.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 4) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Reel.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 5) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Summer Vibes.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 6) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Mosaic.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 7) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Fugitive.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 8) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Drown In You.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 9) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Eternity.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 10) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Above The Clouds.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 11) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Sunshine Day Track details.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 12) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Tropical Temptation.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 13) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/New Dawn.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 14) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Easy.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 15) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Autumn Dance.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 16) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Sweetest Dreams.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 17) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Close My Eyes.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 18) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Innovation.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 19) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Smooth Morning.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 20) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Summer In Kos.mp3").getAbsolutePath());
                } else if (Constance.themeNumber == 21) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Cuba.mp3").getAbsolutePath());

                } else {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
                }
            }
            // Rebuilds the slides and the player. preparePlayer sets the same music again before
            // it calls prepare.
            resumePlayback();


        });

        // When ads are removed the video saves at once. Otherwise the user gets a dialog with
        // three options. A new dialog is built on every tap and kept in saveDialog so onDestroy
        // can dismiss it.
        saveButton.setOnClickListener(view -> {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("PVMVideoEditorScreenSaveVideoClickId", view.getId());
            analytics.logEvent("PVMVideoEditorScreenSaveVideoClick", bundle1);

            if(prefManager.isAdRemoved()){
                saveVideo();
            }else {

            saveDialog = new Dialog(VideoEditorActivity.this);
            saveDialog.setContentView(R.layout.my_save_popup);
            saveDialog.getWindow().setGravity(Gravity.CENTER);
            saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            saveDialog.setCanceledOnTouchOutside(true);

            LinearLayout noAds = saveDialog.findViewById(R.id.noAds);

            LinearLayout buySubs = saveDialog.findViewById(R.id.buySubs);
            LinearLayout watchVideo = saveDialog.findViewById(R.id.watchVideo);


            noAds.setOnClickListener(new WatermarkSaveClickListener(this));

            buySubs.setOnClickListener(new VideoEditorActivity$14(this));


            watchVideo.setOnClickListener(new AdSaveClickListener(this));


            saveDialog.show();



            }


        });

        // Swaps the controls to pauseButton. When the player is running, it also pauses the player
        // and all five overlays; if the player is not playing, only the buttons change.
        playButton.setOnClickListener(view -> {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            if (moviePlayer.isPlaying()) {
                moviePlayer.pause();
                alphaViewP.pause();
                alphaViewQ.pause();
                alphaViewR.pause();
                alphaViewS.pause();
                alphaViewT.pause();
            }

        });

        // Starts the player and all five overlays without checking their state, and shows
        // playButton again.
        pauseButton.setOnClickListener(view -> {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            moviePlayer.start();
            alphaViewP.start();
            alphaViewQ.start();
            alphaViewR.start();
            alphaViewS.start();
            alphaViewT.start();

        });


        // Inflates and shows the transition panel at start. This needs transferItems, which was
        // set above.
        showTransferPanel();

        transferView.show();


        // Built here but shown only while an overlay download runs. Touch and back cannot cancel
        // it, so it stays up until code dismisses it, as the catch below does on failure.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.download_dialog);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);


        if (videoList.isEmpty()) {
            // No theme list yet: there is no overlay to play or download, only the slideshow.
            Log.e("FFFFFFFFFFFFF    ", "");
            return;
        } else {
            // themeNumber is 1-based against a 0-based list, so theme 3 reads row 2.
            // guessFileName, given no content-disposition or MIME type, takes the name from the
            // URL's path, and overlayFile is that name inside theme_overlay.
            videoUrl = videoList.get(Constance.themeNumber - 1).overlayPath;
            File externalFilesDir1 = getExternalFilesDir(null);
            overlayDir = new File(externalFilesDir1, "theme_overlay");
            overlayFileName = URLUtil.guessFileName(videoUrl, null, null);
            overlayFile = new File(overlayDir + "/" + overlayFileName);

            Log.e("FFFFFFFFFFFFF    ", "" + overlayFile.getAbsolutePath());
        }

        // A stored file plays right away. The themes map onto overlay views P (1, 2, 5, 6, 10, 17,
        // 19, 20, 21), R (3, 4, 7, 12 to 16, 18), S (8, 11) and T (9), which together cover 1 to
        // 21 once each. The chosen view is made visible and the other four are hidden.
        if (overlayFile.exists()) {

            if (Constance.themeNumber == 1 || Constance.themeNumber == 2 || Constance.themeNumber == 5 || Constance.themeNumber == 6 || Constance.themeNumber == 10 || Constance.themeNumber == 17 || Constance.themeNumber == 19 || Constance.themeNumber == 20 || Constance.themeNumber == 21) {
                alphaViewP.setVisibility(View.VISIBLE);
                alphaViewQ.setVisibility(View.GONE);
                alphaViewR.setVisibility(View.GONE);
                alphaViewS.setVisibility(View.GONE);
                alphaViewT.setVisibility(View.GONE);

                playOverlayP(overlayFile.getAbsolutePath());

            } else if (Constance.themeNumber == 3 || Constance.themeNumber == 4 || Constance.themeNumber == 7 || Constance.themeNumber == 12 || Constance.themeNumber == 13 || Constance.themeNumber == 14 || Constance.themeNumber == 15 || Constance.themeNumber == 16 || Constance.themeNumber == 18) {
                alphaViewP.setVisibility(View.GONE);
                alphaViewQ.setVisibility(View.GONE);
                alphaViewR.setVisibility(View.VISIBLE);
                alphaViewS.setVisibility(View.GONE);
                alphaViewT.setVisibility(View.GONE);
                playOverlayR(overlayFile.getAbsolutePath());

            } else if (Constance.themeNumber == 8 || Constance.themeNumber == 11) {
                alphaViewP.setVisibility(View.GONE);
                alphaViewQ.setVisibility(View.GONE);
                alphaViewR.setVisibility(View.GONE);
                alphaViewS.setVisibility(View.VISIBLE);
                alphaViewT.setVisibility(View.GONE);
                playOverlayS(overlayFile.getAbsolutePath());

            } else if (Constance.themeNumber == 9) {
                alphaViewP.setVisibility(View.GONE);
                alphaViewQ.setVisibility(View.GONE);
                alphaViewR.setVisibility(View.GONE);
                alphaViewS.setVisibility(View.GONE);
                alphaViewT.setVisibility(View.VISIBLE);
                playOverlayT(overlayFile.getAbsolutePath());

            }
        } else {

            // When the file is missing, the dialog goes up and OkHttp fetches the URL on its own
            // thread; the callback object built from this activity handles the response. The catch
            // only sees errors raised while building or queuing the request, such as an invalid
            // URL, and then drops the dialog.
            loadingDialog.show();
            try {

                Request request = new Request.Builder().url(videoUrl).build();
                OkHttpClient client = new OkHttpClient();

                client.newCall(request).enqueue(new VideoDownloadCallback(this));


            } catch (Exception e) {
                e.printStackTrace();
                loadingDialog.dismiss();
            }
        }





    }

    /**
     * Copies a raw resource byte for byte into a file, replacing any file already at that path. It
     * reads 1024-byte chunks until read stops returning a positive count (-1 at the end), so a
     * 2500-byte song is written as 1024, 1024 and 452 bytes. Both streams are closed in finally,
     * so a read or write error still releases them before the IOException reaches the caller.
     */
    private void copyRawResourceToFile(int resId, String outputFileName) throws IOException {
        FileOutputStream out = new FileOutputStream(outputFileName);
        InputStream in = getResources().openRawResource(resId);
        byte[] buff = new byte[1024];
        int read = 0;
        try {
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Inflates the transition panel on first use and shows it on every call. A ViewStub can be
     * inflated only once, so the null check stops later calls from inflating again. The item list
     * and callback are attached only at that first inflation, starting from a GONE view.
     */
    public void showTransferPanel() {
        if (transferView == null) {
            transferView = (MovieTransferView) transferStub.inflate();
            transferView.setVisibility(View.GONE);
            transferView.setItemList(transferItems);
            transferView.setTransferCallback(this);
        }

        transferView.show();

    }

    /**
     * Returns the path of a folder with the given name inside public Downloads, making the folder
     * first if it is absent. Both branches yield the same path string, and the path is returned
     * whether or not mkdirs succeeds.
     */
    public String ensureDownloadDir(String name) {

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + name);
        if (dir.exists()) {

            return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + name).getAbsolutePath();
        } else {
            dir.mkdirs();
        }


        return dir.getPath();
    }

    /**
     * Same pattern as ensureDownloadDir, for any path. java.io.File drops the trailing slash added
     * here, so "a/b" comes back as "a/b".
     */
    public String ensureDirectory(String path) {
        File dir = new File(path + "/");
        if (dir.exists()) {

            return new File(path + "/").getPath();
        } else {
            dir.mkdirs();
        }
        return dir.getPath();
    }


    /**
     * Rebuilds Constance.photoSource from the current selection, regenerates and prepares the
     * movie, starts all five overlay views and shows the play control. onResume and the music
     * button call it, so returning from the picture or music screens rebuilds the preview.
     */
    public void resumePlayback() {
        Log.d("yyyyy", "onresume");


        buildPhotoSource();

        preparePlayer();

        alphaViewP.start();
        alphaViewQ.start();
        alphaViewR.start();
        alphaViewS.start();
        alphaViewT.start();
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);

    }

    /**
     * Stops the player from onCreate and builds a new PhotoMovie into the static photoMovie, using
     * Constance.photoSource and Constance.movieType. It then sets that movie as the data source,
     * picks the music and prepares again, so both callers of this method see their change from a
     * fresh prepare.
     */
    public void preparePlayer() {
        if (moviePlayer == null) {

            photoMovie = PhotoMovieFactory.generatePhotoMovie(Constance.photoSource, Constance.movieType);
            moviePlayer.prepare();
            moviePlayer.setDataSource(photoMovie);
            if (!Constance.myMusicPath.equals("")) {

                moviePlayer.setMusic(Constance.myMusicPath);
            } else {


                if (Constance.themeNumber == 1) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 2) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Motivate.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 3) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Cuba.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 4) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Reel.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 5) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Summer Vibes.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 6) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Mosaic.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 7) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Fugitive.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 8) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Drown In You.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 9) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Eternity.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 10) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Above The Clouds.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 11) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Sunshine Day Track details.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 12) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Tropical Temptation.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 13) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/New Dawn.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 14) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Easy.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 15) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Autumn Dance.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 16) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Sweetest Dreams.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 17) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Close My Eyes.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 18) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Innovation.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 19) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Smooth Morning.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 20) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Summer In Kos.mp3").getAbsolutePath());
                } else if (Constance.themeNumber == 21) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Cuba.mp3").getAbsolutePath());

                } else {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
                }
            }
        } else {
            moviePlayer.stop();
            photoMovie = PhotoMovieFactory.generatePhotoMovie(Constance.photoSource, Constance.movieType);
            moviePlayer.setDataSource(photoMovie);
            // A non-empty myMusicPath, set from the music screen's result, takes priority over the
            // theme default. onBackPressed and the music button clear it.
            if (!Constance.myMusicPath.equals("")) {

                moviePlayer.setMusic(Constance.myMusicPath);

            } else {


                if (Constance.themeNumber == 1) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 2) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Motivate.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 3) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Cuba.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 4) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Reel.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 5) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Summer Vibes.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 6) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Mosaic.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 7) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Fugitive.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 8) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Drown In You.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 9) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Eternity.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 10) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Above The Clouds.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 11) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Sunshine Day Track details.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 12) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Tropical Temptation.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 13) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/New Dawn.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 14) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Easy.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 15) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Autumn Dance.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 16) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Sweetest Dreams.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 17) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Close My Eyes.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 18) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Innovation.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 19) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Smooth Morning.mp3").getAbsolutePath());

                } else if (Constance.themeNumber == 20) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Summer In Kos.mp3").getAbsolutePath());
                } else if (Constance.themeNumber == 21) {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Cuba.mp3").getAbsolutePath());

                } else {
                    moviePlayer.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
                }
            }
            // A new prepared listener is registered on each rebuild. prepare comes last, after the
            // data source, music and listener are in place.
            moviePlayer.setOnPreparedListener(new MoviePreparedListener(this));
            moviePlayer.prepare();
        }


    }

    /**
     * Turns Constance.selectedImages into six slides by repeating from the first picture. Two
     * pictures give A B A B A B, three give A B C A B C, four give A B C D A B, five give A B C D
     * E A, and six are used as they are. Any other count, including zero, one or more than six,
     * adds no slides, so the PhotoSource is empty. Every slide gets the same third argument, 2,
     * and the result goes to Constance.photoSource for preparePlayer.
     */
    public void buildPhotoSource() {
        Log.d("rrrrrr","demo "+Constance.selectedImages.size());
        ArrayList dataList = new ArrayList<>(Constance.selectedImages.size());
        List<Model_images> selectedImages = Constance.selectedImages;
        Log.e("777777777    ", "1    " + selectedImages.size());
        // Only logs each selected path; the slides are built below.
        for (int i = 0; i < selectedImages.size(); ++i) {
            Log.e("777777777    ", "2    " + selectedImages.get(i).imagePath);

        }

        if (selectedImages.size() == 2) {


            dataList.add(new SimplePhotoData(this, selectedImages.get(0).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(1).imagePath, 2));

            dataList.add(new SimplePhotoData(this, selectedImages.get(0).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(1).imagePath, 2));

            dataList.add(new SimplePhotoData(this, selectedImages.get(0).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(1).imagePath, 2));


        } else if (selectedImages.size() == 3) {


            dataList.add(new SimplePhotoData(this, selectedImages.get(0).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(1).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(2).imagePath, 2));

            dataList.add(new SimplePhotoData(this, selectedImages.get(0).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(1).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(2).imagePath, 2));


        } else if (selectedImages.size() == 4) {

            dataList.add(new SimplePhotoData(this,selectedImages.get(0).imagePath,2));
            dataList.add(new SimplePhotoData(this,selectedImages.get(1).imagePath,2));
            dataList.add(new SimplePhotoData(this,selectedImages.get(2).imagePath,2));
            dataList.add(new SimplePhotoData(this,selectedImages.get(3).imagePath,2));

            dataList.add(new SimplePhotoData(this,selectedImages.get(0).imagePath,2));
            dataList.add(new SimplePhotoData(this,selectedImages.get(1).imagePath,2));


        } else if (selectedImages.size() == 5) {


            dataList.add(new SimplePhotoData(this, selectedImages.get(0).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(1).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(2).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(3).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(4).imagePath, 2));

            dataList.add(new SimplePhotoData(this, selectedImages.get(0).imagePath, 2));


        } else if (selectedImages.size() == 6) {


            dataList.add(new SimplePhotoData(this, selectedImages.get(0).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(1).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(2).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(3).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(4).imagePath, 2));
            dataList.add(new SimplePhotoData(this, selectedImages.get(5).imagePath, 2));


        }

        PhotoSource photoSource = new PhotoSource(dataList);
        Log.d("ccccccccccc",dataList+"");
        Constance.photoSource = photoSource;
    }

    /**
     * Handles the results of the three screens started from onclick; results other than RESULT_OK
     * are ignored. Codes 100 and 101 only rebuild the slides, and the player picks them up when
     * onResume calls resumePlayback after this callback. Code 105 stores the returned songPath in
     * Constance.myMusicPath, where preparePlayer and saveVideo read it, and also sets it on the
     * player at once.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK && requestCode == 100) {
            buildPhotoSource();
        }

        if (resultCode == RESULT_OK && requestCode == 101) {
            buildPhotoSource();
        }

        if (requestCode == 105 && resultCode == RESULT_OK) {

            String songPath = intent.getStringExtra("songPath");
            Constance.myMusicPath = songPath;
            moviePlayer.setMusic(songPath);
            buildPhotoSource();
            Log.e("PPPPPP", " " + Constance.myMusicPath);
        }
    }

    /**
     * Clearing the custom music makes the next editor session start from the theme track.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constance.myMusicPath = "";
        finish();
    }

    /**
     * Dispatches view clicks by id. The transition and filter ids hide the bottom bar and the
     * other panel before showing their own, so one panel shows at a time. The back id hides both
     * panels and slides the bottom bar in. The picture and music ids open screens with request
     * codes 100, 101 and 105, which onActivityResult matches.
     */
    public void onclick(View view) {
        int id = view.getId();

        if (id == R.id.backbutton) {
            onBackPressed();
        } else if (id == R.id.transferButton) {
            bottomPanel.setVisibility(View.GONE);

            if (filterView != null && filterView.getVisibility() == View.VISIBLE) {
                filterView.hide();
            }

            showTransferPanel();
        } else if (id == R.id.filterButton) {
            bottomPanel.setVisibility(View.GONE);

            if (transferView != null && transferView.getVisibility() == View.VISIBLE) {
                transferView.hide();
            }

            // The filter stub is inflated lazily, as in showTransferPanel, and it receives
            // filterItems and this callback only at that first inflation.
            if (filterView == null) {
                filterView = (MovieFilterView) filterStub.inflate();
                filterView.setVisibility(View.GONE);
                filterView.setItemList(filterItems);
                filterView.setFilterCallback(this);
            }

            filterView.show();
        } else if (id == R.id.back) {
            // Once a stub has been inflated, ViewStub.setVisibility forwards to the inflated
            // panel. Before that, GONE just leaves the stub uninflated.
            transferStub.setVisibility(View.GONE);
            filterStub.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
            Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_up);
            bottomPanel.startAnimation(slide_up);
        } else if (id == R.id.addPictureID) {
            Bundle bundle = new Bundle();
            bundle.putInt("PVMVideoEditorScreenAddPictureClickId", 71);
            analytics.logEvent("PVMVideoEditorScreenAddPictureClick", bundle);
            Intent intent = new Intent(VideoEditorActivity.this, ActivitySelectImages.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("checkForResult", true);
            startActivityForResult(intent, 100);
        } else if (id == R.id.editPictureID) {
            Bundle bundle = new Bundle();
            bundle.putInt("PVMVideoEditorScreenEditPictureClickId", 72);
            analytics.logEvent("PVMVideoEditorScreenEditPictureClick", bundle);

            Intent intent = new Intent(VideoEditorActivity.this, ActivityListSelectedPhotos.class);
            intent.putExtra("checkForEditResult", true);
            startActivityForResult(intent, 101);
        } else if (id == R.id.myMusicID) {
            Bundle bundle = new Bundle();
            bundle.putInt("PVMVideoEditorScreenMyMusicClickId", 73);
            analytics.logEvent("PVMVideoEditorScreenMyMusicClick", bundle);


            Intent intent = new Intent(VideoEditorActivity.this, MusicActivity.class);
            startActivityForResult(intent, 105);
        }

    }

    /**
     * Stops and starts the slideshow player, shows the play control, and loads the overlay file
     * into alphaViewP by file URI; it serves themes 1, 2, 5, 6, 10, 17, 19, 20 and 21. The R, T
     * and S versions below repeat these steps for their own views.
     */
    public void playOverlayP(String path) {

        moviePlayer.stop();
        moviePlayer.start();
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);

        alphaViewP.setVideoFromUri(VideoEditorActivity.this, Uri.fromFile(new File(path)));
    }

    /**
     * Same steps as playOverlayP, aimed at alphaViewR, for themes 3, 4, 7, 12 to 16 and 18.
     */
    public void playOverlayR(String path) {

        moviePlayer.stop();
        moviePlayer.start();
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);

        alphaViewR.setVideoFromUri(VideoEditorActivity.this, Uri.fromFile(new File(path)));
    }

    /**
     * Same steps as playOverlayP, aimed at alphaViewT, for theme 9.
     */
    public void playOverlayT(String path) {

        moviePlayer.stop();
        moviePlayer.start();
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);

        alphaViewT.setVideoFromUri(VideoEditorActivity.this, Uri.fromFile(new File(path)));
    }

    /**
     * Same steps as playOverlayP, aimed at alphaViewS, for themes 8 and 11.
     */
    public void playOverlayS(String path) {

        moviePlayer.stop();
        moviePlayer.start();
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);

        alphaViewS.setVideoFromUri(VideoEditorActivity.this, Uri.fromFile(new File(path)));
    }

    /**
     * Records the current movie to an mp4 in Constance.photoVideoMakersFolder. It pauses the
     * preview, sets the theme's overlay path, shows a saving dialog with a banner unless ads are
     * removed, and resets the dialog's three progress steps. Then it configures GLMovieRecorder,
     * builds a separate movie and renderer, picks music as preparePlayer does, and starts
     * recording with a listener given the start time. The dialog is not dismissed in this method.
     */
    public void saveVideo() {

        moviePlayer.pause();

        transparentOverlayPath = Environment.getExternalStorageDirectory() + "/DCIM/Images/transparent_overlay.png";

        // Theme N gives overlay_theme_N.mp4 inside theme_overlay, so theme 7 yields the absolute
        // path of theme_overlay/overlay_theme_7.mp4. For a number outside 1 to 21, overlayPath and
        // overlayFileName keep their earlier values.
        if (Constance.themeNumber == 1) {
            overlayFileName = "overlay_theme_1.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();
        } else if (Constance.themeNumber == 2) {
            overlayFileName = "overlay_theme_2.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();
        } else if (Constance.themeNumber == 3) {
            overlayFileName = "overlay_theme_3.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 4) {
            overlayFileName = "overlay_theme_4.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 5) {
            overlayFileName = "overlay_theme_5.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 6) {
            overlayFileName = "overlay_theme_6.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 7) {
            overlayFileName = "overlay_theme_7.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 8) {
            overlayFileName = "overlay_theme_8.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 9) {
            overlayFileName = "overlay_theme_9.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 10) {
            overlayFileName = "overlay_theme_10.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 11) {
            overlayFileName = "overlay_theme_11.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 12) {
            overlayFileName = "overlay_theme_12.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 13) {
            overlayFileName = "overlay_theme_13.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 14) {
            overlayFileName = "overlay_theme_14.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 15) {
            overlayFileName = "overlay_theme_15.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 16) {
            overlayFileName = "overlay_theme_16.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 17) {
            overlayFileName = "overlay_theme_17.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 18) {
            overlayFileName = "overlay_theme_18.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 19) {
            overlayFileName = "overlay_theme_19.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        } else if (Constance.themeNumber == 20) {
            overlayFileName = "overlay_theme_20.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();
        }else if (Constance.themeNumber == 21) {
            overlayFileName = "overlay_theme_21.mp4";
            overlayPath = themeOverlayDir + "/" + overlayFileName;
            File overlayFile = new File(overlayPath);
            overlayPath = overlayFile.getAbsolutePath();

        }

        // The dialog fills the screen's width, and touch and back cannot dismiss it, so it stays
        // until code dismisses it.
        adDialog = new Dialog(this);
        adDialog.setContentView(R.layout.saving_dialog);
        adDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCanceledOnTouchOutside(false);
        adDialog.setCancelable(false);


        adDialog.show();


        RelativeLayout adlayout = adDialog.findViewById(R.id.adlayout);


        // The banner is created only when ads are not removed, and it goes into adlayout. With ads
        // removed, that area stays empty.
        if (!prefManager.isAdRemoved()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adlayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        lottieTop1 = adDialog.findViewById(R.id.lottieTop1);
        lottieTop2 = adDialog.findViewById(R.id.lottieTop2);
        viewTop1 = adDialog.findViewById(R.id.viewTop1);
        viewTop2 = adDialog.findViewById(R.id.viewTop2);
        lottieMid1 = adDialog.findViewById(R.id.lottieMid1);
        lottieMid2 = adDialog.findViewById(R.id.lottieMid2);
        lottieMid3 = adDialog.findViewById(R.id.lottieMid3);
        viewBottom1 = adDialog.findViewById(R.id.viewBottom1);
        viewBottom2 = adDialog.findViewById(R.id.viewBottom2);
        lottieBottom1 = adDialog.findViewById(R.id.lottieBottom1);
        lottieBottom2 = adDialog.findViewById(R.id.lottieBottom2);
        lottieBottom3 = adDialog.findViewById(R.id.lottieBottom3);
        checkIcon1 = adDialog.findViewById(R.id.checkIcon1);
        checkIcon2 = adDialog.findViewById(R.id.checkIcon2);
        checkIcon3 = adDialog.findViewById(R.id.checkIcon3);
        labelText1 = adDialog.findViewById(R.id.labelText1);
        labelText2 = adDialog.findViewById(R.id.labelText2);
        labelText3 = adDialog.findViewById(R.id.labelText3);

        // A new dialog is built on each save, so all three steps start in their pending look: grey
        // text and the ellipse icon.
        checkIcon1.setImageResource(R.drawable.ic_ellipse_6);
        checkIcon2.setImageResource(R.drawable.ic_ellipse_6);
        checkIcon3.setImageResource(R.drawable.ic_ellipse_6);

        labelText1.setTextColor(Color.parseColor("#C4C4C4"));
        labelText2.setTextColor(Color.parseColor("#C4C4C4"));
        labelText3.setTextColor(Color.parseColor("#C4C4C4"));




        // Taken before the recorder is set up and handed to the record listener.
        final long startTime = java.lang.System.currentTimeMillis();
        // The name is Full_Screen_video_creator_ plus the local time as
        // year_month_day_hour_minute_second, so names differ only from one second to the next.
        String fileName = String.format("Full_Screen_video_creator_%s.mp4", new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(java.lang.System.currentTimeMillis()));
        savedVideoFile = new File(Constance.photoVideoMakersFolder, fileName);


        TextureView textureView = demoView.getTextureView();

        // The bitrate starts at 4,000,000 and doubles when the preview view has over 1,500,000
        // pixels. A 1080 by 1920 view (2,073,600 pixels) gets 8,000,000, while a 720 by 1280 view
        // (921,600 pixels) keeps 4,000,000. The output size itself is fixed below, so only the
        // bitrate follows the screen.
        int videoWidth = textureView.getWidth();
        int videoHeight = textureView.getHeight();
        int videoBitrate = 4000000;

        // If width and height are too large, adjust the bitrate accordingly
        if (videoWidth * videoHeight > 1500000) {
            videoBitrate = videoBitrate * 2;
        }


        // The output is 720 by 1280 at 30 frames per second with an I-frame interval of 5,
        // whatever the preview size.
        int customWidth = 720;
        int customHeight = 1280;
        int customFrameRate = 30;
        int customIFrameInterval = 5;

        movieRecorder.configOutput(customWidth, customHeight, videoBitrate, customFrameRate, customIFrameInterval, savedVideoFile.getAbsolutePath());

        // A new movie is built from the preview movie's photo source and the current transition,
        // so recording runs its own movie instance rather than the one the preview player holds.
        // Its renderer is a GLSurfaceMovieRenderer constructed from the shared preview renderer.
        PhotoMovie movie = PhotoMovieFactory.generatePhotoMovie(photoMovie.getPhotoSource(), Constance.movieType);
        GLSurfaceMovieRenderer renderer = new GLSurfaceMovieRenderer(movieRenderer);
        renderer.setPhotoMovie(movie);
        // Same music rule as the preview: the custom path first, otherwise the theme table.
        if (!Constance.myMusicPath.equals("")) {

            movieRecorder.setMusic(Constance.myMusicPath);
        } else {
            if (Constance.themeNumber == 1) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 2) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Motivate.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 3) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Cuba.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 4) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Reel.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 5) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Summer Vibes.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 6) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Mosaic.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 7) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Fugitive.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 8) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Drown In You.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 9) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Eternity.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 10) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Above The Clouds.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 11) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Sunshine Day Track details.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 12) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Tropical Temptation.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 13) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/New Dawn.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 14) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Easy.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 15) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Autumn Dance.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 16) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Sweetest Dreams.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 17) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Close My Eyes.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 18) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Innovation.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 19) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Smooth Morning.mp3").getAbsolutePath());

            } else if (Constance.themeNumber == 20) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Summer In Kos.mp3").getAbsolutePath());
            } else if (Constance.themeNumber == 21) {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Cuba.mp3").getAbsolutePath());

            } else {
                movieRecorder.setMusic(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
            }
        }
        // The data source is set after the output and music are configured, and before
        // startRecord.
        movieRecorder.setDataSource(renderer);

        movieRecorder.startRecord(new SaveVideoRecordListener(this, startTime));


    }

    /**
     * Posts positionUpdater to the main-thread handler as soon as playback starts.
     */
    @Override
    public void onMovieStarted() {
        handler.postDelayed(positionUpdater, 0);
    }

    /**
     * Keeps the last reported position in Constance.moviePosition.
     */
    @Override
    public void onMovieUpdate(int currentPosition) {
        Log.d("dhajdhgajghd", currentPosition + "sdgahdgsagda");
        Constance.moviePosition = currentPosition;

    }

    /**
     * Looping is off, so the movie ends once. This stops all five overlays and the player, rewinds
     * to 0, and shows pauseButton so the next tap starts playback from the beginning.
     */
    @Override
    public void onMovieEnd() {
        Log.d("yyyyy", "onMovieEnd");
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        alphaViewP.stop();
        alphaViewQ.stop();
        alphaViewR.stop();
        alphaViewS.stop();
        alphaViewT.stop();

        moviePlayer.stop();
        moviePlayer.seekTo(0);

    }

    @Override
    public void onMovieResumed() {
        Log.d("yyyyy", "onMovieResumed");

    }

    @Override
    public void onMoviedPaused() {
        Log.d("yyyyy", "onMoviedPaused");

    }

    /**
     * Rebuilds and prepares the preview each time the activity comes to the front, including after
     * the picture and music screens, then resumes the GL preview view.
     */
    @Override
    public void onResume() {
        super.onResume();

        resumePlayback();

        glPreview.onResume();
    }

    /**
     * Pauses the player and the GL preview view, and shows pauseButton so a tap can start playback
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("yyyyy", "onpause");

        moviePlayer.pause();
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        glPreview.onPause();


    }

    /**
     * Dismisses any dialog still showing so none outlives the activity's window. It then clears
     * the static fields so they no longer point at this activity, its renderer, its image view or
     * its movie.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
        if (renderDialog != null && renderDialog.isShowing()) {
            renderDialog.dismiss();
        }
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        demoView = null;
        movieRenderer = null;
        previewImage = null;
        photoMovie = null;
    }
}
