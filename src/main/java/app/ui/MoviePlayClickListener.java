/*
 * Click handler for a movie's play button that starts either an external player or the in-app
 * ExoPlayerActivity. For an external player it gets a symmetric key from the scytale Store,
 * creating it if needed. It decrypts the stored server, username and password from
 * SharedPreferences with AES/CBC, builds a playback URL from them and the movie, and sends an
 * ACTION_VIEW intent. For the in-app player it passes the title, stream id and container extension
 * as intent extras, with no credentials.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import util.text.codec.ByteStringDecoder;
import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import java.util.Objects;

import javax.crypto.SecretKey;

import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.MovieActivity;

public final class MoviePlayClickListener implements View.OnClickListener {
    public final MovieActivity activity;
    public final boolean useExternalPlayer;
    public final SharedPreferences preferences;
    public final boolean extraFlag;

    public MoviePlayClickListener(MovieActivity movieActivity, boolean useExternalPlayer, SharedPreferences sharedPreferences, boolean extraFlag) {
        this.activity = movieActivity;
        this.useExternalPlayer = useExternalPlayer;
        this.preferences = sharedPreferences;
        this.extraFlag = extraFlag;
    }

    @Override
    public final void onClick(View view) {
        MovieActivity movieDetailActivity = this.activity;
        boolean useExternalPlayer = this.useExternalPlayer;
        SharedPreferences sharedPreferences = this.preferences;
        Objects.requireNonNull(movieDetailActivity);
        Intent intent;
        // The flag is captured when the listener is built, so a later change to the player
        // preference affects only listeners created afterwards.
        if (useExternalPlayer) {
            Store keyStore = new Store(movieDetailActivity.getApplicationContext());
            // The key is generated only if the store lacks it; on later clicks the existing key is
            // read back, so values encrypted earlier can still be decrypted.
            if (!keyStore.hasKey("IPTVHypersonic")) {
                keyStore.generateSymmetricKey(ByteStringDecoder.decode(new byte[0]), null);
            }
            SecretKey secretKey = keyStore.getSymmetricKey(ByteStringDecoder.decode(new byte[0]), null);
            int defaultOption = Options.ENCRYPTION_BLOCK_SIZE;
            Crypto crypto = new Crypto("AES/CBC/PKCS7Padding");
            String encryptedServer = sharedPreferences.getString(ByteStringDecoder.decode(new byte[0]), null);
            String encryptedUsername = sharedPreferences.getString(ByteStringDecoder.decode(new byte[0]), null);
            String encryptedPassword = sharedPreferences.getString(ByteStringDecoder.decode(new byte[0]), null);
            // If any of the three encrypted preferences is missing, the method returns without
            // starting playback or showing any message.
            if (!(encryptedServer == null || encryptedUsername == null || encryptedPassword == null)) {
                // The URL is assembled in this order: decrypted server, username and password,
                // then stream id and container extension, with a decoded separator string between
                // each part.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(crypto.decrypt(encryptedServer, secretKey));
                stringBuilder.append(ByteStringDecoder.decode(new byte[0]));
                stringBuilder.append(crypto.decrypt(encryptedUsername, secretKey));
                stringBuilder.append(ByteStringDecoder.decode(new byte[0]));
                stringBuilder.append(crypto.decrypt(encryptedPassword, secretKey));
                stringBuilder.append(ByteStringDecoder.decode(new byte[0]));
                stringBuilder.append(movieDetailActivity.currentMovie.getStreamId());
                stringBuilder.append(ByteStringDecoder.decode(new byte[0]));
                stringBuilder.append(movieDetailActivity.currentMovie.getContainerExtension());
                String playUrl = stringBuilder.toString();
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(playUrl), ByteStringDecoder.decode(new byte[0]));
                // A failure to start the intent, such as no installed app handling this data and
                // type, is caught and shown as a toast instead of crashing the activity.
                try {
                    movieDetailActivity.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(movieDetailActivity, ByteStringDecoder.decode(new byte[0]), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            return;
        }
        // In-app playback needs no decrypted credentials here; the player receives the stream id
        // and extension as separate strings rather than a built URL.
        Context applicationContext = movieDetailActivity.getApplicationContext();
        intent = new Intent(applicationContext, ExoPlayerActivity.class);
        intent.putExtra(ExoPlayerActivity.EXTRA_ID_KEY, ByteStringDecoder.decode(new byte[0]));
        intent.putExtra(ExoPlayerActivity.EXTRA_TITLE_KEY, movieDetailActivity.currentMovie.getName());
        intent.putExtra(ExoPlayerActivity.EXTRA_SOURCE_KEY, String.valueOf(movieDetailActivity.currentMovie.getStreamId()));
        intent.putExtra(ExoPlayerActivity.EXTRA_NAME_KEY, String.valueOf(movieDetailActivity.currentMovie.getContainerExtension()));
        movieDetailActivity.startActivity(intent);
    }
}
