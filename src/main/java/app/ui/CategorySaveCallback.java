/*
 * Writes a batch of channel categories returned by a network request into the local database
 * through the category DAO's updateAll.
 */
package app.ui;

import android.app.Activity;

import java.util.Arrays;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.apiservices.VolleyCallback;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class CategorySaveCallback implements VolleyCallback {
    public final MainActivity activity;

    @Override
    public final void onSuccess(Object response) {
        Activity activity = this.activity;
        // The response must be a ChannelCategory array, or the cast throws ClassCastException;
        // Arrays.asList wraps that array as a fixed-size list without copying it.
        DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().channelCategoryDao().updateAll(Arrays.asList((ChannelCategory[]) response));
    }

    public CategorySaveCallback(MainActivity activity) {
        this.activity = activity;
    }
}
