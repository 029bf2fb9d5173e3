/*
 * Builds the home container, returning a HomeContainerImpl for the given activity and callback
 * behind the HomeContainer interface.
 */
package mb.jalteria.homepage;

import android.app.Activity;

public class HomeContainerFactory {
	public static HomeContainer createHomeContainer(Activity activity, WebViewCallback webViewCallback) {
		return new HomeContainerImpl(activity, webViewCallback);
	}
}
