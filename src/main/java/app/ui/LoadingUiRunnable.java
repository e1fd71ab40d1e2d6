/*
 * Switches the loading screen into its error state: it hides the spinner and shows the error
 * image, the message and the try-again button. It then calls that button's click handler right
 * away, so a retry starts without any user input.
 */
package app.ui;

import util.text.codec.ByteStringDecoder;

import android.view.View;

import live.onlyp.hypersonic.LoadingActivity;

public final class LoadingUiRunnable implements Runnable {
    public final LoadingActivity activity;

    public LoadingUiRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoadingActivity activity = this.activity;
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.loadingErrorImage.setVisibility(View.VISIBLE);
        activity.loadingMessage.setText(ByteStringDecoder.decode(new byte[]{}));
        activity.tryAgainButton.setVisibility(View.VISIBLE);
        activity.tryAgainButton.requestFocus();
        activity.tryAgainButton.callOnClick();
    }
}
