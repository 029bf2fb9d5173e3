package app.pridanor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs property animations of the overview: each moves one property of a target from a start to
 * an end value over a duration, after a delay, as time is fed in through update.
 */
public class SwipeManager {

    /** Something whose named float properties can be animated. */
    public interface Animatable<T> {
        void setProperty(T prop, float value);
    }

    /** Receives animated values of a swipe, property by property. */
    public interface SwipeCallback<T> {
        default void onPropertyUpdate(T prop, float value) {
        }
    }

    private static final class PropertyAnimation<T> {
        final Animatable<T> target;
        final T prop;
        final float from;
        final float to;
        final long duration;
        final long delay;
        long startTime = -1;

        PropertyAnimation(Animatable<T> target, T prop, float from, float to, long duration, long delay) {
            this.target = target;
            this.prop = prop;
            this.from = from;
            this.to = to;
            this.duration = duration;
            this.delay = delay;
        }

        /** Sets the value for time; true once the end value is reached. */
        boolean update(long time) {
            if (startTime == -1) {
                startTime = time;
            }
            long elapsed = time - startTime - delay;
            if (elapsed < 0) {
                return false;
            }
            float fraction = duration <= 0 ? 1.0f : Math.min(1.0f, elapsed / (float) duration);
            target.setProperty(prop, from + (to - from) * fraction);
            return fraction >= 1.0f;
        }

        void finish() {
            target.setProperty(prop, to);
        }
    }

    private final List<PropertyAnimation<?>> animations = new ArrayList<>();

    /** Starts animating prop of target; an animation already running on it is replaced. */
    public <T> void add(Animatable<T> target, T prop, float from, float to, long duration, long delay) {
        cancel(target, prop);
        target.setProperty(prop, from);
        animations.add(new PropertyAnimation<>(target, prop, from, to, duration, delay));
    }

    /** Stops animating prop of target, leaving the value where it is. */
    public void cancel(Animatable<?> target, Object prop) {
        for (Iterator<PropertyAnimation<?>> it = animations.iterator(); it.hasNext(); ) {
            PropertyAnimation<?> animation = it.next();
            if (animation.target == target && animation.prop == prop) {
                it.remove();
            }
        }
    }

    /**
     * Moves every animation to time (or straight to its end when immediate); true when none is
     * left running.
     */
    public boolean update(long time, boolean immediate) {
        for (Iterator<PropertyAnimation<?>> it = animations.iterator(); it.hasNext(); ) {
            PropertyAnimation<?> animation = it.next();
            if (immediate) {
                animation.finish();
                it.remove();
            } else if (animation.update(time)) {
                it.remove();
            }
        }
        return animations.isEmpty();
    }

    public boolean isRunning() {
        return !animations.isEmpty();
    }
}
