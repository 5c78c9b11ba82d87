/*
 * Plays the video whose path arrives in the "Video_Path" extra on a loop and gives two buttons.
 * One sends the file to another app through a FileProvider content URI. The other returns to
 * ThemesSelectionActivity and finishes this screen. The share handler captures the path read in
 * onCreate, so playback and sharing always use the same file.
 */
package photo.video.maker.appcompany.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.themes.ThemesSelectionActivity;

/**
 * The share screen: plays the saved video given in extra "Video_Path", shares it, or goes home.
 */
public class SaveShareVideoScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share_video_screen);
        String videoPath = getIntent().getStringExtra("Video_Path");

        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(videoPath);
        // Looping can only be set on the MediaPlayer passed to the prepared callback, so it is
        // applied there and not on the VideoView.
        videoView.setOnPreparedListener(player -> player.setLooping(true));
        videoView.start();

        findViewById(R.id.shareButton).setOnClickListener(view -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            // The authority is the package name plus ".fileprovider"; FileProvider.getUriForFile
            // throws IllegalArgumentException if no provider with that authority covers the file's
            // directory.
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(videoPath)));
            // Without this grant the receiving app cannot open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(shareIntent, "Share Video using"));
            } catch (ActivityNotFoundException e) {
                // Reached when no installed app can handle the chooser intent.
                Toast.makeText(this, "Application not found to open this file", Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.homeButton).setOnClickListener(view -> {
            Intent home = new Intent(this, ThemesSelectionActivity.class);
            // If ThemesSelectionActivity is already in the task, CLEAR_TOP removes the activities
            // above it, and finish() then closes this screen as well.
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
        });
    }
}
