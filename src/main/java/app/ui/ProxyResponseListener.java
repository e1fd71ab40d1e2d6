/*
 * Parses the proxy's reply by plain substring search rather than a JSON parser, taking a link and
 * a "tempo" wait value. A zero wait starts the channel through ChannelStartTask after 150 ms; any
 * other wait shows a countdown toast and hands the link to ChannelSwitchRunnable with the wait
 * plus 300 ms. A reply without both markers, or any parse failure, shows the same error toast.
 */
package app.ui;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class ProxyResponseListener implements Response.Listener {
    public final TVPlayerActivity activity;

    @Override
    public final void onResponse(Object obj) {
        TVPlayerActivity activity = this.activity;
        String response = (String) obj;
        try {
            if (response.contains("\"tempo\":\"") && response.contains("\"}]")) {
                // Takes the text from just after the link key up to the first "," sequence in the
                // reply, then strips the backslashes that escape slashes in the URL.
                String link = response.substring(response.indexOf("\"link\":\"") + 8, response.indexOf("\",\"")).replace("\\", "");
                String timeText = response.substring(response.indexOf("\"tempo\":\"") + 9, response.indexOf("\"}]"));
                Runnable task;
                if (!timeText.equals("0")) {
                    // Removing "000" turns a millisecond value into seconds, for example "5000"
                    // becomes "5", which gives a 5300 ms delay below.
                    String seconds = timeText.replace("000", "");
                    int delaySeconds = Integer.parseInt(seconds);
                    Toast.makeText(activity, "Por favor, aguarde, a reprodução deve iniciar em até " + seconds + " segundos", Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    task = new ChannelSwitchRunnable(activity, handler, link, delaySeconds * 1000 + 300);
                } else {
                    Handler handler = new Handler();
                    task = new ChannelStartTask(activity, handler, link, 150L);
                }
                // runOnUiThread runs the task at once when already on the main thread, otherwise
                // posts it there.
                activity.runOnUiThread(task);
                return;
            }
            Toast.makeText(activity, "Desculpe, não foi possível iniciar o proxy, entre em contato com a empresa.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Desculpe, não foi possível iniciar o proxy, entre em contato com a empresa.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public ProxyResponseListener(TVPlayerActivity activity) {
        this.activity = activity;
    }
}
