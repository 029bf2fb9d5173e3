/*
 * Keeps the user's lock pattern as one serialized string in app preferences under a single key,
 * checks drawn patterns against it, and opens a pattern screen for result. checkPattern compares
 * the PatternSerializer form of the drawn cells with the saved string, so savePattern has to
 * receive that same serialized form. startPatternActivity reads the saved value to choose between
 * the confirm screen and the set screen.
 */
package lockpattern;

import app.util.AppContext;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

import mb.jalteria.common_business.ui.lockpattern.LockPatternConformActivity;
import mb.jalteria.common_business.ui.lockpattern.LockPatternSetActivity;
import mb.jalteria.ui.widget.lockpattern.LockPatternView;
import mb.jalteria.ui.widget.lockpattern.PatternSerializer;

public class LockPatternUtils {

    public static boolean checkPattern(List<LockPatternView.Cell> patternInput) {
        String  savedPattern = getSavedPattern();
        // The drawn cells are compared only in their serialized form, so a saved pattern stored in
        // any other format never matches.
        return TextUtils.equals(savedPattern, PatternSerializer.serialize(patternInput));
    }

    public static String getSavedPattern() {
        return AppContext.getPrefs().getString("sp_lock_pattern", null);
    }

    public static void savePattern(String pattern) {
        AppContext.getPrefs().edit().putString("sp_lock_pattern", pattern).apply();
    }

    public static void startPatternActivity(Activity activity, int requestCode, int actionBarTitle) {
        String savedPattern = LockPatternUtils.getSavedPattern();
        // An empty saved string counts the same as no saved pattern, so saving "" sends the user
        // to the set screen.
        boolean needInput = !TextUtils.isEmpty(savedPattern);

        // With a null activity nothing is launched, and no result ever arrives for requestCode.
        if (activity != null) {
            if (needInput) {
                Intent intent = new Intent(activity, LockPatternConformActivity.class);
                intent.putExtra("lock_pattern_action_bar_title", actionBarTitle);
                activity.startActivityForResult(intent, requestCode);
            } else {
                Intent intent = new Intent(activity, LockPatternSetActivity.class);
                intent.putExtra("lock_pattern_action_bar_title", actionBarTitle);
                activity.startActivityForResult(intent, requestCode);
            }
        }

    }
}
