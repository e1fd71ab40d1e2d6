/*
 * Room entity for one channel row in channelTable, and Serializable so instances can go through
 * Java serialization. Besides its key, display number, stream and category keys and a favorite
 * flag, it holds a fixed window of four guide entries: the current one, then three following. Each
 * entry is a title, a description and start/stop Dates, which Converters stores as Long
 * timestamps. Natural ordering is by name, and toString joins every field into one string.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import util.text.codec.ByteStringDecoder;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "channelTable")
public class Channel implements Serializable, Comparable<Channel> {
    /**
     * Primary key without autoGenerate, so the caller must set it. Because ChannelDao inserts use
     * REPLACE, a second channel with the same id overwrites the first row rather than failing.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String logoUrl;

    /**
     * Display order: ChannelDao.getAll sorts ascending on this value, and getFromCategory uses it
     * as its final sort key.
     */
    private int num;
    private int streamId;
    /**
     * Stored by Room as 0 or 1; ChannelDao.getFavorites selects rows where it is 1.
     */
    private boolean favorite;
    private String epgId;
    /**
     * Matched with IS by ChannelDao.getFromCategory and countFromCategory, so each channel is
     * counted under exactly one category id.
     */
    private int categoryId;

    //Current Program
    private String currentProgramTitle;
    private String currentProgramDescription;
    /**
     * Start and stop are nullable; Converters stores each as epoch milliseconds in a nullable
     * column, so a slot with no guide entry round-trips as null.
     */
    private Date currentProgramStart;
    private Date currentProgramStop;

    //Next Program
    private String nextProgramTitle;
    private String nextProgramDescription;
    /**
     * The three following slots mirror the current one field for field. They are independent
     * columns, so nothing here keeps their times in order or ties them to the current slot's stop.
     */
    private Date nextProgramStart;
    private Date nextProgramStop;

    //Next Program2
    private String nextProgram2Title;
    private String nextProgram2Description;
    private Date nextProgram2Start;
    private Date nextProgram2Stop;

    //Next Program3
    private String nextProgram3Title;
    private String nextProgram3Description;
    private Date nextProgram3Start;
    private Date nextProgram3Stop;

    /**
     * Orders by name with String.compareTo, which compares UTF-16 code units and is
     * case-sensitive. For example, "BBC" sorts before "abc" because 'B' (66) is below 'a' (97). A
     * null name on either side throws NullPointerException. Two channels with equal names compare
     * as 0 even though equals, inherited from Object, treats them as different.
     */
    @Override
    public int compareTo(Channel old) {
        return this.getName().compareTo(old.getName());
    }

    public int getId() {
        return id;
    }

    /**
     * Room matches update and delete by this key, so changing it on a stored channel makes those
     * calls target a different row.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Drives compareTo and the name sort in ChannelDao.getFavorites.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }


//    Current Program

    public String getCurrentProgramTitle() {
        return currentProgramTitle;
    }

    public void setCurrentProgramTitle(String currentProgramTitle) {
        this.currentProgramTitle = currentProgramTitle;
    }

    public String getCurrentProgramDescription() {
        return currentProgramDescription;
    }

    public void setCurrentProgramDescription(String currentProgramDescription) {
        this.currentProgramDescription = currentProgramDescription;
    }

    public Date getCurrentProgramStart() {
        return currentProgramStart;
    }

    /**
     * Keeps the caller's Date reference rather than a copy, so mutating that Date afterwards also
     * changes this slot.
     */
    public void setCurrentProgramStart(Date programStart) {
        this.currentProgramStart = programStart;
    }

    public Date getCurrentProgramStop() {
        return currentProgramStop;
    }

    public void setCurrentProgramStop(Date programStop) {
        this.currentProgramStop = programStop;
    }

//    Next Program

    public String getNextProgramTitle() {
        return nextProgramTitle;
    }

    public void setNextProgramTitle(String nextProgramTitle) {
        this.nextProgramTitle = nextProgramTitle;
    }

    public String getNextProgramDescription() {
        return nextProgramDescription;
    }

    public void setNextProgramDescription(String nextProgramDescription) {
        this.nextProgramDescription = nextProgramDescription;
    }

    public Date getNextProgramStart() {
        return nextProgramStart;
    }

    public void setNextProgramStart(Date programStart) {
        this.nextProgramStart = programStart;
    }

    public Date getNextProgramStop() {
        return nextProgramStop;
    }

    public void setNextProgramStop(Date programStop) {
        this.nextProgramStop = programStop;
    }

