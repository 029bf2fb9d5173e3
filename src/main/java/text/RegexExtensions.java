/*
 * Wraps java.util.regex results. matchEntire returns a match object only when the whole input
 * matches, and null otherwise. range turns a group's start and end offsets into an IntSpan through
 * IntSpans.until.
 */
package text;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import ranges.IntSpan;
import ranges.IntSpans;

public final class RegexExtensions {

    private static final RegexMatch matchEntireInternal(Matcher matcher, CharSequence input) {
        if (!matcher.matches()) {
            return null;
        }
        return new MatcherRegexMatch(matcher, input);
    }

    public static final RegexMatch matchEntire(Matcher matcher, CharSequence input) {
        return matchEntireInternal(matcher, input);
    }

    /**
     * For a group that did not take part in the match, Matcher reports -1 for both start and end.
     */
    private static final IntSpan rangeInternal(MatchResult result, int group) {
        return IntSpans.until(result.start(group), result.end(group));
    }

    public static final IntSpan range(MatchResult result, int group) {
        return rangeInternal(result, group);
    }
}
