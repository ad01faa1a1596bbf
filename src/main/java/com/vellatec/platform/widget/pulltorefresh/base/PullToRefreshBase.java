package com.vellatec.platform.widget.pulltorefresh.base;

/**
 * A process-wide switch; changing it affects every PtrClassicRefreshLayout at once.
 */
public class PullToRefreshBase {
    /**
     * True silences the click sound that a pull refresh plays.
     */
    public static boolean PULLTOREFRESH_VOICE_SWITCH = false;
}
