package com.ixrilix.android.ads.mraid;

import android.content.Context;

import com.ixrilix.android.ads.util.CalendarKey;
import com.ixrilix.android.ads.util.ClosePosition;
import com.ixrilix.android.ads.util.DisplayUtil;
import com.ixrilix.android.ads.util.EventType;
import com.ixrilix.android.ads.util.ExpandKey;
import com.ixrilix.android.ads.util.Feature;
import com.ixrilix.android.ads.util.Orientation;
import com.ixrilix.android.ads.util.OrientationKey;
import com.ixrilix.android.ads.util.PlacementType;
import com.ixrilix.android.ads.util.ResizeKey;
import com.ixrilix.android.ads.util.ViewState;
import com.ixrilix.android.ads.views.AdWebView;
import com.ixrilix.android.ads.views.SupportChecker;

import java.util.Locale;

import org.json.JSONObject;

/**
 * mraid service
 * 
 */
public final class MraidController {
	private final AdWebView webView;
	private final Context context;

	private ViewState state;
	private SupportChecker supports;

	private PlacementType placementType;

	/**
	 * Controller initialization
	 * 
	 * @param context
	 * @param view
	 */
	public MraidController(Context context, AdWebView view) {
		this.webView = view;
		this.context = context;

		this.state = ViewState.loading;
		this.placementType = PlacementType.inline;
	}

