package mb.jalteria.common.util;

import android.content.Context;
import android.widget.Toast;

/** Makes toasts on the application context, so a toast outlives the screen that asked for it. */
public class ToastUtils {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getText(resId), duration);
    }
}
