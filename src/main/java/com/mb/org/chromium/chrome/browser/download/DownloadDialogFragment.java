/*
 * Presents the download confirmation dialog: the user edits the file name, picks a target folder
 * or the private folder, sees the file size, and confirms. Creating the dialog starts two
 * background tasks that hold the fragment weakly. One checks that the folder exists on mounted
 * storage and otherwise falls back to the default download folder. The other asks the server for
 * the size when none was supplied. Confirming runs saveFile, which creates the folder, checks free
 * space and cleans the name before calling the DownloadCallback. Callers build the fragment with
 * newInstance and must set the callback first, or confirming only closes the dialog.
 */
package com.mb.org.chromium.chrome.browser.download;

import app.util.AppContext;
import app.util.KeyboardUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.m.jalteria.mini.R;

import app.compat.AppAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.filepicker.FilePicker;

import app.download.util.FileTypeUtils;

import app.privacy2.PrivateFolderHelper;


public class DownloadDialogFragment extends DialogFragment {

    /**
     * Public Downloads folder, resolved once when the class loads. It is used when no folder
     * argument is given and when the folder label is empty at save time.
     */
    private static final File downloadDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    private DownloadCallback callback;

    // 文件存储路径
    private String directory = null;

    private TextView selectDirView;
    private EditText fileNameEdit;
    public TextView fileLengthView;
    private TextView privateDirView;
    private FetchLengthTask lengthTask;
    private CheckStorageTask storageCheckTask;
    /**
     * Bytes the download is expected to take. 0 means unknown and turns the free-space check off;
     * it becomes -1 when the server lookup fails.
     */
    private long expectedSize = 0;

    /**
     * Rewrites the first "emulated/" in a path to "sdcard", so /storage/emulated/0/Download
     * becomes /storage/sdcard0/Download. Null and other paths pass through unchanged.
     */
    private String replaceEmulatedPath(String origin) {
        return null != origin && origin.contains("emulated/") ? origin.replaceFirst(
                "emulated/", "sdcard") : origin;
    }

    /**
     * 检查下载路径是否可用，包括SD卡状态检测
     */
    private static class CheckStorageTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Held weakly so a slow check does not keep a dismissed fragment alive; onPostExecute
         * skips the fallback if the fragment has been collected.
         */
        private final WeakReference<DownloadDialogFragment> fragmentRef;