//    Next Program2

    public String getNextProgram2Title() {
        return nextProgram2Title;
    }

    public void setNextProgram2Title(String nextProgram2Title) {
        this.nextProgram2Title = nextProgram2Title;
    }

    public String getNextProgram2Description() {
        return nextProgram2Description;
    }

    public void setNextProgram2Description(String nextProgram2Description) {
        this.nextProgram2Description = nextProgram2Description;
    }

    public Date getNextProgram2Start() {
        return nextProgram2Start;
    }

    public void setNextProgram2Start(Date programStart) {
        this.nextProgram2Start = programStart;
    }

    public Date getNextProgram2Stop() {
        return nextProgram2Stop;
    }

    public void setNextProgram2Stop(Date programStop) {
        this.nextProgram2Stop = programStop;
    }

//    Next Program3

    public String getNextProgram3Title() {
        return nextProgram3Title;
    }

    public void setNextProgram3Title(String nextProgram3Title) {
        this.nextProgram3Title = nextProgram3Title;
    }

    public String getNextProgram3Description() {
        return nextProgram3Description;
    }

    public void setNextProgram3Description(String nextProgram3Description) {
        this.nextProgram3Description = nextProgram3Description;
    }

    public Date getNextProgram3Start() {
        return nextProgram3Start;
    }

    public void setNextProgram3Start(Date programStart) {
        this.nextProgram3Start = programStart;
    }

    public Date getNextProgram3Stop() {
        return nextProgram3Stop;
    }

    public void setNextProgram3Stop(Date programStop) {
        this.nextProgram3Stop = programStop;
    }

    /**
     * Concatenates id, num, name, streamId, logoUrl, epgId and categoryId, then the current slot
     * and the three following slots in order. Each value comes after a ByteStringDecoder.decode
     * result. Null fields print as "null", and Dates print via Date.toString in the default time
     * zone.
     */
    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{})
                + ByteStringDecoder.decode(new byte[]{}) + id
                + ByteStringDecoder.decode(new byte[]{}) + num
                + ByteStringDecoder.decode(new byte[]{}) + name + ""
                + ByteStringDecoder.decode(new byte[]{}) + streamId
                + ByteStringDecoder.decode(new byte[]{}) + logoUrl
                + "" + ByteStringDecoder.decode(new byte[]{}) + epgId
                + "" + ByteStringDecoder.decode(new byte[]{}) + categoryId
                + ByteStringDecoder.decode(new byte[]{}) + currentProgramTitle + ""
                + ByteStringDecoder.decode(new byte[]{}) + currentProgramDescription + ""
                + ByteStringDecoder.decode(new byte[]{}) + currentProgramStart
                + ByteStringDecoder.decode(new byte[]{}) + currentProgramStop
                + ByteStringDecoder.decode(new byte[]{}) + nextProgramTitle + ""
                + ByteStringDecoder.decode(new byte[]{}) + nextProgramDescription + ""
                + ByteStringDecoder.decode(new byte[]{}) + nextProgramStart
                + ByteStringDecoder.decode(new byte[]{}) + nextProgramStop
                + ByteStringDecoder.decode(new byte[]{}) + nextProgram2Title + ""
                + ByteStringDecoder.decode(new byte[]{}) + nextProgram2Description + ""
                + ByteStringDecoder.decode(new byte[]{}) + nextProgram2Start
                + ByteStringDecoder.decode(new byte[]{}) + nextProgram2Stop
                + ByteStringDecoder.decode(new byte[]{}) + nextProgram3Title + ""
                + ByteStringDecoder.decode(new byte[]{}) + nextProgram3Description + ""
                + ByteStringDecoder.decode(new byte[]{}) + nextProgram3Start
                + ByteStringDecoder.decode(new byte[]{}) + nextProgram3Stop + "";
    }

    public static final String EMPTY_CHANNEL_TEXT = "";
}
