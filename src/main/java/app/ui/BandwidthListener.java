/*
 * Reacts to each bandwidth sample from the player's bandwidth meter by switching the activity's
 * status label to a connected look and possibly showing a bitrate readout. The status label's own
 * text serves as state: the restyle runs only while that text differs from the connected message,
 * so repeated samples restyle it once until something else changes the text.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.TVPlayerActivity;

/** Updates the UI with the current bandwidth measurement and adjusts the display state. */
public final class BandwidthListener implements BandwidthMeter.EventListener {
    public final TVPlayerActivity activity;
    public final TextView textView;
    public final LinearLayout layout;

    public BandwidthListener(TVPlayerActivity activity, TextView textView, LinearLayout layout) {
        this.activity = activity;
        this.textView = textView;
        this.layout = layout;
    }

    @Override
    public final void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
        TVPlayerActivity activity = this.activity;
        TextView textView = this.textView;
        LinearLayout layout = this.layout;

        // Comparing the current text first keeps the frequent samples from resetting color,
        // padding and size every time.
        if (!activity.statusText.getText().equals("P2P conectado")) {
            activity.statusText.setText("P2P conectado");
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.pdnConnectedColor));
            activity.connectingView.setVisibility(View.GONE);
            activity.statusText.setPadding(0, 40, 0, 0);
            activity.statusText.setTextSize(20);
        }

        try {
            // The readout layout is shown for any bitrate above 8,000,000, but for bitrates above
            // 4,000,000 only while the readout text is still empty. Exceptions are swallowed so a
            // UI failure never propagates into the meter callback.
            if (bitrate > 8000000L || (bitrate > 4000000L && textView.getText().equals(""))) {
                layout.setVisibility(View.VISIBLE);
                textView.setText(String.format("", bitrate / 200000L));
            }
        } catch (Exception ignored) {
        }
    }
}