        private CheckStorageTask(DownloadDialogFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the folder path. A missing folder counts as unusable before the storage
            // state is queried.
            File path = new File(params[0]);

            if (!path.exists())
                return false;

            // Asks for the state of the volume that holds this path, so a folder on a removable
            // card is judged by that card's state.
            final String state = Environment.getExternalStorageState(path);
            return Environment.MEDIA_MOUNTED.equals(state);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            DownloadDialogFragment frg = fragmentRef.get();

            // On failure the chosen folder is replaced with the default from preferences. The
            // label is left alone while the private folder is shown, so the private path that
            // saveFile reads is not overwritten. The new path is saved in its rewritten form
            // before the toast appears.
            if (!result && frg != null) {
                frg.directory = BrowserPreferences.getInstance().getDefaultDownloadDirectory();
                if (frg.privateDirView.getVisibility() != View.VISIBLE) {
                    frg.selectDirView.setText(frg.directory);
                }
                //更新设置文件中的下载路径
                BrowserPreferences.getInstance().setDefaultDownloadPath(frg.replaceEmulatedPath(frg.directory));
                Context context = AppContext.getContext();
                String msg = context.getResources().getString(R.string.download_dialog_default_path_invalid);
                ToastUtils.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Zero and negative lengths give the "no length" text, 1 to 1023 bytes give the "less than 1
     * KB" text, and larger values are formatted by FileTypeUtils with two decimals.
     */
    private String formatFileLength(long length) {
        Resources resources = getResources();
        String format = "";
        if (length <= 0) {
            format += resources.getString(R.string.download_dialog_file_length_nolength_txt);
        } else {
            long absLength = Math.abs(length);
            if (absLength < 1024) {
                format = resources.getString(R.string.download_dialog_file_length_lessthan1kb);
            } else {
                format += FileTypeUtils.formatSize(absLength, 2);
            }
        }
        return format;
    }

    private CharSequence buildLengthHint(long length) {
        final String lengthHint = getString(R.string.download_dialog_file_length_hint_txt);
        final String formattedLength = formatFileLength(length);
        final String text = lengthHint + " " + formattedLength;
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan labelColor = new ForegroundColorSpan(Color.parseColor("#424a4a"));
        // The label gets the darker color and everything after it, including the joining space,
        // gets the lighter one. For a 5-character label in a 10-character text, the spans cover
        // 0–5 and 5–10.
        spannableString.setSpan(labelColor, 0, lengthHint.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan lengthColor = new ForegroundColorSpan(Color.parseColor("#929b99"));
        spannableString.setSpan(lengthColor, lengthHint.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Only a positive expectedSize can report a shortage: 0 returns early, and -1 can never exceed
     * the available bytes. A null folder also counts as having enough space.
     */
    private boolean hasInsufficientSpace(File dir) {
        if (expectedSize == 0) return false;

        return null != dir && new StatFs(dir.getPath()).getAvailableBytes() < expectedSize;
    }

    /**
     * Packs all inputs into the arguments bundle so they survive fragment re-creation;
     * onCreateDialog and createDialogView read them back by the same keys.
     */
    public static DownloadDialogFragment newInstance(String directory, String filenameSuggestion,
                                                     String downloadUrl, long contentLength, String minetype) {
        DownloadDialogFragment frg = new DownloadDialogFragment();
        Bundle args = new Bundle();
        args.putString("INTENT_EXTRA_DIRECTORY", directory);
        args.putString("INTENT_EXTRA_FILENAME", filenameSuggestion);
        args.putString("INTENT_EXTRA_DOWNLOAD_URL", downloadUrl);
        args.putLong("INTENT_EXTRA_CONTENT_LENGTH", contentLength);
        args.putString("INTENT_EXTRA_MINETYPE", minetype);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String oriDir = getArguments().getString("INTENT_EXTRA_DIRECTORY");

        // An empty or missing folder argument falls back to the public Downloads folder.
        directory = TextUtils.isEmpty(oriDir) ? downloadDir.getPath() : oriDir;
        final String filename = getArguments().getString("INTENT_EXTRA_FILENAME");
        final String downloadUrl = getArguments().getString("INTENT_EXTRA_DOWNLOAD_URL");
        final View view = createDialogView();
        fileNameEdit = view.findViewById(R.id.fileNameEt);
        fileNameEdit.setText(filename);
        fileNameEdit.setSelectAllOnFocus(true);

        fileLengthView = view.findViewById(R.id.fileLengthTv);
        fileNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String txt = fileNameEdit.getText().toString();
                // On focus the name is selected up to its last dot, so typing keeps the extension:
                // "report.pdf" selects "report", and a name without a dot is selected whole.
                if (hasFocus && !TextUtils.isEmpty(txt)) {
                    int dotIndex = txt.lastIndexOf('.');
                    if (dotIndex == -1) {
                        dotIndex = txt.length();
                    }
                    fileNameEdit.setSelection(0, dotIndex);
                }
            }
        });

        privateDirView = view.findViewById(R.id.privateDir);

        selectDirView = view.findViewById(R.id.selectDir);
        selectDirView.setMovementMethod(ScrollingMovementMethod.getInstance());
        selectDirView.setText(directory);
        selectDirView.setClickable(true);
        // Opens FilePicker at the current folder with request code 0, which onActivityResult
        // handles. Focus is cleared first so the name field drops its selection.
        selectDirView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileNameEdit.clearFocus();
                String initialPath = directory;
                Intent intent = new Intent(getActivity(), FilePicker.class);
                intent.putExtra("INTENT_EXTRA_PATH", initialPath);
                intent.putExtra("EXTRA_SDCARD_SELECT_ABLE", false);
                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.bottom_to_top_filpin_anim, 0);
            }
        });

        CheckBox privateCheckbox = view.findViewById(R.id.savePrivate);
        // The private option is offered only when PrivateFolderHelper reports its folder ready.
        if (PrivateFolderHelper.isFolderReady()) {
            privateCheckbox.setVisibility(View.VISIBLE);
        } else {
            privateCheckbox.setVisibility(View.GONE);
        }
        privateCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // saveFile reads the folder from selectDirView's text. Checking the box therefore
                // makes the private path the target while that view is hidden behind
                // privateDirView, and unchecking restores the folder held in directory.
                if (isChecked) {
                    selectDirView.setText(PrivateFolderHelper.getFolderPath());
                    selectDirView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    selectDirView.setVisibility(View.GONE);
                    privateDirView.setVisibility(View.VISIBLE);
                } else {
                    selectDirView.setText(directory);
                    selectDirView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    selectDirView.setVisibility(View.VISIBLE);
                    privateDirView.setVisibility(View.GONE);
                }
            }
        });

        final Dialog dialog = new AppAlertDialog.AppAlertDialogBuilder(getActivity(), R.style.mbSupportTheme_Light_Dialog_Alert)
                .setTitle(null)
                .setView(view)
                .setPositiveButtonResId(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String filename = null;
                        if (null != fileNameEdit.getText()) {
                            filename = fileNameEdit.getText().toString();
                        }
                        // Rejects an empty name and one whose last dot is its first character,
                        // such as ".pdf"; "a.pdf" and ".a.pdf" pass. Without a callback the dialog
                        // just closes.
                        if (TextUtils.isEmpty(filename) || filename.lastIndexOf('.') == 0) {
                            ToastUtils.makeText(getActivity(), R.string.filename_empty_alert_message, Toast.LENGTH_SHORT).show();
                        } else {
                            if (null != callback) {
                                saveFile(false);
                            }
                            dismissAllowingStateLoss();
                        }
                    }
                })
                .setNegativeButtonResId(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Clearing focus here keeps the name field from being focused and selected as soon
                // as the dialog opens.
                view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
                fileNameEdit.clearFocus();
            }
        });
        dialog.setCanceledOnTouchOutside(true);

        long contentLength = getArguments().getLong("INTENT_EXTRA_CONTENT_LENGTH");

        // Long.MIN_VALUE hides the size row entirely. Zero or a negative value shows the no-length
        // text and starts FetchLengthTask. A positive value is shown and used for the space check.
        if (contentLength == Long.MIN_VALUE) {
            view.findViewById(R.id.fileLengthPart).setVisibility(View.GONE);
        } else if (contentLength <= 0) {
            fileLengthView.setText(buildLengthHint(contentLength));
            // 如果contentLength不合法，从服务器实时获取
            lengthTask = new FetchLengthTask(this);
            lengthTask.execute(downloadUrl);
        } else {
            // 合法的数值
            fileLengthView.setText(buildLengthHint(contentLength));
            expectedSize = contentLength;
        }

        // The folder check runs on every dialog creation, whichever size branch was taken.
        storageCheckTask = new CheckStorageTask(this);
        storageCheckTask.execute(directory);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the worker, and a cancelled AsyncTask does not call
        // onPostExecute, so neither task touches the views after this.
        if (lengthTask != null && !lengthTask.isCancelled()) {
            lengthTask.cancel(true);
        }
        if (storageCheckTask != null && !storageCheckTask.isCancelled()) {
            storageCheckTask.cancel(true);
        }
    }

    private static class FetchLengthTask extends AsyncTask<String, Void, Integer> {
        private final WeakReference<DownloadDialogFragment> fragmentRef;

        public FetchLengthTask(DownloadDialogFragment fragment) {
            this.fragmentRef = new WeakReference<DownloadDialogFragment>(fragment);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Returns the Content-Length as an int. It is -1 when the server omits the length or
            // when any step throws.
            int length = -1;
            InputStream in = null;
            try {
                URL url = new URL(params[0]);
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(3000);
                conn.setUseCaches(false);
                // Asking for identity encoding keeps the server from compressing the response, so
                // the reported length is the file's own size.
                conn.addRequestProperty("Accept-Encoding", "identity");
                length = conn.getContentLength();
                in = conn.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            } finally {
                // The stream is closed only to release the connection; nothing is read from it.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // Ignore
                    }
                }
            }
            return length;
        }

        @Override
        protected void onPostExecute(Integer result) {
            final DownloadDialogFragment frg = fragmentRef.get();
            if (frg != null) {
                // A failed lookup stores -1, which leaves the space check off and shows the
                // no-length text.
                frg.expectedSize = result;
                frg.fileLengthView.setText(frg.buildLengthHint(result));
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides the soft keyboard that the name field may have opened.
        KeyboardUtils.showOrHideKeyboard(getActivity(), false, fileNameEdit);
    }

    /**
     * Inflated without a parent view. The header icon is chosen from the mime type, with the file
     * name's extension passed alongside.
     */
    public View createDialogView() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.download_dialog,
                null);
        final String filename = getArguments().getString("INTENT_EXTRA_FILENAME");
        final String minetype = getArguments().getString("INTENT_EXTRA_MINETYPE");
        final ImageView icon = view.findViewById(R.id.download_type_logo2);
        String extension = FileTypeUtils.getFileExtension(minetype, filename);
        FileTypeUtils.loadThumbnail(icon, null, null, minetype, extension);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show can throw once the activity's state is saved. The fallback looks up
        // showAllowingStateLoss by reflection; if that also fails, the error is printed and no
        // dialog appears.
        try {
            super.show(manager,tag);
        } catch (Exception e){
            try {
                Method method = DialogFragment.class.getMethod("showAllowingStateLoss", FragmentManager.class, String.class);
                method.invoke(this, manager, tag);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * needWifi is passed to the callback unchanged; the confirm button's call passes false.
     */
    private void saveFile(boolean needWifi) {
        // 用户的选择优先，其次是系统下载文件夹
        fileNameEdit.clearFocus();
        File dir = null;
        // An empty label means the Downloads folder; otherwise the label's text is used, which is
        // the private path when that box is checked.
        if (TextUtils.isEmpty(selectDirView.getText())) {
            dir = downloadDir;
        } else {
            dir = new File(selectDirView.getText().toString());
        }

        // 不管什么文件夹如果不存在都创建
        if (!dir.exists()) {
            // mkdirs can fail without throwing, so existence is checked again. On failure the
            // method returns without telling the user, and the confirm handler still closes the
            // dialog.
            dir.mkdirs();
            if (!dir.exists()) {
                // 文件夹创建失败，无法进行文件下载
                return;
            }
        }

        // When space is short, the user gets the no-space dialog instead of the callback.
        if (hasInsufficientSpace(dir)) {
            showNoSpaceDialog();
            return;
        }

        if (null != callback) {
            String filename = fileNameEdit.getText().toString();
            if (TextUtils.isEmpty(filename)) {
                ToastUtils.makeText(getActivity(), R.string.filename_empty_alert_message, Toast.LENGTH_SHORT).show();
                return;
            }

            // 告知用户文件名非法
            if (!filename.matches("[^/\\\\<>*?|\":]+")) {
                // This runs when the name holds any of / \ < > * ? | " or :. Those characters
                // are removed, so "a?b:c.txt" becomes "abc.txt". The cleaned name is used
                // right away, and the toast only informs.
                filename = filename.replaceAll("[\\\\/*?<>:\"|]", "");
                fileNameEdit.setText(filename);

                ToastUtils.makeText(getActivity(), R.string.filename_illegal_alert_message, Toast.LENGTH_SHORT).show();
                // If stripping removed every character, nothing is downloaded.
                if (TextUtils.isEmpty(filename)) {
                    return;
                }
            }

            // expectedSize can still be 0 or -1 here when the size was never learned.
            callback.onDownloadConfirmed(this, dir.getAbsolutePath(), filename, expectedSize, needWifi);
        }
    }

    private void openStorageCleanup(Context context) {
        // Targets a vendor cleanup screen. If no installed app handles the action, a toast says it
        // could not be opened.
        Intent intent = new Intent("miui.intent.action.GARBAGE_CLEANUP");
        if (context == null)
            return;
        intent.putExtra("enter_homepage_way", "00019");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // NEW_TASK is needed because the caller passes the application context, not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ToastUtils.makeText(context, R.string.suggest_open_app_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void showNoSpaceDialog() {
        final String title = getActivity().getString(R.string.no_space_alert_title);
        final String text = getActivity().getString(R.string.no_space_alert_text);
        // The application context is taken now, so the cleanup button has a context even if the
        // fragment has left its activity by the time it is pressed.
        final Context ctx = getActivity().getApplicationContext();

        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(text)
                .setNegativeButton(R.string.no_space_alert_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAllowingStateLoss();
                    }
                })
                .setPositiveButton(R.string.download_no_space_alert_clean, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        openStorageCleanup(ctx);
                    }
                })
                .show();
    }

    /**
     * 选择文件夹的callback
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the folder picker. RESULT_OK replaces the chosen folder and its label,
        // and a cancel that carries routerDownload=true closes this dialog too.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                directory = data.getStringExtra("INTENT_EXTRA_PATH");
                selectDirView.setText(directory);
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                boolean isRouterDown = data.getBooleanExtra("routerDownload", false);
                if (isRouterDown){
                    dismissAllowingStateLoss();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setPrivateSave(boolean isPrivate) {
    }

    /**
     * Receives the confirmed folder's absolute path, the cleaned file name, the expected size (0
     * or -1 when unknown) and the Wi-Fi flag.
     */
    public interface DownloadCallback {
        void onDownloadConfirmed(DownloadDialogFragment frg, String dir, String filename, long size, boolean needWifi);
    }
}
