/*
 * Dialog button handler for the movie category lock prompt. It compares the text typed into the
 * unlockPassword field with the fragment's password. On an exact match it clears locked, shows the
 * three sort buttons and hides the locked overlay.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import live.onlyp.atmpsdt.R;

public final class UnlockClickListener implements DialogInterface.OnClickListener {

    public final MovieCategoryFragment fragment;
    public final View view;

    public UnlockClickListener(MovieCategoryFragment movieCategoryFragment, View view) {
        this.fragment = movieCategoryFragment;
        this.view = view;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        MovieCategoryFragment movieCategoryFragment = this.fragment;
        View view = this.view;
        // view must be the dialog layout that contains unlockPassword; equals makes the comparison
        // case-sensitive.
        if (((EditText) view.findViewById(R.id.unlockPassword)).getText().toString().equals(movieCategoryFragment.password)) {
            movieCategoryFragment.locked = false;
            movieCategoryFragment.newestButton.setVisibility(View.VISIBLE);
            movieCategoryFragment.azButton.setVisibility(View.VISIBLE);
            movieCategoryFragment.zaButton.setVisibility(View.VISIBLE);
            movieCategoryFragment.lockedOverlay.setVisibility(View.GONE);
        }
        // The dialog is dismissed whether or not the password matched, so a wrong entry simply
        // closes it.
        dialogInterface.dismiss();
    }
}
