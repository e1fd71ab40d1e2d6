/*
 * A Runnable that shows a short Portuguese toast on TVPlayerActivity saying a possible network
 * failure was found and the stream is restarting automatically. Whoever posts it must run it on
 * the UI thread.
 */
package app.ui;

import android.widget.Toast;

import java.util.Objects;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class NetworkRetryToast implements Runnable {

    public final TVPlayerActivity activity;

    public NetworkRetryToast(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        Toast.makeText(activity, "Poss\u00edvel falha de rede detectada. Reiniciando transmiss\u00e3o automaticamente.", Toast.LENGTH_SHORT)
                .show();
    }
}
