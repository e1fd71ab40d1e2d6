/*
 * Click handler for TVPlayerActivity that starts SeriesCategoriesActivity and then finishes the
 * player, so pressing Back on the categories screen does not return to it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import live.onlyp.hypersonic.SeriesCategoriesActivity;
import live.onlyp.hypersonic.TVPlayerActivity;

public final class SeriesCategoriesOpener implements View.OnClickListener {

    public final TVPlayerActivity activity;

    public SeriesCategoriesOpener(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, SeriesCategoriesActivity.class));
        activity.finish();
    }
}
