/*
 * Holds a search box and button, plus click listeners that open a movie or series detail screen
 * for a tapped result. The type string comes from the fragment arguments. movies and seriesList
 * must be filled by other code before their listeners fire, because the listeners index straight
 * into them. Pressing search or done on the keyboard, or Enter without Shift, moves focus to the
 * search button rather than searching by itself.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import util.text.codec.ByteStringDecoder;

import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

public class SearchFragment extends Fragment {

    public View rootView;

    public EditText searchEditText;

    public List<Movie> movies;

    public List<Series> seriesList;
    public String type;

    public static final String TYPE_KEY = ByteStringDecoder.decode(new byte[]{});

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.getArguments();
        // With no arguments, type stays null.
        if (arguments != null) {
            this.type = arguments.getString(TYPE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);
        this.searchEditText = this.rootView.findViewById(R.id.edittext_search);
        Button btnSearch = this.rootView.findViewById(R.id.button_search);

        this.searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter counts only on key down, so the matching key-up does not trigger it
            // a second time.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null &&
                            event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Shift+Enter returns false, leaving the event to the default handling.
                if (event == null || !event.isShiftPressed()) {
                    // The user has performed a search
                    btnSearch.requestFocus();
                    return true;
                }
            }
            return false;
        });

        btnSearch.setOnClickListener(new SearchButtonListener(this));

        return this.rootView;
    }

    public final View.OnClickListener movieClickListener = v -> {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
        // The position is read at click time and must be a valid index into movies; NO_POSITION,
        // which is -1, would make get throw.
        int position = holder.getBindingAdapterPosition();
        Movie movie = this.movies.get(position);
        Intent intent = new Intent(getContext(), MovieActivity.class);
        // Only the movie's num travels in the intent, under MovieActivity.EXTRA_MOVIE_NUM.
        intent.putExtra(MovieActivity.EXTRA_MOVIE_NUM, movie.getNum());
        startActivity(intent);
    };

    /**
     * Works like movieClickListener, but indexes seriesList and opens SeriesActivity with
     * EXTRA_SERIES_NUM.
     */
    public final View.OnClickListener seriesClickListener = v -> {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
        int position = holder.getBindingAdapterPosition();
        Series series = this.seriesList.get(position);
        Intent intent = new Intent(getContext(), SeriesActivity.class);
        intent.putExtra(SeriesActivity.EXTRA_SERIES_NUM, series.getNum());
        startActivity(intent);
    };
}
