/*
 * Lets the user pick three to six gallery images for a video. loadFolders reads the MediaStore
 * image table, newest first, and groups each path by bucket name into the static folders list.
 * That list feeds a horizontal folder strip and a three-column grid of the folder whose index is
 * in Constance.selectedFolder. Tapping a grid photo appends it to the static selectedImages list,
 * which is shown in a second strip with a count out of six. Folders load only once storage or
 * media permission is held or granted. Next and back may first show an interstitial, whose
 * dismissal callback carries out the step stored in pendingAction.
 */
package photo.video.maker.appcompany.Activities;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import photo.video.maker.appcompany.Appcompany.PrefManager;
import photo.video.maker.appcompany.Models.Model_images;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

public class ActivitySelectImages extends AppCompatActivity {
    public RecyclerView folderRecyclerView, selectedRecyclerView;
    public AdapterPhotoFolderList folderAdapter;
    public AdapterSelectedImagesList selectedAdapter;
    public AdapterFolderPhotoList folderPhotosAdapter;
    public AppCompatTextView selectedCountText;
    /**
     * Both lists are static, so every instance of this activity shares them. folders is replaced
     * in onCreate, while selectedImages is created once and keeps its entries between visits until
     * they are removed or cleared.
     */
    public static ArrayList<Model_images> folders, selectedImages = new ArrayList<>();
    public RecyclerView folderPhotosRecyclerView;
    public ImageView closeButton;
    public LinearLayout removeAllButton, backButton, nextButton;
    public String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * folderFound holds the match result for the last row loadFolders read. returnResult comes
     * from the "checkForResult" extra and decides whether Next returns a result or opens the next
     * screen.
     */
    public boolean folderFound, returnResult;
    public String[] mediaPermissions = {
            READ_MEDIA_IMAGES,
    };
    /**
     * Set by ActivitySelectImagesAdLoadCallback when an ad arrives, and set back to null once the
     * ad shows or fails to load or show; null makes Next and back act at once.
     */
    public InterstitialAd interstitialAd;
    public FirebaseAnalytics analytics;
    public RelativeLayout adContainer;
    public PrefManager prefManager;
    public int pendingAction; // 0 = none, 1 = open ActivityListSelectedPhotos, 2 = finish activity
    public Dialog removeDialog;


