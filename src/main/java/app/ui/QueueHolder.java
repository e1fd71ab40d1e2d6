package app.ui;

// Holds a request queue.
public class QueueHolder {
    public i.b.b.u queue;
}
