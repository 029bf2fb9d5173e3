/*
 * Passes input that is at least minLength characters long. The error is a plural string formatted
 * with minLength, and empty input reaches this check and fails whenever minLength is above zero.
 */
package ui.validation;

import android.content.res.Resources;

import com.firebase.ui.auth.R;
import com.google.android.material.textfield.TextInputLayout;

public class MinLengthValidator extends FieldValidator {
    private int minLength;

    public MinLengthValidator(TextInputLayout layout, int minLength) {
        super(layout);
        this.minLength = minLength;
        Resources res = layout.getResources();
        invalidMessage = res.getQuantityString(R.plurals.fui_error_weak_password, minLength,
                minLength);
    }

    @Override
    protected boolean isValid(CharSequence input) {
        return input.length() >= minLength;
    }
}
