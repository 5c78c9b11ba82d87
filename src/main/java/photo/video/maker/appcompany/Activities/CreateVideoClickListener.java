package photo.video.maker.appcompany.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import photo.video.maker.appcompany.Utills.Constance;

/**
 * Opens image selection once media access is granted, otherwise asks for it.
 */
public final class CreateVideoClickListener implements View.OnClickListener {
    public final ThemeVideoPreview activity;

    public CreateVideoClickListener(ThemeVideoPreview activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ThemeVideoPreview activity = this.activity;
        int size;
        // API 33 and above need READ_MEDIA_IMAGES; older versions use the storage permissions
        // below.
        if (Build.VERSION.SDK_INT >= 33) {
            // A result of 0 means granted.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == 0) {
                size = 1;
            } else {
                size = 0;
            }
            if (size != 0) {

                Bundle bundle = new Bundle();
                bundle.putInt("PVMThemePreviewCreateVideoClickId", view.getId());
                activity.analytics.logEvent("PVMThemePreviewCreateVideoClick", bundle);

                // Selection starts empty and hasChanges is set before ActivitySelectImages opens.
                Constance.selectedImages.clear();
                Intent intent2 = new Intent(activity, ActivitySelectImages.class);
                Constance.hasChanges = true;
                intent2.addFlags(67108864);
                activity.startActivity(intent2);
                return;
            }
            // Each permission gets its own request with code 400. The rationale check does not
            // change the call, so both branches request the same thing.
            for (String permission : activity.mediaPermissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission
                )) {
                    ActivityCompat.requestPermissions(
                        activity,
                        new String[]{permission},
                        400
                    );
                } else {
                    ActivityCompat.requestPermissions(
                        activity,
                        new String[]{permission},
                        400
                    );
                }
            }
            return;
        }


        // Only both storage permissions denied blocks the flow; either one granted is enough to
        // continue.
        if (ContextCompat.checkSelfPermission(
            activity,
            "android.permission.READ_EXTERNAL_STORAGE"
        ) != 0 && ContextCompat.checkSelfPermission(
            activity,
            "android.permission.WRITE_EXTERNAL_STORAGE"
        ) != 0) {
            size = 0;
        } else {
            size = 1;
        }
        if (size != 0) {



            Bundle bundle = new Bundle();
            bundle.putInt("PVMThemePreviewCreateVideoClickId", view.getId());
            activity.analytics.logEvent("PVMThemePreviewCreateVideoClick", bundle);



            Constance.selectedImages.clear();
            Intent intent2 = new Intent(activity, ActivitySelectImages.class);
            Constance.hasChanges = true;
            intent2.addFlags(67108864);
            activity.startActivity(intent2);
            return;
        }
        // Legacy requests use code 100, so the result callback can tell them from the API 33 path.
        for (String permission : activity.storagePermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                permission
            )) {
                ActivityCompat.requestPermissions(
                    activity,
                    new String[]{permission},
                    100
                );
            } else {
                ActivityCompat.requestPermissions(
                    activity,
                    new String[]{permission},
                    100
                );
            }
        }

    }
}
