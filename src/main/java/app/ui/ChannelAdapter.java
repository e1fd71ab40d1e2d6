/*
 * Binds channel records to list rows showing name, number, the current program with an
 * elapsed-time progress bar, a logo and a favorite marker, and steers focus to the selected
 * channel. Each view holder wires its row's click, long-click and focus events to forwarder
 * objects that pass them to the listeners stored on the adapter. selectedNum picks the row that
 * requests focus as rows are bound, with -1 meaning the first row.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import live.onlyp.atmpsdt.R;

/** Adapter for the list of television channels. */
public class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public List<live.onlyp.hypersonic.db.Channel> channels;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    public View.OnFocusChangeListener focusListener;
    /**
     * Matched against the channel number, not the list position; -1 sends focus to position 0
     * instead.
     */
    public int selectedNum;

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public TextView numberText;
        public ProgressBar progressBar;
        public ImageView logoImage;
        public TextView programText;
        public ImageView favoriteIcon;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Storing the holder as the view's tag lets listeners that receive only the View get
            // back to this holder.
            itemView.setTag(this);
            itemView.setOnFocusChangeListener(new ForwardFocusListener(this, ChannelAdapter.this));
            itemView.setOnLongClickListener(new ForwardLongClickListener(this, ChannelAdapter.this));
            // The click forwarder reads clickListener from the adapter at click time, so replacing
            // that field affects rows already created.
            itemView.setOnClickListener(new ChannelClickForwarder(this, ChannelAdapter.this));
            this.nameText = (TextView) itemView.findViewById(R.id.channelName);
            this.numberText = (TextView) itemView.findViewById(R.id.channelNumber);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.epgProgress);
            this.logoImage = (ImageView) itemView.findViewById(R.id.channelLogo);
            this.favoriteIcon = (ImageView) itemView.findViewById(R.id.favoriteIndicator);
            this.programText = (TextView) itemView.findViewById(R.id.currentProgramName);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelViewHolder channelHolder = (ChannelViewHolder) viewHolder;
        // The whole bind is wrapped so a bad record, for example a program title with a null start
        // or stop time, leaves the row partly bound instead of crashing the list.
        try {
            live.onlyp.hypersonic.db.Channel channel = channels.get(position);
            int channelNum = channel.getNum();
            channelHolder.nameText.setText(channel.getName());
            channelHolder.numberText.setText(String.valueOf(channel.getNum()));

            if (channel.getCurrentProgramTitle() != null) {
                channelHolder.programText.setText(channel.getCurrentProgramTitle());
                channelHolder.programText.setVisibility(View.VISIBLE);
                channelHolder.progressBar.setVisibility(View.VISIBLE);
                // Progress is the elapsed percentage of the program's duration: a 60-minute
                // program started 15 minutes ago gives 900000 * 100 / 3600000 = 25. Past the stop
                // time the value exceeds 100, and a zero or negative duration yields 0.
                long total = channel.getCurrentProgramStop().getTime() - channel.getCurrentProgramStart().getTime();
                long elapsed = System.currentTimeMillis() - channel.getCurrentProgramStart().getTime();
                channelHolder.progressBar.setProgress(total > 0 ? (int) ((elapsed * 100) / total) : 0);
            } else {
                channelHolder.programText.setVisibility(View.INVISIBLE);
                channelHolder.progressBar.setVisibility(View.INVISIBLE);
            }

            // A logo is requested only when the URL is non-null, not blank once spaces are
            // removed, and contains "http"; otherwise the image view is not touched in this bind.
            if (channel.getLogoUrl() != null
                    && !channel.getLogoUrl().replaceAll(" ", "").equals("")
                    && channel.getLogoUrl().contains("http")) {
                try {
                    RequestCreator request = Picasso.get().load(channel.getLogoUrl());
                    request.placeholder(R.drawable.exo_ic_play_circle_filled);
                    request.into(channelHolder.logoImage, null);
                } catch (Exception ignored) {
                }
            }

            if (channel.isFavorite()) {
                channelHolder.favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                channelHolder.favoriteIcon.setVisibility(View.GONE);
            }

            // Pointing the first row's up-focus at itself keeps D-pad up from moving focus out of
            // the list.
            if (position == 0) {
                channelHolder.rootView.setNextFocusUpId(channelHolder.rootView.getId());
            }

            // Focus is requested during binding, so the selected channel only gains focus once its
            // row is actually bound; a row whose number matches selectedNum requests focus every
            // time it is rebound.
            if (selectedNum == -1) {
                if (position == 0) {
                    channelHolder.rootView.requestFocus();
                }
            } else if (channelNum == selectedNum) {
                channelHolder.rootView.requestFocus();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The channel_itemlist layout root must be a LinearLayout or this cast throws.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_itemlist, parent, false);
        return new ChannelViewHolder(layout);
    }

    public ChannelAdapter(List<live.onlyp.hypersonic.db.Channel> channels, int selectedNum,
            View.OnClickListener clickListener, View.OnLongClickListener longClickListener,
            View.OnFocusChangeListener focusListener) {
        this.channels = channels;
        this.selectedNum = selectedNum;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.focusListener = focusListener;
    }

    @Override
    public int getItemCount() {
        List<live.onlyp.hypersonic.db.Channel> channels = this.channels;
        return channels == null ? 0 : channels.size();
    }
}
