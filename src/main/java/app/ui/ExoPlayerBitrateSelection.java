package app.ui;

import i.d.a.a.y4.g0;
import i.d.a.a.y4.w;

import live.onlyp.hypersonic.ExoPlayerActivity;

public class ExoPlayerBitrateSelection extends w {
    public ExoPlayerBitrateSelection(ExoPlayerActivity activity) {
    }

    @Override
    public int b(int type) {
        return Integer.MAX_VALUE;
    }

    @Override
    public long c(g0 info) {
        return 1000;
    }
}
