package mb.support.preference;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * The mb.support fork's preference screen: a PreferenceFragmentCompat whose subclasses add their
 * screens in onCreate with addPreferencesFromResource, so onCreatePreferences has nothing to do.
 */
public class PreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
