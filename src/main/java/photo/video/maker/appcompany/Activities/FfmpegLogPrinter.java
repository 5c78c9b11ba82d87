/*
 * Writes each FFmpegKit log line to Android's debug log under a fixed tag. The four shared
 * instances carry levels 0 to 3, but every branch of the switch does the same thing, so which
 * instance is registered makes no difference to the output.
 */
package photo.video.maker.appcompany.Activities;

import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;

public final class FfmpegLogPrinter implements LogCallback {
    public static final FfmpegLogPrinter INSTANCE_ZERO = new FfmpegLogPrinter(0);
    public static final FfmpegLogPrinter INSTANCE_ONE = new FfmpegLogPrinter(1);
    public static final FfmpegLogPrinter INSTANCE_TWO = new FfmpegLogPrinter(2);
    public static final FfmpegLogPrinter INSTANCE_THREE = new FfmpegLogPrinter(3);

    public final int level;

    public FfmpegLogPrinter(int i) {
        this.level = i;
    }

    @Override
    public final void apply(Log log) {
        // Any level outside 0 to 2, including 3, takes the default branch.
        switch (level) {
            case 0:
                android.util.Log.d("TTTTTTTTT    ", log.getMessage());
                break;
            case 1:
                android.util.Log.d("TTTTTTTTT    ", log.getMessage());
                break;
            case 2:
                android.util.Log.d("TTTTTTTTT    ", log.getMessage());
                break;
            default:
                android.util.Log.d("TTTTTTTTT    ", log.getMessage());
                break;
        }
    }
}
