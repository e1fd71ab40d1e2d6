/*
 * Stand-in for the P2P streaming SDK's engine (the SDK is not served here): it has no peers and no
 * P2P server, so it hands every stream URL on unchanged.
 */
package com.cdnbye.sdk;

import com.cdnbye.core.p2p.P2pStatisticsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class P2pEngine {

    private static P2pEngine instance;
    private final List<P2pStatisticsListener> listeners = new ArrayList<>();

    public static synchronized P2pEngine getInstance() {
        if (instance == null) {
            instance = new P2pEngine();
        }
        return instance;
    }

    public void addP2pStatisticsListener(P2pStatisticsListener listener) {
        listeners.add(listener);
        listener.onPeers(Collections.emptyList());
    }

    public String parseStreamUrl(String url, String videoId) {
        return url;
    }

    public void destroy() {
        listeners.clear();
    }
}
