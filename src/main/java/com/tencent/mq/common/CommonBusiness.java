package com.tencent.mq.common;

import android.app.Activity;
import android.widget.TextView;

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
        if (SystemConst.adIsOpen && (SystemConst.currentUser == null || !SystemConst.currentUser.isVip())) {
            new InterstitialAd(mActivity).show();
        }
    }

    public void fillUserShareCount(TextView shareCount, TextView level) {
        shareCount.setText("" + new SPUtils(mActivity).getInt("share_count"));
        boolean isVip = SystemConst.currentUser != null && SystemConst.currentUser.isVip();
        level.setText(isVip ? "VIP会员" : "普通用户");
    }
}
