/*
 * Shows a two-tab music picker: a ViewPager holds a local-music fragment and a theme-music
 * fragment, and custom tab views mirror the selected page. onCreate logs an analytics event and
 * loads an adaptive banner unless PrefManager reports ads removed. It then wires the pager, the
 * TabLayout and two clickable tab views, so every way of switching pages restyles both tabs. When
 * Constant.isSongSelected is set, a page change clears the selected flag on the chosen local song.
 * onResume requests audio or storage permission and binds MediaPlaybackService into a static
 * field. onPause pauses playback and unbinds.
 */
package photo.video.maker.appcompany.music;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import photo.video.maker.appcompany.Appcompany.PrefManager;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.attribution.AttributionActivity;
import photo.video.maker.appcompany.music.fragments.LocalMusicFragment;
import photo.video.maker.appcompany.music.fragments.ThemeMusicFragment;
import photo.video.maker.appcompany.music.models.SongListModel;
import photo.video.maker.appcompany.music.service.MediaPlaybackService;
import photo.video.maker.appcompany.music.utils.Constant;

public class MusicActivity extends AppCompatActivity{

    public Context context;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LocalMusicFragment localMusicFragment;
    public ThemeMusicFragment themeMusicFragment;
    /**
     * tabCount must not exceed the length of titles, because getPageTitle indexes titles by
     * position.
     */
    public CharSequence titles[] = {"Local Music", "Theme Music"};
    public int tabCount = 2;

    public LinearLayout localTab, themeTab, attributionButton;
    public AppCompatTextView localTabText, themeTabText;


    // AdMob
    public static RelativeLayout adContainer;
    public FirebaseAnalytics analytics;

    /**
     * Static, and set by onServiceConnected after the bindService call in onResume. It stays null
     * until the first connection arrives.
     */
    public static MediaPlaybackService playbackService;
    /**
     * Points at the most recently created instance of this activity.
     */
    public static MusicActivity instance;
    public PrefManager prefManager;

    /**
     * Used below API 33. From API 33, audio access uses the READ_MEDIA_AUDIO entry in
     * mediaPermissions instead.
     */
    public String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public String[] mediaPermissions = new String[]{
            Manifest.permission.READ_MEDIA_AUDIO,
    };


