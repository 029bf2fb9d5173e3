/*
 * Builds a javascript: URL that calls a named page function and runs it on a WebView through the
 * view's message queue.
 */
package app.browser;

import android.webkit.WebView;

import app.util.WebViewUtils;

public class JsInvoker {

	private static final JsInvoker instance = new JsInvoker();
	private JsInvoker(){
		super();
	}
	public static JsInvoker getInstance(){
		return instance;
	}

	private void appendArg(StringBuilder sb, Object arg){
		// Arguments starting with { are inserted raw as object literals and others in single
		// quotes: callJs(w, "f", "a", "{x:1}") builds javascript:f('a',{x:1}).
		if (arg.toString().startsWith("{")) {
			sb.append(arg.toString());
		} else {
			sb.append("'");
			sb.append(arg.toString());
			sb.append("'");
		}
	}

	/**
	 * 执行网页上的方法
	 * */
	public void callJs(final WebView webView, String methodName, String... arg) {
		if(webView == null){
			return;
		}
		final StringBuilder sb = new StringBuilder();
		sb.append("javascript:");
		sb.append(methodName);
		sb.append("(");
		for(int i=0; i<arg.length; i++){
			appendArg(sb, arg[i]);
			if(i != arg.length-1){
				sb.append(",");
			}
		}
		sb.append(")");
		webView.post(new Runnable() {
			@Override
			public void run() {
				WebViewUtils.executeJavascript(webView, sb.toString());
			}
		});
	}
}
