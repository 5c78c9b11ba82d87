/*
 * Runs the slideshow editor screen. It turns the images in Constance.selectedImages into a
 * PhotoSource and builds a PhotoMovie from it with the current transition type. PhotoMoviePlayer
 * plays that movie into a GL texture view, alongside up to five alpha overlay videos. The user can
 * change transition, filter, theme or music, and each change rebuilds or re-prepares the movie.
 * The state shared with other screens lives in static Constance fields: selectedFrame (theme
 * index, -1 for none), myMusicPath (custom track, empty for none), movieType and photoSource.
 * Saving exports a 720x1280 MP4 through GLMovieRecorder. When ads have not been removed, saving is
 * routed through a dialog first; purchase results from BillingClient can set that ad-removed flag.
 */
package photo.video.maker.appcompany.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

import photo.video.maker.appcompany.Appcompany.InAppPurchaseActivity;
import photo.video.maker.appcompany.Appcompany.PrefManager;
import photo.video.maker.appcompany.Models.Model_images;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;
import photo.video.maker.appcompany.UtillsNew.IDemoView;
import photo.video.maker.appcompany.alphamovieplayer.AlphaMovieView;
import photo.video.maker.appcompany.alphamovieplayer.VideoRenderer;
import photo.video.maker.appcompany.database.DatabaseManager;
import photo.video.maker.appcompany.database.ServiceHandler;
import photo.video.maker.appcompany.database.VideoListModel;
import photo.video.maker.appcompany.music.MusicActivity;
import photo.video.maker.appcompany.widget.FilterItem;
import photo.video.maker.appcompany.widget.FilterType;
import photo.video.maker.appcompany.widget.MovieFilterView;
import photo.video.maker.appcompany.widget.MovieTransferView;
import photo.video.maker.appcompany.widget.TransferItem;

/**
 * The activity is its own IDemoView, billing listener, movie timer listener and filter and
 * transfer callback. The panels, the player and the billing client all report back into this one
 * object.
 */
@SuppressLint("NotifyDataSetChanged")
public class CustomVideoEditorActivity extends AppCompatActivity implements IDemoView, PurchasesUpdatedListener, IMovieTimer.MovieListener, MovieFilterView.FilterCallback, MovieTransferView.TransferCallback {


    /**
     * Theme rows loaded from DatabaseManager.getAllThemes in onCreate. A row's position in this
     * list is the value written to Constance.selectedFrame when that theme is tapped.
     */
    public List<VideoListModel> videoList;
    public DatabaseManager databaseManager;
    public FirebaseAnalytics analytics;
    public boolean rewardEarned = false;
    /**
     * Holds null until RewardedAd.load succeeds. The failure callback sets it back to null so that
     * a later requestRewardedAd call tries again.
     */
    public RewardedAd rewardedAd;
    /**
     * Set to this activity in onCreate and cleared in onDestroy. onCreate passes the filter and
     * transfer lists and fetches the preview view through it, and startExport reads the texture
     * view size through it.
     */
    public static IDemoView currentDemoView;
    /**
     * GLTextureMovieRender over the preview texture, created in onCreate. Filters are applied to
     * it, and startExport wraps it in a GLSurfaceMovieRenderer for recording.
     */
    public static GLSurfaceMovieRenderer movieRenderer;
    /**
     * Replaced every time preparePhotoMovie or onTransferSelected regenerates the movie.
     * onTransferSelected and startExport read its photo source back to build the next movie.
     */
    public static PhotoMovie photoMovie;
    /**
     * filterItems and transferItems are assigned through the IDemoView setters in onCreate. They
     * must be set before a panel is first inflated, because inflation hands the list to the panel
     * through setItemList.
     */
    public List<FilterItem> filterItems;
    public List<TransferItem> transferItems;

    /**
     * Stores the list that showTransferPanel passes to the panel. onCreate calls this before
     * showTransferPanel, which is the required order.
     */
    @Override
    public void setTransferItems(List<TransferItem> items) {
        this.transferItems = items;
    }

    /**
     * Created once in onCreate. It is reconfigured with a new output file, music and data source
     * on every startExport call.
     */
    public GLMovieRecorder movieRecorder;
    /**
     * Both fields refer to the layout's movie_view. previewTexture is the same view fetched back
     * through getTextureView, and it backs movieRenderer.
     */
    public GLTextureView textureView, previewTexture;
    /**
     * Five overlay players hidden at start. The play, pause and stop handlers act on all five
     * together so that they stay in step with the movie.
     */
    public AlphaMovieView alphaOverlay1, alphaOverlay2, alphaOverlay3, alphaOverlay4, alphaOverlay5;
    /**
     * themeDir is the app's external files directory plus "theme_overlay". overlayFile is the
     * download target named overlay_theme_<position+1>.mp4, the same scheme startExport uses to
     * find an overlay.
     */
    public File themeDir, overlayFile, overlayDir;
    public String downloadedPath = "", promptText, currentTitle = "";
    /**
     * overlayName and overlayPath are filled in by startExport from Constance.selectedFrame. For
     * an index outside 0..20 they keep whatever value they held before.
     */
    public String transparentOverlayPath, overlayPath, overlayName, ffmpegCommand;
    public ProgressBar progressBar;
    /**
     * loadingDialog is built once in onCreate, cannot be cancelled, and is shown while a theme
     * overlay downloads. adDialogOne and adDialogTwo are rebuilt on every startExport call.
     */
    public Dialog saveDialog, introDialog, loadingDialog, adDialogOne, adDialogTwo;
    public ImageView actionIcon, resetIcon, pauseButton, playButton;
    public LinearLayout saveButton, defaultMusicButton;
    /**
     * These stubs are inflated lazily on first use, because a ViewStub can inflate only once.
     * After inflation, setVisibility on a stub is passed on to the view it inflated.
     */
    public ViewStub transferStub, filterStub;

    public RecyclerView themesList;
    public RelativeLayout panelContainer;
    public MovieTransferView transferView;
    public CardView resetCard;
    public PrefManager prefManager;
    public MovieFilterView filterView;
    public File outputFile;
    public int selectedThemeIndex = -1;
    /**
     * Replaced with a new adapter each time the themes tab or back button is handled in onclick.
     * It is null until one of those clicks has happened, and the reset card's listener relies on
     * it.
     */
    public ThemesAdapter themesAdapter;

    /**
     * These fields and the ones below are looked up from adDialogOne on each startExport call.
     * They refer to whichever dialog was built most recently.
     */
    public LottieAnimationView themeAnimation1;
    public LottieAnimationView themeAnimation2;
    public View themeViewA;
    public View themeViewB;
    public LottieAnimationView themeAnimation3;
    public LottieAnimationView themeAnimation4;
    public LottieAnimationView themeAnimation5;
    public View themeViewC;
    public View themeViewD;
    public LottieAnimationView themeAnimation6;
    public LottieAnimationView themeAnimation7;
    public LottieAnimationView themeAnimation8;
    public AppCompatImageView iconOne;
    public AppCompatImageView iconTwo;
    public AppCompatImageView iconThree;
    public AppCompatTextView infoTextOne;
    public AppCompatTextView infoTextTwo;
    public AppCompatTextView infoTextThree;

