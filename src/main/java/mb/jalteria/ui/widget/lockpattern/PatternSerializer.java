package mb.jalteria.ui.widget.lockpattern;

import java.util.List;

/**
 * Turns a drawn pattern into the string that LockPatternUtils saves: one digit (row * 3 + column)
 * per cell, in drawing order. A null pattern gives null.
 */
public class PatternSerializer {

    public static String serialize(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            out.append(cell.getRow() * 3 + cell.getColumn());
        }
        return out.toString();
    }
}
