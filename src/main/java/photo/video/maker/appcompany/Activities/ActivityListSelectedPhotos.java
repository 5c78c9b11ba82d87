/*
 * Shows the photos chosen for a video in a two-column drag-and-drop grid, where each photo can be
 * cropped, edited or removed, and then passes the list on to the next screen. The list lives in
 * the static selectedImages field. onCreate takes it from Constance.selectedImages, and the Next
 * button writes it back there. When Constance.outputUri is set on a later resume, onResume reads a
 * file path from it and stores that path on the row at the static selectedPosition, which was
 * recorded when that row's crop or edit action was tapped. onResume then rebuilds the adapter. A
 * banner ad is added unless PrefManager reports that ads are removed, and each button tap is
 * logged to Firebase Analytics.
 */
package photo.video.maker.appcompany.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wonshinhyo.dragrecyclerview.DragAdapter;
import com.wonshinhyo.dragrecyclerview.DragHolder;
import com.wonshinhyo.dragrecyclerview.SimpleClickListener;
import com.wonshinhyo.dragrecyclerview.SimpleDragListener;

import java.util.ArrayList;
import java.util.List;

import photo.video.maker.appcompany.Appcompany.PrefManager;
import photo.video.maker.appcompany.Models.Model_images;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

@SuppressWarnings("deprecation")
public class ActivityListSelectedPhotos extends AppCompatActivity {

    public RecyclerView recyclerView;
    public RearrangeAdapter adapter;
    public LinearLayout addImageButton;
    public LinearLayout backButton;
    public LinearLayout nextButton;
    /**
     * The empty list created here is replaced in onCreate by the list held in Constance, so the
     * adapter, the delete action and onResume all work on that shared list.
     */
    public static ArrayList<Model_images> selectedImages = new ArrayList<Model_images>();

    /**
     * Set from the intent extra of the same name; when true, Next returns RESULT_OK to the caller
     * instead of opening an editor screen.
     */
    public boolean checkForEditResult;
    public Context currentContext;
    /**
     * Index of the row last sent to the crop or edit screen. onResume writes the returned path at
     * this index, and the field is static, so every instance shares it.
     */
    public static int selectedPosition;
    /**
     * Shown at the end of onCreate so the screen is covered until onResume has attached an
     * adapter.
     */
    public Dialog loadingDialog;

