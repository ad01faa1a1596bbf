/*
 * Activity-bound helpers that read the shared SystemConst state: one decides whether to show an
 * interstitial ad, the other fills a share count and a membership label.
 */
package com.tencent.mq.common;

import android.app.Activity;
import android.widget.TextView;

import com.vellatec.platform.utils.AppUtils;
import com.vellatec.platform.utils.SPUtils;

import ad.standin.InterstitialAd;

public class CommonBusiness {
    private final Activity mActivity;

    public CommonBusiness(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shows the interstitial ad when the config turns ads on and the user is not VIP.
     */
    public void showTxAd() {
        if (SystemConst.adIsOpen && !isVip()) {
            new InterstitialAd(mActivity).show();
        }
    }

    public void fillUserShareCount(TextView shareCount, TextView level) {
        // The count comes from SPUtils under SHARE_COUNT and is 0 when never stored.
        shareCount.setText("" + new SPUtils(mActivity).getInt(AppUtils.SHARE_COUNT));
        level.setText(isVip() ? "VIP会员" : "普通用户");
    }

    /**
     * With no user loaded, the user counts as non-VIP, so ads can show before currentUser is set.
     */
    private static boolean isVip() {
        return SystemConst.currentUser != null && SystemConst.currentUser.isVip();
    }
}
