package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import h.l.b.w;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;

public class LockCategoriesFragment2 extends w {
    public View rootView;

    @Override
    public void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
    }

    @Override
    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_locks, container, false);
        Context context = rootView.getContext();

        // Get lock status data
        List<MovieCategory> movieCategories = DatabaseClient.getInstance(context)
                .getAppDatabase()
                .movieCategoryDao()
                .getAllWithLockStatus();

        // Setup RecyclerView
        RecyclerView recyclerView = rootView.findViewById(R.id.categoriesLockRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(new CategoryLockAdapter2(movieCategories));

       return  rootView;
    }
}
