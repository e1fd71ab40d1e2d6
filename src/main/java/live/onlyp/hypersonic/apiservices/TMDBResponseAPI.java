/*
 * Holds the top level of a movie search response: the total number of matches and the returned
 * entries.
 */
package live.onlyp.hypersonic.apiservices;

import java.util.List;

public class TMDBResponseAPI {

    private int total_results;
    private List<TMDBEntry> results;

    public int getTotal_results() {
        return total_results;
    }

    public List<TMDBEntry> getResults() {
        return results;
    }
}
