/*
 * Builds and wires the body of an alert-style dialog inside a given Window. Callers first store
 * the title, message, buttons, list, custom views and checkbox through setters, then call
 * installContent, which sets the window layout and fills or hides each panel it finds by id.
 * Button clicks go through one shared listener that sends the button's stored Message and then a
 * dismiss message to a ButtonHandler, which holds the dialog weakly. Layout ids are read once from
 * the alertDialogStyle theme attributes in the constructor. Only setTitle and setMessage also
 * update views that are already built; the other setters take effect only if called before
 * installContent.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.compat.TabletModeHelper;

import java.lang.ref.WeakReference;

import mb.support.R;
import mb.support.internal.util.LayoutDirectionUtils;

public class AlertDialogController {
    private ListAdapter listAdapter;
    private boolean[] checkedItems;
    /**
     * -1 means no preselected row; setupListView only applies values above -1.
     */
    private int checkedItem = -1;
    private final int singleChoiceLayoutResId;
    private final int multiChoiceLayoutResId;
    private final int layoutResId;
    private final int listItemLayoutResId;
    private final int listLayoutResId;
    private View customView;
    private View customTitleView;
    private CharSequence title;
    private CharSequence message;
    private Handler handler;
    private TextView titleView;
    private TextView messageView;
    private ScrollView scrollView;
    private Button negativeButton;
    private Message negativeMessage;
    private CharSequence negativeText;
    private Button neutralButton;
    private Message neutralMessage;
    private CharSequence neutralText;
    private Button positiveButton;
    private Message positiveMessage;
    private CharSequence positiveText;
    private Context context;
    /**
     * Applied only on non-tablet devices, in setupWindow.
     */
    private int gravity = Gravity.BOTTOM;
    private ViewGroup parentPanel;
    /**
     * Passed as msg.obj in every dismiss message and returned by getDialog.
     */
    private DialogInterface dialog;
    private CharSequence checkBoxMessage;
    private boolean checked;
    private final Window window;
    private ListView listView;
    /**
     * Shared by all three buttons, so the clicked button is identified by comparing references.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Message message;
            if ((view == AlertDialogController.this.positiveButton) && (AlertDialogController.this.positiveMessage != null)) {
                // Message.obtain(Message) sends a copy, so the stored template survives being
                // recycled after dispatch and works for repeated clicks.
                message = Message.obtain(AlertDialogController.this.positiveMessage);
            } else if ((view == AlertDialogController.this.negativeButton) && (AlertDialogController.this.negativeMessage != null)) {
                message = Message.obtain(AlertDialogController.this.negativeMessage);
            } else if ((view == AlertDialogController.this.neutralButton) && (AlertDialogController.this.neutralMessage != null)) {
                message = Message.obtain(AlertDialogController.this.neutralMessage);
            } else {
                message = null;
            }
            // A button with no message still dismisses: the dismiss message below is sent on every
            // click.
            if (message != null) {
                message.sendToTarget();
            }
            // what == 1 tells the handler to dismiss the dialog
            AlertDialogController.this.handler.obtainMessage(1,
                    AlertDialogController.this.dialog).sendToTarget();
        }
    };

    /**
     * The handler is created here so that setButton can build handler messages before
     * installContent runs.
     */
    public AlertDialogController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        handler = new ButtonHandler(dialog);

        // No attribute set is passed, so values come only from the theme's alertDialogStyle. Each
        // getResourceId below falls back to a bundled layout when the theme leaves that attribute
        // unset.
        TypedArray alertDialog = context.obtainStyledAttributes(null, R.styleable.mbSupportAlertDialog,
                android.R.attr.alertDialogStyle, 0);

        this.layoutResId = alertDialog.getResourceId(R.styleable.mbSupportAlertDialog_layout,
                R.layout.mb_support__abc_alert_dialog);

        this.listLayoutResId = alertDialog.getResourceId(R.styleable.mbSupportAlertDialog_listLayout,
                R.layout.mb_support__abc_select_dialog);

        this.multiChoiceLayoutResId = alertDialog.getResourceId(R.styleable.mbSupportAlertDialog_multiChoiceItemLayout,
                R.layout.mb_support__abc_select_dialog_multichoice);

        this.singleChoiceLayoutResId = alertDialog.getResourceId(R.styleable.mbSupportAlertDialog_singleChoiceItemLayout,
                R.layout.mb_support__abc_select_dialog_singlechoice);

        this.listItemLayoutResId = alertDialog.getResourceId(R.styleable.mbSupportAlertDialog_listItemLayout,
                R.layout.mb_support__abc_select_dialog_item);

        // The TypedArray goes back to the pool, so it must be recycled after the last read.
        alertDialog.recycle();
    }

    /**
     * Visits the buttons in the order negative, neutral, positive and packs the visible ones into
     * allButtons, so the background depends on position. Example: with only negative and positive
     * set in LTR, the negative button gets the "first" drawable and the positive one gets "last";
     * RTL swaps the two.
     */
    private void setupButtons(ViewGroup buttonPanel) {
        boolean rtl = LayoutDirectionUtils.isRtl(this.context);
        // Used as a flag (0 or 1) that records whether any button is shown; it is not a count.
        int buttonCount = 0;
        int visibleButtonCount = 0;
        Button[] allButtons = new Button[3];
        this.negativeButton = ((Button) buttonPanel.findViewById(android.R.id.button2));
        if (this.negativeButton != null) {
            // The listener is attached even to buttons that end up hidden.
            this.negativeButton.setOnClickListener(this.buttonClickListener);
            // Null and empty text both hide the button.
            if (!TextUtils.isEmpty(this.negativeText)) {
                this.negativeButton.setText(this.negativeText);
                this.negativeButton.setVisibility(View.VISIBLE);
                allButtons[visibleButtonCount] = this.negativeButton;
                visibleButtonCount++;
                buttonCount = 1;
            } else {
                this.negativeButton.setVisibility(View.GONE);
            }
        }
        this.neutralButton = ((Button) buttonPanel.findViewById(android.R.id.button3));
        if (this.neutralButton != null) {
            this.neutralButton.setOnClickListener(this.buttonClickListener);
            if (TextUtils.isEmpty(this.neutralText)) {
                this.neutralButton.setVisibility(View.GONE);
            } else {
                this.neutralButton.setText(this.neutralText);
                this.neutralButton.setVisibility(View.VISIBLE);
                allButtons[(visibleButtonCount++)] = this.neutralButton;
                buttonCount = 1;
            }
        }
        this.positiveButton = ((Button) buttonPanel.findViewById(android.R.id.button1));
        if (this.positiveButton != null) {
            this.positiveButton.setOnClickListener(this.buttonClickListener);
            if (TextUtils.isEmpty(this.positiveText)) {
                this.positiveButton.setVisibility(View.GONE);
            } else {
                this.positiveButton.setText(this.positiveText);
                this.positiveButton.setVisibility(View.VISIBLE);
                allButtons[(visibleButtonCount++)] = this.positiveButton;
                buttonCount = 1;
            }
        }
        // With no button text at all, the whole panel is hidden.
        if (buttonCount == 0) {
            buttonPanel.setVisibility(View.GONE);
        } else {
            // allButtons holds the visible buttons in slots 0 to visibleButtonCount-1, so these
            // indexes are always filled.
            if (visibleButtonCount == 1) {
                allButtons[0].setBackgroundResource(
                        R.drawable.mb_support__btn_bg_dialog_single_light);
            } else if (visibleButtonCount == 2) {
                allButtons[0].setBackgroundResource(!rtl ? R.drawable.mb_support__btn_bg_dialog_first_light : R.drawable.mb_support__btn_bg_dialog_last_light);
                allButtons[1].setBackgroundResource(!rtl ? R.drawable.mb_support__btn_bg_dialog_last_light : R.drawable.mb_support__btn_bg_dialog_first_light);
            } else if (visibleButtonCount == 3) {
                allButtons[0].setBackgroundResource(!rtl ? R.drawable.mb_support__btn_bg_dialog_first_light : R.drawable.mb_support__btn_bg_dialog_last_light);
                allButtons[1].setBackgroundResource(R.drawable.mb_support__btn_bg_dialog_middle_light);
                allButtons[2].setBackgroundResource(!rtl ? R.drawable.mb_support__btn_bg_dialog_last_light : R.drawable.mb_support__btn_bg_dialog_first_light);
            }
            this.context.getResources().getDrawable(R.drawable.mb_support__btn_bg_dialog_first_light);
            this.context.getResources().getDrawable(R.drawable.mb_support__btn_bg_dialog_last_light);
        }
    }

    private void setupCheckBox(FrameLayout checkboxPanel) {
        if (this.checkBoxMessage != null) {
            checkboxPanel.setVisibility(View.VISIBLE);
            CheckBox checkBox = (CheckBox) checkboxPanel.findViewById(android.R.id.checkbox);
            checkBox.setChecked(this.checked);
            checkBox.setText(this.checkBoxMessage);
        } else {
            checkboxPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Both the scroll view and the message view are looked up from parentPanel rather than
     * contentPanel. If the layout has no message view, the method returns early and no list is
     * attached.
     */
    private void setupContent(ViewGroup contentPanel) {
        this.scrollView = ((ScrollView) this.parentPanel.findViewById(R.id.mb_support__scrollView));
        this.scrollView.setFocusable(false);
        this.messageView = ((TextView) this.parentPanel.findViewById(R.id.mb_support__message));
        if (this.messageView == null) {
            return;
        }
        if (this.message != null) {
            this.messageView.setText(this.message);
            View topPanel = this.parentPanel.findViewById(R.id.mb_support__topPanel);
            // When the title panel was hidden by setupTitle and no custom view exists, the message
            // takes the title's vertical padding so it is not flush with the top edge.
            if ((topPanel != null) && (topPanel.getVisibility() == View.GONE) && (this.customView == null)) {
                int verticalPadding =
                        context.getResources().getDimensionPixelSize(R.dimen.mb_support__dialog_title_vertical_padding);
                contentPanel.setPadding(contentPanel.getPaddingLeft(), verticalPadding,
                        contentPanel.getPaddingRight(), contentPanel.getPaddingBottom());
            }
        } else {
            // Without a message, the list (if any) takes the place of the scroll view inside the
            // content panel.
            this.messageView.setVisibility(View.GONE);
            this.scrollView.removeView(this.messageView);
            if (this.listView != null) {
                setupListView();
                contentPanel.removeView(this.parentPanel.findViewById(R.id.mb_support__scrollView));
                Drawable divider = this.listView.getDivider();
                Drawable line = null;
                if (divider != null) {
                    // A new drawable from the constant state keeps the separator from sharing a
                    // drawable instance with the list.
                    line = divider.getConstantState().newDrawable();
                }
                int dividerHeight = this.listView.getDividerHeight();
                // The separator is added only when the divider has a nonzero height and a title
                // exists, because titleView is set only when a text title was shown.
                if ((line != null) && (dividerHeight != 0)) {
                    if ((this.customTitleView != null) || (this.titleView != null)) {
                        View dividerView = new View(this.context);
                        dividerView.setBackground(line);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, dividerHeight);
                        contentPanel.addView(dividerView, params);
                    }
                }
                // Zero height with weight 1 lets the list fill whatever space the linear layout
                // has left.
                LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
                contentPanel.addView(this.listView, listParams);

                View buttonPanel = this.parentPanel.findViewById(R.id.mb_support__buttonPanel);
                ViewGroup buttonLayout = (ViewGroup) buttonPanel.findViewById(R.id.mb_support__buttonLayout);
                // Top padding of the button row is zeroed so the list runs straight into the
                // buttons.
                buttonLayout.setPadding(buttonLayout.getPaddingLeft(), 0, buttonLayout.getPaddingRight(),
                        buttonLayout.getPaddingBottom());

                // The content panel gets the same zero-height, weight-1 params, so it stretches
                // together with the list.
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
                contentPanel.setLayoutParams(contentParams);
                if ((this.customTitleView == null) && (this.titleView == null)) {
                    contentPanel.setPadding(0, 0, 0, 0);
                }
            } else {
                // With neither a message nor a list, the content panel is hidden.
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the custom view into android.R.id.custom at MATCH_PARENT size. This assumes customPanel
     * sits in a LinearLayout, because its layout params are cast to LinearLayout.LayoutParams.
     */
    private void setupCustomContent(FrameLayout customPanel) {
        if (this.customView != null) {
            ((FrameLayout) this.parentPanel.findViewById(android.R.id.custom)).addView(this.customView,
                    new ViewGroup.LayoutParams(-1, -1));

            if (this.listView != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customPanel.getLayoutParams();
                // Weight 0 leaves the spare height to the list, which was added with weight 1.
                params.weight = 0;
            }
            if ((this.customView instanceof ViewGroup)) {
                ViewGroup leftSpacer = (ViewGroup) this.customView;
                int defaultPadding = context.getResources()
                        .getDimensionPixelSize(R.dimen.mb_support__dialog_custom_vertical_padding);
                // Each of top, left and right that is 0 gets the default dimension, and bottom is
                // kept. Example: top 12 and left 0 keeps top 12 and sets left to the horizontal
                // default.
                int paddingTop = (leftSpacer.getPaddingTop() == 0) ? defaultPadding : leftSpacer.getPaddingTop();

                defaultPadding = context.getResources()
                        .getDimensionPixelSize(R.dimen.mb_support__dialog_custom_horizontal_padding);
                int paddingLeft = (leftSpacer.getPaddingLeft() == 0) ? defaultPadding : leftSpacer.getPaddingLeft();
                int paddingRight = (leftSpacer.getPaddingRight() == 0) ? defaultPadding : leftSpacer.getPaddingRight();

                View progress = leftSpacer.findViewById(android.R.id.progress);
                // A custom view with a progress child keeps its own padding; the panel padding is
                // zeroed in both cases.
                if (progress != null) {
                    customPanel.setPadding(0, 0, 0, 0);
                } else {
                    leftSpacer.setPadding(paddingLeft, paddingTop, paddingRight, leftSpacer.getPaddingBottom());
                    customPanel.setPadding(0, 0, 0, 0);
                }
            }
        } else {
            customPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is set only when one was supplied; a preselected row is both checked and
     * scrolled into view.
     */
    private void setupListView() {
        if (this.listAdapter != null) {
            this.listView.setAdapter(this.listAdapter);
        }
        if (this.checkedItem > -1) {
            this.listView.setItemChecked(this.checkedItem, true);
            this.listView.setSelection(this.checkedItem);
        }
    }

    /**
     * A custom title is inserted at index 0 with full width and wrapped height, and the built-in
     * title view is removed. Only a plain text title assigns titleView, which setupContent and
     * setTitle rely on later. An empty title hides the whole top panel.
     */
    private void setupTitle(ViewGroup topPanel) {
        if (this.customTitleView != null) {
            LinearLayout.LayoutParams customTitleParams =
                    new LinearLayout.LayoutParams(-1, -2);
            topPanel.addView(this.customTitleView, 0, customTitleParams);
            int defaultPadding = context.getResources()
                    .getDimensionPixelSize(R.dimen.mb_support__dialog_title_vertical_padding);
            // Zero paddings are replaced by defaults the same way as in setupCustomContent, but
            // the bottom padding is forced to 0.
            int paddingTop = (this.customTitleView.getPaddingTop() == 0) ? defaultPadding : this.customTitleView.getPaddingTop();

            defaultPadding = context.getResources()
                    .getDimensionPixelSize(R.dimen.mb_support__dialog_title_horizontal_padding);
            int paddingLeft = (this.customTitleView.getPaddingLeft() == 0) ? defaultPadding : this.customTitleView.getPaddingLeft();
            int paddingRight = (this.customTitleView.getPaddingRight() == 0) ? defaultPadding : this.customTitleView.getPaddingRight();
            this.customTitleView.setPadding(paddingLeft, paddingTop, paddingRight, 0);
            topPanel.removeView(this.parentPanel.findViewById(R.id.mb_support__alertTitle));
        } else if (!TextUtils.isEmpty(this.title)) {
            this.titleView = ((TextView) topPanel.findViewById(R.id.mb_support__alertTitle));
            this.titleView.setText(this.title);
        } else {
            topPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The title must be set up before the content, because setupContent reads titleView and the
     * top panel's visibility. Any panel missing from the layout is simply skipped.
     */
    private void setupView() {
        ViewGroup topPanel = (ViewGroup) this.parentPanel.findViewById(R.id.mb_support__topPanel);
        if (topPanel != null) {
            setupTitle(topPanel);
        }
        ViewGroup contentPanel = (ViewGroup) this.parentPanel.findViewById(R.id.mb_support__contentPanel);
        if (contentPanel != null) {
            setupContent(contentPanel);
        }
        FrameLayout customPanel = (FrameLayout) this.parentPanel.findViewById(R.id.mb_support__customPanel);
        if (customPanel != null) {
            setupCustomContent(customPanel);
        }
        FrameLayout checkboxPanel = (FrameLayout) this.parentPanel.findViewById(R.id.mb_support__checkboxPanel);
        if (checkboxPanel != null) {
            setupCheckBox(checkboxPanel);
        }
        ViewGroup buttonPanel = (ViewGroup) this.parentPanel.findViewById(R.id.mb_support__buttonPanel);
        if (buttonPanel != null) {
            setupButtons(buttonPanel);
        }
    }

    /**
     * Searches depth first, visiting children from last to first, and returns true at the first
     * view that reports itself as a text editor.
     */
    static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup vg = (ViewGroup) view;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            View child = vg.getChildAt(i);
            if (containsTextEditor(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * setContentView must run before installContent looks up parentPanel. Phones get full width,
     * wrapped height and the configured gravity; tablets keep the default size and get the pad
     * animation style.
     */
    private void setupWindow() {
        this.window.setContentView(this.layoutResId);
        if (!TabletModeHelper.isTablet()) {
            this.window.setGravity(this.gravity);
            this.window.setLayout(-1, -2);
        } else {
            this.window.setWindowAnimations(R.style.mbSupportAnimation_Dialog_Pad);
        }
    }

    /**
     * Holds the dialog through a WeakReference, so the handler itself does not keep it reachable;
     * the listener receives null once it has been collected.
     */
    private static final class ButtonHandler extends Handler {
        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // what -1, -2 and -3 are the DialogInterface button ids, and their obj is the listener
            // set by setButton. what 1 carries the dialog to dismiss, and any other value is
            // ignored.
            switch (msg.what) {
                case -3:
                case -2:
                case -1:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(this.dialogRef.get(), msg.what);

                    break;
                case 1:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }

    /**
     * Read only in setupListView, so it must be set before installContent.
     */
    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    /**
     * Stored and returned as the same array reference by getCheckedItems.
     */
    public void setCheckedItems(boolean[] checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * The list is used as the content only when no message is set.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * After installContent this also updates the view. A message shows later only if one was
     * present at install, because otherwise the view was hidden and detached.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
    }

    /**
     * titleView exists only if a non-empty text title and no custom title were present at install.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public void setCustomView(View view) {
        this.customView = view;
    }

    /**
     * Returns null before installContent, when the layout lacks that button, or for any id other
     * than -1, -2 or -3.
     */
    public Button getButton(int whichButton) {
        switch (whichButton) {
            case -3:
                return this.neutralButton;
            case -2:
                return this.negativeButton;
            case -1:
                return this.positiveButton;
        }
        return null;
    }

    public boolean[] getCheckedItems() {
        return this.checkedItems;
    }

    public DialogInterface getDialog() {
        return this.dialog;
    }

    public int getListItemLayoutResId() {
        return this.listItemLayoutResId;
    }

    public int getListLayoutResId() {
        return this.listLayoutResId;
    }

    public ListView getListView() {
        return this.listView;
    }

    public TextView getMessageView() {
        return this.messageView;
    }

    public int getMultiChoiceLayoutResId() {
        return this.multiChoiceLayoutResId;
    }

    public int getSingleChoiceLayoutResId() {
        return this.singleChoiceLayoutResId;
    }

    /**
     * requestFeature has to come before setContentView in setupWindow, which Android requires.
     * FLAG_ALT_FOCUSABLE_IM is set unless the custom view holds a text editor, so a dialog without
     * text fields does not interact with the input method.
     */
    public void installContent() {
        // 1 = Window.FEATURE_NO_TITLE
        this.window.requestFeature(1);
        if ((this.customView == null) || (!containsTextEditor(this.customView))) {
            this.window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        setupWindow();
        this.parentPanel = ((ViewGroup) this.window.findViewById(R.id.mb_support__parentPanel));
        setupView();
    }

    /**
     * Reads the live checkbox and caches its state in checked. It needs installContent to have run
     * and a checkbox in the layout, or findViewById returns null.
     */
    public boolean isChecked2() {
        CheckBox checkbox = (CheckBox) this.parentPanel.findViewById(android.R.id.checkbox);
        this.checked = checkbox.isChecked();
        return this.checked;
    }

    /**
     * Passes keys to the message scroll view so it can scroll. It returns false before
     * setupContent has found the scroll view.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return ((this.scrollView != null) && (this.scrollView.executeKeyEvent(event)));
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return ((this.scrollView != null) && (this.scrollView.executeKeyEvent(event)));
    }

    public void setAdapter(ListAdapter adapter) {
        this.listAdapter = adapter;
    }

    /**
     * An explicit msg takes priority. Otherwise a non-null listener is wrapped in a handler
     * message with what set to whichButton, which ButtonHandler then dispatches. If both are null,
     * the button still shows but a click only dismisses. Calling again replaces the earlier
     * values, and any other id throws.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener,
                          Message msg) {
        if ((msg == null) && (listener != null)) {
            msg = this.handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case -3:
                this.neutralText = text;
                this.neutralMessage = msg;

                break;
            case -2:
                this.negativeText = text;
                this.negativeMessage = msg;

                break;
            case -1:
                this.positiveText = text;
                this.positiveMessage = msg;

                break;
            default:
                throw new IllegalStateException("Button does not exist");
        }
    }

    /**
     * A null message hides the checkbox panel at install; an empty one still shows it.
     */
    public void setCheckBox(boolean checked, CharSequence checkBoxMessage) {
        this.checked = checked;
        this.checkBoxMessage = checkBoxMessage;
    }
}
