/*
 * Shows a full-screen dialog that plays an audio file and lets the user choose a range of at most
 * maxLength whole seconds on a two-thumb RangeSeekBar. It then copies that range with FFmpegKit
 * into a fixed file and hands the file back to MusicActivity. The constructor first reads the
 * duration, then sets the bar's range and starting thumbs and starts a looping MediaPlayer. For
 * tracks longer than maxLength it also arms a CountDownTimer that pauses playback at the end of
 * the window. The range listener keeps the window length, and releasing a thumb seeks to the left
 * thumb and rearms the timer. onCutComplete routes the session's end state to one of three
 * runnables on the UI thread, and each of them closes both the loading dialog and this dialog.
 */
package photo.video.maker.appcompany.music.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.SessionState;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;
import photo.video.maker.appcompany.music.MusicActivity;
import photo.video.maker.appcompany.music.seekbar.OnRangeChangedListener;
import photo.video.maker.appcompany.music.seekbar.RangeSeekBar;

public class CutterDialog extends Dialog {

    public static final int DEFAULT = 0;
    public ImageView playButton;
    public MediaPlayer player;
    public Activity activity;
    public String songName, songPath, filePath;
    public Context context;
    public TextView endText, startText;
    public RangeSeekBar seekBar;
    public LinearLayout cutLayout;
    public Dialog loadingDialog;
    /**
     * Track length in whole seconds, left at 0 when the file does not exist; every comparison with
     * maxLength uses it.
     */
    public int duration;
    /**
     * Set when a drag starts and read by onRangeChanged to decide which thumb leads the window.
     */
    public boolean isLeftThumbDragged;
    /**
     * At most one timer is live, because startPlaybackTimer cancels the previous one before making
     * a new one.
     */
    public CountDownTimer timer;
    /**
     * Longest selectable range in seconds; SongListAdapter passes 15.
     */
    public int maxLength;

    @SuppressLint("SetTextI18n")
    public CutterDialog(Context context, String songPath, Activity activity, String songName, String songDuration, int maxLength) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.songName = songName;
        this.maxLength = maxLength;
        this.filePath = songPath;

