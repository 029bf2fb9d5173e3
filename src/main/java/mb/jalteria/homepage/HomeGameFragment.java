/*
 * A home web fragment that disables its web view controller after setup.
 */
package mb.jalteria.homepage;

public class HomeGameFragment extends HomeWebFragment {

    @Override protected void setupWebView() {
        super.setupWebView();

        getWebView().getController().setEnabled(false);
    }
}
