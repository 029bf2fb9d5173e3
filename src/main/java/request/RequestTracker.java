package request;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import request.model.ImageRequest;
import util.Util2;

/**
 * A class for tracking, canceling, and restarting requests.
 * 跟踪请求
 */
public class RequestTracker {

    /**
     * Weak keys let a tracked request be collected once nothing else references it.
     * pendingRequests holds strong references, so paused requests survive until resumed or
     * cleared.
     */
    private final Set<ImageRequest> requests =
            Collections.newSetFromMap(new WeakHashMap<ImageRequest, Boolean>());

    private final List<ImageRequest> pendingRequests = new ArrayList<>();

    private boolean paused;

    /**
     * Starts tracking the given request.
     */
    public void runRequest(ImageRequest request) {
        // Tracked even while paused, so restart, clear and resume still reach it.
        requests.add(request);

        if (!paused) {
            request.start();
        } else {
            request.clear();
            if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
                Log.v("RequestTracker", "Paused, delaying request");
            }
            pendingRequests.add(request);
        }
    }

    /**
     * Clears and restarts every request that is neither finished nor cancelled.
     */
    public void restartRequests() {
        // Loops here go through Util2.copyOf rather than the live set. clearRequest removes
        // entries inside the loop, and weak keys can drop out at any time.
        for (ImageRequest request : Util2.copyOf(requests)) {
            if (!request.isFinished() && !request.isCancelled()) {
                request.clear();
                if (!paused) {
                    request.start();
                } else {
                    // While paused, keep the request so it is restarted on resume.
                    pendingRequests.add(request);
                }
            }
        }
    }

    /**
     * Clears all tracked requests and forgets any pending ones.
     *
     * <p>This does not prevent new requests from being submitted after it is called, use {@link
     * #pauseAllRequests()} to stop new requests from being started.
     */
    public void clearRequests() {
        for (ImageRequest request : Util2.copyOf(requests)) {
            clearRequest(request);
        }
        pendingRequests.clear();
    }

    /**
     * Clears all running and finished requests and prevents new requests from starting.
     *
     * @see #resumeRequests()
     */
    public void pauseAllRequests() {
        paused = true;
        for (ImageRequest request : Util2.copyOf(requests)) {
            // Unlike pauseRunningRequests, finished requests are cleared too, and requests are
            // cleared rather than paused.
            if (request.isRunning() || request.isFinished()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Pauses all running requests.
     *
     * <p>This method also prevents new requests from starting until resumeRequests is called.
     */
    public void pauseRunningRequests() {
        paused = true;
        for (ImageRequest request : Util2.copyOf(requests)) {
            if (request.isRunning()) {
                // Paused rather than cleared, so only running requests are affected.
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Starts any request that is neither finished nor running.
     */
    public void resumeRequests() {
        paused = false;
        for (ImageRequest request : Util2.copyOf(requests)) {
            if (!request.isFinished() && !request.isRunning()) {
                request.start();
            }
        }
        // Every pending request is also in the tracked set, so the loop above has already reached
        // it.
        pendingRequests.clear();
    }

    /**
     * Stops tracking the given request and clears it if it was tracked.
     */
    public boolean clearRequest(ImageRequest request) {
        // A null request counts as handled and returns true. Otherwise it is removed from both
        // collections and cleared only if either held it.
        if (request == null) {
            return true;
        }

        boolean isOwnedByUs = requests.remove(request);
        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        if (isOwnedByUs) {
            request.clear();
        }

        return isOwnedByUs;
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + paused + "}";
    }

}
