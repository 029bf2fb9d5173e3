/*
 * Wraps a Handler so that the message queue holds neither the message callback nor posted
 * runnables strongly. The callback sits behind a weak reference. Each posted runnable is wrapped
 * in a ScheduledTask that sees the runnable and its list node only weakly. The node holds both
 * strongly and is linked into a lock-guarded chain ending at head, so they stay alive as long as
 * the SafeHandler does. Running or removing a task unlinks its node from the chain.
 */
package app.util;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SafeHandler {

	/**
	 * Only a weak reference to the callback is kept, so the caller must hold the callback
	 * strongly; otherwise messages are dropped without notice.
	 */
	public SafeHandler (Callback callback) {
		handler = new CallbackHandler(new WeakReference<Callback>(callback));
	}

	private static class CallbackHandler extends Handler {

		private final WeakReference<Callback> callbackRef;

		CallbackHandler(WeakReference<Callback> callbackRef) {
			this.callbackRef = callbackRef;
		}

		@Override
		public void handleMessage(Message msg) {
			WeakReference<Callback> callbackRef = this.callbackRef;
			if(callbackRef == null) {
				return;
			}
			Callback callback = callbackRef.get();
			if(callback == null) {
				return;
			}
			callback.handleMessage(msg);
		}
	}
	
	/**
	 * The same lock is shared by head and every node, so list edits from any thread are
	 * serialized.
	 */
	private Lock lock = new ReentrantLock();
	// Keeps posted runnables strongly reachable while the handler only holds weak references
	final RunnableNode head = new RunnableNode(lock, null);
	private final CallbackHandler handler;

	public final boolean hasMessage(int what) {
		return this.handler.hasMessages(what);
	}

	public final boolean postDelayed(Runnable r, long delayMillis) {
		return this.handler.postDelayed(this.wrapRunnable(r), delayMillis);
	}

	public final void removeCallbacks(Object token) {
		lock.lock();
		try {
			// Walks backward from the newest node. prev is saved first because remove clears the
			// node's links.
			RunnableNode node = head.prev;
			while (node != null) {
				RunnableNode prev = node.prev;
				// Matches by identity, so the exact Runnable instance passed to postDelayed must
				// be passed here.
				if (node.runnable == token) {
					this.handler.removeCallbacks(node.remove());
				}
				node = prev;
			}
		} finally {
			lock.unlock();
		}
		// Also drops any queued callbacks and messages whose token is this object.
		this.handler.removeCallbacksAndMessages(token);
	}
	public final void removeMessages(int msg) {
		this.handler.removeMessages(msg);
	}

	public final boolean sendEmptyMessageDelayed(int msg, long delay) {
		return this.handler.sendEmptyMessageDelayed(msg, delay);
	}

	public final boolean sendMessageDelayed(Message msg, int delay) {
		return this.handler.sendMessageDelayed(msg, delay);
	}

	private ScheduledTask wrapRunnable(Runnable runnable) {
		// A null runnable throws NullPointerException before anything is linked.
		Objects.requireNonNull(runnable, "Runnable can't be null");
		RunnableNode node = new RunnableNode(lock, runnable);
		head.insertAfter(node);
		return node.task;
	}

	static class RunnableNode {

		Lock lock;
		RunnableNode prev;
		RunnableNode next;
		final Runnable runnable;
		final ScheduledTask task;

		public RunnableNode(Lock lock, Runnable runnable) {
			this.runnable = runnable;
			this.lock = lock;
			this.task = new ScheduledTask(new WeakReference<>(runnable), new WeakReference<>(this));
		}

		/**
		 * Links node in directly before this one, so calling it on head makes node the new
		 * head.prev.
		 */
		public void insertAfter(RunnableNode node) {
			lock.lock();
			try {
				if (this.prev != null) {
					this.prev.next = node;
				}
				node.prev = this.prev;
				this.prev = node;
				node.next = this;
			} finally {
				lock.unlock();
			}
		}

		/**
		 * Unlinks the node and clears both of its links. A second call therefore changes nothing
		 * and still returns the task.
		 */
		public ScheduledTask remove() {
			lock.lock();
			try {
				if (next != null) {
					next.prev = prev;
				}
				if (prev != null) {
					prev.next = next;
				}
				next = null;
				prev = null;
				return task;
			} finally {
				lock.unlock();
			}
		}
	}

	static class ScheduledTask implements Runnable{

		private final WeakReference<Runnable> runnableRef;
		private final WeakReference<RunnableNode> nodeRef;

		ScheduledTask(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
			this.runnableRef = runnableRef;
			this.nodeRef = nodeRef;
		}

		/**
		 * Unlinks the node before running, so it leaves the chain even if the runnable throws. A
		 * cleared runnable reference skips the run.
		 */
		@Override public void run() {
			Runnable realRunnable = runnableRef.get();
			RunnableNode node = nodeRef.get();
			if (node != null) {
				node.remove();
			}
			if (realRunnable != null) {
				realRunnable.run();
			}
		}
	}
}
