/*
 * Checks that each start of the app takes the ad switch from the server's config, and that a
 * result page shows one ad dialog only with ads on and a non-VIP user. AppTestBase clears the
 * server and SystemConst before each test, so each test begins with ads off.
 */
package com.tencent.mq;

import android.content.Intent;

import cn.bmob.v3.BmobServer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.tencent.mq.common.SystemConst;
import com.tencent.mq.entity.ConfigInfo;
import com.tencent.mq.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTestBase {

    private static boolean configTurnsAdsOn() {
        // Re-runs the application's onCreate, then drains the main looper so the config query's
        // callback has run before the flag is read.
        RuntimeEnvironment.getApplication().onCreate();
        idle();
        return SystemConst.adIsOpen;
    }

    @Test
    public void theConfigTurnsAdsOnFromItsFirstRowOnly() {
        // Before any config row exists, a start leaves ads off.
        assertFalse(configTurnsAdsOn());
        ConfigInfo config = new ConfigInfo();
        config.adIsOpen = true;
        config.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        assertTrue(configTurnsAdsOn());
        BmobServer.setOffline(true);
        // Offline, a start must report ads off although the previous start set them on, so a
        // failed fetch must leave the flag false.
        assertFalse(configTurnsAdsOn());
    }

    private static int adsShownByAResultPage() {
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(VideoPlayActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("video_path", "/sdcard/cut.mp4")).setup();
        // Counted as a difference because ShadowDialog keeps the dialogs shown by earlier launches
        // in the same test.
        return ShadowDialog.getShownDialogs().size() - before;
    }

    @Test
    public void resultPagesShowAnAdOnlyWhenAdsAreOnAndTheUserIsNotVip() {
        assertEquals(0, adsShownByAResultPage());
        SystemConst.adIsOpen = true;
        assertEquals(1, adsShownByAResultPage());
        SystemConst.currentUser = new UserInfo();
        SystemConst.currentUser.setVip(true);
        assertEquals(0, adsShownByAResultPage());
    }
}