    /**
     * Rebuilds folders from scratch, one MediaStore row at a time, with a linear scan by bucket
     * name to find each row's folder. Paths inside a folder keep the query order, newest
     * DATE_TAKEN first. Example: rows a(Camera), b(Screenshots), c(Camera) give Camera [a, c] and
     * Screenshots [b]. It returns the same list object it filled, so callers that assign the
     * result to folders keep the same reference.
     */
    public ArrayList<Model_images> loadFolders() {


        folders.clear();

        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        String PathOfImage;

        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Created a new cursor of base type to get data from SD card.
        cursor = ActivitySelectImages.this.getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        // Getting column index of SD card path of images.
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

        // Getting column index of folder name to print its name which contains our images.
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        // Holds the index of the matching folder. It is read only when found is true for the
        // current row, so a value left over from an earlier row is never used.
        int folderIndex = 0;

        //Setting each Folders Name into Array list as well its images.
        while (cursor.moveToNext()) {

            //Paths of Images in Specific Folder
            PathOfImage = cursor.getString(column_index_data);

            Log.d("Folder", "assasas" + folders.size());

            Log.d("Folder", "assasas" + folderFound);
            // found starts false for each row, so the first row, or a row whose lookup throws,
            // always opens a new folder.
            boolean found = false;
            try {
                for (int i = 0; i < folders.size(); i++) {
                    Log.d("Folder", "forloop");
                    // TextUtils.equals counts two null bucket names as equal, so all images
                    // without a bucket name go into one folder.
                    if (TextUtils.equals(folders.get(i).folderName, cursor.getString(column_index_folder_name))) {

                        found = true;

                        folderIndex = i;

                        break;
                    } else {
                        found = false;
                    }
                }
            } catch (Exception e) {
            }
            folderFound = found;

            if (folderFound) {
                Log.d("Folder", "if");
                // The folder's paths are copied into a new list, this path is appended, and the
                // new list replaces the old one. A folder of k images is therefore copied k times
                // while it grows.
                ArrayList<String> paths = new ArrayList<>();
                paths.addAll(folders.get(folderIndex).imagePaths);

                Log.d("qqq", "if : " + folders.get(folderIndex).imagePaths.size());
                Log.d("qqq", "if : " + PathOfImage);

                paths.add(PathOfImage);
                folders.get(folderIndex).imagePaths = paths;
            } else {
                Log.d("Folder", "else");
                ArrayList<String> paths = new ArrayList<>();
                paths.add(PathOfImage); //add the path of whole image

                // Every new folder starts with exactly one path, which is why
                // AdapterPhotoFolderList can always read imagePaths.get(0) as a thumbnail.
                Model_images folder = new Model_images();
                folder.folderName = cursor.getString(column_index_folder_name); //bucket name
                folder.imagePaths = paths; //add all path.
                folders.add(folder);
            }
        }
        cursor.close();

        // Log every folder and the files it holds.
        for (int i = 0; i < folders.size(); i++) {
            Log.d("www", "FOLDER" + folders.get(i).folderName);
            for (int j = 0; j < folders.get(i).imagePaths.size(); j++) {
                Log.d("www", "FILE" + folders.get(i).imagePaths.get(j));
            }
        }
        // A new adapter is created on every load, so the strip's highlight goes back to position 0
        // each time.
        folderAdapter = new AdapterPhotoFolderList(ActivitySelectImages.this, folders);
        folderRecyclerView.setAdapter(folderAdapter);
        return folders;
    }

