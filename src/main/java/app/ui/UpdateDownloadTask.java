/*
 * AsyncTask that downloads a file from a URL into a folder under external storage, showing a
 * progress dialog, and then starts the package installer on the file. onPreExecute shows a
 * blocking, indeterminate dialog. doInBackground streams the response to disk and publishes
 * percentages, and onProgressUpdate turns the dialog into a bar. onPostExecute dismisses the
 * dialog and shows a success or failure toast. These UI-thread callbacks share the progressDialog
 * field, and each reads the activity again through a WeakReference.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import util.text.codec.ByteStringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDownloadTask extends AsyncTask {
    /**
     * The reference is weak so the task does not keep a closed activity alive; any callback may
     * find it null.
     */
    public final WeakReference<Activity> activityRef;
    public ProgressDialog progressDialog;
    public String url;

    public UpdateDownloadTask(Activity activity, String url) {
        this.activityRef = new WeakReference<>(activity);
        this.url = url;
    }

    @Override
    public Object doInBackground(Object[] p) {
        String[] params = (String[]) p;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
            httpURLConnection.setRequestMethod(ByteStringDecoder.decode(new byte[0]));
            httpURLConnection.setDoOutput(false);
            httpURLConnection.connect();
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            String subPath = ByteStringDecoder.decode(new byte[0]);
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(externalStorageDirectory);
            pathBuilder.append(subPath);
            String downloadDir = pathBuilder.toString();
            File file = new File(downloadDir);
            // The result of mkdirs is not checked. If the folder cannot be created, opening the
            // output stream throws and the catch returns false.
            file.mkdirs();
            File apkFile = new File(file, ByteStringDecoder.decode(new byte[0]));
            // An earlier download with the same name is deleted before the new copy is written.
            if (apkFile.exists()) {
                apkFile.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(apkFile);
            InputStream inputStream = httpURLConnection.getInputStream();
            byte[] readBuffer = new byte[1024];
            int i = 0;
            while (true) {
                // The copy runs in 1 KB chunks until read returns -1, with i counting the bytes
                // written so far.
                int read = inputStream.read(readBuffer);
                if (read == -1) {
                    break;
                }
                i += read;
                // Progress is i*100/content length in long arithmetic, so 512000 of 1024000 bytes
                // gives 50. An unknown length of -1 gives negative values, and a length of 0
                // throws, which the catch turns into false.
                fileOutputStream.write(readBuffer, 0, read);
                // percentage of the size the server gives
                publishProgress(new Integer[]{Integer.valueOf((int) ((i * 100L) / httpURLConnection.getContentLength()))});
            }
            fileOutputStream.close();
            inputStream.close();
            // The installer is started from the background thread before returning true. If the
            // activity has been collected, this call throws and the catch reports false.
            installApk(downloadDir);
            return Boolean.valueOf(true);
        } catch (Exception e) {
            StringBuilder logMessage = new StringBuilder();
            logMessage.append(ByteStringDecoder.decode(new byte[0]));
            logMessage.append(e.getMessage());
            Log.e(ByteStringDecoder.decode(new byte[0]), logMessage.toString());
            e.printStackTrace();
            return Boolean.valueOf(false);
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        Boolean bool = (Boolean) obj;
        Activity activity = this.activityRef.get();
        super.onPostExecute(bool);
        // If the activity is gone, neither the dialog is dismissed nor a toast shown.
        if (activity == null) {
            return;
        }
        this.progressDialog.dismiss();
        Toast makeText;
        if (bool.booleanValue()) {
            makeText = Toast.makeText(activity.getApplicationContext(), ByteStringDecoder.decode(new byte[0]), Toast.LENGTH_SHORT);
        } else {
            makeText = Toast.makeText(activity.getApplicationContext(), ByteStringDecoder.decode(new byte[0]), Toast.LENGTH_SHORT);
        }
        makeText.show();
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
        String message;
        super.onProgressUpdate(progress);
        // The first update switches the dialog from the spinner set in onPreExecute to a bar
        // running from 0 to 100.
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setMax(100);
        this.progressDialog.setProgress(progress[0].intValue());
        // Values from 0 to 99 give a message built around the number. 100, or any value outside
        // that range such as a negative one from an unknown length, gives a fixed decoded message.
        if (progress[0].intValue() <= 99 && progress[0].intValue() >= 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ByteStringDecoder.decode(new byte[0]));
            stringBuilder.append(progress[0]);
            stringBuilder.append(ByteStringDecoder.decode(new byte[0]));
            message = stringBuilder.toString();
        } else {
            message = ByteStringDecoder.decode(new byte[0]);
        }
        this.progressDialog.setMessage(message);
    }

    public void installApk(String str) {
        Activity activity = this.activityRef.get();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        stringBuilder.append(ByteStringDecoder.decode(new byte[0]));
        Uri fromFile = Uri.fromFile(new File(stringBuilder.toString()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // On API 24 and above the file URI is replaced by a FileProvider content URI with the
        // INSTALL_PACKAGE action. Below that, a plain file URI with ACTION_VIEW is used. A
        // StrictMode method named by a decoded string is also called by reflection, and a failure
        // there is only printed.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                StrictMode.class.getMethod(ByteStringDecoder.decode(new byte[0])).invoke(null, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            StringBuilder providerAuthority = new StringBuilder();
            providerAuthority.append("live.onlyp.hypersonic");
            providerAuthority.append(ByteStringDecoder.decode(new byte[0]));
            StringBuilder apkPathBuilder = new StringBuilder();
            apkPathBuilder.append(str);
            apkPathBuilder.append(ByteStringDecoder.decode(new byte[0]));
            // The authority is the fixed package prefix plus a decoded suffix. It must match a
            // provider the app declares, or getUriForFile throws.
            fromFile = FileProvider.getUriForFile(activity, providerAuthority.toString(), new File(apkPathBuilder.toString()));
        }
        intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
        intent.setDataAndType(fromFile, ByteStringDecoder.decode(new byte[0]));
        // NEW_TASK is set and read permission on the URI is granted so the installer can open the
        // content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    @Override
    public void onPreExecute() {
        Activity activity = this.activityRef.get();
        super.onPreExecute();
        // The dialog is created here, before doInBackground runs, so the later callbacks can use
        // it. It cannot be closed with back or an outside touch.
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(ByteStringDecoder.decode(new byte[0]));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }
}
