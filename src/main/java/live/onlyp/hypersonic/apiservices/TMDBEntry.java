/*
 * Holds one result of a movie search: synopsis, genre, average rating and the poster and backdrop
 * paths, with fields named after the response keys.
 */
package live.onlyp.hypersonic.apiservices;

public class TMDBEntry {

    private String overview;
    private String genre;
    private float vote_average;
    private String poster_path;
    private String backdrop_path;

    public String getOverview() {
        return overview;
    }

    public String getGenre() {
        return genre;
    }

    public float getVote_average() {
        return vote_average;
    }

    public String getPoster_path() {
        return poster_path;
    }

    public String getBackdrop_path() {
        return backdrop_path;
    }
}