    /**
     * Any open confirmation dialog is closed first. With an ad loaded, finishing is left to the
     * ad's dismissal callback. If the app process is not at least STARTED at that point, no ad is
     * shown and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (removeDialog != null && removeDialog.isShowing()) {
            removeDialog.dismiss();
        }
        pendingAction = 2; // Set action to finish activity
        if (interstitialAd != null) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                interstitialAd.show(this); // Show ad and finish in onAdDismissedFullScreenContent
            }
        } else {
            super.onBackPressed(); // No ad loaded, finish immediately
        }
    }

    /**
     * Order matters here: the views must be found and folders must be a fresh list before any
     * loadFolders call, because that method clears folders and sets an adapter on
     * folderRecyclerView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_images);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("PVMImageSelectionScreenOpenId", 5);
        analytics.logEvent("PVMImageSelectionScreenOpen", params);
        prefManager = new PrefManager(this);
        adContainer = findViewById(R.id.ad_container);
        // Ads load only when the user has not removed them. The interstitial arrives
        // asynchronously through ActivitySelectImagesAdLoadCallback, and the banner is added to
        // adContainer at once.
        if (!prefManager.isAdRemoved()) {
            InterstitialAd.load(ActivitySelectImages.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new ActivitySelectImagesAdLoadCallback(this));
            AdView mAdView = new AdView(this);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // The banner width is in density-independent pixels. For example, 1080 pixels at
            // density 2.75 gives 392.7, which truncates to an adWidth of 392.
            int adWidth = (int) (widthPixels / density);
            mAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));

            mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adContainer.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        folderRecyclerView = findViewById(R.id.folderrecyclerView);
        folderPhotosRecyclerView = findViewById(R.id.folderPhotosrecyclerView);
        selectedRecyclerView = findViewById(R.id.selectedrecyclerView);
        selectedCountText = findViewById(R.id.selectedcountText);
        closeButton = findViewById(R.id.closeButton);
        removeAllButton = findViewById(R.id.removeAllButton);
        backButton = findViewById(R.id.backButton);
        nextButton = findViewById(R.id.nextButton);
        // Check intent extra
        returnResult = getIntent().getBooleanExtra("checkForResult", false);
        // A fresh folders list is made for each onCreate, so folder data from an earlier instance
        // is dropped, unlike the shared selectedImages.
        folders = new ArrayList<>();


        folderRecyclerView.setHasFixedSize(true);
        selectedRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false); // Ensure reverseLayout is set to false
        folderRecyclerView.setLayoutManager(layoutManager);
        LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectedRecyclerView.setLayoutManager(selectedLayoutManager);

        folderPhotosRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // From API 33 (TIRAMISU), image access needs READ_MEDIA_IMAGES under request code 400.
        // Older versions ask for read and write storage under code 100. If permission is already
        // held, folders load right here; otherwise they load in onRequestPermissionsResult after a
        // grant. Both rationale branches make the same request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean mediaGranted = ContextCompat.checkSelfPermission(this, READ_MEDIA_IMAGES) ==
                    PackageManager.PERMISSION_GRANTED;
            if (mediaGranted) {
                folders = loadFolders();
            } else {
                for (String perm : mediaPermissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                        ActivityCompat.requestPermissions(this, new String[]{perm}, 400);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{perm}, 400);
                    }
                }
            }
        } else {
            boolean readGranted =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED;
            boolean writeGranted =
                    ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED;
            // Either storage permission on its own is enough to load folders here.
            if (readGranted || writeGranted) {
                folders = loadFolders();
            } else {
                // Each permission gets its own requestPermissions call, one per array entry, all
                // sharing request code 100.
                for (String perm : storagePermissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                        ActivityCompat.requestPermissions(this, new String[]{perm}, 100);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{perm}, 100);
                    }
                }
            }
        }


        // Next accepts only three to six photos. On success, the selectedImages list itself is
        // stored in Constance.selectedImages and Constance.outputUri is set to null before
        // leaving.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putInt("PVMImageSelectionNextButtonClickId", view.getId());
                analytics.logEvent("PVMImageSelectionNextButtonClick", params);
                if (selectedImages.size() < 3) {
                    Toast.makeText(ActivitySelectImages.this, "select atleast 3 image to create video", Toast.LENGTH_LONG).show();
                } else if (selectedImages.size() > 6) {
                    Toast.makeText(ActivitySelectImages.this, "select atleast 6 image to create video", Toast.LENGTH_LONG).show();
                } else {
                    Constance.outputUri = null;
                    Constance.selectedImages = selectedImages;
                    // No data intent goes with RESULT_OK; the selection reaches the caller only
                    // through Constance.selectedImages.
                    if (returnResult) {
                        Constance.selectedImages = selectedImages;
                        setResult(RESULT_OK);
                        finish();
                    } else {

                        pendingAction = 1; // Set action to open ActivityListSelectedPhotos
                        // With an ad loaded, opening ActivityListSelectedPhotos waits for the
                        // dismissal callback. Here and in that callback, FLAG_ACTIVITY_CLEAR_TOP
                        // clears the activities above any existing instance of that screen instead
                        // of stacking a new one.
                        if (interstitialAd != null) {
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show(ActivitySelectImages.this); // Show ad and wait for dismissal
                            }
                        } else {
                            Intent intent = new Intent(ActivitySelectImages.this, ActivityListSelectedPhotos.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        removeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putInt("PVMImageSelectionRemoveAllButtonClickId", v.getId());
                analytics.logEvent("PVMImageSelectionRemoveAllButtonClick", params);
                // The dialog is stored in removeDialog so that onBackPressed and onDestroy can
                // dismiss it.
                removeDialog = new Dialog(ActivitySelectImages.this);
                removeDialog.setContentView(R.layout.dialog_remove_confirmation);
                removeDialog.getWindow().setGravity(Gravity.CENTER);
                removeDialog.setCanceledOnTouchOutside(true);
                // The window's attributes are copied and only width and height are changed, so the
                // dialog spans the screen width and fits its content height.
                WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                wlp.copyFrom(removeDialog.getWindow().getAttributes());
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                removeDialog.getWindow().setAttributes(wlp);
                TextView noButton = removeDialog.findViewById(R.id.no_button);
                TextView yesButton = removeDialog.findViewById(R.id.yes_button);
                // The "yes" button clears every selection and resets the counter to 0/6. The "no"
                // button only closes the dialog.
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedImages.clear();
                        selectedCountText.setText("Selected Photos (0/6)");
                        // selectedAdapter is the adapter set in onResume and wraps this same
                        // selectedImages list, so one notify redraws the now-empty strip.
                        selectedAdapter.notifyDataSetChanged();
                        if (removeDialog != null && removeDialog.isShowing()) {
                            removeDialog.dismiss();
                        }
                    }
                });
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (removeDialog != null && removeDialog.isShowing()) {
                            removeDialog.dismiss();
                        }
                    }
                });
                removeDialog.show();


            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed runs before the event is logged; even if it finishes the activity
                // at once, this method still goes on to log.
                onBackPressed();
                Bundle params = new Bundle();
                params.putInt("PVMImageSelectionBackButtonClickId", v.getId());
                analytics.logEvent("PVMImageSelectionBackButtonClick", params);
            }
        });

    }

    /**
     * Dismissing here stops the dialog from holding a window after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (removeDialog != null && removeDialog.isShowing()) {
            removeDialog.dismiss();
        }
    }

    /**
     * Codes 100 and 400 are handled the same way: each granted entry in grantResults triggers a
     * reload, and a denial is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            for (int grantResult : grantResults) {
                // Folders are reloaded for each granted entry, and loadFolders clears first, so
                // repeats are harmless.
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    Log.e("PermissionGranted", "");
                    folders = loadFolders();
                } else {
                    Log.e("PermissionNotGranted", "");
                }
            }
        }
        if (requestCode == 400) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    Log.e("PermissionGranted", "");
                    folders = loadFolders();
                } else {
                    Log.e("PermissionNotGranted", "");
                }
            }
        }
    }

    /**
     * Both the selected strip and the photo grid get new adapters on every resume. The count text
     * and grid therefore reflect any change to the static selectedImages or
     * Constance.selectedFolder made while another screen was open.
     */
    @Override
    public void onResume() {
        super.onResume();
        selectedCountText.setText("Selected Photos (" + selectedImages.size() + "/6)");
        // selectedAdapter stays null until this runs, and the click handlers in the other adapters
        // call notifyDataSetChanged on it.
        selectedAdapter = new AdapterSelectedImagesList(this, selectedImages);
        selectedRecyclerView.setAdapter(selectedAdapter);
        selectedAdapter.notifyDataSetChanged();

        // Constance.selectedFolder is a static index kept between visits. If it is past the end of
        // folders, for example before permission is granted, the grid's getItemCount returns 0.
        folderPhotosAdapter = new AdapterFolderPhotoList(ActivitySelectImages.this, folders, Constance.selectedFolder);
        folderPhotosRecyclerView.setAdapter(folderPhotosAdapter);
        folderPhotosAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the chosen images in selection order. It holds the activity's selectedImages list
     * itself, so changes made through the activity field show up in getItemCount.
     */
    public class AdapterSelectedImagesList extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<Model_images> images;

        public AdapterSelectedImagesList(Context context, ArrayList<Model_images> images) {
            this.context = context;
            this.images = images;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_selected_image, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The image loads from its file path with Glide's disk cache on and its memory cache
            // skipped, so each bind decodes again from disk.
            Glide.with(context)
                    .load("file://" + images.get(position).imagePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(viewHolder.imageView);
            viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, which gives each remove listener the
                    // position of its row after the removal.
                    if (selectedImages.size() > 0) {
                        selectedImages.remove(position);
                        selectedCountText.setText("Selected Photos (" + selectedImages.size() + "/6)");
                        selectedAdapter.notifyDataSetChanged();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView, removeButton;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.selectedImageView);
                removeButton = itemView.findViewById(R.id.removeButton);
            }
        }
    }

