/*
 * Receives the result of a gift animation download and prepares the activity's big-gift playback
 * from it.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.utils.GiftDownload;

import java.io.IOException;

class GiftDownloadCallBack implements GiftDownload.CallBack {
    final RoomActivity activity;

    GiftDownloadCallBack(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finsh(String animDir, int totalSize) {
        // Stored globally before initialisation. An IOException from initBigGiftUtil is only
        // printed, and this value stays set.
        GlobleValue.totalSize = totalSize;
        try {
            this.activity.initBigGiftUtil(animDir, totalSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error() {
        // Failure is forwarded to the activity's handler as message code 116, so it is handled on
        // that handler's thread.
        this.activity.uiHandler.sendEmptyMessage(116);
    }
}
