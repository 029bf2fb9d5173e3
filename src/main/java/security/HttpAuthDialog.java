/*
 * Wraps an AlertDialog that asks for HTTP authentication credentials for a host and realm. The
 * dialog is built completely in the constructor, and listeners set later are read only when a
 * button is pressed. The positive button passes host, realm and the typed username and password to
 * the submit listener. The negative button and a cancel both call the cancel listener. show()
 * displays the dialog and moves focus to the username field.
 */
package security;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.m.jalteria.mini.R;

public class HttpAuthDialog {

    private final Context context;
    private final String host;
    private final String realm;
    private TextView usernameView;
    private TextView passwordView;
    private AlertDialog dialog;
    private SubmitListener submitListener;
    private CancelListener cancelListener;

    public HttpAuthDialog(Context context, String host, String realm) {
        this.context = context;
        this.host = host;
        this.realm = realm;
        buildDialog();
    }

    private void buildDialog() {
        View root = LayoutInflater.from(context).inflate(R.layout.http_authentication, null);

        usernameView = root.findViewById(R.id.username_edit);
        passwordView = root.findViewById(R.id.password_edit);
        // The keyboard's done action in the password field clicks the positive button, so it takes
        // the same submit path. The dialog field is already set by then, because this listener can
        // only fire after create().
        passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    return true;
                }
                return false;
            }
        });

        // Formats the sign_in_to string with host and realm as its two arguments.
        String title = context.getString(R.string.sign_in_to, host, realm);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title).setIcon(android.R.drawable.ic_dialog_alert)
                .setView(root)
                .setPositiveButton(R.string.action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Both listeners are optional; with none set, pressing a button only
                        // closes the dialog.
                        if (submitListener != null) {
                            submitListener.onSubmit(host, realm, getUsername(), getPassword());
                        }
                    }
                })
                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                })
                .create();

        Window window = dialog.getWindow();
        // Asks for the soft keyboard to appear with the window, so the user can type straight
        // away.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Reads the field's text at the moment of the call, so the submit listener gets whatever was
     * typed when the button was pressed.
     */
    private String getPassword() {
        return passwordView.getText().toString();
    }

    private String getUsername() {
        return usernameView.getText().toString();
    }


    public interface CancelListener {
        void onCancel();
    }

    public void setCancelListener(CancelListener l) {
        this.cancelListener = l;
    }

    public interface SubmitListener {
        void onSubmit(String host, String realm, String username, String password);
    }

    public void setSubmitListener(SubmitListener l) {
        this.submitListener = l;
    }

    public void show() {
        dialog.show();
        // Focus is moved after the dialog is shown, so typing starts in the username field.
        usernameView.requestFocus();
    }

}
