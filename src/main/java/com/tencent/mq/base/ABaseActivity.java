/*
 * Base for the app's activities. initApplicationData builds CommonBusiness and SPUtils for
 * subclasses. onActivityResult resolves a result's data URI to a file system path with getFilePath
 * before handing it on.
 */
package com.tencent.mq.base;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.mq.common.CommonBusiness;
import com.vellatec.platform.common.BaseTitleActivity;
import com.vellatec.platform.utils.SPUtils;

/**
 * The app's activities: the picked file of a result reaches onFileSelected with its request code.
 */
public abstract class ABaseActivity extends BaseTitleActivity {
    protected CommonBusiness commonBusiness;
    protected SPUtils spUtils;

    @Override
    public void initApplicationData() {
        commonBusiness = new CommonBusiness(mActivity);
        spUtils = new SPUtils(mActivity);
    }

    public abstract void onFileSelected(int requestCode, String path);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data URI never reach onFileSelected, and neither do URIs whose path
        // can't be resolved. Examples are a cancel or a camera shot written through EXTRA_OUTPUT.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = getFilePath(data.getData());
            if (path != null) {
                onFileSelected(requestCode, path);
            }
        }
    }

    /**
     * A file URI gives its path directly. Any other URI is queried for the DATA column of its
     * first row. The method returns null when the resolver gives no cursor or the cursor has no
     * rows. getColumnIndexOrThrow throws if the column is absent, and the cursor is closed in
     * finally either way.
     */
    private String getFilePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
