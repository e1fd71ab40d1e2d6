/*
 * Every failed load is retried with no practical limit, since the count is Integer.MAX_VALUE,
 * after a fixed 1000 ms whatever the error. Everything else stays as in the default policy.
 */
package app.ui;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.LoadErrorInfo;

import live.onlyp.hypersonic.ExoPlayerActivity;

public class LoadErrorPolicy extends DefaultLoadErrorHandlingPolicy {
    /**
     * The activity argument is ignored.
     */
    public LoadErrorPolicy(ExoPlayerActivity activity) {
    }

    @Override
    public int getMinimumLoadableRetryCount(int type) {
        return Integer.MAX_VALUE;
    }

    @Override
    public long getRetryDelayMsFor(LoadErrorInfo info) {
        return 1000;
    }
}
