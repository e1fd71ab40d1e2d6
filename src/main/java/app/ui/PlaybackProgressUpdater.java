/*
 * Progress tick for the player screen. It turns player position and duration into whole seconds,
 * updates the time label and seek bar, and near the end decides what follows. With under 60
 * seconds left it sets endOfPlaybackReached and either asks in a dialog whether to go on (episode
 * playback) or, for other playback, marks the season watched when on its last episode and closes
 * the screen. With under 48 seconds left, the flag set and nextEpisodeBlocked false, it records
 * the episode as watched and starts a new ExoPlayerActivity.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;

import util.text.codec.ByteStringDecoder;

import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;
import live.onlyp.hypersonic.db.WatchedSeriesSeason;

public final class PlaybackProgressUpdater implements Runnable {
    public final ExoPlayerActivity activity;

    public PlaybackProgressUpdater(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ExoPlayerActivity activity = this.activity;
        if (activity.player != null) {
            // Integer division turns milliseconds into whole seconds, so 125900 ms becomes 125.
            long currentPosition = activity.player.getCurrentPosition() / 1000;
            long totalDuration = activity.player.getDuration() / 1000;
            // The float cast avoids integer division: 30 s of 120 s gives 25.0, and the seek bar
            // receives 25.
            float progress = ((float) currentPosition / totalDuration) * 100;
            // Splits seconds into hours, minutes and seconds; 3725 gives 1, 2 and 5.
            String currentTime = String.format(ByteStringDecoder.decode(new byte[]{}), currentPosition / 3600, (currentPosition % 3600) / 60, currentPosition % 60);
            String totalTime = String.format(ByteStringDecoder.decode(new byte[]{}), totalDuration / 3600, (totalDuration % 3600) / 60, totalDuration % 60);
            // Nothing is shown before the first full second or while the duration in seconds is
            // not positive.
            if (currentPosition > 0 && totalDuration > 0) {
                activity.timeView.setText(currentTime + ByteStringDecoder.decode(new byte[]{}) + totalTime);
                activity.seekBar.setProgress((int) (progress));

                // The flag keeps this block from running again on the following ticks of the last
                // minute unless something resets it.
                if (((totalDuration - currentPosition) < 60) && !activity.endOfPlaybackReached) {
                    activity.endOfPlaybackReached = true;
                    SeriesSeason season = activity.season;
                    // Episode playback with a season number gets a dialog. Its positive button
                    // goes on through EpisodePlayListener, its negative button leaves through
                    // ExitPlayerListener, and DialogShowListener puts focus on the positive
                    // button.
                    if (activity.episode != null && activity.currentSeasonNumber != 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(ByteStringDecoder.decode(new byte[]{}));
                        builder.setPositiveButton("Sim", new EpisodePlayListener(activity));
                        builder.setNegativeButton("Cancelar", new ExitPlayerListener(activity));
                        AlertDialog dialog = builder.create();dialog.setOnShowListener(new DialogShowListener(dialog));
                        dialog.show();
                    } else {
                        // Matches the last episode of the season: 10 episodes and index 9 give 10
                        // <= 10. Database errors are swallowed, and finish still runs.
                        if (season != null && activity.season.getEpisodes().size() <= activity.episodeIndex + 1) {
                            try {
                                SeriesEpisode episode = (SeriesEpisode) activity.season.getEpisodes().get(activity.episodeIndex);
                                WatchedSeriesSeason watched = new WatchedSeriesSeason();
                                watched.setSeasonNumber(activity.season.getNumber());
                                watched.setSeriesId(episode.getSeriesId());
                                watched.setWatched(true);
                                DatabaseClient.getInstance(activity).getAppDatabase().watchedSeriesSeasonDao().insert(watched);
                            } catch (Exception e) {
                            }
                        }
                        try {
                            activity.finish();
                        } catch (Exception e) {
                        }
                    }
                }
                // Fires only after the block above has set the flag, from 48 seconds left onward,
                // and under the same episode and season-number conditions as the dialog.
                // nextEpisodeBlocked can hold it back.
                if (((totalDuration - currentPosition) < 48) && (activity.endOfPlaybackReached && !activity.nextEpisodeBlocked && activity.episode != null && activity.currentSeasonNumber != 0)) {
                    try {
                        WatchedSeriesEpisode watched = new WatchedSeriesEpisode();
                        // Integer.parseInt throws on a non-numeric id; the catch then drops the
                        // watched record, but the hand-off below still runs.
                        watched.setEpisodeId(Integer.parseInt(activity.episode.getId()));
                        watched.setWatched(true);
                        DatabaseClient.getInstance(activity).getAppDatabase().watchedSeriesEpisodeDao().insert(watched);
                    } catch (Exception e) {
                    }
                    // The extras carry the current episode's title, id as source, container
                    // extension as name, and the current season number, episode number and index
                    // as they stand. None of them is incremented here.
                    Intent it = new Intent(activity, ExoPlayerActivity.class);
                    it.putExtra(ExoPlayerActivity.EXTRA_TITLE_KEY, activity.episode.getTitle());
                    it.putExtra(ExoPlayerActivity.EXTRA_ID_KEY, ByteStringDecoder.decode(new byte[]{}));
                    it.putExtra(ExoPlayerActivity.EXTRA_SOURCE_KEY, activity.episode.getId());
                    it.putExtra(ExoPlayerActivity.EXTRA_NAME_KEY, activity.episode.getContainerExtension());
                    it.putExtra(ExoPlayerActivity.EXTRA_SEASON_KEY, activity.currentSeasonNumber);
                    it.putExtra(ExoPlayerActivity.EXTRA_EPISODE_KEY, activity.currentEpisodeNumber);
                    it.putExtra(ExoPlayerActivity.EXTRA_INDEX_KEY, activity.episodeIndex);
                    activity.startActivity(it);
                    try {
                        activity.finish();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Runs on every call, even with no player, so the one-second loop goes on as long as
        // progressRunnable keeps reposting.
        activity.progressHandler.postDelayed(activity.progressRunnable, 1000);
    }
}