    public PrefManager prefManager;
    public RelativeLayout adContainer;
    public static FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_selected_photos);

        //firebase analytics code
        analytics = FirebaseAnalytics.getInstance(ActivityListSelectedPhotos.this);
        Bundle bundle = new Bundle();
        bundle.putInt("PVMImageEditDeleteScreenOpenId", 6);
        analytics.logEvent("PVMImageEditDeleteScreenOpen", bundle);

        //firebase analytics code end

        prefManager = new PrefManager(this);
        adContainer = findViewById(R.id.ll_ad_container);

        // The AdView is only built and requested when ads are not removed; otherwise adContainer
        // stays empty.
        if (!prefManager.isAdRemoved()){
            final AdView mAdView = new AdView(this);
            AdSize adSize = getAdSize(this);

            mAdView.setAdSize(adSize);

            mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adContainer.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // The adapter starts editor screens from this activity.
        currentContext = this;

        recyclerView = findViewById(R.id.recyclerView);
        nextButton = findViewById(R.id.btn_nextt);
        backButton = findViewById(R.id.back_button);
        addImageButton = findViewById(R.id.add_image_button);

        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.custom_loading_dialog);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled with back or an outside touch; in this class the stop
        // card, onResume once the grid is set, or onDestroy dismisses it.
        loadingDialog.setCancelable(false);

        CardView stopButton = loadingDialog.findViewById(R.id.stop);

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        loadingDialog.show();

        // The RecyclerView's own size does not depend on its contents, so item changes need not
        // trigger a relayout of the whole view.
        recyclerView.setHasFixedSize(true);

        // Two columns. Drag, swipe and click behaviour is set on the adapter in onResume, not
        // here.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);

        // This assigns the reference, not a copy: removing a photo or changing a path here also
        // changes the list that Constance holds.
        selectedImages = Constance.selectedImages;

        Intent intent = getIntent();
        // With the extra missing, the value is false, so Next goes on to an editor screen.
        checkForEditResult = intent.getBooleanExtra("checkForEditResult", false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is still logged after onBackPressed, because finishing the activity
                // does not stop the rest of this handler.
                onBackPressed();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("PVMImageEditDeleteScreenBackClickId", view.getId());
                analytics.logEvent("PVMImageEditDeleteScreenBackClick", bundle1);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle1 = new Bundle();
                bundle1.putInt("PVMImageEditDeleteScreenNextClickId", view.getId());
                analytics.logEvent("PVMImageEditDeleteScreenNextClick", bundle1);

                // The list is written back before the count check, so Constance holds it even when
                // the check below fails.
                Constance.selectedImages = selectedImages;

                // At least three photos are required. For example, with 2 only the toast appears
                // and the screen stays open; with 3 the flow continues.
                if (selectedImages.size() < 3){
                    Toast.makeText(ActivityListSelectedPhotos.this, "Please Select Atlest 3 Images", Toast.LENGTH_SHORT).show();
                }
                else{
                    if (checkForEditResult){
                        setResult(Activity.RESULT_OK);
                        finish();
                    }else{
                        // Constance.hasChanges picks which editor opens. CLEAR_TOP reuses an
                        // instance of that activity already in the task and removes any activities
                        // above it.
                        if (Constance.hasChanges){
                            Intent intent = new Intent(ActivityListSelectedPhotos.this, VideoEditorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(ActivityListSelectedPhotos.this, CustomVideoEditorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }

                }
            }
        });

        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("PVMImageEditDeleteScreenAddImageClickId", view.getId());
                analytics.logEvent("PVMImageEditDeleteScreenAddImageClick", bundle1);

                // Adding images is done by leaving this screen through onBackPressed, back to
                // whichever screen started it.
                onBackPressed();
            }
        });
    }

    /**
     * The adaptive banner API takes a width in density-independent pixels, so the pixel width is
     * divided by density and truncated. For example, 1080 px at density 2.75 gives 392.7, which
     * becomes 392.
     */
    private AdSize getAdSize(ActivityListSelectedPhotos activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A URI here means an editor produced an output file. managedQuery is deprecated, which is
        // why the class suppresses deprecation warnings.
        if (Constance.outputUri != null) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = managedQuery(Constance.outputUri, projection, null, null, null);
            // Applied once: a later resume (e.g. after a delete) must not write it over another photo.
            Constance.outputUri = null;
            // A null or empty cursor or an out-of-range selectedPosition throws here; the exception
            // is logged and the list keeps its old path.
            try {
                // The activity then manages the cursor's lifecycle, deactivating and requerying it
                // along with its own stops and restarts.
                startManagingCursor(cursor);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row is read, since the query is for a single content URI.
                cursor.moveToFirst();

                String selectedImagePath = cursor.getString(column_index);
                // The path goes to the row recorded by the crop or edit tap, not to whichever row
                // was most recently bound.
                selectedImages.get(selectedPosition).imagePath = selectedImagePath;

                adapter.notifyItemChanged(selectedPosition);

                cursor.getString(column_index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A fresh adapter is built on every resume, so the grid always matches the current list,
        // including paths updated above and removed photos.
        adapter = new RearrangeAdapter(currentContext, selectedImages);
        recyclerView.setAdapter(adapter);
        loadingDialog.dismiss();

        // With two or fewer photos, Add image is shown and Next is hidden. Nothing here sets them
        // back for larger lists, so the layout's own visibility applies until this branch runs.
        if (selectedImages.size() <= 2) {
            addImageButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        }

        // All three gestures are turned on: dragging by the handle, dragging after a long press,
        // and swiping. The listeners set below only log drops and swipes.
        adapter.setHandleDragEnabled(true);
        adapter.setLongPressDragEnabled(true);
        adapter.setSwipeEnabled(true);
        // Taps on a row itself do nothing; its crop and menu buttons get their own listeners in
        // onBindViewHolder.
        SimpleClickListener simpleClickListener = new SimpleClickListener() {
            @Override
            public void onItemClick(View v, int adapterPosition) {
            }

            @Override
            public void onItemLongClick(View v, int adapterPosition) {
            }
        };
        adapter.setOnItemClickListener(simpleClickListener);

        SimpleDragListener dragListener = new SimpleDragListener() {
            @Override
            public void onDrop(int from, int to) {
                Log.i("drag", "onDrop " + from + " -> " + to);
            }

            @Override
            public void onSwiped(int position) {
                Log.i("drag", "onSwiped " + position);
            }
        };
        adapter.setOnItemDragListener(dragListener);
    }

    /**
     * Binds each Model_images to a row_crop_image cell that has a thumbnail, a crop button and a
     * popup menu with edit and delete. It keeps its own reference to the same list it hands to
     * DragAdapter.
     */
    public class RearrangeAdapter extends DragAdapter {

        public List<Model_images> images;

        public RearrangeAdapter(Context context, List<Model_images> images) {
            super(context, images);
            this.images = images;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout parameters but not attached, because
            // RecyclerView attaches each row itself.
            return new RearrangeAdapter.Holder(LayoutInflater.from(getContext()).inflate(R.layout.row_crop_image, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            final RearrangeAdapter.Holder viewHolder = (RearrangeAdapter.Holder) holder;
            // The click handlers read the row's position when tapped, since a drag can move the
            // row without binding it again.
            Glide.with(ActivityListSelectedPhotos.this).load("file://" + images.get(position).imagePath).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).into(viewHolder.thumbnail);

            viewHolder.cropButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saved in the static field so that onResume knows which row gets the path
                    // that comes back through Constance.outputUri.
                    selectedPosition = viewHolder.getAdapterPosition();
                    Bundle bundle = new Bundle();
                    bundle.putInt("PVMImageEditDeleteScreenCropImageClickId", 62);
                    analytics.logEvent("PVMImageEditDeleteScreenCropImageClick", bundle);

                    // currentContext is this activity, so the crop screen opens on top of this one
                    // in the same task.
                    Intent intent = new Intent(currentContext, ActivityImageEditorCrops.class);
                    intent.putExtra("editimagepath", images.get(selectedPosition).imagePath);
                    currentContext.startActivity(intent);

                }
            });

            viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The popup is anchored to the row's menu button and filled from the
                    // crop_edit_delete menu resource.
                    PopupMenu popup = new PopupMenu(currentContext, viewHolder.menuButton);

                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.crop_edit_delete, popup.getMenu());

                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.edit) {
                                selectedPosition = viewHolder.getAdapterPosition();

                                Bundle bundle = new Bundle();
                                bundle.putInt("PVMImageEditDeleteScreenEditImageClickId", 61);
                                analytics.logEvent("PVMImageEditDeleteScreenEditImageClick", bundle);

                                Intent intent = new Intent(currentContext, ActivityImageEditor.class);
                                intent.putExtra("editimagepath", images.get(selectedPosition).imagePath);
                                currentContext.startActivity(intent);

                            } else if (item.getItemId() == R.id.delete) {
                                // Deleting is refused at two or fewer photos. For example, with 3
                                // photos the delete goes through and leaves 2, and the onResume
                                // call below then shows Add image and hides Next.
                                if (selectedImages.size() <= 2){
                                    Toast.makeText(ActivityListSelectedPhotos.this, "You can't delete Image", Toast.LENGTH_SHORT).show();
                                }else{
                                    deleteSelectedImage(viewHolder.getAdapterPosition());
                                    adapter.notifyDataSetChanged();
                                    // Calling onResume directly rebuilds the adapter and runs the
                                    // visibility check again for the shorter list.
                                    onResume();
                                }
                            }
                            // Returning true marks the click as handled for every menu item,
                            // including ones matching neither branch.
                            return true;
                        }
                    });
                    popup.show();
                }
            });
        }

        /**
         * Looks up the row's three image views once, when the row is created, so binding does not
         * search the layout again.
         */
        public final class Holder extends DragHolder {
            public ImageView menuButton;
            public ImageView thumbnail;
            public ImageView cropButton;


            public Holder(View itemView) {
                super(itemView);
                menuButton = itemView.findViewById(R.id.menuButton);
                thumbnail = itemView.findViewById(R.id.img);
                cropButton = itemView.findViewById(R.id.btn_edittt);
            }
        }
    }


    /**
     * Removes the photo at this index from the shared list, which also removes it from
     * Constance.selectedImages. The caller refreshes the grid afterwards.
     */
    private void deleteSelectedImage(int position) {
        selectedImages.remove(position);
    }

}
