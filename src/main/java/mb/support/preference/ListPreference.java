package mb.support.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The mb.support fork's list preference: androidx.preference.ListPreference, whose summary shows
 * the chosen entry.
 */
public class ListPreference extends androidx.preference.ListPreference {

    public ListPreference(Context context) {
        super(context);
    }

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getSummary() {
        CharSequence entry = getEntry();
        return entry != null ? entry : super.getSummary();
    }
}
