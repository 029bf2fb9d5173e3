/*
 * Minimal lock contract with lock and unlock, plus a shared factory reachable through the
 * interface constant factory.
 */
package app.functional;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Lock2 - 提供锁的基本接口
 */
public interface Lock2 {
    Lock2.LockFactory factory= LockFactory.INSTANCE;

    /**
     * 获取锁
     */
    void lock();

    /**
     * 释放锁
     */
    void unlock();

    /**
     * LockFactory - 创建 Lock 实例的工厂
     */
    final class LockFactory {
        static final LockFactory INSTANCE = new LockFactory();

        private LockFactory() {}

        /**
         * 创建一个锁；两个参数都不为 null 时返回可中断的锁
         *
         * @param onInterrupt 可选的中断处理器
         * @param onError 可选的异常处理器
         */
        public final DefaultLock create(
                final Runnable onInterrupt,
                final Function1<? super InterruptedException, Unit> onError) {
            // Both handlers are needed for an InterruptibleLock; if either is null, a DefaultLock
            // is returned and the other handler is ignored.
            if (onInterrupt != null && onError != null) {
                return new InterruptibleLock(onInterrupt, onError);
            }
            return new DefaultLock();
        }
    }
}
