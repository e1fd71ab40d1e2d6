package app.ui;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class ExitOnErrorListener implements i.b.b.v.a {
    public final TVPlayerActivity activity;

    public ExitOnErrorListener(TVPlayerActivity tVPlayerActivity) {
        this.activity = tVPlayerActivity;
    }

    @Override
    public final void a(i.b.b.y error) {
        TVPlayerActivity tVPlayerActivity = this.activity;
        tVPlayerActivity.runOnUiThread(() -> tVPlayerActivity.finish());
    }
}
