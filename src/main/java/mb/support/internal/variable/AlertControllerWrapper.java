/*
 * AlertParams.apply copies what a builder gathered into the controller's fields, and
 * installContent then turns those fields into a vertical LinearLayout that becomes the window's
 * content view. installContent reads only those fields, so apply must run first, and getButton
 * returns buttons only after installContent has filled the array. setTitle and setGravity also
 * work afterwards, updating the live title view or the window. List rows and buttons report
 * through the DialogInterface given to the constructor: they pass it to the stored listeners and
 * dismiss it.
 */
package mb.support.internal.variable;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lays out an AppAlertDialog: title (or a custom title view), message, list or custom view, and
 * the negative and positive buttons, built in code into the dialog's window.
 */
public class AlertControllerWrapper {
    private final Context context;
    private final DialogInterface dialog;
    private final Window window;
    private CharSequence title;
    private View customTitleView;
    private CharSequence message;
    private View view;
    private ListAdapter adapter;
    /**
     * -1 means no row starts checked; a value of 0 or more is passed to setItemChecked, and only
     * in single-choice mode.
     */
    private int checkedItem = -1;
    private boolean singleChoice;
    private DialogInterface.OnClickListener itemListener;
    /**
     * Slot 0 holds the negative button and slot 1 the positive one, in this array and the two
     * below; a null text leaves that button out.
     */
    private final CharSequence[] buttonTexts = new CharSequence[2];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[2];
    private final Button[] buttons = new Button[2];
    private TextView titleView;
    /**
     * Centred unless setGravity is called; installContent applies it to the window again at its
     * end.
     */
    private int gravity = Gravity.CENTER;

    public AlertControllerWrapper(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    /** DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; null before installContent or without that button. */
    public Button getButton(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            return buttons[1];
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            return buttons[0];
        }
        return null;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            // A null title hides the view with GONE, so it takes no space instead of showing empty
            // text.
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void installContent() {
        // 16dp converted to pixels and truncated; at density 2.0 pad is 32, so the sides and top
        // get 32 px and the bottom 16.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (customTitleView != null) {
            root.addView(customTitleView);
        } else {
            // Without a custom title a title view is always built, even for a null title; setTitle
            // then hides it.
            titleView = new TextView(context);
            titleView.setTextSize(18);
            titleView.setPadding(0, 0, 0, pad / 2);
            root.addView(titleView);
            setTitle(title);
        }
        if (message != null) {
            ScrollView scroll = new ScrollView(context);
            TextView messageView = new TextView(context);
            // With the platform's message id, findViewById(android.R.id.message) on the window
            // returns this view.
            messageView.setId(android.R.id.message);
            messageView.setText(message);
            scroll.addView(messageView);
            root.addView(scroll);
        }
        if (adapter != null) {
            final ListView list = new ListView(context);
            list.setAdapter(adapter);
            if (singleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (checkedItem >= 0) {
                    list.setItemChecked(checkedItem, true);
                }
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if (itemListener != null) {
                        itemListener.onClick(dialog, position);
                    }
                    // A plain list closes the dialog after the listener runs; a single-choice list
                    // stays open, so the choice can still change before a button is pressed.
                    if (!singleChoice) {
                        dialog.dismiss();
                    }
                }
            });
            // Zero height with weight 1 gives the list the vertical space the other children
            // leave.
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        if (view != null) {
            root.addView(view);
        }
        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.END);
        // Maps slot i to its DialogInterface constant; the negative button is added first, so in
        // the end-aligned bar it comes before the positive one.
        int[] which = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        for (int i = 0; i < 2; i++) {
            if (buttonTexts[i] == null) {
                continue;
            }
            final int w = which[i];
            final DialogInterface.OnClickListener listener = buttonListeners[i];
            Button button = new Button(context);
            // button2 and button1 are the platform ids for the negative and positive buttons.
            button.setId(i == 0 ? android.R.id.button2 : android.R.id.button1);
            button.setText(buttonTexts[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, w);
                    }
                    // Any button closes the dialog, even when it has no listener.
                    dialog.dismiss();
                }
            });
            // Stored so getButton can return it; a slot with no text is skipped and keeps whatever
            // it held.
            buttons[i] = button;
            buttonBar.addView(button);
        }
        root.addView(buttonBar);
        window.setContentView(root);
        window.setGravity(gravity);
    }

    /** What the builder collects; apply hands it to a dialog's controller. */
    public static class AlertParams {
        public final Context mContext;
        public boolean mEditMode;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnShowListener mOnShowListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public View mCustomTitleView;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence[] mItems;
        public int mCheckedItem = -1;
        public boolean mIsSingleChoice;
        public View mView;

        public AlertParams(Context context) {
            mContext = context;
        }

        /**
         * Overwrites each controller field it sets, nulls included; an explicit mAdapter wins over
         * mItems, and items alone get a platform row layout, checkable for single choice or plain
         * text otherwise.
         */
        public void apply(AlertControllerWrapper controller) {
            controller.customTitleView = mCustomTitleView;
            controller.title = mTitle;
            controller.message = mMessage;
            controller.view = mView;
            controller.buttonTexts[0] = mNegativeButtonText;
            controller.buttonListeners[0] = mNegativeButtonListener;
            controller.buttonTexts[1] = mPositiveButtonText;
            controller.buttonListeners[1] = mPositiveButtonListener;
            controller.itemListener = mOnClickListener;
            controller.singleChoice = mIsSingleChoice;
            controller.checkedItem = mCheckedItem;
            if (mAdapter != null) {
                controller.adapter = mAdapter;
            } else if (mItems != null) {
                controller.adapter = new ArrayAdapter<>(mContext, mIsSingleChoice
                        ? android.R.layout.simple_list_item_single_choice
                        : android.R.layout.simple_list_item_1, mItems);
            }
        }
    }
}
