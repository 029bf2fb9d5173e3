/*
 * Contract a controller follows to drive a FlexibleProgressBar once attach has bound it.
 */
package mb.jalteria.ui.loadprogressbar;

public interface LoadProgressBarController {

    void simulateProgress(float progress);

    void finish(boolean success);

    void attach(FlexibleProgressBar progressbar);

    void start();
}
