/*
 * Opens the system camera as soon as the screen is built and asks it to write the photo to a
 * timestamped file in the image cache. On success, it passes that path to ImageFinishActivity. On
 * success or cancel, the screen then closes.
 */
package com.tencent.mq;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.mq.base.ABaseActivity;
import com.vellatec.platform.photopicker.ApplicationCache;

import java.io.File;

/**
 * 快拍: takes a photo with the system camera and shows it on the result page.
 */
public class ShotNowActivity extends ABaseActivity {
    private static final int REQUEST_CAMERA = 1;
    private File photoFile;

    @Override
    public void addViewIntoContent() {
        // The file is named before launch because the camera writes straight into it through
        // EXTRA_OUTPUT.
        photoFile = new File(ApplicationCache.getImageCachePath(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call may pass a result's data URI to onFileSelected, which is empty here.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(mActivity, ImageFinishActivity.class);
                intent.putExtra("image_path", photoFile.getPath());
                startActivity(intent);
            }
            // Finishing on cancel as well leaves no open screen, since this one adds no content
            // view of its own.
            finish();
        }
    }

    @Override
    public void onFileSelected(int requestCode, String path) {
    }
}
