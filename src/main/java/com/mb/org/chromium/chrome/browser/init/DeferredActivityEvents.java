/*
 * Holds activity events that arrive while the host is not resumed and replays them to an
 * ActivityCallbacks listener later. New intents and activity results go straight through when
 * resumed and are otherwise queued. Queued items are replayed only by flushPending, reached from
 * onFlushRequest or from onResume after a flush was requested. Browser start has its own gate:
 * onRecover starts at once if onStartAllowed has already been called, otherwise it is recorded and
 * posted to the main thread when onStartAllowed arrives.
 */
package com.mb.org.chromium.chrome.browser.init;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DeferredActivityEvents {
    private final ActivityCallbacks listener;
    private final Context context;
    private final Handler handler;

    /**
     * Set when a background change or flush request arrives before resume; onResume replays each
     * once and clears it, while onPause cancels the show flag and onDetach the result flag.
     */
    private boolean needsShowFlush;
    private boolean needsResultFlush;

    private List<Intent> pendingIntents;
    private List<PendingActivityResult> pendingResults;

    private boolean resumed;
    private boolean started;
    private boolean pendingStart;

    public DeferredActivityEvents(Context context, ActivityCallbacks listener){
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    private void startIfReady(){
        if(started){
            dispatchStart();
        }else{
            pendingStart = true;
        }
    }

    private void dispatchStart(){
        if(listener.isDestroyed2()){
            return;
        }
        listener.initBrowser();
    }

    /**
     * The splash-hidden callback fires before any replay; intents are delivered in arrival order,
     * then results, and each list is nulled so nothing is delivered twice. Example: two queued
     * intents and one result give onSplashHidden, two onNewIntentReceived calls, then one
     * handleActivityResult.
     */
    private void flushPending(){
        listener.onSplashHidden();
        if(pendingIntents != null){
            Iterator<Intent> iterator = pendingIntents.iterator();
            while (iterator.hasNext()){
                Intent intent = iterator.next();
                listener.onNewIntentReceived(intent);
            }
            pendingIntents = null;
        }
        if(pendingResults != null){
            int size = pendingResults.size();
            for(int i = 0; i < size; i++){
                PendingActivityResult result = pendingResults.get(i);
                listener.handleActivityResult(result.requestCode, result.resultCode, result.data);
            }
            pendingResults = null;
        }
    }

    public void onStartAllowed(){
        started = true;
        if(pendingStart){
            pendingStart = false;
            // Posted rather than called directly, so the deferred start runs on the main thread
            // after the current call returns; dispatchStart still checks whether the listener is
            // destroyed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchStart();
                }
            });
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(resumed){
            listener.handleActivityResult(requestCode, resultCode, data);
        }else{
            if(pendingResults == null){
                pendingResults = new ArrayList<>(1);
            }
            pendingResults.add(new PendingActivityResult(requestCode, resultCode, data));
        }
    }

    public void onResume(){
        resumed = true;
        // Queued results and intents are flushed before the background-change callback, so
        // onPreInit runs after they are delivered.
        if(needsResultFlush){
            needsResultFlush = false;
            flushPending();
        }
        if(needsShowFlush){
            needsShowFlush = false;
            onBackgroundChange();
        }
    }

    public void onNewIntent(Intent intent){
        if(resumed){
            listener.onNewIntentReceived(intent);
        }else{
            if(pendingIntents == null){
                pendingIntents = new ArrayList<>(1);
            }
            pendingIntents.add(intent);
        }
    }

    public void onPause(){
        needsShowFlush = false;
        if(resumed){
            listener.onExit();
        }
    }

    public void onBackgroundChange(){
        if(resumed){
            listener.onPreInit();
        }else{
            needsShowFlush = true;
        }
    }

    public void onFlushRequest(){
        if(resumed){
            flushPending();
        }else{
            needsResultFlush = true;
        }
    }

    public void onDetach(){
        needsResultFlush = false;
        if(resumed){
            listener.onFinishInit();
        }
    }

    public void onRecover(){
        startIfReady();
    }

    static class PendingActivityResult {

        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public PendingActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

}
