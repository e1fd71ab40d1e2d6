/*
 * Maps one programme element of the EPG XML through Simple XML: channel, start and stop come from
 * attributes, and title and desc come from child elements. Every mapping is optional, so an absent
 * one leaves its field null. The start and stop strings are kept raw and turned into Date objects
 * on request by a per-entry SimpleDateFormat.
 */
package live.onlyp.hypersonic.apiservices;

import androidx.annotation.Keep;

import util.text.codec.ByteStringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
@Keep
public class EpgAPIEntry {

    public static final String blankEpgEntryTag = "";

    @Attribute(name = "channel", required = false)
    private String channelId;

    @Element(name = "desc", required = false)
    private String description;

    @Attribute(required = false)
    private String start;

    @Attribute(required = false)
    private String stop;

    @Element(name = "title", required = false)
    private String title;

    public String getChannelId() {
        return channelId;
    }

    /**
     * Created for each entry, so entries never share a formatter; its pattern comes from
     * ByteStringDecoder.
     */
    private SimpleDateFormat sdf =
            new SimpleDateFormat(
                    ByteStringDecoder.decode(
                            new byte[]{}
                    )
            );

    public String getDescription()
    {
        return description;
    }

    public String getStart() { return start; }

    public Date getStartAsDate() {
        // A null or unparseable start makes parse throw, and the current time is returned instead,
        // so the result is never null.
        try {
            return sdf.parse(start);
        } catch (Exception e) {
            return new Date();
        }
    }

    public String getStop() { return stop; }

    public Date getStopAsDate() {
        // Same rule as getStartAsDate: any parse failure yields the current time.
        try {
            return sdf.parse(stop);
        } catch (Exception e) {
            return new Date();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setChannelId(String channelId) { this.channelId = channelId; }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {

        // Lists each raw timestamp beside its parsed Date, so a timestamp that fails to parse
        // shows the current time next to its raw text.
        return
                ByteStringDecoder.decode(new byte[]{}) +
                        ByteStringDecoder.decode(new byte[]{}) + this.start + "" +
                        ByteStringDecoder.decode(new byte[]{}) + this.getStartAsDate().toString() + "" +
                        ByteStringDecoder.decode(new byte[]{}) + this.stop + "" +
                        ByteStringDecoder.decode(new byte[]{}) + this.getStopAsDate().toString() + "" +
                        ByteStringDecoder.decode(new byte[]{}) + this.channelId + "" +
                        ByteStringDecoder.decode(new byte[]{}) + this.title + "" +
                        ByteStringDecoder.decode(new byte[]{}) + this.description + "";
    }
}
