/*
 * Registers one UI handler from each constructor, so an instance built in code or from XML gets
 * it. Of the handler's five callbacks, only the refresh start does anything.
 */
package com.vellatec.platform.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;

import com.vellatec.platform.widget.pulltorefresh.base.PullToRefreshBase;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Classic pull-to-refresh layout that plays the click sound when a refresh begins, unless
 * PullToRefreshBase.PULLTOREFRESH_VOICE_SWITCH silences it.
 */
public class PtrClassicRefreshLayout extends PtrClassicFrameLayout {

    public PtrClassicRefreshLayout(Context context) {
        super(context);
        initVoice();
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVoice();
    }

    private void initVoice() {
        addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                // Read at every refresh start, not at construction, so changing the flag also
                // affects layouts that already exist.
                if (!PullToRefreshBase.PULLTOREFRESH_VOICE_SWITCH) {
                    // View.playSoundEffect also honours this view's own sound-effects setting.
                    playSoundEffect(SoundEffectConstants.CLICK);
                }
            }

            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }
        });
    }
}