	/**
	 * Obtain orientation object by passed arg
	 * 
	 * @param orientation
	 *            orientation name, matched ignoring case
	 * @return Orientation, or none if nothing matches
	 */
	public static Orientation parseOrientation(String orientation) {
		Orientation result = Orientation.none;
		if (orientation != null) {
			for (Orientation e : Orientation.values()) {
				if (orientationName(e).equalsIgnoreCase(orientation)) {
					result = e;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Obtain ClosePositon
	 * 
	 * @param position
	 *            position name with "-" in place of "_", e.g. "top-right"
	 * @return position, or top_right if nothing matches
	 */
	public static ClosePosition parseClosePosition(String position) {
		ClosePosition result = ClosePosition.top_right;
		if (position != null) {
			for (ClosePosition e : ClosePosition.values()) {
				if (closePositionName(e).equals(position)) {
					result = e;
					break;
				}
			}
		}
		return result;
	}

	public static String calendarKeyName(CalendarKey key) {
		return key.toString();
	}

	public static String eventName(EventType ev) {
		return ev.toString();
	}

	public static String expandKeyName(ExpandKey key) {
		return key.toString();
	}

	public static String featureName(Feature f) {
		return f.toString();
	}

	public static String orientationName(Orientation o) {
		return o.toString();
	}

	public static String orientationKeyName(OrientationKey key) {
		return key.toString();
	}

	public static String placementName(PlacementType p) {
		return p.toString();
	}

	public static String closePositionName(ClosePosition position) {
		return position.toString().replace("_", "-");
	}

	public static String resizeKeyName(ResizeKey key) {
		return key.toString();
	}

	public static String stateName(ViewState state) {
		return state.toString().toLowerCase(Locale.getDefault());
	}

	// Enum getters/setters and related conversion methods
	private void setState(ViewState s) {
		synchronized (this) {
			state = s;
		}
	}

	public PlacementType getPlacementType() {
		synchronized (this) {
			return placementType;
		}
	}

	public ViewState getState() {
		synchronized (this) {
			return state;
		}
	}

	public synchronized SupportChecker getSupports() {
		return supports;
	}

	/**
	 * Set the default expandProperties for the expand command.
	 * 
	 * @param width
	 *            The width in pixels
	 * @param height
	 *            The height in pixels
	 * @param fullScreen
	 *            The fullscreen default
	 */
	public synchronized void setDefaultExpandProperties(int width, int height, String fullScreen) {
		int dw = DisplayUtil.pxToDip(width, webView.getScale());
		int dh = DisplayUtil.pxToDip(height, webView.getScale());
		webView.injectJavascript("mraid.setDefaultExpandProperties('" + dw + "','" + dh + "','" + fullScreen + "');");
	}

	/**
	 * Sets the placement type for this ad.
	 * 
	 * @param type
	 *            Enumeration of PlacementType
	 */
	public void setPlacementType(PlacementType type) {
		synchronized (this) {
			placementType = type;
			String arg = placementName(type);
			webView.injectJavascript("mraid.setPlacementType(\"" + arg + "\");");
		}
	}

	public void firePictureAdded(Boolean success) {
		String args = eventName(EventType.pictureAdded);
		webView.injectJavascript("mraid.firePictureAdded(\"" + success.toString() + "\");");
	}

	/**
	 * Reports the supported features to mraid.
	 */
	public synchronized void initSupports() {
		this.supports = new SupportChecker(context);

		for (Feature f : Feature.values()) {
			String feat = featureName(f);
			webView.injectJavascript("mraid.setSupports(\"" + feat + "\", " + supports.isSupported(f) + ");");
		}
	}

	/**
	 * Fire ready event
	 */
	public void fireReady() {
		webView.injectJavascript("mraid.fireReadyEvent(\"\");");
	}

	/**
	 * Sets the default viewport.
	 * 
	 */
	public synchronized void setDefaultViewport() {
		webView.injectJavascript("mraid.setDefaultVP();");
	}

	/**
	 * Apply the viewstate
	 * 
	 * @param state
	 */
	public void applyState(ViewState state) {
		String arg = stateName(state);
		webView.injectJavascript("mraid.setState(\"" + arg + "\");");
		this.setState(state);
	}

	public void fireCalendarAdded(Boolean success) {
		String args = eventName(EventType.calendarAddedEvent);
		webView.injectJavascript("mraid.fireCalendarAddedEvent(\"" + success.toString() + "\");");
	}

	// Event firers
	/**
	 * Fires the state changed event.
	 * 
	 * @param state
	 *            An enum representing the new state to fire.
	 */
	public void fireStateChange(ViewState state) {
		String args = stateName(state);
		webView.injectJavascript("mraid.fireStateChangeEvent(\"" + args + "\");");
	}

	/**
	 * Sets the viewable state.
	 * 
	 * @param isViewable
	 *            whether the ad is viewable
	 */
	public void setViewable(Boolean isViewable) {
		String args = isViewable.toString();
		webView.injectJavascript("mraid.setViewable(\"" + args + "\");");
	}

	public void close() {
		webView.injectJavascript("mraid.close();");
	}

	/**
	 * Fires the size change event
	 * 
	 * @param w
	 *            The width in pixels
	 * @param h
	 *            The height in pixels
	 */
	public void fireSizeChange(int w, int h) {
		int dw = DisplayUtil.pxToDip(w, webView.getScale());
		int dh = DisplayUtil.pxToDip(h, webView.getScale());
		webView.injectJavascript("mraid.fireSizeChangeEvent(" + dw + ", " + dh + ");");
	}

	/**
	 * Set the default position.
	 * 
	 * @param top
	 *            The x position in pixels
	 * @param left
	 *            The y position in pixels
	 * @param w
	 *            The width in pixels
	 * @param h
	 *            The height in pixels
	 */
	public synchronized void setDefaultPosition(int top, int left, int w, int h) {
		int x = DisplayUtil.pxToDip(top, webView.getScale());
		int y = DisplayUtil.pxToDip(left, webView.getScale());
		int i = DisplayUtil.pxToDip(w, webView.getScale());
		int j = DisplayUtil.pxToDip(h, webView.getScale());
		webView.injectJavascript("mraid.setDefaultPosition('" + x + "','" + y + "','" + i + "','" + j + "');");
	}

	/**
	 * Set the maximum size the ad supports.
	 * 
	 * @param w
	 *            The width in pixels
	 * @param h
	 *            The height in pixels
	 */
	public synchronized void setMaxSize(int w, int h) {
		int i = DisplayUtil.pxToDip(w, webView.getScale());
		int j = DisplayUtil.pxToDip(h, webView.getScale());
		webView.injectJavascript("mraid.setMaxSize('" + i + "','" + j + "');");
	}

	/**
	 * Set the current position of the ad.
	 * 
	 * @param top
	 *            The x position in pixels
	 * @param left
	 *            The y position in pixels
	 * @param w
	 *            The width in pixels
	 * @param h
	 *            The height in pixels
	 */
	public synchronized void setCurrentPosition(int top, int left, int w, int h) {
		int x = DisplayUtil.pxToDip(top, webView.getScale());
		int y = DisplayUtil.pxToDip(left, webView.getScale());
		int i = DisplayUtil.pxToDip(w, webView.getScale());
		int j = DisplayUtil.pxToDip(h, webView.getScale());
		webView.injectJavascript("mraid.setCurrentPosition('" + x + "','" + y + "','" + i + "','" + j + "');");
	}

	/**
	 * Set the size of the current screen.
	 * 
	 * @param w
	 *            The width in pixels
	 * @param h
	 *            The height in pixels
	 */
	public synchronized void setScreenSize(int w, int h) {
		int i = DisplayUtil.pxToDip(w, webView.getScale());
		int j = DisplayUtil.pxToDip(h, webView.getScale());
		webView.injectJavascript("mraid.setScreenSize('" + i + "','" + j + "');");
	}

	/**
	 * Fires an error.
	 * 
	 * @param error
	 *            The message to embed in the error.
	 * @param action
	 *            The action that caused the error.
	 */
	public void fireErrorEvent(String error, String action) {
		webView.injectJavascript("mraid.fireErrorEvent(" + JSONObject.quote(error) + "," + JSONObject.quote(action) + ");");
	}

	/**
	 * Fires the viewable change event.
	 * 
	 * @param viewable
	 *            whether the ad is viewable
	 */
	public void fireViewableChange(boolean viewable) {
		webView.injectJavascript("mraid.fireViewableChangeEvent(" + viewable + ");");
	}

}
