/*
 * Holds one live channel as decoded by Gson from the JSON list in XtreamAPI.getChannels; no field
 * is renamed, so the snake_case field names are the JSON keys.
 */
package live.onlyp.hypersonic.apiservices;

public class ChannelAPI {

    public static final String blankChannelTag = "";

    private int num;
    private String name;
    private String category_id;
    /**
     * num and stream_id are int, so a value Gson cannot read as a number fails the whole list, and
     * getChannels then returns its empty fallback.
     */
    private int stream_id;
    private String stream_icon;
    private String epg_channel_id;

    public String getCategory_id() { return category_id; }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public int getStream_id() {
        return stream_id;
    }

    public void setCategory_id(String category_id) { this.category_id = category_id; }

    public void setEpg_channel_id(String epg_channel_id) { this.epg_channel_id = epg_channel_id; }

    public void setName(String name) { this.name = name; }

    public void setNum(int num) { this.num = num; }

    public void setStream_icon(String stream_icon) { this.stream_icon = stream_icon; }

    public void setStream_id(int stream_id) { this.stream_id = stream_id; }
}
