/*
 * Wraps text so it displays with the right direction inside a surrounding left-to-right or
 * right-to-left context. A direction heuristic decides whether the whole text is right-to-left.
 * wrapWithHeuristic then adds embedding controls when that verdict differs from the context. When
 * asked to isolate, it also adds a trailing mark and, with flag 2 set, a leading mark, both chosen
 * from the text's entry and exit directions. DirectionalityEstimator supplies those directions by
 * walking the characters forward or backward while tracking explicit embedding levels. Instances
 * are immutable, and Builder returns one of two shared instances when the defaults are kept.
 */
package text.bidi;

import android.text.SpannableStringBuilder;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;

import java.util.Locale;

public final class BidiFormatter {
    /**
     * Builder.build compares against this object by reference, so only this exact heuristic counts
     * as the default. It must stay declared above the shared instances so they capture it rather
     * than null.
     */
    static final TextDirectionHeuristic defaultDirection = TextDirectionHeuristics.FIRSTSTRONG_LTR;
    /**
     * Left-to-right mark; the mark helpers return it when an LTR context receives text that is
     * right-to-left overall or at its edge.
     */
    private static final String ltrMarkString = Character.toString('\u200e');
    /**
     * Shared left-to-right instance with flags 2 and the default heuristic, handed out by
     * Builder.build; its fields are final, so sharing it is possible.
     */
    static final BidiFormatter ltrContext = new BidiFormatter(false, 2, defaultDirection);
    /**
     * Right-to-left mark; the mark helpers return it when an RTL context receives text that is not
     * right-to-left or whose edge runs left-to-right.
     */
    private static final String rtlMarkString = Character.toString('\u200f');
    private final boolean isRtlContext;
    /**
     * Bit field; only the bit with value 2 is read, by isStereoReset.
     */
    private final int flags;
    /**
     * Shared right-to-left counterpart of ltrContext.
     */
    static final BidiFormatter rtlContext = new BidiFormatter(true, 2, defaultDirection);
    /**
     * Decides the overall direction in isRtl, wrapUnicode and wrapString; callers of
     * wrapWithHeuristic can pass another heuristic.
     */
    private final TextDirectionHeuristic textDirectionHeuristic;

    BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristic textDirectionHeuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.textDirectionHeuristic = textDirectionHeuristic;
    }

    /**
     * Runs a fresh estimator with HTML skipping off, so every character counts, and returns its
     * entry direction: -1, 1, or 0 when nothing decides.
     */
    private static int getEntryDirectionality(CharSequence charSequence) {
        return new DirectionalityEstimator(charSequence, false).getEntryDirection();
    }

    /**
     * Same as getEntryDirectionality, but the estimator reads from the end of the text, for the
     * trailing side.
     */
    private static int getExitDirectionality(CharSequence charSequence) {
        return new DirectionalityEstimator(charSequence, false).getExitDirection();
    }

    /**
     * Goes through Builder, so the result depends on the default locale at call time and is one of
     * the two shared instances while the defaults are unchanged.
     */
    public static BidiFormatter getInstance() {
        return new BidiFormatter.Builder().build();
    }

    /**
     * TextUtils.getLayoutDirectionFromLocale returns 1, View.LAYOUT_DIRECTION_RTL, for
     * right-to-left locales.
     */
    static boolean isRtlLocale(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale) == 1;
    }

    /**
     * In an LTR context this returns an LRM when the text is right-to-left overall or ends
     * right-to-left (exit 1), otherwise nothing. In an RTL context it returns an RLM when the text
     * is not right-to-left overall or ends left-to-right (exit -1). Example: LTR context,
     * heuristic says not RTL, last strong letter is Hebrew, so exit is 1. The outer test fails and
     * LRM is returned.
     */
    private String getTrailingMark(CharSequence charSequence, TextDirectionHeuristic textDirectionHeuristic) {
        boolean textIsRtl = textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length());
        return (this.isRtlContext || (!textIsRtl && getExitDirectionality(charSequence) != 1)) ? (this.isRtlContext && (!textIsRtl || getExitDirectionality(charSequence) == -1)) ? rtlMarkString : "" : ltrMarkString;
    }

    /**
     * Mirror of getTrailingMark. It uses the entry direction, from the first strong character, to
     * pick the mark placed before the text.
     */
    private String getLeadingMark(CharSequence charSequence, TextDirectionHeuristic textDirectionHeuristic) {
        boolean textIsRtl = textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length());
        return (this.isRtlContext || (!textIsRtl && getEntryDirectionality(charSequence) != 1)) ? (this.isRtlContext && (!textIsRtl || getEntryDirectionality(charSequence) == -1)) ? rtlMarkString : "" : ltrMarkString;
    }

    /**
     * Tests bit 2 of flags; wrapWithHeuristic checks it before adding a leading mark.
     */
    public boolean isStereoReset() {
        return (this.flags & 2) != 0;
    }

    /**
     * Runs the instance heuristic over the whole sequence; unlike the wrap methods, it has no null
     * guard.
     */
    public boolean isRtl(CharSequence charSequence) {
        return this.textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length());
    }

    /**
     * Isolating wrap with the instance heuristic; null input gives null.
     */
    public CharSequence wrapUnicode(CharSequence charSequence) {
        return wrapWithHeuristic(charSequence, this.textDirectionHeuristic, true);
    }

    /**
     * Builds the result in a fixed order: optional leading mark, then the text (inside an
     * embedding pair when its direction differs from the context), then an optional trailing mark.
     * Example: LTR context, stereo reset set, isolate true, and text judged RTL that starts and
     * ends with Hebrew letters. The result is LRM, RLE, the text, PDF, LRM.
     */
    public CharSequence wrapWithHeuristic(CharSequence charSequence, TextDirectionHeuristic textDirectionHeuristic, boolean isolate) {
        if (charSequence == null) {
            return null;
        }
        // The verdict is computed once. The mark helpers then get the fixed RTL or LTR heuristic
        // matching it, so they reuse this verdict instead of rerunning the caller's heuristic.
        boolean textIsRtl = textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The leading mark needs both stereo reset and isolation; the trailing mark below needs
        // isolation only.
        if (isStereoReset() && isolate) {
            spannableStringBuilder.append(getLeadingMark(charSequence, textIsRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR));
        }
        // Embedding marks are only needed when the text direction differs from the context
        if (textIsRtl != this.isRtlContext) {
            // Opens with U+202B, right-to-left embedding, for RTL text, or U+202A, left-to-right
            // embedding, otherwise. The U+202C pop after the text closes it, so the controls come
            // in pairs.
            spannableStringBuilder.append(textIsRtl ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        if (isolate) {
            spannableStringBuilder.append(getTrailingMark(charSequence, textIsRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR));
        }
        return spannableStringBuilder;
    }

    public String wrapString(String str) {
        return wrapStringWithHeuristic(str, this.textDirectionHeuristic, true);
    }

    public String wrapStringWithHeuristic(String str, TextDirectionHeuristic textDirectionHeuristic, boolean isolate) {
        // Null passes through; otherwise the spannable result is turned into a plain String.
        return str == null ? null : wrapWithHeuristic(str, textDirectionHeuristic, isolate).toString();
    }

    /**
     * Holds the settings for a formatter; it has no setters, so its state comes only from
     * initialize.
     */
    public static final class Builder {
        private int flags;
        private boolean isRtlContext;
        private TextDirectionHeuristic textDirectionHeuristic;

        /**
         * Reads Locale.getDefault() once, at construction, to choose the context direction.
         */
        public Builder() {
            initialize(BidiFormatter.isRtlLocale(Locale.getDefault()));
        }

        private static BidiFormatter pickInstance(boolean isRtl) {
            return isRtl ? BidiFormatter.rtlContext : BidiFormatter.ltrContext;
        }

        /**
         * Sets all three fields to exactly the values that build checks for.
         */
        private void initialize(boolean isRtl) {
            this.isRtlContext = isRtl;
            this.textDirectionHeuristic = BidiFormatter.defaultDirection;
            this.flags = 2;
        }

        /**
         * When flags is 2 and the heuristic is the very default object, this returns a shared
         * instance rather than a new one, so callers must not expect distinct objects.
         */
        public BidiFormatter build() {
            return (this.flags == 2 && this.textDirectionHeuristic == BidiFormatter.defaultDirection) ? pickInstance(this.isRtlContext) : new BidiFormatter(this.isRtlContext, this.flags, this.textDirectionHeuristic);
        }
    }

    /**
     * Single-use cursor over one sequence: every read moves position and overwrites lastChar. Each
     * direction query therefore sets position itself first. With isHtml set, tags and character
     * entities count as whitespace.
     */
    private static class DirectionalityEstimator {
        // Cached directionality of the characters below U+0700
        private static final byte[] directionalityTable = new byte[1792];
        private int position;
        private char lastChar;
        private final CharSequence text;
        private final boolean isHtml;
        private final int length;

        static {
            // Filled once when the class loads, so directionality lookups below U+0700 avoid
            // Character.getDirectionality.
            for (int i = 0; i < 1792; i++) {
                directionalityTable[i] = Character.getDirectionality(i);
            }
        }

        DirectionalityEstimator(CharSequence charSequence, boolean isHtml) {
            this.text = charSequence;
            this.isHtml = isHtml;
            this.length = charSequence.length();
        }

        /**
         * Uses the table below 1792 and the library call above it. It takes a single char, so the
         * callers handle surrogate pairs.
         */
        private static byte getCharDirectionality(char c) {
            return c < 1792 ? directionalityTable[c] : Character.getDirectionality(c);
        }

        /**
         * Runs after previousDirectionality has stepped back over ';' and scans back for '&'. If
         * found, the entity counts as whitespace (12, DIRECTIONALITY_WHITESPACE) and position
         * stays on the '&'. If another ';' or the start comes first, position is restored and the
         * ';' counts as other neutral (13). Example: reading "&amp;" from the end, the scan passes
         * p, m and a and stops on '&' at index 0.
         */
        private byte skipEntityBackward() {
            char currentChar;
            int start = this.position;
            do {
                int pos = this.position;
                if (pos <= 0) {
                    break;
                }
                CharSequence charSequence = this.text;
                int newPos = pos - 1;
                this.position = newPos;
                currentChar = charSequence.charAt(newPos);
                this.lastChar = currentChar;
                if (currentChar == '&') {
                    return (byte) 12;
                }
            } while (currentChar != ';');
            this.position = start;
            this.lastChar = ';';
            return (byte) 13;
        }

        /**
         * Consumes characters through the next ';' or up to the end. Both exits report whitespace
         * (12), so an unterminated '&' absorbs the rest of the text.
         */
        private byte skipEntityForward() {
            int pos;
            CharSequence charSequence;
            do {
                pos = this.position;
                if (pos >= this.length) {
                    return (byte) 12;
                }
                charSequence = this.text;
                this.position = pos + 1;
            } while ((this.lastChar = charSequence.charAt(pos)) != ';');
            return (byte) 12;
        }

        /**
         * Runs after stepping back over '>' and scans back for '<'. Quoted runs are skipped, so a
         * '<' inside an attribute value does not end the tag. If '<' is found, the tag counts as
         * whitespace (12) and position stays on it. Meeting another '>' or the start restores
         * position and reports the '>' as other neutral (13).
         */
        private byte skipTagBackward() {
            char currentChar;
            int start = this.position;
            while (true) {
                int pos = this.position;
                if (pos <= 0) {
                    this.position = start;
                    this.lastChar = '>';
                    return (byte) 13;
                }
                CharSequence charSequence = this.text;
                int newPos = pos - 1;
                this.position = newPos;
                currentChar = charSequence.charAt(newPos);
                this.lastChar = currentChar;
                if (currentChar == '<') {
                    return (byte) 12;
                }
                if (currentChar == '>') {
                    break;
                }
                // Skip quoted attribute values
                if (currentChar == '\"' || currentChar == '\'') {
                    int quotePos;
                    CharSequence quotedText;
                    do {
                        quotePos = this.position;
                        if (quotePos <= 0) {
                            break;
                        }
                        quotedText = this.text;
                        int newQuotePos = quotePos - 1;
                        this.position = newQuotePos;
                        this.lastChar = quotedText.charAt(newQuotePos);
                    } while (this.lastChar != currentChar);
                }
            }
            this.position = start;
            this.lastChar = '>';
            return (byte) 13;
        }

        /**
         * Forward mirror of skipTagBackward. It stops after '>' and reports whitespace (12).
         * Reaching the end restores position and reports the '<' as other neutral (13).
         */
        private byte skipTagForward() {
            char currentChar;
            int start = this.position;
            while (true) {
                int pos = this.position;
                if (pos >= this.length) {
                    this.position = start;
                    this.lastChar = '<';
                    return (byte) 13;
                }
                CharSequence charSequence = this.text;
                this.position = pos + 1;
                currentChar = charSequence.charAt(pos);
                this.lastChar = currentChar;
                if (currentChar == '>') {
                    return (byte) 12;
                }
                // Skip quoted attribute values
                if (currentChar == '\"' || currentChar == '\'') {
                    int quotePos;
                    CharSequence quotedText;
                    do {
                        quotePos = this.position;
                        if (quotePos >= this.length) {
                            break;
                        }
                        quotedText = this.text;
                        this.position = quotePos + 1;
                        this.lastChar = quotedText.charAt(quotePos);
                    } while (this.lastChar != currentChar);
                }
            }
        }

        /**
         * Requires position > 0. On a low surrogate, it reads the whole code point ending at
         * position, steps back by its char count and skips the HTML checks. Otherwise it steps
         * back one char.
         */
        byte previousDirectionality() {
            this.lastChar = this.text.charAt(this.position - 1);
            if (Character.isLowSurrogate(this.lastChar)) {
                int codePointBefore = Character.codePointBefore(this.text, this.position);
                this.position -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            this.position--;
            byte charDirectionality = getCharDirectionality(this.lastChar);
            if (this.isHtml) {
                char c = this.lastChar;
                if (c == '>') {
                    charDirectionality = skipTagBackward();
                } else if (c == ';') {
                    charDirectionality = skipEntityBackward();
                }
            }
            return charDirectionality;
        }

        /**
         * Requires position < length. On a high surrogate, it reads the full code point and
         * advances past it. Other chars advance by one, and in HTML mode '<' and '&' hand off to
         * the skip helpers.
         */
        byte nextDirectionality() {
            this.lastChar = this.text.charAt(this.position);
            if (Character.isHighSurrogate(this.lastChar)) {
                int codePointAt = Character.codePointAt(this.text, this.position);
                this.position += Character.charCount(codePointAt);
                return Character.getDirectionality(codePointAt);
            }
            this.position++;
            byte charDirectionality = getCharDirectionality(this.lastChar);
            if (!this.isHtml) {
                return charDirectionality;
            }
            char c = this.lastChar;
            if (c == '<') {
                return skipTagForward();
            }
            return c == '&' ? skipEntityForward() : charDirectionality;
        }

        // Returns -1 for left-to-right, 1 for right-to-left and 0 when unknown
        int getEntryDirection() {
            // Forward pass. A strong letter at level 0 decides at once:
            // DIRECTIONALITY_LEFT_TO_RIGHT (0) gives -1, and the two right-to-left classes (1, 2)
            // give 1. Embedding and override controls (14 to 17) raise the level, PDF (18) lowers
            // it, and boundary neutrals (9) are ignored.
            this.position = 0;
            int firstNonEmptyLevel = 0;
            int levelDirection = 0;
            int embeddingLevel = 0;
            // Neutrals at level 0 keep the loop going; it stops at the first non-control character
            // that sits at a nonzero level.
            while (this.position < this.length && firstNonEmptyLevel == 0) {
                byte directionality = nextDirectionality();
                if (directionality != 0) {
                    if (directionality != 1 && directionality != 2) {
                        if (directionality == 9) {
                            continue;
                        }
                        switch (directionality) {
                            case 14:
                            case 15:
                                embeddingLevel++;
                                // levelDirection keeps the direction of the most recent opener;
                                // PDF resets it to 0.
                                levelDirection = -1;
                                continue;
                            case 16:
                            case 17:
                                embeddingLevel++;
                                levelDirection = 1;
                                continue;
                            case 18:
                                embeddingLevel--;
                                levelDirection = 0;
                                continue;
                            default:
                                break;
                        }
                    } else if (embeddingLevel == 0) {
                        return 1;
                    }
                } else if (embeddingLevel == 0) {
                    return -1;
                }
                firstNonEmptyLevel = embeddingLevel;
            }
            // No strong letter at level 0 and no content inside any embedding, so the direction is
            // unknown.
            if (firstNonEmptyLevel == 0) {
                return 0;
            }
            // The first content follows directly after an opener, whose direction is the answer.
            // Example: RLE (16) then a right-to-left letter. The level becomes 1 with
            // levelDirection 1, the letter ends the loop, and 1 is returned.
            if (levelDirection != 0) {
                return levelDirection;
            }
            // The last control was a PDF, so this walks back to the opener of the level that holds
            // the first content. Going backward, PDF raises the level, the opener at the matching
            // level decides, and other openers lower the level.
            while (this.position > 0) {
                switch (previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        break;
                    case 18:
                        embeddingLevel++;
                        continue;
                    default:
                        continue;
                }
                embeddingLevel--;
            }
            return 0;
        }

        // Returns -1 for left-to-right, 1 for right-to-left and 0 when unknown
        int getExitDirection() {
            // Backward pass from the end. A strong letter at level 0 decides at once. Inside
            // embeddings, lastNonEmptyLevel records the level of the last content, and the opener
            // at that level decides. Example: text ending with RLE, a right-to-left letter, PDF.
            // PDF raises the level to 1, the letter records 1, and RLE matches, so 1 is returned.
            this.position = this.length;
            int embeddingLevel = 0;
            int lastNonEmptyLevel = 0;
            while (this.position > 0) {
                byte directionality = previousDirectionality();
                if (directionality != 0) {
                    if (directionality != 1 && directionality != 2) {
                        if (directionality == 9) {
                            continue;
                        }
                        switch (directionality) {
                            case 14:
                            case 15:
                                // An opener at the recorded content's level decides; any other
                                // opener is passed and lowers the level.
                                if (lastNonEmptyLevel == embeddingLevel) {
                                    return -1;
                                }
                                embeddingLevel--;
                                continue;
                            case 16:
                            case 17:
                                if (lastNonEmptyLevel == embeddingLevel) {
                                    return 1;
                                }
                                embeddingLevel--;
                                continue;
                            case 18:
                                embeddingLevel++;
                                continue;
                            default:
                                // Neutrals record a level only while none is recorded yet; at
                                // level 0 that records 0 and changes nothing.
                                if (lastNonEmptyLevel == 0) {
                                    break;
                                }
                                continue;
                        }
                    } else {
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        // Once a level is recorded, later strong letters inside embeddings no
                        // longer change it.
                        if (lastNonEmptyLevel != 0) {
                            continue;
                        }
                    }
                } else {
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel != 0) {
                        continue;
                    }
                }
                lastNonEmptyLevel = embeddingLevel;
            }
            // The start was reached without a decision.
            return 0;
        }
    }
}
