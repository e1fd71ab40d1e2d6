/*
 * Plays the series episode that was clicked. The season comes from the fixed position field and
 * the episode from the clicked holder's adapter position. A stored preference chooses an external
 * player or ExoPlayerActivity, and both paths record the episode as watched. The external path
 * decrypts the stored server, user and password with a key from the scytale Store. It builds a
 * stream URL and sends an ACTION_VIEW intent. The internal path passes the episode's details to
 * ExoPlayerActivity as extras.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;
import util.text.codec.ByteStringDecoder;

import java.util.Objects;

import javax.crypto.SecretKey;

import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

public final class SeriesEpisodeClickListener implements View.OnClickListener {
   public final SeriesActivity activity;
   /**
    * This is the index into activity.seasons for the season whose episode list this listener
    * serves.
    */
   public final int position;

   @Override
   public final void onClick(View view) {
      SeriesActivity activity = this.activity;
      int position = this.position;
      Objects.requireNonNull(activity);
      // The view's tag must be its ViewHolder; its adapter position is the episode's index within
      // the season.
      int index = ((RecyclerView.ViewHolder)view.getTag()).getBindingAdapterPosition();
      SeriesEpisode e = activity.seasons.get(position).getEpisodes().get(index);
      SharedPreferences preferences = activity.getApplicationContext().getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
      boolean externalPlayer = preferences.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
      preferences.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
      if (externalPlayer) {
         Store keyHelper = new Store(activity.getApplicationContext());
         // A symmetric key is generated only when hasKey reports none; after that the stored key
         // is reused.
         if (!keyHelper.hasKey("IPTVHypersonic")) {
            keyHelper.generateSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);
         }

         SecretKey key = keyHelper.getSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);
         // read but not used
         int mode = Options.ENCRYPTION_BLOCK_SIZE;
         // AES in CBC mode with PKCS7 padding must match the settings the stored credentials were
         // encrypted with, or decrypt will fail.
         Crypto crypto = new Crypto("AES/CBC/PKCS7Padding");
         String server = preferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
         String user = preferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
         String pass = preferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
         // If any of the three stored values is missing, the click does nothing on this path: no
         // intent is sent and no watched record is written.
         if (server != null && user != null && pass != null) {
            String decServer = crypto.decrypt(server, key);
            String decUser = crypto.decrypt(user, key);
            String decPass = crypto.decrypt(pass, key);
            // The URL joins the decrypted server, user and password, then the episode id and its
            // container extension, with decoded separators between them.
            String url = decServer + ByteStringDecoder.decode(new byte[]{}) + decUser + ByteStringDecoder.decode(new byte[]{}) + decPass + ByteStringDecoder.decode(new byte[]{}) + e.getId() + ByteStringDecoder.decode(new byte[]{}) + e.getContainerExtension();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), ByteStringDecoder.decode(new byte[]{}));

            try {
               WatchedSeriesEpisode seasonEpisode = new WatchedSeriesEpisode();
               // This is inside the try, so a non-numeric id shows the toast instead of crashing.
               seasonEpisode.setEpisodeId(Integer.parseInt(e.getId()));
               seasonEpisode.setWatched(true);
               DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().watchedSeriesEpisodeDao().insert(seasonEpisode);
               // The watched record is inserted before the activity starts. If no app can handle
               // the intent, the catch shows a toast but the episode stays marked as watched.
               activity.startActivity(intent);
            } catch (Exception ex) {
               Toast.makeText(activity.getApplicationContext(), ByteStringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
            }
         }
      } else {
         WatchedSeriesEpisode seasonEpisode = new WatchedSeriesEpisode();
         // Integer.parseInt needs a numeric episode id; on this path a NumberFormatException is
         // not caught.
         seasonEpisode.setEpisodeId(Integer.parseInt(e.getId()));
         seasonEpisode.setWatched(true);
         DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().watchedSeriesEpisodeDao().insert(seasonEpisode);
         Context appContext = activity.getApplicationContext();
         Intent intent = new Intent(appContext, ExoPlayerActivity.class);
         intent.putExtra(ExoPlayerActivity.EXTRA_TITLE_KEY, e.getTitle());
         intent.putExtra(ExoPlayerActivity.EXTRA_ID_KEY, ByteStringDecoder.decode(new byte[]{}));
         intent.putExtra(ExoPlayerActivity.EXTRA_SOURCE_KEY, e.getId());
         intent.putExtra(ExoPlayerActivity.EXTRA_NAME_KEY, e.getContainerExtension());
         // The extras carry the series id, the season index and the episode index, so the player
         // can find the episode in the series data.
         intent.putExtra(ExoPlayerActivity.EXTRA_SEASON_KEY, activity.currentSeries.getSeriesId());
         intent.putExtra(ExoPlayerActivity.EXTRA_EPISODE_KEY, position);
         intent.putExtra(ExoPlayerActivity.EXTRA_INDEX_KEY, index);
         // Starting an activity from the application context, which is not an Activity, requires
         // FLAG_ACTIVITY_NEW_TASK. Without it Android throws an exception.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         activity.getApplicationContext().startActivity(intent);
      }

   }

   public SeriesEpisodeClickListener(SeriesActivity activity, int position) {
      this.activity = activity;
      this.position = position;
   }
}
