/*
 * Opens a series category when its row is clicked: in a two-pane layout it swaps a
 * SeriesCategoryFragment into the detail pane, otherwise it starts SeriesCategoryActivity. Both
 * paths pass the category id, name and locked flag under the fragment's argument keys.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.SeriesCategoriesActivity;
import live.onlyp.hypersonic.SeriesCategoryActivity;
import live.onlyp.hypersonic.db.SeriesCategory;

public class SeriesCategoryClickListener implements View.OnClickListener {
    public final SeriesCategoriesActivity.CategoryAdapter host;

    @Override
    public void onClick(View v) {
        // The row's tag must hold its SeriesCategory; any other tag makes this cast throw.
        SeriesCategory category = (SeriesCategory) v.getTag();
        // hasDetailContainer on the adapter decides the layout: true means the detail pane is in
        // this activity.
        if (host.hasDetailContainer) {
            Bundle arguments = new Bundle();
            arguments.putInt(SeriesCategoryFragment.ARG_CATEGORY_ID, category.getCategoryId());
            arguments.putString(SeriesCategoryFragment.ARG_CATEGORY_NAME, category.getName());
            arguments.putBoolean(SeriesCategoryFragment.ARG_LOCKED, category.isLocked());

            SeriesCategoryFragment seriesFragment = new SeriesCategoryFragment();
            seriesFragment.setArguments(arguments);

            FragmentManager fragmentManager = host.activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.movie_detail_container, seriesFragment);
            // commit schedules the replacement, swapping out any fragment already in the pane,
            // rather than running it at once.
            transaction.commit();
        } else {

            Context context = v.getContext();
            Intent intent = new Intent(context, SeriesCategoryActivity.class);

            intent.putExtra(SeriesCategoryFragment.ARG_CATEGORY_ID, category.getCategoryId());
            intent.putExtra(SeriesCategoryFragment.ARG_CATEGORY_NAME, category.getName());
            intent.putExtra(SeriesCategoryFragment.ARG_LOCKED, category.isLocked());
            context.startActivity(intent);
        }
    }

    public SeriesCategoryClickListener(SeriesCategoriesActivity.CategoryAdapter host) {

        this.host = host;
    }
}
