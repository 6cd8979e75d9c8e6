/*
 * Click handler for the network receiver's dialog: it restarts the activity's video view through
 * the receiver's videoBuffer reference, then closes the dialog.
 */
package com.torbevio.video.ui.play;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

//video dialog：点击继续播放
class ResumeDialogClickListener implements View.OnClickListener {
    final VideoViewBuffer.NetworkReceiver receiver;
    private final CommonDialog dialog;

    ResumeDialogClickListener(VideoViewBuffer.NetworkReceiver receiver, CommonDialog dialog) {	//NetworkReceiver网络接收类，CommonDialog对话框
        this.receiver = receiver;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        receiver.videoBuffer.videoView.start();									//video：继续播放视频
        dialog.cancelDialog();													//video dialog：关闭dialog
    }
}
