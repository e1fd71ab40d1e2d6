/*
 * Fetches the channel list from the API service, turns the usable entries into database channels
 * and stores them, and then fetches EPG programmes and stores those as well. After that it walks
 * every stored channel that has an EPG id and copies the current programme and up to three
 * following programmes onto that channel's row. Along the way it overwrites the activity's
 * apiChannels, channels, epg, epgEntries and epgPrograms fields. The network and database work
 * runs on whatever thread executes this runnable. Only the channel list refresh is posted to the
 * UI thread.
 */
package app.ui;

import java.util.ArrayList;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.apiservices.ChannelAPI;
import live.onlyp.hypersonic.apiservices.EpgAPIEntry;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;

public final class ChannelSyncRunnable implements Runnable {
    public final MainActivity activity;

    public ChannelSyncRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.apiChannels = activity.apiService.getChannels();
        activity.channels = new ArrayList<>();
        for (ChannelAPI channelAPI : activity.apiChannels) {
            // Entries without a name or category are dropped, because the category id is parsed as
            // an integer below.
            if (channelAPI == null || channelAPI.getName() == null || channelAPI.getCategory_id() == null){
                continue;
            }
            Channel channel = new Channel();
            // The stream id is used as both the channel's id and its stream id.
            channel.setId(channelAPI.getStream_id());
            channel.setNum(channelAPI.getNum());
            channel.setName(channelAPI.getName());
            channel.setStreamId(channelAPI.getStream_id());
            channel.setLogoUrl(channelAPI.getStream_icon());
            channel.setEpgId(channelAPI.getEpg_channel_id());
            channel.setCategoryId(Integer.parseInt(channelAPI.getCategory_id()));
            activity.channels.add(channel);
        }
        // When no usable channel comes back, the stored channel table is left as it was and no
        // refresh is posted.
        if(activity.channels.size() > 0) {
            DatabaseClient.getInstance(activity).getAppDatabase().channelDao().updateAll(activity.channels);
            activity.runOnUiThread(new ChannelListRefreshRunnable(activity));
        }
        // Get EPG data
        activity.epg = activity.apiService.getEpg();
        // A null EPG response leaves epgEntries null, which skips programme parsing and the EPG
        // table update. epgPrograms is still reset to an empty list.
        activity.epgEntries = activity.epg == null ? null : activity.epg.getProgramme();
        activity.epgPrograms = new ArrayList<>();
        if (activity.epgEntries != null){
            for (EpgAPIEntry entry : activity.epgEntries){
                // Programmes with an empty title are not stored.
                if (!entry.getTitle().isEmpty()){
                    EpgProgram program = new EpgProgram();
                    program.setChannelId(entry.getChannelId());
                    program.setTitle(entry.getTitle());
                    program.setDescription(entry.getDescription());
                    program.setStart(entry.getStartAsDate());
                    program.setStop(entry.getStopAsDate());
                    activity.epgPrograms.add(program);
                }
            }
            DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao().updateAll(activity.epgPrograms);
        }
        // Add current and upcoming program info to channels that have an EPG id
        long hour = System.currentTimeMillis();
        // Channels are read back from the database instead of from activity.channels. So this step
        // also runs when the fetch returned nothing, using the rows stored earlier.
        for (Channel channel: DatabaseClient.getInstance(activity).getAppDatabase().channelDao().getAll()) {
            if (channel.getEpgId() == null || channel.getEpgId().isEmpty()){
                continue;
            }
            EpgProgram current = DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao().getCurrent(channel.getEpgId(), hour);
            if (current != null){
                channel.setCurrentProgramTitle(current.getTitle());
                channel.setCurrentProgramDescription(current.getDescription());
                channel.setCurrentProgramStart(current.getStart());
                channel.setCurrentProgramStop(current.getStop());
            }
            EpgProgram next = DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao().getNext(channel.getEpgId(), hour);
            if (next != null){
                channel.setNextProgramTitle(next.getTitle());
                channel.setNextProgramDescription(next.getDescription());
                channel.setNextProgramStart(next.getStart());
                channel.setNextProgramStop(next.getStop());
            }
            EpgProgram next2 = DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao().getNext2(channel.getEpgId(), hour);
            if (next2 != null){
                channel.setNextProgram2Title(next2.getTitle());
                channel.setNextProgram2Description(next2.getDescription());
                channel.setNextProgram2Start(next2.getStart());
                channel.setNextProgram2Stop(next2.getStop());
            }
            EpgProgram next3 = DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao().getNext3(channel.getEpgId(), hour);
            if (next3 != null){
                channel.setNextProgram3Title(next3.getTitle());
                channel.setNextProgram3Description(next3.getDescription());
                channel.setNextProgram3Start(next3.getStart());
                channel.setNextProgram3Stop(next3.getStop());
            }
            // A row is written back only when at least one of the four lookups found a programme.
            // The slots that found nothing keep whatever values the loaded row already had.
            if (current != null || next != null || next2 != null || next3 != null ) {
                DatabaseClient.getInstance(activity).getAppDatabase().channelDao().update(channel);
            }
        }
    }
}
