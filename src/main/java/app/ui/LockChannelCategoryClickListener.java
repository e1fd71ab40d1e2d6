/*
 * Dialog button handler that locks one channel category. It inserts a LockedChannelCategory with
 * the category id and locked set, then calls reloadChannels on the owner's activity with its
 * current category. Neither the dialog button index nor the dialog itself is used.
 */
package app.ui;

import android.content.DialogInterface;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.TVPlayerActivity.ListLongClickListener;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;

public final class LockChannelCategoryClickListener implements DialogInterface.OnClickListener {
   /**
    * Gives access to the TVPlayerActivity for its context and the reload.
    */
   public final ListLongClickListener owner;
   public final ChannelCategory category;

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      ListLongClickListener owner = this.owner;
      ChannelCategory category = this.category;

      LockedChannelCategory locked = new LockedChannelCategory();
      locked.setCategoryId(category.getCategoryId());
      locked.setLocked(true);
      // Uses the application context and runs on the dialog callback's thread. Nothing catches
      // here, so a database exception leaves the callback.
      DatabaseClient.getInstance(owner.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().insert(locked);
      TVPlayerActivity activity = owner.activity;
      activity.reloadChannels(activity.currentCategory);
   }

   public LockChannelCategoryClickListener(ListLongClickListener owner, ChannelCategory category) {
      this.owner = owner;
      this.category = category;
   }
}
