/*
 * Surface lifecycle callback compared against the activity's surfaceHolder. None of the three
 * callbacks changes any state, so creating, resizing or destroying the surface has no effect here.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final RoomActivity activity;

    SurfaceCallback(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        if (holder.equals(this.activity.surfaceHolder)) {

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (holder.equals(this.activity.surfaceHolder)) {
        }
    }
}
