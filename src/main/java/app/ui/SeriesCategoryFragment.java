/*
 * Fragment that shows one category of series in a five-column grid. The category id argument picks
 * the source: -1 reads watchedSeriesDao, 0 reads favoriteSeriesDao with data, and any other id
 * reads that category from seriesDao, with a password overlay when the locked flag is set. Tapping
 * an item opens SeriesActivity for that series. The sort buttons get listeners that receive this
 * fragment and its root view, and the unlock button opens a password dialog handled by
 * PasswordDialogListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import util.text.codec.ByteStringDecoder;

import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Series;

public class SeriesCategoryFragment extends Fragment {
    /**
     * Bundle keys for the fragment's arguments; onCreateView uses them only when all three are
     * present.
     */
    public static final String ARG_CATEGORY_ID = ByteStringDecoder.decode(new byte[]{});
    public static final String ARG_CATEGORY_NAME = ByteStringDecoder.decode(new byte[]{});
    public static final String ARG_LOCKED = ByteStringDecoder.decode(new byte[]{});
    /**
     * The same list is handed to SeriesAdapter and indexed by adapter position in
     * itemClickListener, so the two must refer to the same list.
     */
    public List<Series> seriesList;
    /**
     * Loaded in onCreateView from shared preferences, with the lock_password string resource as
     * the default when nothing is stored.
     */
    public String lockPassword;
    /**
     * Set only in the general-category branch; it stays false for the ids -1 and 0.
     */
    public boolean isLocked;
    public View lockedOverlay;
    public Button unlockButton;
    public LinearLayout filterButtonsLayout;
    public Button newestButton;
    public Button azButton;
    public Button zaButton;
    /**
     * Expects each item view's tag to hold its ViewHolder; that holder's binding-adapter position
     * is the index into seriesList.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int itemPosition = ((RecyclerView.ViewHolder)view.getTag()).getBindingAdapterPosition();
            Series series = seriesList.get(itemPosition);
            Intent intent = new Intent(SeriesCategoryFragment.this.getContext(), SeriesActivity.class);
            // Only the series number is sent, under SeriesActivity.EXTRA_SERIES_NUM.
            intent.putExtra(SeriesActivity.EXTRA_SERIES_NUM, series.getNum());
            SeriesCategoryFragment.this.startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Fills the series grid for the category given in the arguments.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the movie_category layout, so ids such as moviesList hold series here.
        View rootView = inflater.inflate(R.layout.movie_category, container, false);

        filterButtonsLayout = rootView.findViewById(R.id.filteringButtons);
        newestButton = rootView.findViewById(R.id.btnNewest);
        azButton = rootView.findViewById(R.id.btnAZ);
        zaButton = rootView.findViewById(R.id.btnZA);
        SharedPreferences sharedPreferences = rootView.getContext().getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        lockPassword = sharedPreferences.getString(ByteStringDecoder.decode(new byte[]{}), getString(R.string.lock_password));

        lockedOverlay = rootView.findViewById(R.id.lockedOverlay);
        unlockButton = rootView.findViewById(R.id.unlockCategoryButton);
        // Method reference to unlockCategories, which receives the clicked button as its view.
        unlockButton.setOnClickListener(this::unlockCategories);

        // If any of the three keys is missing, no adapter is set and seriesList stays null, but
        // the sort button listeners below are still attached.
        if (getArguments() != null && getArguments().containsKey(ARG_CATEGORY_ID) && getArguments().containsKey(ARG_CATEGORY_NAME) && getArguments().containsKey(ARG_LOCKED)) {
            if (getArguments().getInt(ARG_CATEGORY_ID) == -1) {
                ((TextView)rootView.findViewById(R.id.categoryName)).setText(getArguments().getString(ARG_CATEGORY_NAME));
                // The watched list gets no sort buttons; the other two branches show them.
                filterButtonsLayout.setVisibility(View.GONE);
                seriesList = DatabaseClient
                        .getInstance(getContext())
                        .getAppDatabase()
                        .watchedSeriesDao()
                        .getAll();
                RecyclerView recyclerView = rootView.findViewById(R.id.moviesList);
                // Each branch builds its own five-column manager and also passes it to
                // SeriesAdapter.
                GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
                recyclerView.setLayoutManager(manager);
                SeriesAdapter adapter = new SeriesAdapter(seriesList, manager, itemClickListener);
                recyclerView.setAdapter(adapter);
            } else if (getArguments().getInt(ARG_CATEGORY_ID) == 0) {
                filterButtonsLayout.setVisibility(View.VISIBLE);
                ((TextView)rootView.findViewById(R.id.categoryName)).setText(getArguments().getString(ARG_CATEGORY_NAME));
                seriesList = DatabaseClient
                        .getInstance(getContext())
                        .getAppDatabase()
                        .favoriteSeriesDao()
                        .getAllWithData();
                RecyclerView recyclerView = rootView.findViewById(R.id.moviesList);
                GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
                recyclerView.setLayoutManager(manager);
                SeriesAdapter adapter = new SeriesAdapter(seriesList, manager, itemClickListener);
                recyclerView.setAdapter(adapter);
            } else {
                filterButtonsLayout.setVisibility(View.VISIBLE);
                // When locked, the sort buttons become INVISIBLE, which keeps their space, and the
                // overlay is shown with focus on the unlock button. The category's series are
                // still loaded under the overlay.
                isLocked = getArguments().getBoolean(ARG_LOCKED);
                if (isLocked) {
                    newestButton.setVisibility(View.INVISIBLE);
                    azButton.setVisibility(View.INVISIBLE);
                    zaButton.setVisibility(View.INVISIBLE);
                    lockedOverlay.setVisibility(View.VISIBLE);
                    unlockButton.requestFocus();
                }
                ((TextView)rootView.findViewById(R.id.categoryName)).setText(getArguments().getString(ARG_CATEGORY_NAME));
                seriesList = DatabaseClient
                        .getInstance(getContext())
                        .getAppDatabase()
                        .seriesDao()
                        .getFromCategory(getArguments().getInt(ARG_CATEGORY_ID));
                RecyclerView recyclerView = rootView.findViewById(R.id.moviesList);
                GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
                recyclerView.setLayoutManager(manager);
                SeriesAdapter adapter = new SeriesAdapter(seriesList, manager, itemClickListener);
                recyclerView.setAdapter(adapter);
            }
        }

        // All three sort listeners receive this fragment and the root view; the za button is wired
        // to CategoryLoadClickListener.
        newestButton.setOnClickListener(new SeriesListClickListener(this, rootView));

        azButton.setOnClickListener(new SeriesListAzClickListener(this, rootView));

        zaButton.setOnClickListener(new CategoryLoadClickListener(this, rootView));

        return rootView;
    }

    /**
     * Builds a password dialog from dialog_requestpassword. PasswordDialogListener receives this
     * fragment and the inflated view, so it can read the entered text, and cancel uses the shared
     * CancelDialogListener.instance.
     */
    public void unlockCategories(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(ByteStringDecoder.decode(new byte[]{}));
        // Inflated with a null parent because the dialog attaches it through setView.
        View passwordView = getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
        builder.setView(passwordView);
        builder.setPositiveButton(android.R.string.ok, new PasswordDialogListener(this, passwordView));

        builder.setNegativeButton(android.R.string.cancel, CancelDialogListener.instance);
        AlertDialog dialog = builder.show();
        // Must come after show(), since the dialog's buttons exist only from then on. Making
        // cancel unfocusable keeps key navigation off it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
    }
}