    /**
     * Built in onCreate with this activity as the PurchasesUpdatedListener, so purchase results
     * arrive in onPurchasesUpdated.
     */
    public BillingClient billingClient;

    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread. onMovieStarted posts progressRunnable through it.
     */
    public Handler handler = new Handler();


    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the given uri so that the media scanner
     * indexes the file, for example a newly saved video. The context only needs to be able to send
     * broadcasts.
     */
    public static void scanMediaFile(Context context, Uri uri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        context.sendBroadcast(mediaScanIntent);
    }

    @Override
    public void setFilterItems(List<FilterItem> items) {
        this.filterItems = items;
    }

    /**
     * Both the preview renderer and the export bitrate choice get their view through this method
     * rather than through the field.
     */
    @Override
    public GLTextureView getTextureView() {
        return textureView;
    }

    /**
     * Rebuilds the movie first, then sets the filter. The filter is set on the shared renderer,
     * not on the PhotoMovie, so it stays in place when later transfer or theme changes regenerate
     * the movie.
     */
    @Override
    public void onFilterSelected(FilterItem item) {
        preparePhotoMovie();
        movieRenderer.setMovieFilter(item.createFilter());
        Log.e("YYYYYYYYYYY  ", "YES");
    }

    /**
     * Loads a rewarded ad only when none is cached. onCreate calls this only while the user has
     * not removed ads.
     */
    public final void requestRewardedAd() {
        if (rewardedAd == null) {
            RewardedAd.load(
                    this,
                    "YOUR_REWARDED_AD_UNIT_ID",
                    new AdRequest.Builder().build(),
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                        }
                    }
            );
        }
    }

    /**
     * Handles purchase results from the billing flow. On OK, each PURCHASED item is either
     * acknowledged or, if already acknowledged, checked for the remove-ads product.
     * ITEM_ALREADY_OWNED marks ads as removed and starts the export straight away.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // A null purchase list with an OK code skips the loop. Pending or other purchase states
        // are ignored.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // A purchase that has not been acknowledged only gets acknowledged here, with
                    // the result passed to CustomVideoEditorActivity$6. The ad-removed flag is set
                    // on this branch only if that callback does it.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new CustomVideoEditorActivity$6(this));
                    } else {
                        ArrayList<String> productIds = (ArrayList<String>) purchase.getProducts();

                        // Only an acknowledged purchase whose product list contains the remove-ads
                        // product id sets the persisted ad-removed flag in PrefManager.
                        if (productIds.contains("photovideomakerappcompany.remove.ads")) {
                            prefManager.setAdRemoved(true);
                        }
                    }
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // The user already owns the item, so the flag is set and the pending save goes ahead
            // without the ad dialog.
            prefManager.setAdRemoved(true);

            startExport();

        }
    }

    /**
     * Switches the transition type. The type is stored in Constance.movieType so that later calls
     * to preparePhotoMovie and startExport use it too. The movie is rebuilt from the current
     * movie's photo source, not from Constance.photoSource. Music is chosen with a custom track
     * first, otherwise by theme index, and the player is prepared with a listener that starts
     * playback.
     */
    @Override
    public void onTransferSelected(TransferItem item) {
        Constance.movieType = item.type;
        moviePlayer.stop();
        photoMovie = PhotoMovieFactory.generatePhotoMovie(photoMovie.getPhotoSource(), Constance.movieType);
        moviePlayer.setDataSource(photoMovie);

        // A non-empty Constance.myMusicPath, set from the music picker, overrides any theme track.
        if (!Constance.myMusicPath.equals("")) {
            moviePlayer.setMusic(Constance.myMusicPath);
        } else {
            // In this chain, -1 (no theme), 0 and any index outside 1..20 all play Tropical
            // Evening.mp3. Each branch stops and restarts the player before setting the music
            // file.
            if (Constance.selectedFrame == -1){

                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
            }else
            if (Constance.selectedFrame == 0) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 1) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Motivate.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 2) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Cuba.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 3) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Reel.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 4) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Summer Vibes.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 5) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Mosaic.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 6) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Fugitive.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 7) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Drown In You.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 8) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Eternity.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 9) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Above The Clouds.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 10) {
                moviePlayer.stop();
                moviePlayer.start();
                // Index 10 uses the file name "Sunshine Day Track details.mp3", the same name the
                // default-music copy writes for index 10.
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Sunshine Day Track details.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 11) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Temptation.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 12) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/New Dawn.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 13) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Easy.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 14) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Autumn Dance.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 15) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Sweetest Dreams.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 16) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Close My Eyes.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 17) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Innovation.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 18) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Smooth Morning.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 19) {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Summer In Kos.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 20) {
                moviePlayer.stop();
                moviePlayer.start();
                // Index 20 plays Cuba.mp3, the same file as index 2.
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Cuba.mp3").getAbsolutePath());
            } else {
                moviePlayer.stop();
                moviePlayer.start();
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
            }
        }
        // This listener replaces the one installed in onCreate. Later prepares start playback
        // unconditionally, until preparePhotoMovie installs CustomEditorMoviePreparedListener.
        moviePlayer.setOnPreparedListener(new PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onError(PhotoMoviePlayer player) {
                MLog.i("onPrepare", "onPrepare error");
            }

            @Override
            public void onPreparing(PhotoMoviePlayer player, float progress) {
            }

            @Override
            public void onPrepared(PhotoMoviePlayer player, int movieWidth, int movieHeight) {
                // The UI work is posted with runOnUiThread because it changes the play and pause
                // button views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        moviePlayer.start();
                        Log.e("UUUUUUUUUU   ", "Start");

                        playButton.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.VISIBLE);

                    }
                });
            }
        });
        // Calling prepare triggers onPrepared above, which starts playback and swaps the buttons.
        moviePlayer.prepare();
    }

    /**
     * Inflates the transition panel from its stub on first call only; a second ViewStub.inflate
     * would throw. The panel is set to GONE before show() so that the panel's own show logic
     * starts from a hidden state.
     */
    public void showTransferPanel(){
        if (transferView == null) {
            transferView = (MovieTransferView) transferStub.inflate();
            transferView.setVisibility(View.GONE);
            transferView.setItemList(transferItems);
            transferView.setTransferCallback(this);
        }
        transferView.show();
    }


    /**
     * Returns the absolute path of Downloads/<subDirectoryName>, for example "music" gives
     * ".../Download/music". A missing folder is created first. The result of mkdirs is not
     * checked, so the returned path can name a folder that does not exist.
     */
    public String getDownloadSubdir(String subDirectoryName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + subDirectoryName);
        if (file.exists()) {

            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + subDirectoryName);
            return folder.getAbsolutePath();
        } else {
            file.mkdirs();

            return file.getPath();
        }
    }

    /**
     * Same as getDownloadSubdir but for a full path. java.io.File drops the trailing slash, so
     * "/x/y" + "/" comes back as "/x/y". The mkdirs result is not checked here either.
     */
    public String getOrCreateDirectory(String subDirectoryName) {
        File file = new File(subDirectoryName + "/");
        if (file.exists()) {

            File folder = new File(subDirectoryName + "/");
            return folder.getPath();
        } else {
            file.mkdirs();

            return file.getPath();
        }
    }


    /**
     * Created in onCreate with movieRenderer. Every preview path in this class drives this single
     * instance.
     */
    public PhotoMoviePlayer moviePlayer;
    /**
     * Built in onCreate and posted through handler each time onMovieStarted fires.
     */
    public Runnable progressRunnable;

    /**
     * Sets up views, the player, billing, the theme list source and the initial transition panel.
     * Playback itself starts later, in onResume through resumePlayback, so the photo source is
     * built from the current selection each time the screen comes to the front.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AppResources is initialised first, before the layout and any PhotoMovie objects are
        // created.
        AppResources.getInstance().init(getResources());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_editor);

        // Keeps the screen on while the preview plays or an export records.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.movieRecorder = new GLMovieRecorder(this);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("PVMCustomVideoScreenOpenId", 8);
        analytics.logEvent("PVMCustomVideoScreenOpen", bundle);

        new VideoRenderer();
        prefManager = new PrefManager(this);
        // The rewarded ad is requested only when ads are not removed, so ad-free users trigger no
        // ad network request.
        if (!prefManager.isAdRemoved()) {
            requestRewardedAd();
        }
        BillingClient.Builder billingBuilder = BillingClient.newBuilder(this);
        billingBuilder.enablePendingPurchases();
        billingBuilder.setListener(this);
        billingClient = billingBuilder.build();
        // The connection is asynchronous. Once setup finishes, the app's existing in-app purchases
        // are queried and the result goes to CustomVideoEditorActivity$5. A disconnect is not
        // retried here.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
                billingClient.queryPurchasesAsync(queryPurchasesParams, new CustomVideoEditorActivity$5(CustomVideoEditorActivity.this));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        databaseManager = new DatabaseManager(this);
        // Opens the database, creating it if needed, before getAllThemes reads from it. The list
        // created just above is then replaced by the query result.
        databaseManager.getWritableDatabase();
        videoList = new ArrayList<>();
        videoList.clear();
        videoList = databaseManager.getAllThemes();

        resetCard = findViewById(R.id.resetCard);

        resetIcon = findViewById(R.id.resetIcon);

        alphaOverlay1 = findViewById(R.id.alphaOverlay1);
        alphaOverlay2 = findViewById(R.id.alphaOverlay2);
        alphaOverlay3 = findViewById(R.id.alphaOverlay3);
        alphaOverlay5 = findViewById(R.id.alphaOverlay4);
        alphaOverlay4 = findViewById(R.id.alphaOverlay5);

        // All five overlays start hidden. Selecting a theme or resetting hides them again, so only
        // code that loads an overlay video can reveal one.
        alphaOverlay1.setVisibility(View.GONE);
        alphaOverlay2.setVisibility(View.GONE);
        alphaOverlay3.setVisibility(View.GONE);
        alphaOverlay5.setVisibility(View.GONE);
        alphaOverlay4.setVisibility(View.GONE);

        textureView = findViewById(R.id.movie_view);

        LinearLayout transitionButton = findViewById(R.id.transtion_select);
        LinearLayout backbtn = findViewById(R.id.backButton);
        pauseButton = findViewById(R.id.pause_button);
        playButton = findViewById(R.id.play_button);
        saveButton = findViewById(R.id.saveButton);
        transferStub = findViewById(R.id.transfer_view_stub);

        filterStub = findViewById(R.id.filter_view_stub);
        actionIcon = findViewById(R.id.iconImage);
        themesList = findViewById(R.id.themesList);
        panelContainer = findViewById(R.id.panelContainer);
        defaultMusicButton = findViewById(R.id.default_music);

        // Registers a layout listener built from this activity on the preview view. Layout
        // listeners can fire repeatedly, on every layout pass.
        textureView.getViewTreeObserver().addOnGlobalLayoutListener(new CustomEditorWatermarkLayoutListener(this));

        // Copies the 21 bundled tracks into Constance.musicPath as "<name>.mp3", clears any custom
        // track so that the theme's track applies, then re-applies music and rebuilds playback.
        defaultMusicButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"SdCardPath", "NotifyDataSetChanged"})
            @Override
            public void onClick(View view) {

                Bundle bundle12 = new Bundle();
                bundle12.putInt("PVMCustomVideoScreenDefaultMusicClickId", view.getId());
                analytics.logEvent("PVMCustomVideoScreenDefaultMusicClick", bundle12);

                // rawMusicFiles and rawMusicFileNames are parallel arrays: index i of one pairs
                // with index i of the other. Both must keep the same length and order.
                int[] rawMusicFiles = {
                        R.raw.tropical_evening, R.raw.motivate, R.raw.cuba, R.raw.reel, R.raw.summer_vibes,
                        R.raw.mosaic, R.raw.fugitive, R.raw.drown_in_you, R.raw.eternity, R.raw.above_the_clouds,
                        R.raw.sunshine_day_track_details, R.raw.tropical_temptation, R.raw.new_dawn, R.raw.easy,
                        R.raw.autumn_dance, R.raw.sweetest_dreams, R.raw.close_my_eyes, R.raw.innovation,
                        R.raw.smooth_morning, R.raw.summer_in_kos, R.raw.cuba_2
                };

                String[] rawMusicFileNames = {
                        "Tropical Evening", "Motivate", "Cuba", "Reel", "Summer Vibes",
                        "Mosaic", "Fugitive", "Drown In You", "Eternity", "Above The Clouds",
                        "Sunshine Day Track details", "Tropical Temptation", "New Dawn", "Easy",
                        "Autumn Dance", "Sweetest Dreams", "Close My Eyes", "Innovation",
                        "Smooth Morning", "Summer In Kos", "Cuba 2"
                };


                for (int i = 0; i < rawMusicFiles.length; i++) {
                    try {
                        String path = Constance.musicPath;
                        Log.d("pathaaaaaaaa", path + "");
                        File directory = new File(path);
                        // mkdirs returns false when the folder already exists, so the isDirectory
                        // check lets the copy go ahead in that case. Each copy overwrites any
                        // existing file of the same name, because FileOutputStream truncates it.
                        if (directory.mkdirs() || directory.isDirectory()) {
                            String outputFileName = rawMusicFileNames[i] + ".mp3";
                            copyRawResourceToFile(rawMusicFiles[i], path + File.separator + outputFileName);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Clearing the custom path makes applyMusicSelection fall back to the track for
                // Constance.selectedFrame.
                Constance.myMusicPath = "";
                applyMusicSelection();
                resumePlayback();
            }

            // Streams the raw resource into the file in 1024-byte chunks until read returns -1. A
            // zero-length resource produces an empty file. Both streams are closed in finally,
            // even if a read or write throws.
            private void copyRawResourceToFile(int rawResourceId, String outputFilePath) throws IOException {
                FileOutputStream outputStream = new FileOutputStream(outputFilePath);
                InputStream inputStream = getResources().openRawResource(rawResourceId);

                byte[] buffer = new byte[1024];
                int length;
                try {
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                } finally {
                    inputStream.close();
                    outputStream.close();
                }
            }
        });

        // Filter and transition lists are passed through currentDemoView into the IDemoView
        // setters. The order of items added here is the order they appear in the panels.
        currentDemoView = CustomVideoEditorActivity.this;
        List<FilterItem> filterList = new LinkedList<>();
        filterList.add(new FilterItem(R.drawable.none, "None", FilterType.NONE));
        filterList.add(new FilterItem(R.drawable.gray, "BlackWhite", FilterType.GRAY));
        filterList.add(new FilterItem(R.drawable.kuwahara, "Watercolour", FilterType.KUWAHARA));
        filterList.add(new FilterItem(R.drawable.snow, "Snow", FilterType.SNOW));
        filterList.add(new FilterItem(R.drawable.lut_1, "Lut_1", FilterType.LUT1));
        filterList.add(new FilterItem(R.drawable.cameo, "Cameo", FilterType.CAMEO));
        filterList.add(new FilterItem(R.drawable.lut_2, "Lut_2", FilterType.LUT2));
        filterList.add(new FilterItem(R.drawable.lut_3, "Lut_3", FilterType.LUT3));
        filterList.add(new FilterItem(R.drawable.lut_4, "Lut_4", FilterType.LUT4));
        filterList.add(new FilterItem(R.drawable.lut_5, "Lut_5", FilterType.LUT5));
        currentDemoView.setFilterItems(filterList);

        List<TransferItem> transferList = new LinkedList<>();
        transferList.add(new TransferItem(R.drawable.translation_withblur, "Tranlation With Blur", PhotoMovieFactory.PhotoMovieType.TRANSLATION_WITH_BLUR));
        transferList.add(new TransferItem(R.drawable.window_with_blurscale, "Window With Blur Scale", PhotoMovieFactory.PhotoMovieType.WINDOW_WITH_BLUR_SCALE));
        transferList.add(new TransferItem(R.drawable.gradient_withfitcenter, "Gradient With Fit Center Scale", PhotoMovieFactory.PhotoMovieType.GRADIENT_WITH_FIT_CENTER_SCALE));
        transferList.add(new TransferItem(R.drawable.simple_window, "Simple Window", PhotoMovieFactory.PhotoMovieType.SIMPLE_WINDOW));
        transferList.add(new TransferItem(R.drawable.customx_serial, "Custom Mix", PhotoMovieFactory.PhotoMovieType.CUSTOM_MIX));
        transferList.add(new TransferItem(R.drawable.scale, "Scale With Blur Window", PhotoMovieFactory.PhotoMovieType.SCALE_WITH_BLUR_WINDOW));
        transferList.add(new TransferItem(R.drawable.thaw_withscaleblur, "Thaw With Scale Blur Window", PhotoMovieFactory.PhotoMovieType.THAW_WITH_SCALE_BLUR_WINDOW));
        transferList.add(new TransferItem(R.drawable.sign, "Signal Scale Window Layer Segment", PhotoMovieFactory.PhotoMovieType.SIGNAL_SCALE_WINDOW_LAYER_SEGMENT));
        transferList.add(new TransferItem(R.drawable.windowscaleblur, "Window Scale Blur Single Segment FitCenter", PhotoMovieFactory.PhotoMovieType.WINDOW_SCALE_BLUR_SINGLE_SEGMENT_FITCENTER));
        transferList.add(new TransferItem(R.drawable.window_fitcenter, "Window Fit Center Blur", PhotoMovieFactory.PhotoMovieType.WINDOW_FITCENTER_BLUR));
        currentDemoView.setTransferItems(transferList);

        // getTextureView returns the layout's movie_view, which the GL renderer then draws into.
        previewTexture = currentDemoView.getTextureView();
        movieRenderer = new GLTextureMovieRender(previewTexture);

        previewTexture.getViewTreeObserver().addOnGlobalLayoutListener(new CustomEditorPreviewLayoutListener(this));

        // The listener is this activity, so the timer callbacks below fire. Looping is off, so
        // onMovieEnd is reached at the end of each play-through.
        moviePlayer = new PhotoMoviePlayer(this);
        moviePlayer.setMovieRenderer(movieRenderer);
        moviePlayer.setMovieListener(this);
        moviePlayer.setLoop(false);


        progressRunnable = new CustomEditorPlaybackTickRunnable(this);

        // Initial prepared listener. On the UI thread it pauses when Constance.musicSet is "False"
        // and starts when it is "True". Any other value leaves the player as it is.
        moviePlayer.setOnPreparedListener(new PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onError(PhotoMoviePlayer player) {
                MLog.i("onPrepare", "onPrepare error");
            }

            @Override
            public void onPreparing(PhotoMoviePlayer player, float progress) {
            }

            @Override
            public void onPrepared(PhotoMoviePlayer player, int movieWidth, int movieHeight) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (Constance.musicSet.equals("False")) {
                            player.pause();
                            Log.e("OKOKOKO11   ", "False");
                        } else if (Constance.musicSet.equals("True")) {
                            player.start();
                            Log.e("OKOKOKO11   ", "True");
                        }
                    }
                });
            }
        });

        // themeDir is where theme overlays are downloaded and where startExport looks for them.
        File tempDir = getExternalFilesDir(null);
        themeDir = new File(tempDir, "theme_overlay");
        String overlayFilePath = themeDir + "/" + overlayName;
        new File(overlayFilePath);
        // The transition panel is inflated and shown by default. The extra show() call repeats the
        // one showTransferPanel already made.
        showTransferPanel();

        transferView.show();

        // The themes list scrolls horizontally. Its adapter is attached only when the themes tab
        // is opened in onclick.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        themesList.setLayoutManager(layoutManager);

        // Saving exports straight away for ad-free users. Everyone else gets a dialog with four
        // routes: save with watermark, watch an ad, unlock pro, or open InAppPurchaseActivity to
        // remove ads.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b2 = new Bundle();
                b2.putInt("PVMCustomVideoScreenSaveVideoClickId", view.getId());
                analytics.logEvent("PVMCustomVideoScreenSaveVideoClick", b2);
                if (prefManager.isAdRemoved()) {
                    startExport();
                } else {
                    saveDialog = new Dialog(CustomVideoEditorActivity.this);
                    saveDialog.setContentView(R.layout.dialog_save_video);
                    saveDialog.getWindow().setGravity(Gravity.CENTER);
                    // A transparent window background lets the dialog layout's own shape show
                    // through. The dialog can be dismissed by tapping outside it.
                    saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    saveDialog.setCanceledOnTouchOutside(true);

                    LinearLayout adBt = saveDialog.findViewById(R.id.ad_button);
                    LinearLayout unlockProBt = saveDialog.findViewById(R.id.unlock_pro_button);
                    LinearLayout removeAdBt = saveDialog.findViewById(R.id.remove_add_button);

                    // The watermark-save, ad-save and unlock-pro buttons each get a listener
                    // object built from this activity. The remove-ads button opens the purchase
                    // screen directly.
                    saveDialog.findViewById(R.id.save_watermark_button).setOnClickListener(new CustomEditorWatermarkSaveClickListener(CustomVideoEditorActivity.this));
                    adBt.setOnClickListener(new CustomEditorAdSaveClickListener(CustomVideoEditorActivity.this));
                    unlockProBt.setOnClickListener(new CustomVideoEditorActivity$15(CustomVideoEditorActivity.this));

                    removeAdBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle b3 = new Bundle();
                            b3.putInt("PVMRemoveAddDialogSubscriptionId", view.getId());
                            analytics.logEvent("PVMRemoveAddDialogSubscription", b3);
                            startActivity(new Intent(CustomVideoEditorActivity.this, InAppPurchaseActivity.class));
                        }
                    });

                    saveDialog.show();
                }
            }
        });

        // The buttons are swapped even when nothing is playing. The player and the five overlays
        // are paused only if the player reports that it is playing.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                if (moviePlayer.isPlaying()) {
                    moviePlayer.pause();
                    alphaOverlay1.pause();
                    alphaOverlay2.pause();
                    alphaOverlay3.pause();
                    alphaOverlay5.pause();
                    alphaOverlay4.pause();
                }
            }
        });

        // Starts the player and all five overlays together, including overlays that are hidden.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                moviePlayer.start();
                alphaOverlay1.start();
                alphaOverlay2.start();
                alphaOverlay3.start();
                alphaOverlay5.start();
                alphaOverlay4.start();
            }
        });

        // Resets to no theme. selectedFrame -1 makes applyMusicSelection choose Tropical Evening
        // unless a custom track is set. The overlays are hidden, and the adapter refresh removes
        // the tick from every row. themesAdapter must already exist, so the themes tab must have
        // been opened first.
        resetCard.setOnClickListener(view -> {
            resetIcon.setVisibility(View.VISIBLE);
            Constance.selectedFrame = -1;
            applyMusicSelection();

            alphaOverlay1.setVisibility(View.GONE);
            alphaOverlay2.setVisibility(View.GONE);
            alphaOverlay3.setVisibility(View.GONE);
            alphaOverlay5.setVisibility(View.GONE);
            alphaOverlay4.setVisibility(View.GONE);

            themesAdapter.notifyDataSetChanged();
        });

        // Built once and reused for every theme download. It cannot be cancelled by touch or back,
        // and the shown code dismisses it only in onDestroy.
        loadingDialog = new Dialog(CustomVideoEditorActivity.this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

    }

    /**
     * Dismisses any showing dialogs so that their windows do not outlive the activity. Clearing
     * the static currentDemoView stops it holding on to the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
        if (introDialog != null && introDialog.isShowing()) {
            introDialog.dismiss();
        }
        if (adDialogOne != null && adDialogOne.isShowing()) {
            adDialogOne.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        currentDemoView = null;
    }

    @Override
    public void onMoviedPaused() {
        Log.d("yyyyy", "onMoviedPaused");

    }

    /**
     * Posts the tick runnable with no delay each time the movie starts.
     */
    @Override
    public void onMovieStarted() {
        handler.postDelayed(progressRunnable, 0);

    }

    @Override
    public void onMovieResumed() {
        Log.d("yyyyy", "onMovieResumed");
    }

    @Override
    public void onMovieUpdate(int movieTime) {
        Log.e("dhajdhgajghd", movieTime + "sdgahdgsagda");
    }

    /**
     * Resets the screen at the end of the movie: shows the play button, stops all overlays, stops
     * the player and seeks back to 0, so the next play starts from the first frame.
     */
    @Override
    public void onMovieEnd() {
        Log.d("yyyyy", "onMovieEnd");


        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        alphaOverlay1.stop();
        alphaOverlay2.stop();
        alphaOverlay3.stop();
        alphaOverlay5.stop();
        alphaOverlay4.stop();
        moviePlayer.stop();
        moviePlayer.seekTo(0);

    }

    /**
     * Pauses the player and the GL view together and shows the play button, so that returning
     * shows a paused state until onResume rebuilds playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("yyyyy", "onpause");
        moviePlayer.pause();
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        textureView.onPause();

    }

    /**
     * Every resume rebuilds the photo source and the movie through resumePlayback. Images picked
     * or edited on another screen therefore show up when this screen returns. The GL view is
     * resumed afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumePlayback();

        textureView.onResume();
    }

    /**
     * buildPhotoSource must run before preparePhotoMovie, because the latter reads
     * Constance.photoSource. Calling them the other way round would replay the old image list.
     */
    public void resumePlayback() {
        Log.d("yyyyy", "onresume");
        buildPhotoSource();
        preparePhotoMovie();
        alphaOverlay1.start();
        alphaOverlay2.start();
        alphaOverlay3.start();
        alphaOverlay5.start();
        alphaOverlay4.start();
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);


    }

    /**
     * Rebuilds the movie from Constance.photoSource and Constance.movieType, applies music, and
     * prepares the player. Because onCreate creates moviePlayer, calls after that take the else
     * branch.
     */
    public void preparePhotoMovie() {
        if (moviePlayer == null) {
            photoMovie = PhotoMovieFactory.generatePhotoMovie(Constance.photoSource, Constance.movieType);

            moviePlayer.prepare();
            moviePlayer.setDataSource(photoMovie);
            if (!Constance.myMusicPath.equals("")) {
                moviePlayer.setMusic(Constance.myMusicPath);
            } else {
                if (Constance.selectedFrame == -1) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 0) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 1) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Motivate.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 2) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Cuba.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 3) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Reel.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 4) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Summer Vibes.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 5) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Mosaic.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 6) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Fugitive.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 7) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Drown In You.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 8) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Eternity.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 9) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Above The Clouds.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 10) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Sunshine Day Track details.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 11) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Temptation.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 12) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/New Dawn.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 13) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Easy.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 14) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Autumn Dance.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 15) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Sweetest Dreams.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 16) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Close My Eyes.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 17) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Innovation.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 18) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Smooth Morning.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 19) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Summer In Kos.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 20) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Cuba.mp3").getAbsolutePath());
                } else {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
                }
            }
        } else {
            // Stops the player before swapping its data source, so the old movie is not playing
            // while the new one is attached. Music follows the same custom-then-theme rule as
            // applyMusicSelection.
            moviePlayer.stop();
            photoMovie = PhotoMovieFactory.generatePhotoMovie(Constance.photoSource, Constance.movieType);
            moviePlayer.setDataSource(photoMovie);

            if (!Constance.myMusicPath.equals("")) {
                moviePlayer.setMusic(Constance.myMusicPath);
            } else {
                if (Constance.selectedFrame == -1) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 0) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 1) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Motivate.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 2) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Cuba.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 3) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Reel.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 4) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Summer Vibes.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 5) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Mosaic.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 6) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Fugitive.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 7) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Drown In You.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 8) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Eternity.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 9) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Above The Clouds.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 10) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Sunshine Day Track details.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 11) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Temptation.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 12) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/New Dawn.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 13) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Easy.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 14) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Autumn Dance.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 15) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Sweetest Dreams.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 16) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Close My Eyes.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 17) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Innovation.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 18) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Smooth Morning.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 19) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Summer In Kos.mp3").getAbsolutePath());
                } else if (Constance.selectedFrame == 20) {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Cuba.mp3").getAbsolutePath());
                } else {
                    moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
                }
            }
            // Replaces any earlier prepared listener, including the one set by onTransferSelected,
            // before prepare runs.
            moviePlayer.setOnPreparedListener(new CustomEditorMoviePreparedListener(this));
            moviePlayer.prepare();


        }

    }

    /**
     * Dispatches panel and navigation clicks by view id. The transition and filter panels each
     * hide the other and the themes panel. The picker screens return through onActivityResult with
     * request codes 100, 101 and 105. Themes and back reopen the themes panel with a newly built
     * adapter.
     */
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.transtion_select:
                panelContainer.setVisibility(View.GONE);
                if (filterView != null && filterView.getVisibility() == View.VISIBLE) {
                    filterView.hide();
                }
                showTransferPanel();
                break;
            case R.id.filter_select:
                panelContainer.setVisibility(View.GONE);
                if (transferView != null && transferView.getVisibility() == View.VISIBLE) {
                    transferView.hide();
                }
                // The filter panel is inflated lazily on first use, exactly like the transfer
                // panel in showTransferPanel.
                if (filterView == null) {
                    filterView = (MovieFilterView) filterStub.inflate();
                    filterView.setVisibility(View.GONE);
                    filterView.setItemList(filterItems);
                    filterView.setFilterCallback(this);
                }
                filterView.show();
                break;
            case R.id.image_select:
                Bundle b11 = new Bundle();
                b11.putInt("PVMCustomVideoScreenAddPictureClickId", 81);
                analytics.logEvent("PVMCustomVideoScreenAddPictureClickId", b11);
                Intent pickIntent = new Intent(CustomVideoEditorActivity.this, ActivitySelectImages.class);
                pickIntent.putExtra("checkForResult", true);
                startActivityForResult(pickIntent, 100);
                break;
            case R.id.btnEditImages:
                Bundle b = new Bundle();
                b.putInt("PVMCustomVideoScreenEditPictureClickId", 82);
                analytics.logEvent("PVMCustomVideoScreenEditPictureClick", b);
                Intent intent = new Intent(this, ActivityListSelectedPhotos.class);
                intent.putExtra("checkForEditResult", true);
                startActivityForResult(intent, 101);
                break;
            case R.id.btnApplyMyMusic:
                Bundle b1 = new Bundle();
                b1.putInt("PVMCustomVideoScreenMyMusicClickId", 83);
                analytics.logEvent("PVMCustomVideoScreenMyMusicClick", b1);
                Intent musicIntent = new Intent(CustomVideoEditorActivity.this, MusicActivity.class);
                startActivityForResult(musicIntent, 105);
                break;
            case R.id.back:
            case R.id.themesTabIcon:
                // Setting GONE on a stub never triggers inflation. On a stub that has already been
                // inflated, it hides the inflated panel instead.
                transferStub.setVisibility(View.GONE);
                filterStub.setVisibility(View.GONE);
                panelContainer.setVisibility(View.VISIBLE);
                panelContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));


                // A new adapter is built on every open, so the rows are rebound from videoList and
                // show the current Constance.selectedFrame tick.
                themesAdapter = new ThemesAdapter(this, videoList);
                themesList.setAdapter(themesAdapter);

                break;
            case R.id.backButton:
                onBackPressed();
                break;
        }
    }


    /**
     * Builds Constance.photoSource from Constance.selectedImages, padding up to six slides by
     * cycling through the images. For example, 2 images give 0,1,0,1,0,1 and 4 give 0,1,2,3,0,1.
     * Any other count (0, 1 or more than 6) adds no slides and yields an empty PhotoSource. The
     * movie only changes once preparePhotoMovie runs.
     */
    public void buildPhotoSource() {
        ArrayList<Model_images> images = Constance.selectedImages;
        // A raw ArrayList is used because the list is handed straight to the PhotoSource
        // constructor.
        ArrayList photoDataList = new ArrayList<>(images.size());
        Log.e("777777777    ", "1    " + images.size());
        for (int i = 0; i < images.size(); i++) {
            Log.e("777777777    ", "2    " + images.get(i).imagePath);
        }
        // Every slide gets the same third constructor argument, 2.
        if (images.size() == 2) {
            photoDataList.add(new SimplePhotoData(this, images.get(0).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(1).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(0).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(1).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(0).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(1).imagePath, 2));
        } else if (images.size() == 3) {
            photoDataList.add(new SimplePhotoData(this, images.get(0).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(1).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(2).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(0).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(1).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(2).imagePath, 2));
        } else if (images.size() == 4) {
            photoDataList.add(new SimplePhotoData(this, images.get(0).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(1).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(2).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(3).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(0).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(1).imagePath, 2));
        } else if (images.size() == 5) {
            photoDataList.add(new SimplePhotoData(this, images.get(0).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(1).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(2).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(3).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(4).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(0).imagePath, 2));
        } else if (images.size() == 6) {
            photoDataList.add(new SimplePhotoData(this, images.get(0).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(1).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(2).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(3).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(4).imagePath, 2));
            photoDataList.add(new SimplePhotoData(this, images.get(5).imagePath, 2));
        }
        PhotoSource photoSource = new PhotoSource(photoDataList);
        Log.d("ccccccccccc", "" + photoDataList);
        // The source is only stored here. The next preparePhotoMovie call, normally from onResume,
        // generates the movie from it.
        Constance.photoSource = photoSource;
    }

    /**
     * onActivityResult runs before onResume, so after rebuilding the source here, onResume
     * rebuilds it again and re-prepares playback. Request code 100 is the image picker, 101 the
     * photo editor, 105 the music picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            buildPhotoSource();
        }
        if (resultCode == RESULT_OK && requestCode == 101) {
            buildPhotoSource();

        }
        if ((requestCode == 105) && (resultCode == RESULT_OK)) {
            // Request code 105 expects a non-null Intent carrying a "songPath" extra. That path
            // becomes the custom track, which takes priority over theme music in every music
            // lookup.
            String songPath = data.getStringExtra("songPath");

            Constance.myMusicPath = songPath;

            moviePlayer.setMusic(songPath);
            buildPhotoSource();
            Log.e("PPPPPP", " " + Constance.myMusicPath);
        }
    }

    /**
     * Resets the custom track and the theme index in Constance, so the next editor session starts
     * with no theme and the default music.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constance.myMusicPath = "";
        Constance.selectedFrame = -1;
        finish();
    }


    /**
     * Binds theme rows from videoList. A row's position is the theme index that tapping writes to
     * Constance.selectedFrame, and that index also selects the music track and the overlay file
     * name.
     */
    public class ThemesAdapter extends RecyclerView.Adapter {
        public final Context context;
        public final List<VideoListModel> videos;

        public ThemesAdapter(Context context, List<VideoListModel> videos) {
            this.context = context;
            this.videos = videos;
            new VideoRenderer();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ttem_video_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            VideoListModel model = videos.get(position);

            viewHolder.itemView.setTag(videos.get(position));
            viewHolder.titleView.setText(model.gifName);

            viewHolder.selectedAnimation.setVisibility(View.VISIBLE);

            // Holders are marked non-recyclable, so each row keeps its own view, Glide load and
            // click listener. The price is one view per row instead of a recycled pool.
            viewHolder.setIsRecyclable(false);
            // With selectedFrame -1 no row shows the tick. Otherwise only the row whose position
            // equals selectedFrame shows it.
            if (Constance.selectedFrame == -1) {
                viewHolder.selectedIcon.setVisibility(View.GONE);
            } else {
                viewHolder.selectedIcon.setVisibility(Constance.selectedFrame == position ? View.VISIBLE : View.GONE);
            }


            // Loads the thumbnail from gifPath and caches the source data on disk. Load results go
            // to a ThemeThumbnailLoadListener built with this adapter and holder.
            Glide.with(context)
                    .load(model.gifPath)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).listener(new ThemeThumbnailLoadListener(this, viewHolder))
                    .into(viewHolder.thumbnailView);
            Log.e("GGGGGGGGGGG  ", "" + model.gifPath);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tap captures the position from bind time. applyMusicSelection switches
                    // the track first, then resumePlayback rebuilds the slides and re-prepares the
                    // movie.
                    Constance.selectedFrame = position;
                    applyMusicSelection();
                    resumePlayback();
                    alphaOverlay1.setVisibility(View.GONE);
                    alphaOverlay2.setVisibility(View.GONE);
                    alphaOverlay3.setVisibility(View.GONE);
                    alphaOverlay5.setVisibility(View.GONE);
                    alphaOverlay4.setVisibility(View.GONE);
                    // A full refresh moves the tick to the newly selected row.
                    themesAdapter.notifyDataSetChanged();
                    overlayDir = themeDir;
                    // The file name uses position + 1: position 0 gives overlay_theme_1.mp4. This
                    // matches the names startExport builds from selectedFrame.
                    overlayFile = new File(themeDir, "overlay_theme_" + (position + 1) + ".mp4");
                    // The non-cancellable loading dialog is shown before the asynchronous OkHttp
                    // request is queued. The request fetches the row's overlayPath URL and reports
                    // to a CustomEditorOverlayDownloadCallback built from this activity.
                    loadingDialog.show();
                    ServiceHandler.client.newCall(new Request.Builder().url(videos.get(position).overlayPath).build())
                            .enqueue(new CustomEditorOverlayDownloadCallback(CustomVideoEditorActivity.this));

                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        /**
         * Holds the row views. selectedIcon is looked up by the deleteIcon id and serves as the
         * selection tick.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public AppCompatTextView titleView;

            public ImageView badgeView;
            public AppCompatImageView thumbnailView;
            public LottieAnimationView selectedAnimation;
            public ImageView selectedIcon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title);

                AppCompatTextView typesView = itemView.findViewById(R.id.theme_types);
                badgeView = itemView.findViewById(R.id.lockIcon);
                thumbnailView = itemView.findViewById(R.id.themeThumbnail);
                selectedAnimation = itemView.findViewById(R.id.selectedThemeAnimation);
                selectedIcon = itemView.findViewById(R.id.deleteIcon);
            }
        }
    }

    /**
     * Restarts the movie by stopping and then starting it, shows the pause button, and points the
     * first overlay player at the local file. loadOverlay3, 4 and 5 do the same for their own
     * overlay.
     */
    public void loadOverlay1(String overlayPath) {
        moviePlayer.stop();

        moviePlayer.start();
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        alphaOverlay1.setVideoFromUri(this, Uri.fromFile(new File(overlayPath)));

    }

    public void loadOverlay3(String overlayPath) {
        moviePlayer.stop();

        moviePlayer.start();
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        alphaOverlay3.setVideoFromUri(this, Uri.fromFile(new File(overlayPath)));

    }

    public void loadOverlay4(String overlayPath) {
        moviePlayer.stop();

        moviePlayer.start();
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        alphaOverlay4.setVideoFromUri(this, Uri.fromFile(new File(overlayPath)));

    }

    public void loadOverlay5(String overlayPath) {
        moviePlayer.stop();

        moviePlayer.start();
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        alphaOverlay5.setVideoFromUri(this, Uri.fromFile(new File(overlayPath)));

    }

    /**
     * Pauses the preview and works out the theme overlay file. It then builds two non-cancellable
     * dialogs holding banners when ads are not removed, resets the progress widgets in
     * adDialogOne, and starts recording a new movie with the chosen music into a timestamped MP4.
     * The result goes to CustomEditorExportRecordListener.
     */
    public void startExport() {
        moviePlayer.pause();
        transparentOverlayPath = Environment.getExternalStorageDirectory() + "/DCIM/Images/transparent_overlay.png";
        // selectedFrame n in 0..20 maps to themeDir/overlay_theme_<n+1>.mp4, for example 4 gives
        // overlay_theme_5.mp4. For -1 or any other index, overlayName and overlayPath keep their
        // previous values.
        if (Constance.selectedFrame == 0) {
            overlayName = "overlay_theme_1.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 1) {
            overlayName = "overlay_theme_2.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 2) {
            overlayName = "overlay_theme_3.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 3) {
            overlayName = "overlay_theme_4.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 4) {
            overlayName = "overlay_theme_5.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 5) {
            overlayName = "overlay_theme_6.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 6) {
            overlayName = "overlay_theme_7.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 7) {
            overlayName = "overlay_theme_8.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 8) {
            overlayName = "overlay_theme_9.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 9) {
            overlayName = "overlay_theme_10.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 10) {
            overlayName = "overlay_theme_11.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 11) {
            overlayName = "overlay_theme_12.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 12) {
            overlayName = "overlay_theme_13.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 13) {
            overlayName = "overlay_theme_14.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 14) {
            overlayName = "overlay_theme_15.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 15) {
            overlayName = "overlay_theme_16.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 16) {
            overlayName = "overlay_theme_17.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 17) {
            overlayName = "overlay_theme_18.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 18) {
            overlayName = "overlay_theme_19.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 19) {
            overlayName = "overlay_theme_20.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        } else if (Constance.selectedFrame == 20) {
            overlayName = "overlay_theme_21.mp4";
            overlayPath = new File(themeDir + "/" + overlayName).getAbsolutePath();
        }

        // Both dialogs are created fresh on each export, cannot be cancelled, and span the screen
        // width.
        adDialogOne = new Dialog(CustomVideoEditorActivity.this);
        adDialogOne.setContentView(R.layout.ad_dialog_one);
        adDialogOne.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adDialogOne.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialogOne.setCanceledOnTouchOutside(false);
        adDialogOne.setCancelable(false);

        RelativeLayout adLayoutContainer = adDialogOne.findViewById(R.id.adContainer);
        // A medium-rectangle banner is added and loaded only while ads are not removed.
        if (!prefManager.isAdRemoved()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adLayoutContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        adDialogTwo = new Dialog(CustomVideoEditorActivity.this);
        adDialogTwo.setContentView(R.layout.ad_dialog_two);
        adDialogTwo.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adDialogTwo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialogTwo.setCanceledOnTouchOutside(false);
        adDialogTwo.setCancelable(false);

        RelativeLayout adLayoutContainer1 = adDialogTwo.findViewById(R.id.adContainer);
        if (!prefManager.isAdRemoved()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adLayoutContainer1.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // These views must exist in the ad_dialog_one layout. A missing id gives null, and the
        // setImageResource and setTextColor calls below would then fail.
        themeAnimation1 = adDialogOne.findViewById(R.id.theme_animation_1);
        themeAnimation2 = adDialogOne.findViewById(R.id.theme_animation_2);
        themeViewA = adDialogOne.findViewById(R.id.theme_lock_A);
        themeViewB = adDialogOne.findViewById(R.id.theme_lock_B);

        themeAnimation3 = adDialogOne.findViewById(R.id.theme_animation_3);
        themeAnimation4 = adDialogOne.findViewById(R.id.theme_animation_4);
        themeAnimation5 = adDialogOne.findViewById(R.id.theme_animation_5);
        themeViewC = adDialogOne.findViewById(R.id.theme_lock_C);
        themeViewD = adDialogOne.findViewById(R.id.theme_lock_D);

        themeAnimation6 = adDialogOne.findViewById(R.id.theme_animation_6);
        themeAnimation7 = adDialogOne.findViewById(R.id.theme_animation_7);
        themeAnimation8 = adDialogOne.findViewById(R.id.theme_animation_8);

        iconOne = adDialogOne.findViewById(R.id.select_tick_icon_1);
        iconTwo = adDialogOne.findViewById(R.id.select_tick_icon_2);
        iconThree = adDialogOne.findViewById(R.id.select_tick_icon_3);

        infoTextOne = adDialogOne.findViewById(R.id.theme_info_text_1);
        infoTextTwo = adDialogOne.findViewById(R.id.theme_info_text_2);
        infoTextThree = adDialogOne.findViewById(R.id.theme_info_text_3);
        progressBar = adDialogOne.findViewById(R.id.progressBar);


        // Resets all three steps to the unticked icon and grey text before recording starts.
        iconOne.setImageResource(R.drawable.select_box_icon);
        iconTwo.setImageResource(R.drawable.select_box_icon);
        iconThree.setImageResource(R.drawable.select_box_icon);

        infoTextOne.setTextColor(Color.parseColor("#C4C4C4"));
        infoTextTwo.setTextColor(Color.parseColor("#C4C4C4"));
        infoTextThree.setTextColor(Color.parseColor("#C4C4C4"));
        // Captured before recording starts and passed to the record listener, so elapsed time is
        // measured from this point.
        long startTime = System.currentTimeMillis();

        // Exports without a theme go to Constance.appFolder and themed exports go to
        // Constance.photoVideoMakersFolder. The name carries a timestamp to the second
        // (yyyy_MM_dd_HH_mm_ss), so two exports started in the same second get the same file name.
        if (Constance.selectedFrame == -1) {
            outputFile = new File(Constance.appFolder, String.format("Full_Screen_video_creator_%s.mp4", new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(System.currentTimeMillis())));
        } else {
            outputFile = new File(Constance.photoVideoMakersFolder, String.format("Full_Screen_video_creator_%s.mp4", new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(System.currentTimeMillis())));
        }

        TextureView preview = currentDemoView.getTextureView();
        int videoWidth = preview.getWidth();
        int videoHeight = preview.getHeight();
        // The preview size only picks the bitrate; the output is always 720x1280. A 1080x1920
        // preview has 2,073,600 pixels, above 1,500,000, so it gets 8,000,000. A 720x1280 preview
        // has 921,600 pixels and gets 4,000,000.
        int bitRate = videoWidth * videoHeight > 1500000 ? 8000000 : 4000000;
        movieRecorder.configOutput(720, 1280, bitRate, 30, 5, outputFile.getAbsolutePath());

        // A separate PhotoMovie is generated for recording from the current photo source and
        // Constance.movieType, so recording does not share a movie object with the preview player.
        // The new renderer is built around movieRenderer.
        PhotoMovie movie = PhotoMovieFactory.generatePhotoMovie(photoMovie.getPhotoSource(), Constance.movieType);
        GLSurfaceMovieRenderer renderer = new GLSurfaceMovieRenderer(movieRenderer);
        renderer.setPhotoMovie(movie);

        // Same music rule as the preview: a custom track first, otherwise the theme index, with
        // -1, 0 and unknown indices giving Tropical Evening.
        if (!Constance.myMusicPath.equals("")) {
            movieRecorder.setMusic(Constance.myMusicPath);
        } else {
            if (Constance.selectedFrame == -1) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 0) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 1) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Motivate.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 2) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Cuba.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 3) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Reel.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 4) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Summer Vibes.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 5) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Mosaic.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 6) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Fugitive.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 7) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Drown In You.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 8) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Eternity.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 9) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Above The Clouds.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 10) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Sunshine Day Track details.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 11) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Temptation.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 12) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/New Dawn.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 13) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Easy.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 14) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Autumn Dance.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 15) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Sweetest Dreams.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 16) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Close My Eyes.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 17) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Innovation.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 18) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Smooth Morning.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 19) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Summer In Kos.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 20) {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Cuba.mp3").getAbsolutePath());
            } else {
                movieRecorder.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
            }

        }
        // The data source must be set before startRecord. The listener receives startTime for its
        // timing.
        movieRecorder.setDataSource(renderer);
        movieRecorder.startRecord(new CustomEditorExportRecordListener(this, startTime));
    }

    /**
     * Sets the preview's music from the current state without stopping or re-preparing the player.
     * A non-empty custom path wins. Otherwise selectedFrame 1..20 picks a bundled track by name,
     * for example 3 gives Reel.mp3, and -1, 0 or any other value gives Tropical Evening.mp3.
     */
    public void applyMusicSelection() {
        if (!Constance.myMusicPath.equals("")) {
            moviePlayer.setMusic(Constance.myMusicPath);
        } else {
            if (Constance.selectedFrame == -1) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 0) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 1) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Motivate.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 2) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Cuba.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 3) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Reel.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 4) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Summer Vibes.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 5) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Mosaic.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 6) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Fugitive.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 7) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Drown In You.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 8) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Eternity.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 9) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Above The Clouds.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 10) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Sunshine Day Track details.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 11) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Temptation.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 12) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/New Dawn.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 13) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Easy.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 14) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Autumn Dance.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 15) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Sweetest Dreams.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 16) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Close My Eyes.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 17) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Innovation.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 18) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Smooth Morning.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 19) {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Summer In Kos.mp3").getAbsolutePath());
            } else if (Constance.selectedFrame == 20) {
                // Index 20 plays Cuba.mp3, the same file as index 2.
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Cuba.mp3").getAbsolutePath());
            } else {
                moviePlayer.setMusic(new File(Environment.getExternalStorageDirectory() + "/Download/photo_video_maker_music/Tropical Evening.mp3").getAbsolutePath());
            }

        }
    }
}
