package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs network requests off the main thread, one at a time. */
public final class RequestExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private RequestExecutor() {
    }

    public static void execute(Runnable request) {
        EXECUTOR.execute(request);
    }
}
