/*
 * A Runnable whose run does nothing; INSTANCE lets callers share one instead of allocating their
 * own.
 */
package photo.video.maker.appcompany.Activities;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
