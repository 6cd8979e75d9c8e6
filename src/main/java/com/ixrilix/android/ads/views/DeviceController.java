/*
 * Runs on the main looper, so the view and activity changes it makes are allowed whatever thread
 * posts the message. Resize and expand first remember the view's default size and margins, then
 * set new layout params and move the mraid state; close puts the remembered values back.
 * Orientation requests remember the activity's first requested orientation so that close can
 * restore it. Activity launches report a missing handler to the page as an error event.
 */
package com.ixrilix.android.ads.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.ixrilix.android.ads.callback.DeviceListener;
import com.ixrilix.android.ads.callback.ViewCallback;
import com.ixrilix.android.ads.mraid.MraidController;
import com.ixrilix.android.ads.util.CalendarKey;
import com.ixrilix.android.ads.util.DisplayUtil;
import com.ixrilix.android.ads.util.Orientation;
import com.ixrilix.android.ads.util.OrientationKey;
import com.ixrilix.android.ads.util.ResizeKey;
import com.ixrilix.android.ads.util.ViewState;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Carries out on the main thread what the ad page asks through the JsBridge: resize (1000), close
 * (1001), expand (1004), open (1006), playVideo (1007), calendar event (1008), stored picture
 * (1009), error (1010) and orientation properties (1011), each with its bundle.
 */
public class DeviceController extends Handler {
	private final Context context;
	private final AdWebView webView;
	private ViewCallback viewCallback;
	private DeviceListener deviceListener;
	/**
	 * Size and margins from before the first resize or expand; close restores them.
	 */
	private int defaultWidth, defaultHeight;
	private int defaultLeftMargin, defaultTopMargin;
	/**
	 * The activity's requested orientation before this controller first changed it; null when
	 * there is nothing to restore.
	 */
	private Integer defaultOrientation;

	public DeviceController(Context context, AdWebView webView) {
		super(Looper.getMainLooper());
		this.context = context;
		this.webView = webView;
	}

	public void setViewCallback(ViewCallback viewCallback) {
		this.viewCallback = viewCallback;
	}

