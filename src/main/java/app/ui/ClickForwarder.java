package app.ui;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {
    public final CardListeners.CardListenersHolder holder;
    // The adapter that owns the holder
    private final CardListeners cardListeners;

    public ClickForwarder(CardListeners.CardListenersHolder holder, CardListeners cardListeners) {
        this.holder = holder;
        this.cardListeners = cardListeners;
    }

    @Override
    public void onClick(View v) {
        cardListeners.clickListener.onClick(v);
    }
}
