/*
 * Builds the movie category lock page, reusing the fragment_locks layout of the channel page.
 * onCreateView loads every movie category with its lock status once and passes the list to
 * MovieCategoryLockAdapter in a vertical list. onCreate only defers to the base class.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import androidx.fragment.app.Fragment;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;

public class MovieCategoryLocksFragment extends Fragment {
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_locks, container, false);
        // One Context for the query; the view is freshly inflated and not yet attached.
        Context context = rootView.getContext();

        // Get lock status data
        List<MovieCategory> movieCategories = DatabaseClient.getInstance(context)
                .getAppDatabase()
                .movieCategoryDao()
                .getAllWithLockStatus();

        // Setup RecyclerView
        RecyclerView recyclerView = rootView.findViewById(R.id.categoriesLockRecyclerView);
        // The query ran synchronously just above, so the adapter gets a snapshot that is refreshed
        // only when the view is recreated.
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(new MovieCategoryLockAdapter(movieCategories));

       return  rootView;
    }
}
