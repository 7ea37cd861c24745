// Stand-in for the P2P camera SDK's ThreadManagerUtil (not served by any registry): runs the
// given jobs one after another on one background thread, so stream packets keep their order.
package com.p2p.cloudclientsdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManagerUtil {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void start(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
