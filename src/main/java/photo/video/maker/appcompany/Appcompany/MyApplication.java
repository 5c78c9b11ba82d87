/*
 * Creates one AppOpenManager when the process starts and keeps it in a public field.
 */
package photo.video.maker.appcompany.Appcompany;

import android.app.Application;

/**
 * The application class the manifest names.
 */
public class MyApplication extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
