/*
 * Counts asynchronous steps against a preset total and reports a single pass/fail result. Callers
 * set the total, then post one step per finished task. Every step is handled later on the main
 * thread, and the last one posts the result. Subclasses receive onResult and onComplete.
 */
package com.mb.org.chromium.chrome.browser.privacy;

import app.util.MainThread;

public class PrivacyStepper {

    private int totalCount;
    private int finishedCount;
    private int successCount;

    private static final int STEP_NOP = 0, STEP_STEP_FINISHED = 1,
            STEP_COMPLETED = 2, STEP_COMPLETE = 3;

    /**
     * STEP_STEP_FINISHED counts as a success and a finish, while STEP_COMPLETE counts only as a
     * finish. With a total of 3, two STEP_STEP_FINISHED and one STEP_COMPLETE reach 3 finishes and
     * 2 successes, so onResult(false) is called.
     */
    private void handleStep(int step) {
        switch (step) {
            case STEP_NOP:
                onComplete();
                break;
            case STEP_STEP_FINISHED:
                successCount++;
                onStepFinished();
                break;
            case STEP_COMPLETED:
                onResult(isAllSucceeded());
                break;
            case STEP_COMPLETE:
                onStepFinished();
                break;
        }
    }

    /**
     * The equality test fires only once, on the step that reaches the total. Later steps push
     * finishedCount past it and post nothing. With a total of 0, the first finish makes the count
     * 1, so no result is ever posted.
     */
    private void onStepFinished() {
        finishedCount++;
        if (finishedCount == totalCount) {
            postStep(STEP_COMPLETED);
        }
    }

    private void runStep(int step) {
        handleStep(step);
    }

    /**
     * This is true only if every counted finish was a STEP_STEP_FINISHED step.
     */
    public boolean isAllSucceeded() {
        return successCount == totalCount;
    }

    /**
     * Every step, including the final result, is deferred through MainThread.post instead of
     * being handled inline.
     */
    void postStep(int step) {
        MainThread.post(() -> runStep(step));
    }

    /**
     * This must be set before steps are posted, because onStepFinished compares against it when
     * each step is handled.
     */
    void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void onResult(boolean isSucceeded) {
    }

    public void onComplete() {
    }
}