        // Window features must be requested before setContentView, so the title bar is removed
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.music_cutter_dialog);

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.cutter_bg)));
        this.songPath = songPath;

        // A second full-screen dialog shown while FFmpeg runs; the cut result runnables dismiss
        // it.
        loadingDialog = new Dialog(context , android.R.style.Theme);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_dialog);

        seekBar = (RangeSeekBar) findViewById(R.id.seekBar);
        AppCompatTextView textSongName = findViewById(R.id.txtSong);
        // The heading shows the file name from the path, not the songName passed in.
        textSongName.setText(new File(this.songPath).getName());
        startText = findViewById(R.id.startText);
        endText = findViewById(R.id.endText);
        cutLayout = findViewById(R.id.cut_layout_click);
        playButton = findViewById(R.id.play_pause);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    playButton.setImageResource(R.drawable.ic_play);
                    player.pause();
                } else {
                    playButton.setImageResource(R.drawable.ic_pause);
                    // Only tracks longer than maxLength have a window end to stop at; shorter ones
                    // simply resume and loop.
                    if (duration > maxLength) {
                        // Play rearms the timer for what is left of the range, so the preview
                        // stops at the range end again; at the end (under a second left) it starts
                        // the range anew.
                        int remaining = (int) seekBar.rightSeekBar.getProgress() * 1000 - player.getCurrentPosition();
                        if (remaining < 1000) {
                            player.seekTo((int) seekBar.leftSeekBar.getProgress() * 1000);
                            remaining = maxLength * 1000;
                        }
                        startPlaybackTimer(remaining);
                    }
                    player.start();
                }
            }
        });

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_icon_click);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // path, filePath and songPath all hold the same string from here on.
        String path = filePath = this.songPath;
        int durationSeconds = 0;
        File file = new File(filePath);
        boolean exists = file.exists();
        // A missing file skips the probe, so the bar's range becomes 0 to 0.
        if (exists) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getAbsolutePath());
                // The metadata duration is in milliseconds, and toSeconds truncates: 95800 ms
                // gives 95. A missing, unparsable or unreadable value is logged and thrown on, so
                // the caller shows "Unsupported Media" instead of a dialog with an empty range.
                String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(durationText));
            } catch (Exception e) {
                Log.e("exp", e.toString());
                throw new IllegalArgumentException("No duration for " + filePath, e);
            }
        }
        duration = durationSeconds;

        seekBar.setRange((float) 0, (float) duration, seekBar.minInterval);

        // For a 95 s track and maxLength 15 the thumbs start at 0 and 15 and the labels read "00 :
        // 00" and "00 : 15". A 10 s track starts with the whole track selected, 0 to 10.
        if (duration > maxLength) {
            seekBar.setProgress((float) 0, (float) maxLength);
            startText.setText(formatTime((int) seekBar.getMinProgress()));
            endText.setText(formatTime(maxLength));
        } else {
            seekBar.setProgress((float) 0, (float) duration);
            startText.setText(formatTime((int) seekBar.getMinProgress()));
            endText.setText(formatTime(duration));

        }

        try {
            if (player == null) {
                player = new MediaPlayer();
                // Looping makes a track no longer than maxLength repeat until it is paused; longer
                // tracks are paused by the timer instead.
                player.setLooping(true);
            }
            player.reset();
            player.setDataSource(path);
            player.prepare();

            if ((int) seekBar.leftSeekBar.getProgress() > 0) {
                // Thumb values are seconds, so they are multiplied by 1000 for MediaPlayer's
                // millisecond positions.
                this.player.seekTo((int) seekBar.leftSeekBar.getProgress() * 1000);
            }
            this.player.start();
            if (this.player.isPlaying()) {
                this.playButton.setImageResource(R.drawable.ic_progress);
            }
            if (duration > maxLength) {
                // The first window runs maxLength seconds from the start, for example 15000 ms for
                // 15.
                startPlaybackTimer(maxLength * 1000);
            }
            player.setOnCompletionListener(new PlaybackCompletionListener(this));

        } catch (Exception e) {
            // A failure while preparing or starting playback only shows this toast; the caller
            // still shows the dialog.
            Toast toast = Toast.makeText(this.context, "Error Playing Song", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        cutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview is paused so it does not keep playing under the loading dialog.
                if (player.isPlaying()) {
                    player.pause();
                }
                loadingDialog.show();
                Log.e("MMMMMMMMM    ", ""+songPath);
                String sourceFile = songPath;
                StringBuilder sb = new StringBuilder();
                // The output is always <external files dir>/data/AudioCut.mp3, and the folder is
                // created on first use.
                String dataDirPath = context.getExternalFilesDir(null) + File.separator + "data" + File.separator + "";
                File dataDir = new File(dataDirPath);
                if (!dataDir.exists()) {
                    dataDir.mkdirs();
                }
                sb.append(dataDirPath);
                sb.append("AudioCut");
                sb.append(".mp3");
                final String outputFile = sb.toString();
                // Copy the selected range into the output file without re-encoding
                FFmpegKit.executeAsync(String.format("-y -i \"%s\" -ss %s -to %s -c copy \"%s\"", sourceFile, String.valueOf(seekBar.leftSeekBar.getProgress()), String.valueOf(seekBar.rightSeekBar.getProgress()), outputFile),
                        session -> onCutComplete(CutterDialog.this, outputFile, session), log -> Log.d("CutterDialog", log.getMessage()), null);
            }
        });

        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Keeps the selection at most maxLength seconds long
                if (duration > maxLength) {
                    if (isFromUser) {
                        if (isLeftThumbDragged) {
                            // With duration 95 and maxLength 15, dragging the left thumb to 30
                            // gives 30 to 45. Dragging it to 85 would end at 100, so the window is
                            // pinned to 80 to 95, and the labels are set when the drag ends.
                            if (((float) maxLength) + leftValue <= ((float) duration)) {
                                view.setProgress(leftValue, ((float) maxLength) + leftValue);
                                startText.setText(formatTime((int) leftValue));
                                endText.setText(formatTime((int) (((float) maxLength) + leftValue)));
                            } else if (((float) maxLength) + leftValue > ((float) duration)) {
                                view.setProgress(((float) duration) - ((float) maxLength), (float) duration);
                            }
                        } else if (rightValue - ((float) maxLength) >= 0.0F) {
                            view.setProgress(rightValue - ((float) maxLength), rightValue);
                            startText.setText(formatTime((int) (rightValue - ((float) maxLength))));
                            endText.setText(formatTime((int) rightValue));
                        } else if (rightValue - ((float) maxLength) < ((float) maxLength)) {
                            view.setProgress(0.0F, (float) maxLength);
                        }
                    }
                } else if (isFromUser) {
                    // A track no longer than maxLength keeps the whole track selected, so any user
                    // drag is undone.
                    view.setProgress(0.0F, (float) duration);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                isLeftThumbDragged = isLeft;
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Releasing a thumb restarts the preview from the left thumb with a full window;
                // for short tracks only the labels change.
                if (duration > maxLength && player != null) {
                    player.seekTo((int) view.leftSeekBar.getProgress() * 1000);
                    if (!player.isPlaying()) {
                        player.start();
                        playButton.setImageResource(R.drawable.ic_progress);
                    }
                    startPlaybackTimer(maxLength * 1000);
                }
                // Labels are refreshed here after every drag, which covers the pinned cases where
                // onRangeChanged leaves them unchanged.
                startText.setText(formatTime((int) view.leftSeekBar.getProgress()));
                endText.setText(formatTime((int) view.rightSeekBar.getProgress()));
            }
        });
    }

    // Called when the FFmpeg cut session ends; reports the result on the UI thread
    public static void onCutComplete(CutterDialog dialog, String outputPath, FFmpegSession session) {
        SessionState state = session.getState();
        // COMPLETED saves the result, FAILED shows one toast, and every other state goes to
        // CutOtherStateRunnable.
        if (state == SessionState.COMPLETED) {
            dialog.activity.runOnUiThread(new CutCompletedRunnable(dialog, outputPath));
        } else if (state == SessionState.FAILED) {
            dialog.activity.runOnUiThread(new CutFailedRunnable(dialog));
        } else {
            dialog.activity.runOnUiThread(new CutOtherStateRunnable(dialog));
        }
    }

    /**
     * Hours are dropped by the modulo before minutes and seconds are split: 95 gives "01 : 35",
     * and 3725 gives "02 : 05".
     */
    public String formatTime(int timeInSeconds) {
        int seconds = timeInSeconds % 3600;
        return "" + padTwoDigits(seconds / 60) + " : " + padTwoDigits(seconds % 60);
    }

    /**
     * Counts down durationMillis with one-second ticks that do nothing. Only the finish acts,
     * pausing a playing player and showing the ic_playc icon.
     */
    public void startPlaybackTimer(int durationMillis) {

        // Cancelling the old timer stops an earlier window from pausing the preview before the new
        // one ends.
        if (timer != null)
            timer.cancel();

        timer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                        playButton.setImageResource(R.drawable.ic_playc);
                    }
                }
            }
        };
        timer.start();
    }


    /**
     * Pads one-digit values with a leading zero: 7 gives "07", 12 stays "12", and 0 is returned as
     * "00" at once.
     */
    public final String padTwoDigits(int value) {
        String prefix = "";
        if (value == 0) {
            return "00";
        }
        if (value / 10 == 0) {
            prefix = "0";
        }
        return prefix + value;
    }

    @Override
    public void onBackPressed() {
        // Dialog's default back handling cancels, and so closes, the dialog while it is
        // cancelable; the back arrow also comes here.
        super.onBackPressed();
        if (player.isPlaying()) {
            player.pause();
        }
        // The dialog is closed: the preview timer stops and the player is freed.
        if (timer != null)
            timer.cancel();
        // Once released the player cannot be used again, so the dialog cannot play after back.
        player.release();
        // Reverses the hiding done by SongListAdapter when it opened the dialog.
        MusicActivity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static class CipherTextIvMac {

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CipherTextIvMac that = (CipherTextIvMac) o;
            // Every comparison is between two null arrays, which Arrays.equals treats as equal, so
            // any two instances of this class are equal.
            if (Arrays.equals((byte[]) null, (byte[]) null) && Arrays.equals((byte[]) null, (byte[]) null) && Arrays.equals((byte[]) null, (byte[]) null)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode of null is 0, so the result is always ((0 + 31) * 31 + 0) * 31 + 0 =
            // 29791.
            return ((((Arrays.hashCode((byte[]) null) + 31) * 31) + Arrays.hashCode((byte[]) null)) * 31) + Arrays.hashCode((byte[]) null);
        }

        @Override
        public String toString() {
            return Base64.encodeToString((byte[]) null, 2) + ":" + Base64.encodeToString((byte[]) null, 2) + ":" + Base64.encodeToString((byte[]) null, 2);
        }
    }

    // Holds no key material, so comparing, hashing or printing fails with a NullPointerException
    public static class SecretKeys {

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (getClass() == o.getClass()) {
                SecretKeys that = (SecretKeys) o;
                throw null;
            }
            return false;
        }

        @Override
        public int hashCode() {
            throw null;
        }

        @Override
        public String toString() {
            throw null;
        }
    }

    /**
     * Runs on the UI thread after a COMPLETED session, holding the output path.
     */
    static class CutCompletedRunnable implements Runnable {
        public final CutterDialog dialog;
        public final String filePath;

        public CutCompletedRunnable(CutterDialog dialog, String filePath) {
            this.dialog = dialog;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            // All three result runnables close the loading dialog first, whatever the outcome.
            if (dialog.loadingDialog != null && dialog.loadingDialog.isShowing())
                dialog.loadingDialog.dismiss();

            Log.e("SSSSSSSSSSSSSSSSS    ", "Song Name    " + dialog.songName);
            Log.e("SSSSSSSSSSSSSSSSS    ", "DB          " + filePath);

            String songTitle = dialog.songName;
            String songPath = filePath;
            // The result goes to the static MusicActivity instance, not to the dialog's own
            // activity field.
            MusicActivity activity = MusicActivity.instance;
            File file = new File(songPath);
            // Success here is judged only by the output file existing.
            if (file.exists()) {

                Intent mIntent = new Intent();
                // songName carries the original title, while songPath points at the cut file.
                mIntent.putExtra("songName", songTitle);
                mIntent.putExtra("songPath", songPath);
                // The path is also stored in Constance.myMusicPath, besides the intent extras.
                Constance.myMusicPath = songPath;
                activity.setResult(Activity.RESULT_OK, mIntent);
                // Finishing the activity delivers the result to the screen that started it.
                activity.finish();
            } else {
                Toast toast = Toast.makeText(activity.context, "Please Select another Audiosssss.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
            Log.e("Config.TAG", "Async command execution completed successfully.");
            // The cutter dialog is dismissed in both branches.
            dialog.dismiss();
        }
    }

    /**
     * Handles a FAILED session: it closes the loading dialog, shows a toast and dismisses the
     * cutter, without checking the output file.
     */
    static class CutFailedRunnable implements Runnable {
        public final CutterDialog dialog;

        public CutFailedRunnable(CutterDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            if (dialog.loadingDialog != null && dialog.loadingDialog.isShowing())
                dialog.loadingDialog.dismiss();
            Toast toast = Toast.makeText(dialog.context, "Please Select another Audio2222.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Log.e("Config.TAG", "Async command execution cancelled by user.");
            dialog.dismiss();
        }
    }

    /**
     * Handles any state other than COMPLETED or FAILED in the same way as CutFailedRunnable,
     * differing only in toast text and log message.
     */
    static class CutOtherStateRunnable implements Runnable {
        public final CutterDialog dialog;

        public CutOtherStateRunnable(CutterDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            if (dialog.loadingDialog != null && dialog.loadingDialog.isShowing())
                dialog.loadingDialog.dismiss();
            Toast toast = Toast.makeText(dialog.context, "Please Select another Audio11111111.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            String format = String.format("Async command execution failed with returnCode=%s.", new Object[]{"returnCode"});
            Log.e("Config.TAG", format);
            dialog.dismiss();
        }
    }

    /**
     * Resets the play button icon when the player reports completion.
     */
    static class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        public final CutterDialog dialog;

        public PlaybackCompletionListener(CutterDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            dialog.playButton.setImageResource(R.drawable.ic_playc);
        }
    }
}
