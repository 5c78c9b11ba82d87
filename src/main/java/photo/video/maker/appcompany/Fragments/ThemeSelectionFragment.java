/*
 * Shows the themes read from the database in a three-column grid. A tap logs an analytics event,
 * turns the tapped theme's gifName into a movie type and theme number, and opens
 * ThemeVideoPreview. The choice reaches the next screen only through static fields of Constance
 * (movieType, themeNumber, isThemeSelected, themePosition), not through intent extras. The click
 * handler indexes the same videoModels list given to ThemesAdapter, so a clicked position maps
 * straight to its model. All setup runs in onCreateView, so the list is read again only when the
 * view is rebuilt.
 */
package photo.video.maker.appcompany.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hw.photomovie.PhotoMovieFactory;

import java.util.ArrayList;
import java.util.List;

import photo.video.maker.appcompany.Activities.ThemeVideoPreview;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;
import photo.video.maker.appcompany.database.DatabaseManager;
import photo.video.maker.appcompany.database.VideoListModel;
import photo.video.maker.appcompany.themes.ItemClickSupport;
import photo.video.maker.appcompany.themes.ThemesAdapter;

public class ThemeSelectionFragment extends Fragment {
    public View rootView;
    public Context context;

    public DatabaseManager databaseManager;
    public RecyclerView recyclerView;
    public List<VideoListModel> videoModels;
    public FirebaseAnalytics analytics;

    public ThemeSelectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_theme_selection, container, false);
        context = getActivity();

        analytics = FirebaseAnalytics.getInstance(getActivity());

        databaseManager = new DatabaseManager(context);
        // Called only for its effect; the returned database object is not kept, and reads go
        // through getAllThemes below.
        databaseManager.getWritableDatabase();

        recyclerView = rootView.findViewById(R.id.main_page);
        // Tells RecyclerView that adapter changes won't change its own size, so it can skip a full
        // relayout on item updates.
        recyclerView.setHasFixedSize(true);

        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);

        recyclerView.setLayoutManager(mLayoutManager);
        videoModels = new ArrayList<>();
        videoModels.clear();
        // Replaces the list made just above, so videoModels is whatever getAllThemes returns. The
        // adapter and the click handler both read that object.
        videoModels = databaseManager.getAllThemes();

        ThemesAdapter themesAdapter = new ThemesAdapter(context, videoModels);

        recyclerView.setAdapter(themesAdapter);

        // With nested scrolling off, this grid does not pass scroll events to a scrolling parent,
        // and the parent scrolls as one piece.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        // Reuse the click support already attached to the list, or attach a new one
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(recyclerView);
        }
        // Assigns the field directly, so a reused ItemClickSupport drops its earlier listener and
        // only this handler runs per tap.
        itemClickSupport.onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView1, int position, View view) {
                // position is taken as an index into videoModels, which holds only while the
                // adapter shows this same list.
                VideoListModel videoModel = videoModels.get(position);

                Bundle params = new Bundle();
                params.putInt("PVMThemeSelectScreenClickId", view.getId());
                // The event name is built from the theme name, so each theme logs under its own
                // event, with the clicked view's id as a parameter.
                analytics.logEvent("Theme " + videoModel.gifName, params);

                String gifName = videoModel.gifName;
                // Cases must match the stored gifName values exactly, including case and spaces. A
                // null gifName throws NullPointerException. A name with no case leaves
                // movieType and themeNumber as the previous selection set them.
                switch (gifName) {
                    // Movie types repeat every ten themes: "Birthday" (1), "Baby Shower" (11) and
                    // "Color luminosity" (21) all use TRANSLATION_WITH_BLUR. themeNumber is the
                    // only value that tells such themes apart.
                    case "Birthday":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.TRANSLATION_WITH_BLUR;
                        Constance.themeNumber = 1;
                        break;
                    case "Zoom Likwid":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.WINDOW_WITH_BLUR_SCALE;
                        Constance.themeNumber = 2;
                        break;
                    case "Love You":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.GRADIENT_WITH_FIT_CENTER_SCALE;
                        Constance.themeNumber = 3;
                        break;
                    case "Camera":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.SIMPLE_WINDOW;
                        Constance.themeNumber = 4;
                        break;
                    case "Insta Story":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.CUSTOM_MIX;
                        Constance.themeNumber = 5;
                        break;
                    case "Purple Rose Flower":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.SCALE_WITH_BLUR_WINDOW;
                        Constance.themeNumber = 6;
                        break;
                    case "Fire":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.THAW_WITH_SCALE_BLUR_WINDOW;
                        Constance.themeNumber = 7;
                        break;
                    case "Fashion Paper Cutout":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.SIGNAL_SCALE_WINDOW_LAYER_SEGMENT;
                        Constance.themeNumber = 8;
                        break;
                    case "Time To Travel":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.WINDOW_SCALE_BLUR_SINGLE_SEGMENT_FITCENTER;
                        Constance.themeNumber = 9;
                        break;
                    case "Color Full":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.WINDOW_FITCENTER_BLUR;
                        Constance.themeNumber = 10;
                        break;
                    case "Baby Shower":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.TRANSLATION_WITH_BLUR;
                        Constance.themeNumber = 11;
                        break;
                    case "Brush Emoji":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.WINDOW_WITH_BLUR_SCALE;
                        Constance.themeNumber = 12;
                        break;
                    case "DJ Fire":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.GRADIENT_WITH_FIT_CENTER_SCALE;
                        Constance.themeNumber = 13;
                        break;
                    case "I Love You":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.SIMPLE_WINDOW;
                        Constance.themeNumber = 14;
                        break;
                    case "Happy Birthday":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.CUSTOM_MIX;
                        Constance.themeNumber = 15;
                        break;
                    case "Halloween":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.SCALE_WITH_BLUR_WINDOW;
                        Constance.themeNumber = 16;
                        break;
                    case "Newest":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.THAW_WITH_SCALE_BLUR_WINDOW;
                        Constance.themeNumber = 17;
                        break;
                    case "Comic":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.SIGNAL_SCALE_WINDOW_LAYER_SEGMENT;
                        Constance.themeNumber = 18;
                        break;
                    case "Snowfall":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.WINDOW_SCALE_BLUR_SINGLE_SEGMENT_FITCENTER;
                        Constance.themeNumber = 19;
                        break;
                    case "Happy New Year":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.WINDOW_FITCENTER_BLUR;
                        Constance.themeNumber = 20;
                        break;
                    case "Color luminosity":
                        Constance.movieType = PhotoMovieFactory.PhotoMovieType.TRANSLATION_WITH_BLUR;
                        Constance.themeNumber = 21;
                        break;
                }

                // These two are set after the switch even when no case matched, so the preview
                // opens with the last movie type but the new position.
                Constance.isThemeSelected = true;
                Constance.themePosition = position;

                Intent intent = new Intent(context, ThemeVideoPreview.class);
                // If ThemeVideoPreview is already in the task, the activities above it are cleared
                // and it receives this intent instead of a second copy starting on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This is the fragment's startActivity, which needs the fragment to be attached to
                // its activity when the tap arrives.
                startActivity(intent);
            }
        };
        return rootView;
    }
}
