/*
 * Shows a screen of credit entries for music tracks, one card per track. onCreate sets the layout
 * and installs the toolbar as the action bar, with an up arrow and no title. It then builds a
 * fixed in-memory list of AttributionModal records and hands it to AttributeAdapter on a vertical
 * RecyclerView. Nothing is saved or restored, so the whole list is rebuilt each time onCreate
 * runs, including after a rotation. The up arrow is routed to the same handling as the back
 * button.
 */
package photo.video.maker.appcompany.attribution;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbenex.contrast.R;

import java.util.ArrayList;

public class AttributionActivity extends AppCompatActivity {
    /**
     * This field is set in onCreate and is null before it runs.
     */
    public RecyclerView recyclerView;
    /**
     * The adapter keeps this same list object, so later changes to it reach the rows once the
     * adapter is notified.
     */
    public ArrayList<AttributionModal> attributionList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attribute);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // After setSupportActionBar, getSupportActionBar returns the bar backed by this toolbar,
        // so the three calls below act on it instead of getting null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // This hides the activity label in the toolbar, leaving only the up arrow.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recyclerView = findViewById(R.id.attributeRv);
        // LinearLayoutManager lays rows out vertically by default; without a layout manager the
        // RecyclerView lays out no rows at all.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Constructor arguments run title, then six lines, then link. Filled lines come first and
        // the empty strings go at the end, because the adapter shows only the leading run of
        // non-empty lines and drops anything after the first empty one.
        attributionList = new ArrayList<>();
        attributionList.add(new AttributionModal("Tropical Evening", "Tropical Evening by Mixaund | https://mixaund.bandcamp.com", "Music promoted by https://www.free-stock-music.com", "", "", "", "", "https://www.free-stock-music.com/mixaund-tropical-evening.html"));
        attributionList.add(new AttributionModal("Motivate", "Motivate by 2TECH-AUDIO | https://2tech-audio.bandcamp.com", "Music promoted by https://www.free-stock-music.com", "", "", "", "", "https://www.free-stock-music.com/2tech-audio-motivate.html"));
        attributionList.add(new AttributionModal("Reel", "Reel by Alex-Productions | https://onsound.eu/", "Music promoted by https://www.free-stock-music.com",  "Creative Commons Attribution 3.0 Unported License", "https://creativecommons.org/licenses/by/3.0/deed.en_US", "", "", "https://www.free-stock-music.com/alex-productions-reel.html"));
        // Five filled lines, the most any entry here uses; line6 stays empty, so the adapter's
        // six-line branch is never reached by this list.
        attributionList.add(new AttributionModal("Cuba", "Cuba by ASHUTOSH | https://www.youtube.com/channel/UCzmwQl35XMTQokZ9XmToKSg", "https://www.ashutoshmusic.com/music", "Music promoted by https://www.free-stock-music.com", "Creative Commons Attribution 3.0 Unported License", "https://creativecommons.org/licenses/by/3.0/deed.en_US", "", "https://www.free-stock-music.com/ashutosh-cuba.html"));
        attributionList.add(new AttributionModal("Summer Vibes", "Summer Vibes by Mike Leite | https://soundcloud.com/mikeleite", "Music promoted by https://www.free-stock-music.com", "Creative Commons Attribution 3.0 Unported License", "https://creativecommons.org/licenses/by/3.0/deed.en_US", "", "", "https://www.free-stock-music.com/mike-leite-summer-vibes.html"));
        // Here line1 holds the usage terms and the credit text starts at line2, which still makes
        // five filled lines.
        attributionList.add(new AttributionModal("Mosaic | Track details", "You are free to use  Mosaic  music track (even for commercial purposes on social media /monetized videos), but you must include the following in your video description (copy & paste):", "Mosaic by tubebackr | https://soundcloud.com/tubebackr", "Music promoted by https://www.free-stock-music.com", "Attribution-NoDerivs 3.0 Unported (CC BY-ND 3.0)", "https://creativecommons.org/licenses/by-nd/3.0/", "", "https://www.free-stock-music.com/tubebackr-mosaic.html"));
        attributionList.add(new AttributionModal("Fugitive", "Fugitive by | e s c p | https://escp-music.bandcamp.com", "Music promoted by https://www.free-stock-music.com", "Attribution 4.0 International (CC BY 4.0)", "https://creativecommons.org/licenses/by/4.0/", "", "", "https://www.free-stock-music.com/fsm-team-escp-fugitive.html"));
        attributionList.add(new AttributionModal("Drown In You", "You are free to use  Drown In You  music track (even for commercial purposes on social media /monetized videos), but you must include the following in your video description (copy & paste):", "Drown In You by Cjbeards | https://soundcloud.com/cjbeards", "Music promoted by https://www.free-stock-music.com", "Creative Commons Attribution 3.0 Unported License", "https://creativecommons.org/licenses/by/3.0/deed.en_US", "", "https://www.free-stock-music.com/cjbeards-drown-in-you.html"));
        attributionList.add(new AttributionModal("Eternity", "Eternity by Scandinavianz | https://soundcloud.com/scandinavianz", "Music promoted by https://www.free-stock-music.com", "Creative Commons Attribution 3.0 Unported License", "https://creativecommons.org/licenses/by/3.0/deed.en_US", "", "", "https://www.free-stock-music.com/scandinavianz-eternity.html"));
        attributionList.add(new AttributionModal("Above The Clouds", "Above The Clouds by | e s c p | https://escp-music.bandcamp.com", "Music promoted by https://www.free-stock-music.com", "Creative Commons Attribution 3.0 Unported License", "https://creativecommons.org/licenses/by/3.0/deed.en_US", "", "", "https://www.free-stock-music.com/above-the-clouds.html"));
        attributionList.add(new AttributionModal("Sunshine Day  |  Track details", "You are free to use Sunshine Day music track in your non-commercial multimedia project (online videos, websites, animations, etc.) as long as you credit Mixaund with a link to his website.Credit text example (copy & paste):", "Sunshine Day by Mixaund | https://mixaund.bandcamp.com", "Music promoted by https://www.free-stock-music.com", "", "", "", "https://www.free-stock-music.com/mixaund-sunshine-day.html"));
        attributionList.add(new AttributionModal("Tropical Temptation", "Tropical Temptation by Ron Gelinas Chillout Lounge |", "https://open.spotify.com/artist/03JYfsI9Ke7JFuxHD239m2", "Music promoted by https://www.free-stock-music.com", "", "", "", "https://www.free-stock-music.com/ron-gelinas-chillout-lounge-tropical-temptation.html"));
        attributionList.add(new AttributionModal("New Dawn", "New Dawn by tubebackr | https://soundcloud.com/tubebackr", "Music promoted by https://www.free-stock-music.com", "Creative Commons / Attribution-NoDerivs 3.0 Unported (CC BY-ND 3.0)", "https://creativecommons.org/licenses/by-nd/3.0/", "", "", "https://www.free-stock-music.com/tubebackr-new-dawn.html"));
        // Only line1 is filled, which sends this row to the adapter's final branch showing a
        // single bullet line.
        attributionList.add(new AttributionModal("Easy", "Easy by Ron Gelinas Chillout Lounge | https://open.spotify.com/artist/03JYfsI9Ke7JFuxHD239m2", "Music promoted by https://www.free-stock-music.com", "", "", "", "", "free-stock-music.com/ron-gelinas-chillout-lounge-easy.html"));
        attributionList.add(new AttributionModal("Autumn Dance", "Autumn Dance by | e s c p | https://escp-music.bandcamp.com", "Music promoted by https://www.free-stock-music.com", "Creative Commons / Attribution 4.0 International (CC BY 4.0)", "https://creativecommons.org/licenses/by/4.0/", "", "", "https://www.free-stock-music.com/fsm-team-escp-autumn-dance.html"));
        attributionList.add(new AttributionModal("Sweetest Dreams", "Sweetest Dreams by Cjbeards feat. Ivy Marie | https://soundcloud.com/cjbeards", "Music promoted by https://www.free-stock-music.com", "Creative Commons / Attribution 3.0 Unported License (CC BY 3.0)", "https://creativecommons.org/licenses/by/3.0/deed.en_US", "", "", "https://www.free-stock-music.com/cjbeards-ivy-marie-sweetest-dreams.html"));
        attributionList.add(new AttributionModal("Close My Eyes", "close my eyes by Rexlambo | https://soundcloud.com/rexlambo", "Music promoted by https://www.free-stock-music.com", "Creative Commons / Attribution 3.0 Unported License (CC BY 3.0)", "https://creativecommons.org/licenses/by/3.0/deed.en_US", "", "", "https://www.free-stock-music.com/rexlambo-close-my-eyes.html"));
        attributionList.add(new AttributionModal("Innovation", "Innovation by Alex-Productions | https://onsound.eu/", "Music promoted by https://www.free-stock-music.com", "Creative Commons / Attribution 3.0 Unported License (CC BY 3.0)", "https://creativecommons.org/licenses/by/3.0/deed.en_US", "", "", "https://www.free-stock-music.com/alex-productions-innovation.html"));
        attributionList.add(new AttributionModal("Smooth Morning", "Smooth Morning by Le Gang | https://soundcloud.com/thisislegang", "Music promoted by https://www.free-stock-music.com", "Creative Commons / Attribution 3.0 Unported License (CC BY 3.0)", "https://creativecommons.org/licenses/by/3.0/deed.en_US", "", "", "https://www.free-stock-music.com/le-gang-smooth-morning.html"));
        attributionList.add(new AttributionModal("Summer In Kos", "Summer In Kos by EuGenius Music | https://soundcloud.com/eu-genius", "Music promoted by https://www.free-stock-music.com", "Creative Commons / Attribution-ShareAlike 3.0 Unported (CC BY-SA 3.0)", "https://creativecommons.org/licenses/by-sa/3.0/deed.en_US", "", "", "https://www.free-stock-music.com/eu-genius-summer-in-kos.html"));
        attributionList.add(new AttributionModal("Cuba", "Cuba by ASHUTOSH | https://www.youtube.com/channel/UCzmwQl35XMTQokZ9XmToKSg", "https://www.ashutoshmusic.com/music", "Music promoted by https://www.free-stock-music.com", "Creative Commons / Attribution 3.0 Unported License (CC BY 3.0)", "https://creativecommons.org/licenses/by/3.0/deed.en_US", "", "https://www.free-stock-music.com/ashutosh-cuba.html"));

        // The activity is passed as the context, and the list is handed over as the same object,
        // not a copy.
        AttributeAdapter adapter = new AttributeAdapter(AttributionActivity.this, attributionList);
        // The adapter is set after the list is fully built, so the first layout pass already sees
        // every entry.
        recyclerView.setAdapter(adapter);
    }

    // The up arrow enabled above goes back.
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true tells the support library the up event was handled.
        return true;
    }
}
