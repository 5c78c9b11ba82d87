/*
 * Wraps a private SharedPreferences file (mode 0) that holds the ad-removal flag and a purchase
 * token. One editor is created per instance and reused for every write, and each write commits
 * synchronously.
 */
package photo.video.maker.appcompany.Appcompany;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("appcompany_photo_video_maker", 0);
        editor = preferences.edit();
    }

    public boolean isAdRemoved() {
        // Defaults to false, so ads show until a purchase has been recorded.
        return preferences.getBoolean("remove_ads", false);
    }

    public void setAdRemoved(boolean isAdRemoved) {
        editor.putBoolean("remove_ads", isAdRemoved);
        editor.commit();
    }

    public void setPurchaseSubscribeToken(String token) {
        editor.putString("purchase_token", token);
        editor.commit();
    }
}
