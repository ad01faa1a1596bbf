package com.vellatec.platform.widget.dailog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellatec.platform.R;
import com.vellatec.platform.spinkit.style.Wave;

/**
 * 菊花对话框
 */

public class LProgressLoadingDialog {
    // 进度提示
    public static ProgressDialog progressDialog = null;
    private static ProgressBar progress;
    private static TextView message;

    /**
     * 初始化
     *
     * @param mActivity 调用类引用
     * @param dailogMsg 对话框内容
     */
    public static void initProgressLoadingDialog(Activity mActivity, String dailogMsg) {
        // Only one loading dialog exists at a time; while one is open, later calls are ignored,
        // including their message text, unless its activity is finishing.
        if (progressDialog == null || progressDialog.getOwnerActivity().isFinishing()) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setOwnerActivity(mActivity);
            // show() comes before setContentView because a ProgressDialog creates its content on
            // show, and the custom layout has to replace it afterwards.
            progressDialog.show();
            progressDialog.setContentView(R.layout.progress_loading_view);
            progress = (ProgressBar) progressDialog.findViewById(R.id.progress);
            message = (TextView) progressDialog.findViewById(R.id.message);
            progressDialog.setCancelable(false);
            progress.setIndeterminateDrawable(new Wave());
            message.setText(dailogMsg);
        }
    }

    /**
     * Ignored when no dialog is open or the text is empty, so an empty string never blanks the
     * current message.
     */
    public static void setText(String dailogMsg) {
        if (message != null && !TextUtils.isEmpty(dailogMsg)) {
            message.setText(dailogMsg);
        }
    }

    public static void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the fields lets the next init build a new dialog; without this the guard in
            // init would block every later dialog.
            progressDialog = null;
            progress = null;
            message = null;
        }
    }

}
