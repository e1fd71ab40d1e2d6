/*
 * Refreshes the program-guide fields cached on each channel row. For every channel with an EPG id
 * it looks up the current program and the next three programs at one shared timestamp and copies
 * title, description, start and stop into the channel. It writes the channel back only when at
 * least one lookup found a program. All queries run synchronously on the thread that calls run,
 * and TvPlayerNoOpRunnable is posted to the activity's UI thread after the loop finishes.
 */
package app.ui;

import live.onlyp.hypersonic.TVPlayerActivity;

/** Background task that stores the current and the next three EPG programs of each channel. */
public final class EpgUpdateTask implements Runnable {
    public final TVPlayerActivity activity;

    public EpgUpdateTask(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TVPlayerActivity activity = this.activity;
        // One timestamp taken before the loop, so every lookup for every channel is measured
        // against the same instant even if the loop runs long.
        long currentTime = System.currentTimeMillis();
        java.util.List<live.onlyp.hypersonic.db.Channel> channels =
                live.onlyp.hypersonic.db.DatabaseClient.getInstance(activity)
                        .getAppDatabase()
                        .channelDao()
                        .getAll();
        for (live.onlyp.hypersonic.db.Channel channel : channels) {
            // Channels with a null or empty EPG id are skipped and keep whatever program fields
            // they already hold.
            if (channel.getEpgId() == null || channel.getEpgId().isEmpty()) {
                continue;
            }
            // Tracks whether any of the four lookups matched, so channels with no guide data cause
            // no database write.
            boolean updated = false;

            live.onlyp.hypersonic.db.EpgProgram current =
                    live.onlyp.hypersonic.db.DatabaseClient.getInstance(activity)
                            .getAppDatabase()
                            .epgProgramDao()
                            .getCurrent(channel.getEpgId(), currentTime);
            // When a lookup returns null, the matching fields are not cleared, so values stored by
            // an earlier run stay in place.
            if (current != null) {
                channel.setCurrentProgramTitle(current.getTitle());
                channel.setCurrentProgramDescription(current.getDescription());
                channel.setCurrentProgramStart(current.getStart());
                channel.setCurrentProgramStop(current.getStop());
                updated = true;
            }

            live.onlyp.hypersonic.db.EpgProgram next =
                    live.onlyp.hypersonic.db.DatabaseClient.getInstance(activity)
                            .getAppDatabase()
                            .epgProgramDao()
                            .getNext(channel.getEpgId(), currentTime);
            if (next != null) {
                channel.setNextProgramTitle(next.getTitle());
                channel.setNextProgramDescription(next.getDescription());
                channel.setNextProgramStart(next.getStart());
                channel.setNextProgramStop(next.getStop());
                updated = true;
            }

            live.onlyp.hypersonic.db.EpgProgram next2 =
                    live.onlyp.hypersonic.db.DatabaseClient.getInstance(activity)
                            .getAppDatabase()
                            .epgProgramDao()
                            .getNext2(channel.getEpgId(), currentTime);
            if (next2 != null) {
                channel.setNextProgram2Title(next2.getTitle());
                channel.setNextProgram2Description(next2.getDescription());
                channel.setNextProgram2Start(next2.getStart());
                channel.setNextProgram2Stop(next2.getStop());
                updated = true;
            }

            live.onlyp.hypersonic.db.EpgProgram next3 =
                    live.onlyp.hypersonic.db.DatabaseClient.getInstance(activity)
                            .getAppDatabase()
                            .epgProgramDao()
                            .getNext3(channel.getEpgId(), currentTime);
            if (next3 != null) {
                channel.setNextProgram3Title(next3.getTitle());
                channel.setNextProgram3Description(next3.getDescription());
                channel.setNextProgram3Start(next3.getStart());
                channel.setNextProgram3Stop(next3.getStop());
                updated = true;
            }

            // The write happens per channel inside the loop, so an exception partway through
            // leaves the earlier channels already saved and skips the UI-thread post.
            if (updated) {
                live.onlyp.hypersonic.db.DatabaseClient.getInstance(activity)
                        .getAppDatabase()
                        .channelDao()
                        .update(channel);
            }
        }
        // Posted only after every channel has been processed, so it runs after all updates are
        // written.
        activity.runOnUiThread(TvPlayerNoOpRunnable.INSTANCE);
    }
}
