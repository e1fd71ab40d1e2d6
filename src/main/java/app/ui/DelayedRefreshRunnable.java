/*
 * Runnable that asks the fragment held by the given OverlayTask to show its overlay, discarding
 * any exception thrown while doing so.
 */
package app.ui;

public class DelayedRefreshRunnable implements Runnable {
    public final AboutSettingsFragment.OverlayTask owner;

    public DelayedRefreshRunnable(AboutSettingsFragment.OverlayTask task){
        this.owner = task;
    }

    public void run(){
        try {
            owner.fragment.showOverlay();
        }catch (Exception e){}

    }
}
