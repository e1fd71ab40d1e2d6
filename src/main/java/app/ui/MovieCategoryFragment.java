/*
 * Shows one movie category as a 5-column grid, using a category id, name and locked flag from the
 * fragment arguments. Category id 0 loads favourite movies; any other id loads that category's
 * movies and may cover the grid with a lock overlay. A stored preference can reverse the list
 * order before the adapter is built. The sort buttons and the unlock dialog are wired to separate
 * listener classes, which get this fragment and can change its movies, password and overlay.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import util.text.codec.ByteStringDecoder;

import java.util.Collections;
import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;

public class MovieCategoryFragment extends Fragment {
    /**
     * All three argument keys must be present for a grid to be built; see the check in
     * onCreateView.
     */
    public static final String categoryIdKey = ByteStringDecoder.decode(new byte[]{});
    public static final String categoryNameKey = ByteStringDecoder.decode(new byte[]{});
    public static final String lockedKey = ByteStringDecoder.decode(new byte[]{});
    /**
     * This holds the list shown by the adapter. The click listener indexes into it, so it must
     * stay in step with the adapter's contents.
     */
    public List<Movie> movies;
    public boolean locked;
    public View lockedOverlay;
    public Button unlockButton;
    public Button newestButton;
    public Button azButton;
    public Button zaButton;
    /**
     * This is the stored lock password, or the lock_password resource if none is stored. It is
     * kept here so the unlock dialog's listener can compare the entered text.
     */
    public String password;

    public View.OnClickListener itemClickListener = view -> {
        // The clicked item view's tag must hold its ViewHolder. The binding adapter position maps
        // the click back to the same index in movies.
        int position = ((RecyclerView.ViewHolder) view.getTag()).getBindingAdapterPosition();
        Movie movie = movies.get(position);
        Intent intent = new Intent(getContext(), MovieActivity.class);
        intent.putExtra(MovieActivity.EXTRA_MOVIE_NUM, movie.getNum());
        this.startActivity(intent);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.movie_category, container, false);

        newestButton = rootView.findViewById(R.id.btnNewest);
        azButton = rootView.findViewById(R.id.btnAZ);
        zaButton = rootView.findViewById(R.id.btnZA);
        SharedPreferences sharedPref = rootView.getContext().getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        // When the preference has no value, the default comes from the lock_password string
        // resource.
        password = sharedPref.getString(ByteStringDecoder.decode(new byte[]{}), getString(R.string.lock_password));
        boolean reverse = sharedPref.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
        lockedOverlay = rootView.findViewById(R.id.lockedOverlay);
        unlockButton = rootView.findViewById(R.id.unlockCategoryButton);
        unlockButton.setOnClickListener(this::unlockCategories);
        // If any argument is missing, no adapter is set and the grid stays empty, but the sort
        // buttons below are still wired.
        if(this.getArguments() != null && this.getArguments().containsKey(categoryIdKey) && this.getArguments().containsKey(categoryNameKey) && this.getArguments().containsKey(lockedKey)) {

            RecyclerView recyclerView;
            RecyclerView.Adapter adapter;
            // Id 0 is the favourites view. The locked flag is never read on this branch, so the
            // overlay is never shown for favourites.
            if(this.getArguments().getInt(categoryIdKey) == 0) {
                ((TextView) rootView.findViewById(R.id.categoryName)).setText(this.getArguments().getString(categoryNameKey));
                movies = DatabaseClient.getInstance(getContext()).getAppDatabase().favoriteMovieDao().getAllWithData();
                // Reverses the list returned by the DAO in place, before the adapter gets it.
                if(reverse) Collections.reverse(movies);
                recyclerView = rootView.findViewById(R.id.moviesList);
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new MovieAdapter(movies, layoutManager, itemClickListener);
            } else {
                this.locked = this.getArguments().getBoolean(lockedKey);
                // A locked category hides all three sort buttons and shows the overlay. Focus
                // moves to the unlock button so key navigation lands on it.
                if(this.locked) {
                    newestButton.setVisibility(View.INVISIBLE);
                    azButton.setVisibility(View.INVISIBLE);
                    zaButton.setVisibility(View.INVISIBLE);
                    lockedOverlay.setVisibility(View.VISIBLE);
                    unlockButton.requestFocus();
                }
                ((TextView) rootView.findViewById(R.id.categoryName)).setText(this.getArguments().getString(categoryNameKey));
                movies = DatabaseClient.getInstance(getContext()).getAppDatabase().movieDao().getFromCategory(this.getArguments().getInt(categoryIdKey));
                if(reverse) Collections.reverse(movies);
                recyclerView = rootView.findViewById(R.id.moviesList);
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new MovieAdapter(movies, layoutManager, itemClickListener);
            }
            recyclerView.setAdapter(adapter);
        }
        // The reverse flag is captured as it was when the view was created. Changing the
        // preference afterwards does not update this listener.
        newestButton.setOnClickListener(new MovieGridLoader(this, reverse, rootView));
        azButton.setOnClickListener(new LoadMoviesClickListener(this, rootView));
        zaButton.setOnClickListener(new ZaClickListener(this, rootView));

        return rootView;
    }

    /**
     * Opens a password dialog. OK hands the inflated dialog view to UnlockClickListener so it can
     * read what was typed; Cancel uses a shared listener instance.
     */
    public void unlockCategories(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(ByteStringDecoder.decode(new byte[]{}));
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_requestpassword, null);
        builder.setView(dialogView);
        builder.setPositiveButton(android.R.string.ok, new UnlockClickListener(this, dialogView));
        builder.setNegativeButton(android.R.string.cancel, CancelDialogListener.instance);
        AlertDialog dialog = builder.show();
        // AlertDialog.getButton only returns a button after the dialog is shown, which is why this
        // follows show(). Making Cancel unfocusable keeps key focus off it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
