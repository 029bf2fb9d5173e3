/*
 * Runs the browser's startup sequence as a chain of seven queued steps, either posted one by one
 * to the main thread or run back to back on the caller's stack. runStartupTasks builds the queue,
 * and each step pops and starts the next after its own work, so insertion order fixes execution
 * order. The lifecycle listener is called at set points in the chain. finishStartup calls it again
 * in its own fixed order.
 */
package com.mb.org.chromium.chrome.browser.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mb.org.chromium.chrome.browser.ChromiumApplication;

import java.util.LinkedList;
import java.util.Locale;

public class BrowserInitializer {

    /**
     * Lazily created shared instance; getInstance keeps the first context it is given and ignores
     * any later one.
     */
    private static BrowserInitializer instance;

    private final Context appContext;
    private final Handler handler;

    private boolean started;

    private BrowserInitializer(Context context){
        Locale.getDefault();
        // Keeps the application context so the instance does not hold an activity; the first
        // startup step casts it to ChromiumApplication, so it must be one.
        appContext = context.getApplicationContext();
        // Bound to the main looper, so async steps run on the UI thread whichever thread started
        // the chain.
        handler = new Handler(Looper.getMainLooper());
    }

    public static BrowserInitializer getInstance(Context context){
        if(instance == null) {
            instance = new BrowserInitializer(context);
        }
        return instance;
    }

    public static void preload(Context context) {
    }

    private void loadSettings(){
    }

    private void initNetwork(){
    }

    private void initFonts(){
    }

    private void initResources(){
    }

    private void waitReady() throws Exception {
    }

    public void runStartupTasks(final boolean async,
                                final InitLifecycleListener listener) throws Exception {
        // Shared by every task below: the list is both the pending queue and each task's link to
        // its successor, so a task added later runs later.
        final LinkedList tasks = new LinkedList();
        // Each task runs its step, then starts the next queued task (posted to the main thread when async).
        abstract class StartupTask implements Runnable{
            private final LinkedList queue;
            private final boolean postNext;
            StartupTask(LinkedList queue, boolean postNext){
                this.queue = queue;
                this.postNext = postNext;
            }

            public abstract void execute();

            @Override
            public final void run() {
                this.execute();
                // Popping after execute is what advances the chain; once the queue is empty the
                // last step has run and nothing more is scheduled.
                if(!queue.isEmpty()){
                    Runnable next = (Runnable) queue.pop();
                    if(postNext) {
                        handler.post(next);
                    }else{
                        next.run();
                    }
                }
            }
        }
        tasks.add(new StartupTask(tasks, async) {
            @Override
            public void execute() {
                ((ChromiumApplication)appContext).installCrashHandler();
            }
        });
        tasks.add(new StartupTask(tasks, async) {
            @Override
            public void execute() {
                BrowserInitializer.preload(appContext);
            }
        });
        tasks.add(new StartupTask(tasks, async) {
            @Override
            public void execute() {
                listener.onInitAttached();
                BrowserInitializer.this.initNetwork();
            }
        });
        tasks.add(new StartupTask(tasks, async) {
            @Override
            public void execute() {
                // Returning early only skips this step's callback; run() still pops and starts the
                // next task, so later steps such as loadSettings still go ahead for a destroyed
                // listener.
                if(listener.isDestroyed2()){
                    return;
                }
                listener.onAfterInit();
            }
        });
        tasks.add(new StartupTask(tasks, async) {
            @Override
            public void execute() {
                if(listener.isDestroyed2()){
                    return;
                }
                listener.onLoadingFinished();
            }
        });
        tasks.add(new StartupTask(tasks, async) {
            @Override
            public void execute() {
                BrowserInitializer.this.loadSettings();
            }
        });
        tasks.add(new StartupTask(tasks, async) {
            @Override
            public void execute() {
                if(listener.isDestroyed2()){
                    return;
                }
                listener.onInitLayout();
            }
        });
        // Async: the first task waits for a callback posted to the calling thread's looper and is
        // then handed to the main handler. Sync: waitReady runs first and the whole chain then
        // executes recursively inside this call.
        if(async){
            this.runCallbackAsync(new InitCallback2() {
                @Override
                public void onResult(boolean success) {
                    BrowserInitializer.this.handler.post((Runnable)tasks.pop());
                }
            });
        }else{
            this.waitReady();
            ((Runnable)tasks.pop()).run();
        }
    }

    /**
     * Fonts are set up before onInitReady and resources before startInit, and the started flag is
     * set before waitForFirstDraw.
     */
    public void finishStartup(InitLifecycleListener listener){
        this.initFonts();
        listener.onInitReady();
        this.initResources();
        listener.startInit();
        this.markStarted();
        listener.waitForFirstDraw();
    }

    private void runCallbackAsync(final InitCallback2 callback)
            throws Exception {
        // new Handler() uses the current thread's looper, so this must be called on a thread that
        // has one, or construction throws.
        Handler currentHandler = new Handler();
        currentHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(true);
            }
        });
    }

    private void markStarted(){
        if(this.started){
            return;
        }
        this.started = true;
    }

    public interface InitCallback2 {
        void onResult(boolean success);
    }

}
