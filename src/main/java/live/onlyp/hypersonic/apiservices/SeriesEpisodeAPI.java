/*
 * Holds one episode from a series-info response, with fields named exactly as the response keys so
 * the parser can fill them by name.
 */
package live.onlyp.hypersonic.apiservices;

public class SeriesEpisodeAPI {

    private String id;
    private int episode_num;
    private String title;
    private String container_extension;
    private Info info;

    public String getId() {
        return id;
    }

    public int getEpisode_num() {
        return episode_num;
    }

    public String getTitle() {
        return title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * The nested info object; only the episode image is read from it.
     */
    public static class Info {
        private String movie_image;

        public String getMovie_image() {
            return movie_image;
        }
    }
}
