/*
 * Shows the parental-lock list for series categories. Each time its view is created, it reads
 * every series category with its lock status from the database and hands that list to
 * SeriesCategoryLockAdapter in a vertical list. The query runs on the calling thread, which here
 * is the UI thread.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesCategory;

public class SeriesCategoryLocksFragment extends Fragment {

    public View rootView; // Declare rootView at class level

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Builds the list of series categories with their lock state.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept in a field and supplies the context for the database and the layout
        // manager.
        rootView = inflater.inflate(R.layout.fragment_locks, container, false);

        // The list is read once per view creation; the lock switches update the database, not
        // these objects.
        List<SeriesCategory> seriesCategories = DatabaseClient
                .getInstance(rootView.getContext())
                .getAppDatabase()
                .seriesCategoryDao()
                .getAllWithLockStatus();
        RecyclerView recyclerView = rootView.findViewById(R.id.categoriesLockRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        SeriesCategoryLockAdapter adapter = new SeriesCategoryLockAdapter(seriesCategories);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