	public void setDeviceListener(DeviceListener deviceListener) {
		this.deviceListener = deviceListener;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		MraidController mraid = webView.getMraidController();
		switch (msg.what) {
		case 1000:
			resize(b, mraid);
			break;
		case 1001:
			close(mraid);
			break;
		case 1004:
			expand(b, mraid);
			break;
		case 1006:
			// An open.Type of "true" or "1" hands the URL to an outside app; anything else,
			// including a missing type, opens the in-app ad browser. onAdOpened is called either
			// way, even when no app could take the intent.
			if ("true".equals(b.getString("open.Type")) || "1".equals(b.getString("open.Type"))) {
				start(new Intent(Intent.ACTION_VIEW, Uri.parse(b.getString("open.Url"))), "open");
			} else {
				new AdDialog(context, webView, b.getString("open.Url")).show();
			}
			webView.onAdOpened();
			break;
		case 1007:
			start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(b.getString("playback.Url")), "video/*"),
					"playVideo");
			break;
		case 1008:
			// The page learns whether the insert screen could be started, not whether the user
			// saved the event.
			mraid.fireCalendarAdded(Boolean.valueOf(start(calendarIntent(b), "createCalendarEvent")));
			break;
		case 1009:
			// The result arrives in msg.obj, not in the bundle; the cast expects a Boolean there.
			mraid.firePictureAdded((Boolean) msg.obj);
			break;
		case 1010:
			mraid.fireErrorEvent(b.getString("error.Message"), b.getString("error.Action"));
			break;
		case 1011:
			applyOrientation(b);
			break;
		}
	}

	/**
	 * Reads the value as an integer string in dp and passes it with the screen density to
	 * DisplayUtil.dipToPx; Integer.parseInt throws on a missing or non-integer value.
	 */
	private int dip(Bundle b, String key) {
		return DisplayUtil.dipToPx(Integer.parseInt(b.getString(key)), context.getResources().getDisplayMetrics().density);
	}

	private ViewGroup.LayoutParams saveDefaultSize(MraidController mraid) {
		ViewGroup.LayoutParams lp = webView.getLayoutParams();
		// A view with no layout params gets match-width, wrap-height margin params, which the
		// caller later applies.
		if (lp == null) {
			lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Defaults are saved only outside the expanded and resized states, so going from resized
		// to expanded still keeps the original size for close.
		if (mraid.getState() != ViewState.expanded && mraid.getState() != ViewState.resized) {
			defaultWidth = lp.width;
			defaultHeight = lp.height;
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				defaultLeftMargin = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
				defaultTopMargin = ((ViewGroup.MarginLayoutParams) lp).topMargin;
			}
		}
		return lp;
	}

	private void changeState(MraidController mraid, ViewState state) {
		mraid.applyState(state);
		mraid.fireStateChange(state);
	}

	private void resize(Bundle b, MraidController mraid) {
		ViewGroup.LayoutParams lp = saveDefaultSize(mraid);
		lp.width = dip(b, MraidController.resizeKeyName(ResizeKey.width));
		lp.height = dip(b, MraidController.resizeKeyName(ResizeKey.height));
		// Offsets become margins only when the params carry margins; otherwise only width and
		// height change.
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).leftMargin = dip(b, MraidController.resizeKeyName(ResizeKey.offsetX));
			((ViewGroup.MarginLayoutParams) lp).topMargin = dip(b, MraidController.resizeKeyName(ResizeKey.offsetY));
		}
		webView.setLayoutParams(lp);
		changeState(mraid, ViewState.resized);
		webView.onAdResized();
	}

	private void expand(Bundle b, MraidController mraid) {
		ViewGroup.LayoutParams lp = saveDefaultSize(mraid);
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		webView.setLayoutParams(lp);
		// Two-part expand: a given URL is loaded into this same web view.
		if (b.getString("expand.Url") != null) {
			webView.loadUrl(b.getString("expand.Url"));
		}
		changeState(mraid, ViewState.expanded);
		// The orientation asked for in the bundle is applied and passed on to the expand listener.
		webView.notifyExpandListener(applyOrientation(b));
		webView.onAdExpanded();
	}

	/** An expanded or resized ad goes back to its default size; a default one is hidden. */
	private void close(MraidController mraid) {
		// Hidden or loading ads change no layout or state here, but they still restore orientation
		// and report closed.
		if (mraid.getState() == ViewState.expanded || mraid.getState() == ViewState.resized) {
			ViewGroup.LayoutParams lp = webView.getLayoutParams();
			lp.width = defaultWidth;
			lp.height = defaultHeight;
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) lp).leftMargin = defaultLeftMargin;
				((ViewGroup.MarginLayoutParams) lp).topMargin = defaultTopMargin;
			}
			webView.setLayoutParams(lp);
			changeState(mraid, ViewState.Default);
		} else if (mraid.getState() == ViewState.Default) {
			webView.setVisibility(View.GONE);
			changeState(mraid, ViewState.hidden);
		}
		// Restored once and then cleared, so a later close does not set it again.
		if (defaultOrientation != null && context instanceof Activity) {
			((Activity) context).setRequestedOrientation(defaultOrientation);
			defaultOrientation = null;
		}
		webView.onAdClosed();
	}

	/** forceOrientation wins; allowOrientationChange "false" locks the present one. Returns the orientation asked. */
	private int applyOrientation(Bundle b) {
		// Example: with no portrait or landscape force, allowOrientationChange "false" on a
		// landscape screen gives SCREEN_ORIENTATION_LANDSCAPE, and any other value gives
		// SCREEN_ORIENTATION_UNSPECIFIED.
		Orientation force = MraidController.parseOrientation(b.getString(MraidController
				.orientationKeyName(OrientationKey.forceOrientation)));
		int requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		if (force == Orientation.portrait) {
			requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if (force == Orientation.landscape) {
			requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else if ("false".equals(b.getString(MraidController.orientationKeyName(OrientationKey.allowOrientationChange)))) {
			requested = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
					? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		if (context instanceof Activity) {
			// Only the first call saves the activity's orientation, so several requests before a
			// close still restore the original.
			if (defaultOrientation == null) {
				defaultOrientation = ((Activity) context).getRequestedOrientation();
			}
			((Activity) context).setRequestedOrientation(requested);
		}
		return requested;
	}

	private Intent calendarIntent(Bundle b) {
		// Missing bundle strings become null extras; times that fail to parse are left out.
		Intent intent = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");
		intent.putExtra("title", b.getString(MraidController.calendarKeyName(CalendarKey.summary)));
		intent.putExtra("description", b.getString(MraidController.calendarKeyName(CalendarKey.description)));
		intent.putExtra("eventLocation", b.getString(MraidController.calendarKeyName(CalendarKey.location)));
		putTime(intent, "beginTime", b.getString(MraidController.calendarKeyName(CalendarKey.start)));
		putTime(intent, "endTime", b.getString(MraidController.calendarKeyName(CalendarKey.end)));
		return intent;
	}

	/** MRAID dates are W3C times, e.g. 2015-03-01T10:00+0800. */
	private void putTime(Intent intent, String extra, String time) {
		// Any failure, including a null time, leaves the extra unset rather than failing the whole
		// intent.
		try {
			// Normalises the text to what SimpleDateFormat's Z accepts: a trailing Z becomes
			// +0000, an offset like +08:00 becomes +0800, and a fraction after the seconds is
			// dropped.
			String t = time.replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2")
					.replaceFirst("(T\\d\\d:\\d\\d:\\d\\d)\\.\\d+", "$1");
			// Times with and without seconds are both accepted; for example, T10:00+0800 uses the
			// HH:mm form.
			String pattern = t.matches(".*T\\d\\d:\\d\\d:\\d\\d.*") ? "yyyy-MM-dd'T'HH:mm:ssZ" : "yyyy-MM-dd'T'HH:mmZ";
			intent.putExtra(extra, new SimpleDateFormat(pattern, Locale.US).parse(t).getTime());
		} catch (Exception e) {
		}
	}

	private boolean start(Intent intent, String action) {
		// Starting an activity from a non-activity context needs a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			webView.getMraidController().fireErrorEvent("No activity for " + action, action);
			return false;
		}
	}
}
