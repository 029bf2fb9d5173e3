/*
 * Forwards start, stop and destroy lifecycle events to every registered request target. Targets
 * are held in a set backed by a WeakHashMap, so a target no longer referenced elsewhere drops out
 * without removeListener being called. Each event loop walks the result of Util2.copyOf rather
 * than the live set.
 */
package request;

import request.target.RequestTarget;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import util.Util2;

/**
 * 将生命周期事件转发给已注册的目标
 */
public final class LifecycleRequestTracker implements LifecycleListener {

    /**
     * Weak keys mean this tracker does not by itself keep a target alive.
     */
    private final Set<RequestTarget<?>> lifecycleListeners =
            Collections.newSetFromMap(new WeakHashMap<RequestTarget<?>, Boolean>());

    public void clearListeners() {
        lifecycleListeners.clear();
    }

    public List<RequestTarget<?>> getLifecycleListeners() {
        return Util2.copyOf(lifecycleListeners);
    }

    public void addListener(RequestTarget<?> target) {
        lifecycleListeners.add(target);
    }

    public void removeListener(RequestTarget<?> target) {
        lifecycleListeners.remove(target);
    }

    @Override
    public void onDestroy() {
        for (RequestTarget<?> target : Util2.copyOf(lifecycleListeners)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (RequestTarget<?> target : Util2.copyOf(lifecycleListeners)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (RequestTarget<?> target : Util2.copyOf(lifecycleListeners)) {
            target.onStop();
        }
    }

}
