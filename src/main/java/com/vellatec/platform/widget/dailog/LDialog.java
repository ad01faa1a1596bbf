/*
 * Builds and shows one custom dialog at a time from R.layout.dialog_layout, keeping it in a static
 * field so closeLDialog can dismiss it from anywhere. Every convenience overload forwards to the
 * nine-argument openMessageDialog, which uses its arguments to pick what shows: content text or an
 * input box, an optional image and an optional cancel button. Button clicks go either to a
 * caller's OnClickListener or to a built-in listener that reports the typed text through
 * OnInputListener and then closes the dialog. When an OnInputListener is given, each dismissal
 * also calls its setDissmiss.
 */
package com.vellatec.platform.widget.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatec.platform.R;

/**
 * 自定义对话框
 */
public class LDialog {
    /**
     * Holds only the most recently opened dialog: each openMessageDialog call overwrites it
     * without dismissing the previous one, closeLDialog acts on whatever it holds, and it stays
     * set after dismissal.
     */
    public static Dialog alertDialog = null;

    // 关闭弹出对话框
    public static void closeLDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * 弹出对话框(OnKey可空)
     *
     * @param titleName    显示标题
     * @param title        显示内容
     * @param onKeyListener 监听接口
     * @param isHasCancel  是否有取消 按钮
     * @param mActivity    调用类引用
     */
    public static void openMessageDialog(String okName, String cancleName, String titleName, String title, OnClickListener onKeyListener, boolean isHasCancel, OnInputListener inputListener, int imageId, Activity mActivity) {
        View mainView = View.inflate(mActivity, R.layout.dialog_layout, null);
        alertDialog = new Dialog(mActivity, R.style.common_dialog);
        // 允许取消对话框
        alertDialog.setCancelable(true);
        // 去掉标题栏并隐藏状态栏
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature is dropped first because requestWindowFeature has to run before
        // content is set on the window.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A transparent window background lets the inflated layout draw the dialog's own
        // background.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setContentView(mainView);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //dialog取消监听
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal: OK or cancel through closeLDialog, the back key (the
                // dialog is cancelable), or closeLDialog called from elsewhere. On OK and cancel
                // it runs after setDialogContent.
                if (inputListener != null) {
                    inputListener.setDissmiss();

                }
            }
        });

        //初始化控制
        final TextView okView = (TextView) alertDialog.findViewById(R.id.okView);
        // These lookups happen on the dialog after setContentView; done earlier they would find
        // nothing.
        final TextView cancleView = (TextView) alertDialog.findViewById(R.id.cancleView);
        TextView dailog_title = (TextView) alertDialog.findViewById(R.id.dailog_title);
        TextView dailog_content = (TextView) alertDialog.findViewById(R.id.dailog_content);
        final EditText dailog_input_content = (EditText) alertDialog.findViewById(R.id.dailog_input_content);
        ImageView dailog_image_view = (ImageView) alertDialog.findViewById(R.id.dailog_image_view);

        //默认按钮点击监听
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == okView) {
                    String content = dailog_input_content.getText().toString();
                    if (inputListener != null) {
                        inputListener.setDialogContent(content);
                    }
                    closeLDialog();
                } else if (v == cancleView) {
                    if (inputListener != null) {
                        // Cancel reports null, which lets the listener tell a cancel apart from OK
                        // on an empty box, which reports an empty string.
                        inputListener.setDialogContent(null);
                    }
                    closeLDialog();
                }
            }
        };

        // A caller listener replaces the built-in one entirely, so its clicks neither report to
        // inputListener nor close the dialog; that listener has to call closeLDialog itself.
        if (onKeyListener != null) {
            okView.setOnClickListener(onKeyListener);
        } else {
            okView.setOnClickListener(onClickListener);
        }


        //输入框内容是否显示
        if (inputListener != null) {
            // Input mode hides the text content, but the content check below can show it again.
            // openInPutMessageDialog passes null content, so there only the input box shows.
            dailog_content.setVisibility(View.GONE);
            dailog_input_content.setVisibility(View.VISIBLE);
        } else {
            dailog_content.setVisibility(View.VISIBLE);
            dailog_input_content.setVisibility(View.GONE);

        }

        // Lets long content scroll inside its text view.
        dailog_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 主要操作 标志名称
        if (okName != null && !okName.equals("")) {
            // Null or empty names keep the text the layout defines; the same holds for the cancel
            // name and title below.
            okView.setText("" + okName);
        }
        // 取消操作名称
        if (cancleName != null && !cancleName.equals("")) {
            cancleView.setText("" + cancleName);
        }
        if (titleName != null && !titleName.equals("")) {
            dailog_title.setText("" + titleName);
        }
        if (title != null && !title.equals("")) {
            // Non-empty content always shows, even in input mode; null or empty content hides the
            // text view.
            dailog_content.setVisibility(View.VISIBLE);
            dailog_content.setText("" + title);
        } else {
            dailog_content.setVisibility(View.GONE);
        }
        //图片显示
        if (imageId > 0) {
            // Only a positive resource id shows the image; every wrapper except openImageDialog
            // passes 0, which hides it.
            dailog_image_view.setVisibility(View.VISIBLE);
            dailog_image_view.setImageResource(imageId);
        } else {
            dailog_image_view.setVisibility(View.GONE);

        }


        // The cancel view gets the same listener choice as OK, so a caller listener has to check
        // which view was clicked.
        if (isHasCancel) {
            cancleView.setVisibility(View.VISIBLE);
            if (onKeyListener != null) {
                cancleView.setOnClickListener(onKeyListener);
            } else {
                cancleView.setOnClickListener(onClickListener);
            }
        } else {
            cancleView.setVisibility(View.GONE);

        }

        alertDialog.show();

    }

    //回调接口对象
    public interface OnInputListener {
        /**
         * Receives the input text on OK and null on cancel, and only when no OnClickListener was
         * passed.
         */
        public void setDialogContent(String content);

        /**
         * Called on each dismissal, after setDialogContent when a button caused it.
         */
        public void setDissmiss();
    }

    /**
     * 弹出对话框（可选取消按钮）
     *
     * @param title        显示内容
     * @param isHasCancel  是否有取消 按钮
     * @param mActivity    调用类引用
     */

    public static void openMessageDialog(String title, boolean isHasCancel, Activity mActivity) {
        // Content-only dialog with the built-in listener, so each button just closes it.
        openMessageDialog(null, null, null, title, null, isHasCancel, null, 0, mActivity);
    }

    /**
     * 弹出对话框（带取消按钮）
     *
     * @param title        显示内容
     * @param onKeyListener 监听接口
     * @param mActivity    调用类引用 (demo： LDialog.openMessageDialog("提示信息", listener2, this))
     */
    public static void openMessageDialog(String title, OnClickListener onKeyListener, Activity mActivity) {
        // Cancel always shows, and both buttons go to onKeyListener.
        openMessageDialog(null, null, null, title, onKeyListener, true, null, 0, mActivity);
    }

    /**
     * 弹出对话框（只有确定按钮）
     *
     * @param title     显示内容
     * @param mActivity 调用类引用 (demo： LDialog.openMessageDialog("提示信息", this))
     */
    public static void openMessageDialog(String title, Activity mActivity) {
        openMessageDialog(null, null, null, title, null, false, null, 0, mActivity);
    }

    /**
     * 弹出对话框（带标题）
     *
     * @param titleName    显示标题
     * @param title        显示内容
     * @param onKeyListener 监听接口
     * @param mActivity    调用类引用 (demo： LDialog.openMessageDialog("标题","提示信息",listener2,this))
     */
    public static void openMessageDialog(String titleName, String title, OnClickListener onKeyListener, Activity mActivity) {
        openMessageDialog(null, null, titleName, title, onKeyListener, true, null, 0, mActivity);

    }

    /**
     * 弹出对话框
     *
     * @param okName        确定按钮名称
     * @param cancleName   取消按钮名称
     * @param titleName    显示标题
     * @param title        显示内容
     * @param onKeyListener 监听接口
     * @param mActivity    调用类引用 (demo： LDialog.openMessageDialog("确定","取消","标题","提示信息",listener2,this))
     */
    public static void openMessageDialog(String okName, String cancleName, String titleName, String title, OnClickListener onKeyListener, Activity mActivity) {
        openMessageDialog(okName, cancleName, titleName, title, onKeyListener, true, null, 0, mActivity);

    }


    /**
     * 弹出对话【输入框】
     *
     * @param inputTitle    标题
     * @param inputListener 监听接口
     * @param mActivity     调用类引用
     */
    public static void openInPutMessageDialog(String inputTitle, OnInputListener inputListener, Activity mActivity) {
        // Shows only the title, the input box and OK; a back-key dismissal calls setDissmiss
        // without setDialogContent.
        openMessageDialog(null, null, inputTitle, null, null, false, inputListener, 0, mActivity);
    }

    /**
     * 弹出对话【显示图片】
     *
     * @param inputTitle 标题
     * @param imageId   显示图片
     * @param mActivity 调用类引用
     */
    public static void openImageDialog(String inputTitle, int imageId, Activity mActivity) {
        openMessageDialog(null, null, inputTitle, null, null, false, null, imageId, mActivity);
    }
}
