package mb.support.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The mb.support fork's preference: androidx.preference.Preference, which the app's custom
 * preferences extend.
 */
public class Preference extends androidx.preference.Preference {

    public Preference(Context context) {
        super(context);
    }

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
