/*
 * Bandwidth listener that marks the player's P2P status view as connected, setting a decoded label
 * and the connected color from resources.
 */
package app.ui;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

import util.text.codec.ByteStringDecoder;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.ExoPlayerActivity;

public final class P2PStatusListener implements BandwidthMeter.EventListener {
    public final ExoPlayerActivity activity;

    public P2PStatusListener(ExoPlayerActivity exoPlayerActivity) {
        this.activity = exoPlayerActivity;
    }

    @Override
    public final void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        ExoPlayerActivity exoPlayerActivity = this.activity;
        // The text and color are rewritten only while the view's text differs from "P2P
        // conectado"; once they match, later samples change nothing. The sample values are never
        // read.
        if (!exoPlayerActivity.p2pStatusView.getText().equals("P2P conectado")) {
            exoPlayerActivity.p2pStatusView.setText(ByteStringDecoder.decode(new byte[0]));
            exoPlayerActivity.p2pStatusView.setTextColor(exoPlayerActivity.getResources().getColor(R.color.pdnConnectedColor));
        }
    }
}
