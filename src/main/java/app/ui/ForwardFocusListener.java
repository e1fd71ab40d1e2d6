/*
 * Focus listener for a channel row that passes focus gains on to the adapter's shared focus
 * listener.
 */
package app.ui;

import android.view.View;

public class ForwardFocusListener implements View.OnFocusChangeListener {
    public final ChannelAdapter.ChannelViewHolder holder;
    // Adapter that owns the holder; it receives the forwarded focus
    private final ChannelAdapter adapter;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus loss is dropped; only gains reach the adapter's listener.
        if (hasFocus)
            adapter.focusListener.onFocusChange(v, true);
    }

    public ForwardFocusListener(ChannelAdapter.ChannelViewHolder holder, ChannelAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}
