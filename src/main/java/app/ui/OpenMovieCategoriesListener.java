/*
 * Click handler that switches from the TV player to the movie categories screen by starting
 * MovieCategoriesActivity and then finishing TVPlayerActivity, so back navigation does not return
 * to the player.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import live.onlyp.hypersonic.MovieCategoriesActivity;
import live.onlyp.hypersonic.TVPlayerActivity;

public final class OpenMovieCategoriesListener implements View.OnClickListener {
    public final TVPlayerActivity activity;

    public OpenMovieCategoriesListener(TVPlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        TVPlayerActivity activity = this.activity;
        activity.startActivity(new Intent(activity, MovieCategoriesActivity.class));
        activity.finish();
    }
}
