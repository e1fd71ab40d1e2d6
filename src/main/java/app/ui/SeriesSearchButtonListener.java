/*
 * Opens the series search inside the categories activity. It builds a SearchFragment whose type
 * argument is "series" and puts it in movie_detail_container in place of whatever was there. The
 * transaction is not added to the back stack, so Back does not bring back the replaced fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.SeriesCategoriesActivity;

public final class SeriesSearchButtonListener implements View.OnClickListener {
    public final SeriesCategoriesActivity activity;

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(SearchFragment.TYPE_KEY, "series");
        Fragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.movie_detail_container, fragment);
        transaction.commit();
    }

    public SeriesSearchButtonListener(SeriesCategoriesActivity activity) {
        this.activity = activity;
    }
}
