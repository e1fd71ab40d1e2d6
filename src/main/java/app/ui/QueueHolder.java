package app.ui;

import com.android.volley.RequestQueue;

// Holds a request queue.
public class QueueHolder {
    public RequestQueue queue;
}
