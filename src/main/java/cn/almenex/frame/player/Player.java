/*
 * Java side of a native media player whose playback controls are native methods bound to the
 * SixRoomsPlayer library loaded in the static block. The private static helpers pass surface
 * requests, size changes, exception codes and events to the IPlayer given to the constructor. When
 * no IPlayer is set, they return null or do nothing.
 */
package cn.almenex.frame.player;

import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

public class Player {

    private static final String TAG ="Player";
    private static PlayerEvent event;
    private int mFuckingPhone = 0x0;
    /**
     * Static, so every Player shares one callback target: constructing another Player redirects
     * the helpers for all existing instances.
     */
    private static IPlayer mInterface = null;
    private SurfaceHolder mHolder = null;

    public Player(IPlayer inter) {
        super();
        mInterface = inter;
    }

    public void setFuckingPhone(boolean yes) {
        if (yes) {
            mFuckingPhone = 0x1;
        } else {
            mFuckingPhone = 0;
        }
    };

    /**
     * Yields null while no IPlayer is set, so whoever asks for the surface must handle that case.
     */
    private static Surface getNativeSurface() {
        if (mInterface != null) {
            return mInterface.IGetNativeSurface();
        }
        return null;
    }

    private static void setSurfaceSize(int width,int height) {
        if (mInterface != null) {
            mInterface.ISetSurfaceSize(width, height);
        }
    }

    private static void exceptionCallback(int code) {
        if (mInterface != null) {
            mInterface.IPlayerExceptionCallback(code);
        }
    }

    private static void eventCallback(PlayerEvent event) {
        if (mInterface != null) {
            mInterface.IPlayerEventCallback(event);
        }

    }

    public native int initialize();

    public native int play(String path);

    public native void pause();

    public native void resume();

    public native void seek(float to);

    public native void release();

    public native void stop();

    static {
        try {
            System.loadLibrary("SixRoomsPlayer");
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        }
    }

}