    /**
     * Grid of the photos in one folder, chosen by the index passed in. Tapping a photo adds its
     * path as a new Model_images to selectedImages. No duplicate check is made, so the same photo
     * can be added more than once.
     */
    public class AdapterFolderPhotoList extends RecyclerView.Adapter {
        public ArrayList<Model_images> folders;
        public Context context;
        public int selectedFolder;

        public AdapterFolderPhotoList(Context context, ArrayList<Model_images> folders, int selectedFolder) {
            this.context = context;
            this.folders = folders;
            this.selectedFolder = selectedFolder;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The path is captured at bind time, so the click listener adds the exact path shown
            // in this cell.
            String path = folders.get(selectedFolder).imagePaths.get(position);

            Glide.with(context)
                    .load("file://" + folders.get(selectedFolder).imagePaths.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(viewHolder.imageView);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A size above 5 means six are already chosen. At size 5 the add brings the
                    // count to 6; at size 6 only the toast shows.
                    if (selectedImages.size() > 5) {
                        Toast.makeText(ActivitySelectImages.this, "Maximum 6 images all", Toast.LENGTH_LONG).show();
                    } else {
                        selectedImages.add(new Model_images(path));
                        selectedCountText.setText("Selected Photos (" + selectedImages.size() + "/6)");
                        selectedAdapter.notifyDataSetChanged();
                        for (int s = 0; s < selectedImages.size(); s++) {
                            Log.e("RRRRRRRRR    ", "Add " + selectedImages.get(s).imagePath);
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // No folder loaded yet (no permission or no images)
            if (selectedFolder >= folders.size()) {
                return 0;
            }
            return folders.get(selectedFolder).imagePaths.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView, overlayView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                overlayView = itemView.findViewById(R.id.removeButton);
            }
        }
    }

    /**
     * Horizontal strip of folders, each with its name and its first, newest image as the
     * thumbnail. selectedPosition marks the highlighted folder and starts at 0.
     */
    public class AdapterPhotoFolderList extends RecyclerView.Adapter {
        public ArrayList<Model_images> folders;
        public Context context;
        public int selectedPosition = 0;

        public AdapterPhotoFolderList(Context context, ArrayList<Model_images> folders) {
            this.context = context;
            this.folders = folders;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.albumlist_item, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.titleText.setText("" + folders.get(position).folderName);
            Glide.with(context)
                    .load("file://" + folders.get(position).imagePaths.get(0))
                    .into(viewHolder.thumbnailView);
            // Every bind sets both the card colour and the title colour, so a recycled row never
            // keeps an old highlight.
            if (selectedPosition == position) {
                viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#2675EC"));
                viewHolder.titleText.setTextColor(Color.parseColor("#2675EC"));
            } else {
                viewHolder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
                viewHolder.titleText.setTextColor(Color.parseColor("#000000"));
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    // The index is stored in Constance.selectedFolder so onResume reopens this same
                    // folder.
                    Constance.selectedFolder = selectedPosition;
                    // A tap replaces the grid's adapter with one for the new index, then redraws
                    // the strip so the highlight moves to the tapped folder.
                    folderPhotosAdapter = new AdapterFolderPhotoList(ActivitySelectImages.this, ActivitySelectImages.folders, Constance.selectedFolder);
                    folderPhotosRecyclerView.setAdapter(folderPhotosAdapter);
                    folderPhotosAdapter.notifyDataSetChanged();
                    folderAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public AppCompatTextView titleText;
            public ImageView iconView, thumbnailView;
            public CardView cardView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.folderText);
                iconView = itemView.findViewById(R.id.albumSymbol);
                thumbnailView = itemView.findViewById(R.id.folderImage);
                cardView = itemView.findViewById(R.id.folderImageCard);
            }
        }
    }

}
