/*
 * Accepts any input: no required message is set, so validation always succeeds and clears the
 * field error.
 */
package ui.validation;

import com.google.android.material.textfield.TextInputLayout;

public class AcceptAllValidator extends FieldValidator {
    public AcceptAllValidator(TextInputLayout layout) {
        super(layout);
    }

    @Override
    protected boolean isValid(CharSequence input) {
        return true;
    }
}
