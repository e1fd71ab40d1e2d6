/* Stand-in for the P2P streaming SDK's statistics listener (the SDK is not served here): the members the app implements. */
package com.cdnbye.core.p2p;

import java.util.List;

public interface P2pStatisticsListener {
    void onPeers(List<String> peers);

    void onHttpDownloaded(long bytes);

    void onP2pDownloaded(long bytes, int speed);

    void onP2pUploaded(long bytes, int speed);

    void onServerConnected(boolean connected);
}
