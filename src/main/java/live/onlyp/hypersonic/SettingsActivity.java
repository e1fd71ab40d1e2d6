/*
 * Settings screen with a fixed list of seven menu labels next to a SettingsFragment in the detail
 * container. SettingsAdapter binds the labels and hides the "Rede" row when the net_menu_enabled
 * resource is false. Every visible row uses one SettingsItemClickListener built with the adapter,
 * and each row's tag is its position in the label array.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import live.onlyp.atmpsdt.R;

import app.ui.SettingsFragment;
import app.ui.SettingsItemClickListener;
import app.ui.SettingViewHolder;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Rows are matched by label text: onBindViewHolder compares with "Rede", so renaming that
     * entry stops it from being hidden.
     */
    public String[] menuItems = new String[]{
            "Dados da Conta",
            "Player",
            "Rede",
            "Trocar senha",
            "Bloqueios de canais",
            "Bloqueios de filmes",
            "Bloqueios de séries",
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        RecyclerView settingsRecyclerView = findViewById(R.id.settings_list);

        SettingsFragment fragment = new SettingsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace runs on every onCreate and swaps any fragment already in the container.
        fragmentTransaction.replace(R.id.setting_detail_container, fragment);
        fragmentTransaction.commit();

        SettingsAdapter settingsAdapter = new SettingsAdapter(this, menuItems);
        settingsRecyclerView.setAdapter(settingsAdapter);
    }

    public static class SettingsAdapter extends RecyclerView.Adapter {

        public final String[] items;
        /**
         * Read once in the constructor as the inverse of the boolean resource, so it does not
         * change while the adapter lives.
         */
        public Boolean netMenuHidden;
        public String selectedLabel;
        public final SettingsActivity activity;

        public final View.OnClickListener itemClickListener = new SettingsItemClickListener(this);

        public SettingsAdapter(SettingsActivity activity, String[] items) {
            this.items = items;
            this.activity = activity;
            this.netMenuHidden = !activity.getApplicationContext().getResources().getBoolean(R.bool.net_menu_enabled);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.settings_itemlist, parent, false);

            return new SettingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // A hidden row still counts as an item but takes no space; the else branch resets
            // visibility because recycled holders may have been hidden before.
            if(netMenuHidden && items[position].equals("Rede")){
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                ((SettingViewHolder) holder).nameView.setText(items[position]);

                // The tag is the row's index into items, not the label.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(itemClickListener);
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the "Rede" row even when it is hidden.
            return items.length;
        }
    }


}
