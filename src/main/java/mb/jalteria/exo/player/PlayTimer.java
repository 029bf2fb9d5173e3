/*
 * Measures playing time as a stored total plus, while started, the time since the last start.
 */
package mb.jalteria.exo.player;

/**
 * 计时器，计算播放视频的时长
 *
 */
public class PlayTimer {
    private long startTime;
    private long accumulatedTime;

    private boolean isRunning() {
        // A zero start time marks the stopped state. Example: start at 1000, pause at 4000, start
        // at 9000; at 10000 the total is 3000 + 1000 = 4000.
        return startTime > 0;
    }

    private long now() {
        return System.currentTimeMillis();
    }

    /**
     * 总时长
     */
    public long getTotalDuration() {
        if (isRunning()) {
            return accumulatedTime + (now() - startTime);
        } else {
            return accumulatedTime;
        }
    }

    /**
     * 暂停计时
     */
    public void pauseTimer() {
        if (!isRunning()) {
            return;
        }
        accumulatedTime += (now() - startTime);
        startTime = 0;
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        if (isRunning()) {
            return;
        }
        startTime = now();
    }
}
