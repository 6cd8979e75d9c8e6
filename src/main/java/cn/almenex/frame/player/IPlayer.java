package cn.almenex.frame.player;

import android.view.Surface;

/**
 * What the native player asks of its owner through Player's static callbacks: the surface to draw
 * on, the picture size, its exceptions and its events.
 */
public interface IPlayer {

    Surface IGetNativeSurface();

    void ISetSurfaceSize(int width, int height);

    void IPlayerExceptionCallback(int code);

    void IPlayerEventCallback(PlayerEvent event);
}
