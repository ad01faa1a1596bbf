package com.tencent.mq;

/**
 * 视频编辑: the full cut screen, with the sound choice.
 */
public class EditVideoActivity extends CutVideoActivity {

    @Override
    public void addViewIntoContent() {
        super.addViewIntoContent();
        // Set after super, which sets the cut title.
        setTitle(resources.getString(R.string.video_edit));
    }
}
