/*
 * Shared stateless Runnable whose run does nothing; callers reuse INSTANCE instead of creating new
 * ones.
 */
package app.ui;

public final class TvPlayerNoOpRunnable implements Runnable {
    public static final TvPlayerNoOpRunnable INSTANCE = new TvPlayerNoOpRunnable();

    @Override
    public final void run() {
    }
}
