/*
 * Reports an operation's outcome through one of two argument-free methods.
 */
package app.util;

public interface ResultCallback {
	void onSuccess();
	void onFailed();
}