    public MusicActivity() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493014);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("PVMMusicListScreenOpenId", 11);
        analytics.logEvent("PVMMusicListScreenOpen", params);

        prefManager = new PrefManager(this);
        adContainer = findViewById(R.id.banner_container);
        // The banner is built only when PrefManager says ads have not been removed. Otherwise
        // adContainer stays empty.
        if (!prefManager.isAdRemoved()){
            AdView adView = new AdView(this);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Adaptive banner sizes take a width in dp, which is pixels divided by density. For
            // example, 1080 px at density 3.0 gives 360 dp, and the cast drops any fraction.
            int adWidth = (int) (widthPixels / density);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        instance = this;

        this.context = this;
        attributionButton = findViewById(R.id.attribution_container);

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);
        // The adapter assigns localMusicFragment and themeMusicFragment as it creates or restores
        // pages, so those fields are null until the pager instantiates them.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, tabCount);
        viewPager.setAdapter(tabPagerAdapter);
        // setupWithViewPager builds the TabLayout's tabs from the adapter's page titles and keeps
        // tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);

        localTab = findViewById(R.id.localToolbar);
        themeTab = findViewById(R.id.themeToolbar);

        localTabText = findViewById(R.id.localText);
        themeTabText = findViewById(R.id.themeText);

        attributionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MusicActivity.this, AttributionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only when a song is marked selected: the song at selectedPosition loses its
                // selected flag and the list is redrawn. The try absorbs an index outside the
                // list.
                if (Constant.isSongSelected){
                    List<SongListModel> list =localMusicFragment.songs;
                    if(list != null){
                        try {
                            list.get(localMusicFragment.selectedPosition).selected = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(localMusicFragment.adapter != null){
                        localMusicFragment.adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Each case styles both custom tab views. The chosen tab gets its selected
                // background and text colour #ffffff, and the other tab gets text colour #1C1B1F.
                switch (tab.getPosition()) {
                    case 0:
                        viewPager.setCurrentItem(0);
                        localTab.setBackgroundResource(2131165359);
                        localTabText.setTextColor(Color.parseColor("#ffffff"));
                        themeTab.setBackgroundResource(2131165362);
                        themeTabText.setTextColor(Color.parseColor("#1C1B1F"));
                        break;
                    case 1:
                        viewPager.setCurrentItem(1);
                        localTab.setBackgroundResource(2131165360);
                        localTabText.setTextColor(Color.parseColor("#1C1B1F"));
                        themeTab.setBackgroundResource(2131165361);
                        themeTabText.setTextColor(Color.parseColor("#ffffff"));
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

        // Tapping a custom tab view applies the position-0 styling directly, in addition to moving
        // the pager.
        localTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                localTab.setBackgroundResource(2131165359);
                localTabText.setTextColor(Color.parseColor("#ffffff"));
                themeTab.setBackgroundResource(2131165362);
                themeTabText.setTextColor(Color.parseColor("#1C1B1F"));

            }
        });

        // Same as the local tab, but selects page 1 and applies the position-1 styling.
        themeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                localTab.setBackgroundResource(2131165360);
                localTabText.setTextColor(Color.parseColor("#1C1B1F"));
                themeTab.setBackgroundResource(2131165361);
                themeTabText.setTextColor(Color.parseColor("#ffffff"));
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * getItem builds a new fragment on each call and stores it in the activity field, so that
     * field holds the last one built. Fragments restored after a recreation skip getItem, so
     * instantiateItem stores them too.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public CharSequence titles[];
        public int count;

        /**
         * count sets the number of pages. getItem builds fragments only for positions 0 and 1 and
         * returns null for any other position.
         */
        public TabPagerAdapter(FragmentManager fm, CharSequence titles[], int count) {
            super(fm);
            this.titles = titles;
            this.count = count;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:
                    localMusicFragment = new LocalMusicFragment();
                    return localMusicFragment;

                case 1:
                    themeMusicFragment = new ThemeMusicFragment();
                    return themeMusicFragment;

            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof LocalMusicFragment) {
                localMusicFragment = (LocalMusicFragment) fragment;
            } else if (fragment instanceof ThemeMusicFragment) {
                themeMusicFragment = (ThemeMusicFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the titles array given to the constructor. A position outside it throws
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }

        @Override
        public int getCount() {
            return count;
        }

    }

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must be a MediaPlaybackService.IDBinder, or this cast throws
            // ClassCastException.
            MusicActivity.playbackService = ((MediaPlaybackService.IDBinder) iBinder).getService();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // On API 33 and up, only READ_MEDIA_AUDIO is checked. Below that, a request is made only
        // when neither storage permission is held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            boolean audioGranted = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_MEDIA_AUDIO)
                    == PackageManager.PERMISSION_GRANTED;
            if(!audioGranted){
                for (String perms : mediaPermissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, perms)) {
                        // Each permission is requested in its own call with request code 400. The
                        // rationale check leads to the same call either way.
                        ActivityCompat.requestPermissions(this, new String[]{perms}, 400);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{perms}, 400);
                    }
                }
            }
        }else {
            boolean readGranted = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            boolean writeGranted = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            boolean permissionGranted = readGranted || writeGranted;
            if(!permissionGranted){
                for (String perms : storagePermissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, perms)) {
                        // Storage permissions use request code 100, one call per permission.
                        ActivityCompat.requestPermissions(this, new String[]{perms}, 100);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{perms}, 100);
                    }
                }
            }
        }




        // Binds on every resume, and BIND_AUTO_CREATE creates the service if needed. onPause
        // unbinds each time, so each bind has a matching unbind.
        bindService(new Intent(getApplicationContext(), MediaPlaybackService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before the first connection arrives. Because the field is
        // static, it may still hold the service from an earlier binding.
        if (MusicActivity.playbackService != null) {
            MusicActivity.playbackService.pause();
        }
        unbindService(serviceConnection);
    }

}
