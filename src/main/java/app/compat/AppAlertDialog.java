/*
 * Dialog whose content, title, buttons and key handling are delegated to an
 * AlertControllerWrapper, plus a builder that collects settings in AlertParams. The builder's
 * theme value goes two ways: it is resolved into a ContextThemeWrapper for the params context, and
 * passed to the dialog constructor, which resolves it again against that context. Nothing reaches
 * the controller until create applies the params, and the controller installs its content when the
 * dialog's onCreate runs.
 */
package app.compat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;

import mb.support.internal.variable.AlertControllerWrapper;

public class AppAlertDialog extends Dialog {
    /**
     * Built in the constructor, so it exists before the builder applies its params.
     */
    private AlertControllerWrapper alertController;

    public Button getButton(int index) {
        return alertController.getButton(index);
    }

    /**
     * Values below 0x01000000, such as 0 or small constants, are replaced by the resource id the
     * current theme gives for alertDialogTheme; larger values pass through unchanged. Example: 0
     * becomes that resolved id, while a full style id is returned as given.
     */
    static int resolveDialogTheme(Context context, int resId) {
        if (resId < 0x01000000) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, outValue, true);
            resId = outValue.resourceId;
        }
        return resId;
    }

    public void setGravity(int gravity) {
        alertController.setGravity(gravity);
    }

    /**
     * The theme is resolved before the super call so the window is created with it. The controller
     * receives the caller's context, not the dialog's themed one.
     */
    protected AppAlertDialog(Context context, int theme) {
        super(context, resolveDialogTheme(context, theme));
        alertController = new AlertControllerWrapper(context, this, getWindow());
    }

    /**
     * Runs when the dialog is first created for showing, after create has applied the params, so
     * the content is installed from the final settings.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertController.installContent();
    }

    /**
     * The controller gets the first chance at each key event; Dialog's default handling runs only
     * when it returns false. onKeyUp follows the same rule.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (alertController.onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (alertController.onKeyUp(keyCode, event)) return true;
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Updates both the window title and the controller's title view.
     */
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        alertController.setTitle(title);
    }

    /**
     * Setters only store values into params and return the builder for chaining; nothing takes
     * effect until create or show.
     */
    static public class AppAlertDialogBuilder {
        private AlertControllerWrapper.AlertParams params;
        private int theme;

        public AppAlertDialogBuilder setIcon(int iconId) {
            return this;
        }

        public AppAlertDialogBuilder setIconDrawable(Drawable icon) {
            return this;
        }

        public AppAlertDialogBuilder setIconAttribute(int attrId) {
            return this;
        }

        public AppAlertDialogBuilder(Context context) {
            this(context, AppAlertDialog.resolveDialogTheme(context, 0));
        }

        public AppAlertDialogBuilder(Context context, int theme) {
            params = new AlertControllerWrapper.AlertParams(new ContextThemeWrapper(context,
                    AppAlertDialog.resolveDialogTheme(context, theme)));
            // Edit mode is set for any raw theme value of 4 or more, checked before resolution,
            // which includes every full resource id.
            params.mEditMode = (theme >= 4);
            this.theme = theme;
        }

        /**
         * Each call builds a new dialog from the same params. The cancel, dismiss and show
         * listeners are always set, so null clears them, while the key listener is set only when
         * non-null.
         */
        public AppAlertDialog create() {
            final AppAlertDialog dialog = new AppAlertDialog(params.mContext, theme);
            params.apply(dialog.alertController);
            dialog.setCancelable(params.mCancelable);
            // A cancelable dialog also cancels on an outside touch; a non-cancelable one keeps
            // Dialog's default for that.
            if (params.mCancelable) dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(params.mOnCancelListener);
            dialog.setOnDismissListener(params.mOnDismissListener);
            dialog.setOnShowListener(params.mOnShowListener);
            if (params.mOnKeyListener != null)
                dialog.setOnKeyListener(params.mOnKeyListener);
            return dialog;
        }

        public Context getContext() {
            return params.mContext;
        }

        public AppAlertDialogBuilder setAdapter(final ListAdapter adapter,
                                                final DialogInterface.OnClickListener listener) {
            params.mAdapter = adapter;
            params.mOnClickListener = listener;
            return this;
        }

        public AppAlertDialogBuilder setCancelable(boolean cancelable) {
            params.mCancelable = cancelable;
            return this;
        }

        public AppAlertDialogBuilder setCustomTitle(View customTitleView) {
            params.mCustomTitleView = customTitleView;
            return this;
        }

        /**
         * Resource-id setters look up their text at once through the themed params context.
         */
        public AppAlertDialogBuilder setMessageResId(int messageId) {
            params.mMessage = params.mContext.getText(messageId);
            return this;
        }

        public AppAlertDialogBuilder setMessage(CharSequence message) {
            params.mMessage = message;
            return this;
        }

        public AppAlertDialogBuilder setNegativeButtonResId(int textId, final DialogInterface.OnClickListener listener) {
            params.mNegativeButtonText = params.mContext.getText(textId);
            params.mNegativeButtonListener = listener;
            return this;
        }

        public AppAlertDialogBuilder setNegativeButton(CharSequence text,
                                                       final DialogInterface.OnClickListener listener) {
            params.mNegativeButtonText = text;
            params.mNegativeButtonListener = listener;
            return this;
        }

        public AppAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            params.mOnCancelListener = onCancelListener;
            return this;
        }

        public AppAlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            params.mOnDismissListener = onDismissListener;
            return this;
        }

        public AppAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            params.mOnKeyListener = onKeyListener;
            return this;
        }

        public AppAlertDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            params.mOnShowListener = listener;
            return this;
        }

        public AppAlertDialogBuilder setPositiveButtonResId(int textId, final DialogInterface.OnClickListener listener) {
            params.mPositiveButtonText = params.mContext.getText(textId);
            params.mPositiveButtonListener = listener;
            return this;
        }

        public AppAlertDialogBuilder setPositiveButton(CharSequence text,
                                                       final DialogInterface.OnClickListener listener) {
            params.mPositiveButtonText = text;
            params.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Shares mOnClickListener with setAdapter, so whichever of the two is called last decides
         * the listener.
         */
        public AppAlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                                          final DialogInterface.OnClickListener listener) {
            params.mItems = items;
            params.mOnClickListener = listener;
            params.mCheckedItem = checkedItem;
            params.mIsSingleChoice = true;
            return this;
        }

        public AppAlertDialogBuilder setTitleResId(int titleId) {
            params.mTitle = params.mContext.getText(titleId);
            return this;
        }

        public AppAlertDialogBuilder setTitle(CharSequence title) {
            params.mTitle = title;
            return this;
        }

        public AppAlertDialogBuilder setView(View view) {
            params.mView = view;
            return this;
        }

        /**
         * Same as create followed by show; returns the dialog that is now showing.
         */
        public AppAlertDialog show() {
            final AppAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
