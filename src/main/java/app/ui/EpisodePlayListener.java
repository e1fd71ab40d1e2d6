/*
 * Handles a dialog button by recording the player's current episode as watched, relaunching the
 * player activity for that episode and then finishing the current instance. The episode id serves
 * both as the watched record's integer key and as the source extra, and the container extension is
 * passed under the name key.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import util.text.codec.ByteStringDecoder;

import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

/** Marks the episode as watched and restarts the player with its extras. */
public final class EpisodePlayListener implements DialogInterface.OnClickListener {
    public final ExoPlayerActivity activity;

    public EpisodePlayListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ExoPlayerActivity activity = this.activity;
        // A non-numeric episode id makes parseInt throw; the exception is swallowed, so playback
        // still restarts without a watched record.
        try {
            WatchedSeriesEpisode watchedEpisode = new WatchedSeriesEpisode();
            watchedEpisode.setEpisodeId(Integer.parseInt(activity.episode.getId()));
            watchedEpisode.setWatched(true);
            DatabaseClient.getInstance(activity).getAppDatabase()
                    .watchedSeriesEpisodeDao().insert(watchedEpisode);
        } catch (Exception ignored) {
        }
        // Season number, episode number and episode index are copied unchanged from the current
        // activity into the new launch.
        Intent intent = new Intent(activity, ExoPlayerActivity.class);
        intent.putExtra(ExoPlayerActivity.EXTRA_TITLE_KEY, activity.episode.getTitle());
        intent.putExtra(ExoPlayerActivity.EXTRA_ID_KEY, ByteStringDecoder.decode(new byte[]{}));
        intent.putExtra(ExoPlayerActivity.EXTRA_SOURCE_KEY, activity.episode.getId());
        intent.putExtra(ExoPlayerActivity.EXTRA_NAME_KEY, activity.episode.getContainerExtension());
        intent.putExtra(ExoPlayerActivity.EXTRA_SEASON_KEY, activity.currentSeasonNumber);
        intent.putExtra(ExoPlayerActivity.EXTRA_EPISODE_KEY, activity.currentEpisodeNumber);
        intent.putExtra(ExoPlayerActivity.EXTRA_INDEX_KEY, activity.episodeIndex);
        activity.startActivity(intent);
        try {
            activity.finish();
        } catch (Exception ignored) {
        }
    }
}
