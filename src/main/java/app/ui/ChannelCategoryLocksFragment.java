/*
 * Builds the channel category lock page. onCreateView queries every category with its lock status
 * and shows them in a vertical list through ChannelCategoryLockAdapter. onCreate adds nothing to
 * the base class.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;

public class ChannelCategoryLocksFragment extends Fragment {
    public View rootView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_locks, viewGroup, false);
        // The query runs synchronously on the thread creating the view. The list is a snapshot
        // taken when the view is built, reloaded only when the view is recreated.
        List<ChannelCategory> allWithLockStatus = DatabaseClient.getInstance(this.rootView.getContext()).getAppDatabase().channelCategoryDao().getAllWithLockStatus();
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.categoriesLockRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.rootView.getContext()));
        // The adapter keeps this same list instance.
        recyclerView.setAdapter(new ChannelCategoryLockAdapter(allWithLockStatus));
        return this.rootView;
    }
}
