package ui.validation;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base class for all field validators
 * <p>
 * Use the {@link FieldValidator#validate(CharSequence)} method to validate a given field and show
 * any errors related to invalid user input
 */
public class FieldValidator {
    protected String invalidMessage = "";
    protected String requiredMessage;
    protected TextInputLayout layout;

    public FieldValidator(TextInputLayout layout) {
        this.layout = layout;
    }

    /**
     * implementation has to verify that the input CharSequence is valid.
     *
     * @param input The input string
     * @return true if the input is valid
     */
    protected boolean isValid(CharSequence input) {
        throw null;
    }

    /**
     * Validates the field contents and shows an error in the field layout if applicable
     *
     * @param input the field contents
     * @return true if the contents is valid for the specific validation
     */
    public boolean validate(CharSequence input) {
        // When requiredMessage is null, empty or null input is not rejected here and goes straight
        // to isValid. Only subclasses that set it get this check.
        if (requiredMessage != null) {
            if (input == null || input.length() == 0) {
                layout.setError(requiredMessage);
                return false;
            }
        }

        if (isValid(input)) {
            // Setting an empty error on success clears any message left by an earlier failed
            // check.
            layout.setError("");
            return true;
        } else {
            layout.setError(invalidMessage);
            return false;
        }
    }
}
