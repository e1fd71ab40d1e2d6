/*
 * On both focus gain and loss, scrolls through holder.adapter's layout manager so the holder's
 * position sits 100 px from the start. It then plays scale_in_tv or scale_out_tv on the row; the
 * adapter constructor argument is not stored.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import live.onlyp.atmpsdt.R;

public class MovieFocusScaleListener implements View.OnFocusChangeListener {

   public final MovieAdapter.MovieViewHolder holder;

   public MovieFocusScaleListener(MovieAdapter.MovieViewHolder holder, MovieAdapter adapter) {
      this.holder = holder;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      holder.adapter.layoutManager.scrollToPositionWithOffset(holder.position, 100);
      Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), hasFocus ? R.anim.scale_in_tv : R.anim.scale_out_tv);
      holder.itemView.startAnimation(animation);
      // Fill-after keeps the row at the animation's end scale instead of snapping back.
      animation.setFillAfter(true);
   }
}
