package app.ui;

import android.view.View;

/** Forwards clicks on a channel list item to the adapter's click listener. */
public class ChannelClickForwarder implements View.OnClickListener {
    public final ChannelAdapter.ChannelViewHolder viewHolder;
    private final ChannelAdapter adapter;

    public ChannelClickForwarder(ChannelAdapter.ChannelViewHolder viewHolder, ChannelAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.clickListener.onClick(view);
    }
}
