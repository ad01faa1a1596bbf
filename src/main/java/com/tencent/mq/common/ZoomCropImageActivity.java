/*
 * Screen that lets the user crop an image file at an adjustable aspect ratio and hands the result
 * to ImageFinishActivity. The file path and starting aspect come from intent extras, and the path
 * is turned into a media store content Uri that seeds CropView. Two seek bars change the width and
 * height parts of the ratio, and each real change reinitialises CropView with the same source. The
 * finish button crops and saves on a worker thread, stores the output path under crop_path in
 * spUtils, then opens the next screen with that path and closes this one.
 */
package com.tencent.mq.common;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oginotihiro.cropview.CropUtil;
import com.oginotihiro.cropview.CropView;
import com.tencent.mq.ApplicationLL;
import com.tencent.mq.ImageFinishActivity;
import com.tencent.mq.R;
import com.tencent.mq.base.ABaseActivity;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;

import java.io.File;

public class ZoomCropImageActivity extends ABaseActivity {
    @ViewInject(R.id.myCustomSeekBarX)
    private SeekBar myCustomSeekBarX;
    @ViewInject(R.id.myCustomSeekBarY)
    private SeekBar myCustomSeekBarY;
    @ViewInject(R.id.tvSeekBarX)
    private TextView tvSeekBarX;
    @ViewInject(R.id.tvSeekBarY)
    private TextView tvSeekBarY;
    @ViewInject(R.id.cropView)
    private CropView cropView;
    @ViewInject(R.id.rlBack)
    private RelativeLayout rlBack;
    @ViewInject(R.id.tvFinish)
    private TextView tvFinish;

    private Bitmap croppedBitmap;
    private String path;
    /**
     * Content Uri from FilePathToUri, reused whenever the aspect changes; null if the path was not
     * found in the media store.
     */
    private Uri source;
    /**
     * Aspect ratio parts, kept at 1 or more.
     */
    private int mAspectX = 1;
    private int mAspectY = 1;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_corp_image_view);
        path = getIntent().getStringExtra("image_path");
        mAspectX = getIntent().getIntExtra("image_aspect_x", 1);
        mAspectY = getIntent().getIntExtra("image_aspect_y", 1);
        // Missing or non-positive extras fall back to 1, e.g. an image_aspect_x of 0 becomes 1.
        if (mAspectX < 1) {
            mAspectX = 1;
        }
        if (mAspectY < 1) {
            mAspectY = 1;
        }
        initSeekBar();

        source = FilePathToUri(mActivity, path);
        cropView.of(source)
                .withAspect(mAspectX, mAspectY)
                .initialize(this);
    }

    /**
     * Both bars share one listener, which tells them apart by view id; the labels show the clamped
     * starting values.
     */
    private void initSeekBar() {
        tvSeekBarX.setText("宽:" + mAspectX);
        tvSeekBarY.setText("高:" + mAspectY);
        myCustomSeekBarX.setOnSeekBarChangeListener(onSeekBarChangeListener);
        myCustomSeekBarY.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    @Override
    public void initApplicationData() {
        super.initApplicationData();
    }

    @Override
    public void onFileSelected(int requestCode, String path) {
    }

    // Looks up the media store content Uri of an image file path
    private Uri FilePathToUri(Context context, String filePath) {
        LogUtil.d("TAG", "filePath is " + filePath);
        // A null path skips the query and returns null.
        if (filePath != null) {
            // The path is URL-decoded so it can match the plain file path held in the _data
            // column.
            String path = Uri.decode(filePath);
            LogUtil.d("TAG", "path2 is " + path);
            ContentResolver cr = context.getContentResolver();
            StringBuffer buff = new StringBuffer();
            // Builds the selection (_data=?) and binds the path as its argument.
            buff.append("(")
                    .append("_data").append("=").append("?")
                    .append(")");
            Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, buff.toString(), new String[]{path}, null);
            int index = 0;

            // Every row is visited and the last row's _ID wins; with no rows, index stays 0.
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                index = cur.getInt(index);
            }
            if (index != 0) {
                Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                LogUtil.d("TAG", "uri_temp is " + uri_temp);
                if (uri_temp != null) {
                    if (!cur.isClosed()) {
                        cur.close();
                    }
                    return uri_temp;
                }
            }
            // The cursor is closed on the not-found path as well.
            if (!cur.isClosed()) {
                cur.close();
            }
        }
        return null;
    }

    /**
     * Back closes the screen with no output, and finish starts the crop.
     */
    @OnClick({R.id.rlBack, R.id.tvFinish})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvFinish:
                makeCorpImage();
                break;
        }
    }

    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Scratch values for the candidate aspect before it is compared with the current one.
        int x, y;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The bar that did not move keeps the current aspect.
            x = mAspectX;
            y = mAspectY;
            if (seekBar.getId() == myCustomSeekBarX.getId()) {
                x = seekBar.getProgress();
            } else if (seekBar.getId() == myCustomSeekBarY.getId()) {
                y = seekBar.getProgress();
            }
            // Progress 0 is raised to 1 so neither part of the ratio is zero.
            if (x < 1) {
                x = 1;
            }
            if (y < 1) {
                y = 1;
            }
            // CropView is rebuilt only when a part really changes; e.g. dragging X to 0 when
            // mAspectX is already 1 clamps to 1 and does nothing.
            if (x != mAspectX || y != mAspectY) {
                mAspectX = x;
                mAspectY = y;
                tvSeekBarX.setText("宽:" + mAspectX);
                tvSeekBarY.setText("高:" + mAspectY);
                cropView.of(source).withAspect(mAspectX, mAspectY).initialize(ZoomCropImageActivity.this);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * The dialog cannot be cancelled, so the user waits until the worker thread posts back.
     */
    private void makeCorpImage() {
        final ProgressDialog dialog = ProgressDialog.show(ZoomCropImageActivity.this, null, "Please wait…", true, false);
        new Thread() {
            public void run() {
                // Cropping and the file save run off the UI thread, and the result is kept in
                // croppedBitmap.
                croppedBitmap = cropView.getOutput();

                File dir = new File(ApplicationLL.CROP_IMAGE_FILE);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String cropPatch = ApplicationLL.TMP_FILE;
                // The output path is saved under crop_path and read back below as the next
                // screen's image_path extra.
                spUtils.putString("crop_path", cropPatch);

                Uri destination = Uri.parse("file://" + cropPatch);
                // Writes the bitmap to the file Uri at quality 90.
                CropUtil.saveOutput(ZoomCropImageActivity.this, destination, croppedBitmap, 90);

                // Dismissing the dialog and starting the next screen are posted to the UI thread
                // after the save returns.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Intent intent = new Intent(mActivity, ImageFinishActivity.class);
                        intent.putExtra("image_path", spUtils.getString("crop_path"));
                        startActivity(intent);
                        finish();
                    }
                });

            }
        }.start();
    }
}
