/*
 * Reports an update content size and, optionally, the current progress. The payload length depends
 * on whether progress is positive.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class NotifyUpdateContentSizeParam extends BaseParameter {

    private int contentSize;
    private int currentProgress;

    public NotifyUpdateContentSizeParam(int contentSize) {
        this.contentSize = contentSize;
        // Progress starts at 0, so a freshly built param sends only the size.
        this.currentProgress = 0;
    }

    public int getContentSize() {
        return contentSize;
    }

    public NotifyUpdateContentSizeParam setContentSize(int contentSize) {
        this.contentSize = contentSize;
        return this;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public NotifyUpdateContentSizeParam setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        return this;
    }

    @Override
    public byte[] getParamData() {
        // Zero or negative progress sends just the size bytes: size 1024 with progress 0 gives
        // intToBigBytes(1024) alone.
        if (currentProgress <= 0) {
            return CHexConver.intToBigBytes(contentSize);
        }
        // Positive progress gives eight bytes, the size bytes first and then the progress bytes.
        // For example, size 1024 with progress 512 places the two converted ints back to back. The
        // second copy starts at contentByte.length, so this layout holds when each converted int
        // is four bytes.
        byte[] data = new byte[8];
        byte[] contentByte = CHexConver.intToBigBytes(contentSize);
        byte[] progressByte = CHexConver.intToBigBytes(currentProgress);
        System.arraycopy(contentByte, 0, data, 0, contentByte.length);
        System.arraycopy(progressByte, 0, data, contentByte.length, progressByte.length);
        return data;
    }

    @Override
    public String toString() {
        return "NotifyUpdateContentSizeParam{" +
                "contentSize=" + contentSize +
                ", currentProgress=" + currentProgress +
                "} " + super.toString();
    }
}
