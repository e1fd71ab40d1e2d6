/*
 * Loads a series' seasons in the background. It reads the encrypted server address, username and
 * password from private preferences and decrypts them with a symmetric key from the key store. It
 * then asks XtreamAPI for the series info and turns each season's episodes into model objects,
 * marked watched or not from the local database. The seasons are sorted into activity.seasons, the
 * remembered selected season is read, and SeasonsSetupRunnable is posted to the UI thread to show
 * them. Without stored credentials it shows a message and opens the login screen instead.
 */
package app.ui;

import util.text.codec.ByteStringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.LoginActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.XtreamAPI;
import live.onlyp.hypersonic.apiservices.SeriesEpisodeAPI;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import live.onlyp.hypersonic.db.WatchedSeries;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

public final class SeriesLoadRunnable implements Runnable {
    public final SeriesActivity activity;
    public final int seriesId;

    public SeriesLoadRunnable(SeriesActivity activity, int seriesId) {
        this.activity = activity;
        this.seriesId = seriesId;
    }

    @Override
    public final void run() {
        SeriesActivity activity = this.activity;
        int seriesId = this.seriesId;
        Store keyHelper = new Store(activity.getApplicationContext());
        // Creates the key on first use so the lookup below can find one. Later runs reuse the
        // stored key.
        if (!keyHelper.hasKey("IPTVHypersonic")) {
            keyHelper.generateSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);
        }
        SecretKey serverKey = keyHelper.getSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);

        int cipherOptions = Options.ENCRYPTION_BLOCK_SIZE;
        // Decryption uses AES in CBC mode with PKCS7 padding.
        Crypto cipherHelper = new Crypto("AES/CBC/PKCS7Padding");
        SharedPreferences encryptedPreferences = activity.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        String encryptedServer = encryptedPreferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
        String encryptedUsername = encryptedPreferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
        String encryptedPassword = encryptedPreferences.getString(ByteStringDecoder.decode(new byte[]{}), null);

        // All three values must be present; if any one is missing, the user is sent to login.
        if (encryptedServer != null && encryptedUsername != null && encryptedPassword != null) {
            String server = cipherHelper.decrypt(encryptedServer, serverKey);
            String username = cipherHelper.decrypt(encryptedUsername, serverKey);
            String password = cipherHelper.decrypt(encryptedPassword, serverKey);
            XtreamAPI api = new XtreamAPI(server, username, password);
            try {
                // If getSeriesInfo throws, activity.seasons is not reassigned. A failure later in
                // the loop leaves the list partly filled. Either way, only a try-again toast is
                // shown.
                HashMap<String, List<SeriesEpisodeAPI>> episodes = api.getSeriesInfo(seriesId).getSeasons();
                activity.seasons = new ArrayList<>();
                for (Map.Entry<String, List<SeriesEpisodeAPI>> series: episodes.entrySet()) {
                    ArrayList<SeriesEpisode> es = new ArrayList<>();
                    for (SeriesEpisodeAPI seriesEpisodeAPI : series.getValue()) {
                        SeriesEpisode episode = new SeriesEpisode();
                        episode.setId(seriesEpisodeAPI.getId());
                        episode.setEpisodeNum(seriesEpisodeAPI.getEpisode_num());
                        episode.setTitle(seriesEpisodeAPI.getTitle());
                        episode.setContainerExtension(seriesEpisodeAPI.getContainer_extension());
                        episode.setCover(seriesEpisodeAPI.getInfo().getMovie_image());
                        episode.setSeriesId(seriesId);
                        // The watched state comes from a row keyed by the episode id parsed to an
                        // int. No row means not watched.
                        WatchedSeriesEpisode watched = DatabaseClient.getInstance(activity).getAppDatabase().watchedSeriesEpisodeDao().getOne(Integer.parseInt(seriesEpisodeAPI.getId()));
                        boolean isWatched = watched != null && watched.isWatched();
                        episode.setWatched(isWatched);
                        es.add(episode);
                    }

                    SeriesSeason season = new SeriesSeason();
                    // The map key is the season number as text; for example, "2" becomes season 2.
                    season.setNumber(Integer.parseInt(series.getKey()));
                    season.setEpisodes(es);
                    // A season equal to one already in the list is not added again.
                    if (!activity.seasons.contains(season)) {
                        activity.seasons.add(season);
                    }
                }
                // Sorts by SeriesSeason's natural ordering.
                Collections.sort(activity.seasons);
            } catch (Exception e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, R.string.try_again, Toast.LENGTH_SHORT).show());
            }
        } else {
            activity.runOnUiThread(() -> Toast.makeText(activity, ByteStringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show());
            // Execution continues after this, so the selected season is still read and
            // SeasonsSetupRunnable is still posted below.
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }

        WatchedSeries watchedSeries = DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().watchedSeriesDao().getOne(seriesId);
        if(watchedSeries != null) {
            activity.selectedSeason = watchedSeries.getSelectedSeason();
        } else {
            // Falls back to the first index when the series has no stored watch record.
            activity.selectedSeason = 0;
        }
        // Posted to the UI thread because it touches views. By then, seasons and selectedSeason
        // have been assigned above.
        activity.runOnUiThread(new SeasonsSetupRunnable(activity));
    }
}
