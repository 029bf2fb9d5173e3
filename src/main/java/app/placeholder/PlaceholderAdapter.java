/*
 * Empty class implementing SwipeManager.SwipeCallback for Object, with no members.
 */
package app.placeholder;

import app.pridanor.SwipeManager;

public class PlaceholderAdapter implements SwipeManager.SwipeCallback<Object> {
}
