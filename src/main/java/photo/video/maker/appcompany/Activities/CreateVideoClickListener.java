/*
 * Handles the create-video button on the theme preview screen. When the image-read permission for
 * the running Android version is held, it logs an analytics event, clears the shared image
 * selection, sets the change flag and opens the image picker. Otherwise it asks for each
 * permission in the activity's list. Android 13 and later check READ_MEDIA_IMAGES and use
 * mediaPermissions with request code 400; earlier versions check the two storage permissions and
 * use storagePermissions with request code 100, so a permission result can be told apart by its
 * code.
 */
package photo.video.maker.appcompany.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import photo.video.maker.appcompany.Utills.Constance;

public final class CreateVideoClickListener implements View.OnClickListener {
    public final ThemeVideoPreview activity;

    public CreateVideoClickListener(ThemeVideoPreview activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Holds 1 when the check passes and 0 otherwise; only whether it is non-zero is tested.
        int permissionGranted;
        // TIRAMISU is API 33, where image reads need READ_MEDIA_IMAGES instead of the storage
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = 1;
            } else {
                permissionGranted = 0;
            }
            if (permissionGranted != 0) {

                Bundle bundle = new Bundle();
                bundle.putInt("PVMThemePreviewCreateVideoClickId", view.getId());
                activity.analytics.logEvent("PVMThemePreviewCreateVideoClick", bundle);

                // Clearing the shared list before the picker starts means it opens with no images
                // selected.
                Constance.selectedImages.clear();
                Intent intent = new Intent(activity, ActivitySelectImages.class);
                Constance.hasChanges = true;
                // FLAG_ACTIVITY_CLEAR_TOP reuses a picker already in the task and closes the
                // activities above it rather than stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return;
            }
            // Each permission is requested in its own call, in list order; both branches of the
            // rationale check make the same request, so no rationale is shown here.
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


        // Before API 33 the permission counts as missing only when read and write storage are both
        // denied; either one being granted lets the picker open.
        if (ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED) {
            permissionGranted = 0;
        } else {
            permissionGranted = 1;
        }
        if (permissionGranted != 0) {



            Bundle bundle = new Bundle();
            bundle.putInt("PVMThemePreviewCreateVideoClickId", view.getId());
            activity.analytics.logEvent("PVMThemePreviewCreateVideoClick", bundle);



            Constance.selectedImages.clear();
            Intent intent = new Intent(activity, ActivitySelectImages.class);
            Constance.hasChanges = true;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            return;
        }
        // This is the same per-permission loop as above, but with request code 100 so the result
        // is distinct from the media case.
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
