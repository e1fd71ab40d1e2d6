/*
 * Dialog button handler that checks the password typed into the unlock dialog against the settings
 * item's selectedLabel. On a match it puts, in the settings detail pane, the category-lock screen
 * that matches the list position.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import live.onlyp.atmpsdt.R;

public final class PasswordUnlockListener implements DialogInterface.OnClickListener {
    public final SettingsItemClickListener itemListener;
    public final View dialogView;
    public final int position;

    public PasswordUnlockListener(SettingsItemClickListener settingsItemClickListener, View view, int position) {
        this.itemListener = settingsItemClickListener;
        this.dialogView = view;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsItemClickListener listener = this.itemListener;
        View view = this.dialogView;
        int position = this.position;
        Objects.requireNonNull(listener);
        // The check is an exact, case-sensitive equals on the whole text. A wrong password just
        // dismisses the dialog with no feedback.
        if (((EditText) view.findViewById(R.id.unlockPassword)).getText().toString().equals(listener.settingsItem.selectedLabel)) {
            Fragment lockCategoriesFragment;
            // Positions 4, 5 and 6 open channel, movie and series category locks. Any other
            // position returns early, which also skips the dismiss below.
            switch (position) {
                case 4:
                    lockCategoriesFragment = new ChannelCategoryLocksFragment();
                    break;
                case 5:
                    lockCategoriesFragment = new MovieCategoryLocksFragment();
                    break;
                case 6:
                    lockCategoriesFragment = new SeriesCategoryLocksFragment();
                    break;
                default:
                    return;
            }
            FragmentManager fragmentManager = listener.settingsItem.activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace swaps out whatever fragment is in setting_detail_container. commit schedules
            // the change rather than running it at once.
            transaction.replace(R.id.setting_detail_container, lockCategoriesFragment);
            transaction.commit();
        }
        dialogInterface.dismiss();
    }
}
