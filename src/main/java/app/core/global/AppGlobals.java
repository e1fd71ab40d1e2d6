/*
 * The private constructor blocks instantiation, and both fields are mutable public statics with no
 * synchronization around reads or writes.
 */
package app.core.global;

import com.cdnbye.sdk.P2pEngine;

import java.util.concurrent.ScheduledExecutorService;

/** What the app keeps running for its whole life: the keep-alive scheduler and the P2P engine. */
public final class AppGlobals {
    public static ScheduledExecutorService service;
    public static P2pEngine engine;

    private AppGlobals() {
    }
}
