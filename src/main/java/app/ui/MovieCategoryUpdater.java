/*
 * Saves movie categories received from a network callback into the local database. The callback
 * object must be a MovieCategory array; the array is passed to the DAO's updateAll as a fixed-size
 * list view.
 */
package app.ui;

import java.util.Arrays;
import java.util.Objects;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.apiservices.VolleyCallback;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;

public final class MovieCategoryUpdater implements VolleyCallback {
   public final MainActivity activity;

   @Override
   public final void onSuccess(Object obj) {
         MainActivity activity = this.activity;
         // A result of any other type throws ClassCastException here.
         MovieCategory[] categories = (MovieCategory[])obj;
         Objects.requireNonNull(activity);
         DatabaseClient.getInstance(activity).getAppDatabase().movieCategoryDao().updateAll(Arrays.asList(categories));
   }

   public MovieCategoryUpdater(MainActivity activity) {
      this.activity = activity;
   }
}
