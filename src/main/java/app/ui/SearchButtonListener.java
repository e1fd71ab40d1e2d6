/*
 * Runs a title search when the search button is clicked. The fragment's type picks between the
 * movie and series tables. The results are stored on the fragment and shown in a fresh 4-column
 * grid in the same RecyclerView, wired to the fragment's click listeners. Afterwards the soft
 * keyboard is toggled and focus is cleared from the fragment's views.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class SearchButtonListener implements View.OnClickListener {
   public final SearchFragment fragment;

   @Override
   public final void onClick(View view) {
      SearchFragment fragment = this.fragment;
      // An Editable of null would throw here rather than search for an empty title.
      String title = Objects.requireNonNull(fragment.searchEditText.getText()).toString();
      // Only the exact string "movie" selects movies; any other non-null type searches series. A
      // null type throws here.
      if (fragment.type.equals("movie")) {
         // The result list is stored on the fragment, so the fragment's movieClickListener can
         // look up clicked items in it.
         fragment.movies = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().movieDao().search(title);
         RecyclerView recyclerView = (RecyclerView)fragment.rootView.findViewById(R.id.moviesList);
         GridLayoutManager layoutManager = new GridLayoutManager(fragment.getContext(), 4);
         recyclerView.setLayoutManager(layoutManager);
         recyclerView.setAdapter(new MovieAdapter(fragment.movies, layoutManager, fragment.movieClickListener));
      } else {
         fragment.seriesList = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().seriesDao().search(title);
         RecyclerView recyclerView = (RecyclerView)fragment.rootView.findViewById(R.id.moviesList);
         GridLayoutManager layoutManager = new GridLayoutManager(fragment.getContext(), 4);
         recyclerView.setLayoutManager(layoutManager);
         recyclerView.setAdapter(new SeriesAdapter(fragment.seriesList, layoutManager, fragment.seriesClickListener));
      }

      ((InputMethodManager)fragment.rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
      fragment.rootView.clearFocus();
   }

   public SearchButtonListener(SearchFragment fragment) {
      this.fragment = fragment;
   }
}
