/*
 * Callback with one method that signals data has finished loading.
 */
package com.tencent.mq.common;

public interface OnLoadDataListener {
    void loadSuccess();
}
