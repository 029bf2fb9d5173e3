/*
 * Progress bar whose progress, finish and reset are driven by an attached
 * LoadProgressBarController. The public methods forward to the controller, which calls back into
 * the protected setProgress, setFinished and reset. setController must come before
 * simulateProgress, finishLoading or startSimulate; each of these throws a RuntimeException while
 * no controller is set.
 */
package mb.jalteria.ui.loadprogressbar;

import android.content.Context;
import android.util.AttributeSet;

import mb.jalteria.ui.loadprogressbar.progressview.ToolbarProgressBar;

/**
 * 要配合Controller工作
 */
public class FlexibleProgressBar extends ToolbarProgressBar{
    private LoadProgressBarController controller;

    public FlexibleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void checkController() {
        if (controller == null) {
            throw new RuntimeException("Controller is Null and FlexibleProgressBar must work with a ILoadProgressBarController. You may try ToolbarProgressBar that work without a Controller.");
        }
    }

    public void simulateProgress(float progress) {
        checkController();
        controller.simulateProgress(progress);
    }

    /**
     * Redeclared final in this package so a controller in the same package, which is not a
     * subclass, can call these protected methods, and no subclass can change them.
     */
    @Override
    protected final void setFinished(boolean fade) {
        super.setFinished(fade);
    }

    public void setController(LoadProgressBarController controller) {
        this.controller = controller;
        controller.attach(this);
    }

    @Override
    protected final void setProgress(float progress) {
        super.setProgress(progress);
    }

    @Override
    protected final void reset() {
        super.reset();
    }

    public void finishLoading(boolean success) {
        checkController();
        controller.finish(success);
    }

    public void startSimulate() {
        checkController();
        controller.start();
    }

}
