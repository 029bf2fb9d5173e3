/*
 * Rejects null or empty input with the given message; no required message is set, so that check
 * happens in isValid.
 */
package ui.validation;

import com.google.android.material.textfield.TextInputLayout;

public class RequiredValidator extends FieldValidator {
    public RequiredValidator(TextInputLayout layout, String msg) {
        super(layout);
        invalidMessage = msg;
    }

    @Override
    protected boolean isValid(CharSequence input) {
        return input != null && input.length() > 0;
    }
}
