/*
 * Shows an image file whose path comes in the launching Intent's "image_path" extra, with a header
 * whose right button passes that path to AppUtils.sendFileByBlue. addViewIntoContent reads the
 * extras into fields first, and then initWidget uses them. initWidget registers the file with the
 * media scanner, prints the path, loads the image with Glide and decides whether to show an ad.
 * The "only_look" flag, which MainActivity sets when opening a picked image, turns that ad from
 * always shown into a random draw.
 */
package com.tencent.mq;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mq.base.ABaseActivity;
import com.vellatec.platform.utils.AppUtils;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.zoomimageview.PinchImageView;

import java.io.File;

/**
 *  @pName: com.tencent.mq
 *  @pDescribe：图片处理完成后的结果展示页
 */
public class ImageFinishActivity extends ABaseActivity {

    @ViewInject(R.id.ivImage)
    private PinchImageView ivImage;

    @ViewInject(R.id.tvImagePath)
    private TextView tvImagePath;

    private String path;

    private boolean isLook;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_image_finish);
        Intent mIntent = getIntent();
        path = mIntent.getStringExtra("image_path");
        // Defaults to false, so callers that omit the extra always get the ad.
        isLook = mIntent.getBooleanExtra("only_look", false);
        initHeaderView();
        enableBack();
        setTitle(resources.getString(R.string.image_look));
        setRightTitle(resources.getString(R.string.send));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AppUtils.sendFileByBlue(mActivity, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initWidget(path);
    }

    protected void initWidget(String path) {
        // Any exception skips every later step of this method, including the image load and the
        // ad; a missing extra throws at once, since new File(null) throws NullPointerException.
        try {
            // 通知媒体库扫描该文件，以便在相册中查看
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            tvImagePath.setText(resources.getString(R.string.image_path) + path);
            File file = new File(path);
            Glide.with(mActivity).load(file).into(ivImage);
            if (isLook) {
                // Math.random() * 100 truncates to 0..99, and 34 of those values are multiples of
                // 3, so the ad shows on about a third of viewings.
                int indicator = (int) (Math.random() * 100);
                if (indicator % 3 == 0) {
                    commonBusiness.showTxAd();
                }
            } else {
                commonBusiness.showTxAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFileSelected(int requestCode, String path) {

    }
}
