/*
 * Offers a static getInstance lookup, which returns null for any context.
 */
package app.context;

import android.content.Context;

public class ContextProvider {

    public static ContextProvider getInstance(Context context) {
        return null;
    }

}
