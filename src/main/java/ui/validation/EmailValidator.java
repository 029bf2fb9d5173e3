/*
 * Checks input against Android's email address pattern. Empty input fails first with the
 * missing-address message, and a pattern mismatch shows the invalid-address message.
 */
package ui.validation;

import android.util.Patterns;

import com.firebase.ui.auth.R;
import com.google.android.material.textfield.TextInputLayout;

public class EmailValidator extends FieldValidator {
    public EmailValidator(TextInputLayout layout) {
        super(layout);
        invalidMessage = layout.getResources().getString(R.string.fui_invalid_email_address);
        requiredMessage = layout.getResources().getString(R.string.fui_missing_email_address);
    }

    // 校验是否为email格式
    @Override
    protected boolean isValid(CharSequence input) {
        return Patterns.EMAIL_ADDRESS.matcher(input).matches();
    }
}
