package app.ui;

import android.view.View;

public class LongClickForwarder implements View.OnLongClickListener {
    public final CardListeners.CardListenersHolder holder;
    // The adapter that owns the holder
    private final CardListeners cardListeners;

    public LongClickForwarder(CardListeners.CardListenersHolder holder, CardListeners cardListeners) {
        this.holder = holder;
        this.cardListeners = cardListeners;
    }

    @Override
    public boolean onLongClick(View v) {
        cardListeners.longClickListener.onLongClick(v);
        return true;
    }
}
