/*
 * On every focus change of a series tile, scrolls the list so the tile sits 100 pixels from the
 * start. It then plays a grow animation when the tile gains focus and a shrink animation when it
 * loses focus.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import live.onlyp.atmpsdt.R;

public class SeriesFocusScaleListener implements View.OnFocusChangeListener {
    public final SeriesAdapter.SeriesViewHolder holder;
    // The adapter that owns the holder
    private final SeriesAdapter adapter;

    public SeriesFocusScaleListener(SeriesAdapter.SeriesViewHolder holder, SeriesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The scroll runs on losing focus as well as on gaining it, and holder.position must be
        // current for this holder.
        adapter.layoutManager.scrollToPositionWithOffset(holder.position, 100);
        Animation anim = AnimationUtils.loadAnimation(
                holder.itemView.getContext(),
                hasFocus ? R.anim.scale_in_tv : R.anim.scale_out_tv
        );
        holder.itemView.startAnimation(anim);
        // Fill-after keeps the tile at its final scale once the animation ends, instead of
        // snapping back.
        anim.setFillAfter(true);
    }
}
