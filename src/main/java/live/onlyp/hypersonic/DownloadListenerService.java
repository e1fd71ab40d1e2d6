/*
 * Handles a broadcast by showing a toast, building the path of a file under the public Downloads
 * directory, and starting an ACTION_VIEW activity so the system can open or install that file. On
 * API 24 and later the file is passed as a FileProvider content URI with a read grant. On older
 * releases a URI parsed from the path is used, with an explicit MIME type.
 */
package live.onlyp.hypersonic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import util.text.codec.ByteStringDecoder;

import java.io.File;

public class DownloadListenerService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, ByteStringDecoder.decode(new byte[]{}), Toast.LENGTH_LONG).show();
        String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + ByteStringDecoder.decode(new byte[]{});
        String fileName = downloadPath + ByteStringDecoder.decode(new byte[]{});
        Uri uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}) + fileName);

        Intent installIntent;
        // From Android N, passing a file URI to another app throws, so a FileProvider URI is used
        // instead. Its authority is the package name plus a suffix, and it has to match a provider
        // the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "live.onlyp.hypersonic" + ByteStringDecoder.decode(new byte[]{}), new File(fileName));
            installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            installIntent.setData(apkUri);
        } else {
            installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            installIntent.setDataAndType(uri, ByteStringDecoder.decode(new byte[]{}));
        }
        context.startActivity(installIntent);
    }
}
