/*
 * onCreate builds the NetworkManager from a Wi-Fi scan callback, a tone sender and a tone
 * receiver. When sending, it also adds a connect-tone listener and registers a user state listener
 * with ChannelManager; onDestroy removes it and stops listening. startDiscovery marks a discovery
 * pending, turns on the tone receiver, starts listening and queues DiscoverFinishTask. Results
 * come back through setScanResults, refreshList builds one clickable row per device, and
 * onTaskFinished shows the empty text and schedules another try when nothing was found. The many
 * static accessors hand the fragment's state to those helper tasks and listeners.
 */
package com.lenovo.anyshare.apexpress;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.anyshare.ChannelManager;
import com.lenovo.anyshare.ConnectingCallback;
import com.lenovo.anyshare.ConnectionRole;
import com.lenovo.anyshare.DeviceClickListener;
import com.lenovo.anyshare.DeviceItem;
import com.lenovo.anyshare.DiscoverFinishTask;
import com.lenovo.anyshare.MessageChannelClient;
import com.lenovo.anyshare.NetworkManager;
import com.lenovo.anyshare.NetworkStatusListener;
import com.lenovo.anyshare.ResourceHelper;
import com.lenovo.anyshare.TaskHelper;
import com.lenovo.anyshare.ToneReceiver;
import com.lenovo.anyshare.ToneSender;
import com.lenovo.anyshare.UserIdCallback;
import com.lenovo.anyshare.UserInfo;
import com.lenovo.anyshare.UserStateListener;
import com.lenovo.anyshare.WifiScanCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Finds the devices nearby (Wi-Fi scan, or the tone of a device), lists them, and connects to the
 * one the user taps; the discover screen's controller.
 */
public class ApDiscoverFragment extends Fragment implements UserIdCallback, NetworkStatusListener {

	/**
	 * Package-visible for the activity; getScanner, getStateHolder and getWifiHelper all return
	 * this same object.
	 */
	NetworkManager manager;
	/**
	 * Runs the delayed retry; onDestroy cancels it, after which schedule would throw
	 * IllegalStateException.
	 */
	private final Timer timer = new Timer();
	/**
	 * Set true when a discovery starts; atomic because helper tasks on other threads read and
	 * change it through getPending.
	 */
	private final AtomicBoolean pending = new AtomicBoolean(false);
	private final AtomicBoolean ready = new AtomicBoolean(false);
	/**
	 * While true, updateUi leaves the title alone, so connection messages stay visible.
	 */
	private boolean connecting;
	private UserInfo remoteUser;
	private UserIdCallback remoteCallback;
	private UserStateListener userStateListener;
	/**
	 * Replaced whole by setScanResults rather than changed in place; empty until the first results
	 * arrive.
	 */
	private List scanResults = new ArrayList();
	private TextView title;
	private TextView header;
	private TextView empty;
	private LinearLayout deviceList;

	/**
	 * Resolves an id by name against the activity, so the fragment must be attached.
	 */
	private int id(String name) {
		return ResourceHelper.getResId(getActivity(), "id", name);
	}

	/** Made here, with the activity, as discovery may start before the view is; a receiving
	 * device only plays its tone. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = new NetworkManager(getActivity(), this, new WifiScanCallback(this), new ToneSender(), new ToneReceiver());
		// A receiving device neither listens for connect tones nor tracks channel users, so in
		// that mode userStateListener stays null.
		if (((ApDiscoverActivity) getActivity()).mode != ApDiscoverActivity.MODE_RECEIVE) {
			manager.addToneListener(new ConnectingCallback(this));
			userStateListener = new UserStateListener(this);
			ChannelManager.addListener(userStateListener);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(ResourceHelper.getResId(getActivity(), "layout", "anyshare_fragment_discover"), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		title = (TextView) view.findViewById(id("anyshare_discover_title"));
		header = (TextView) view.findViewById(id("anyshare_discover_header"));
		empty = (TextView) view.findViewById(id("anyshare_discover_empty"));
		deviceList = (LinearLayout) view.findViewById(id("anyshare_device_list"));
	}

	@Override
	public void onDestroy() {
		ChannelManager.removeListener(userStateListener);
		manager.stopListening();
		// Drops any scheduled retry, so it cannot restart discovery after the screen is gone.
		timer.cancel();
		super.onDestroy();
	}

	/** Runs off the main thread: listens for tones and scans Wi-Fi, then finishes on the main thread. */
	void startDiscovery() {
		pending.set(true);
		manager.enableToneReceiver(true);
		manager.startListening();
		TaskHelper.execute(new DiscoverFinishTask(this));
	}

	/** The sender plays no tone of its own. */
	public void stop() {
		manager.enableToneSender(false);
	}

	public void setUserIdCallback(UserIdCallback callback) {
		remoteCallback = callback;
	}

	/** A discovery of this type found nothing after time ms: tries again, at most three times. */
	public void report(int type, long time) {
		ApDiscoverActivity activity = (ApDiscoverActivity) getActivity();
		// The increment comes before the compare: the first empty report makes it 1 and restarts,
		// the second makes it 2 and restarts, and the third makes it 3 and stops. With a null
		// activity (fragment detached) nothing is counted.
		if (activity != null && ++activity.retryCount < 3) {
			ApDiscoverActivity.restartDiscovery(activity);
		}
	}

	/** A tapped device: connects to it. */
	@Override
	public void onUserIdSelected(String userId) {
		manager.selectDevice(userId);
	}

	@Override
	public void onNetworkStatusChanged(ConnectionRole role, boolean done) {
		// Only a failure changes the title, and only while attached, since getActivity() is null
		// once detached.
		if (!done && isAdded()) {
			setTitle(this, ResourceHelper.getResId(getActivity(), "string", "anyshare_discover_error"));
		}
	}

	public static void setTitle(ApDiscoverFragment fragment, int resId) {
		// Needs onViewCreated to have run, because title is null before that.
		fragment.title.setText(resId);
	}

	public static void setTitle(ApDiscoverFragment fragment, String text) {
		fragment.title.setText(text);
	}

	public static boolean isConnecting(ApDiscoverFragment fragment) {
		return fragment.connecting;
	}

	public static void setConnecting(ApDiscoverFragment fragment, boolean connecting) {
		fragment.connecting = connecting;
	}

	public static String getRemoteUserId(ApDiscoverFragment fragment) {
		// Null until setRemoteUser has been given a user.
		return fragment.remoteUser == null ? null : fragment.remoteUser.id;
	}

	public static void setRemoteUser(ApDiscoverFragment fragment, UserInfo user) {
		fragment.remoteUser = user;
	}

	public static UserIdCallback getRemoteCallback(ApDiscoverFragment fragment) {
		return fragment.remoteCallback;
	}

	/**
	 * The fragment itself takes the tapped device's id and passes it to the manager.
	 */
	public static UserIdCallback getSelectCallback(ApDiscoverFragment fragment) {
		return fragment;
	}

	/** The channel joined, which knows the user of the device it joined. */
	public static MessageChannelClient getUserManager(ApDiscoverFragment fragment) {
		return fragment.manager.getChannel();
	}

	public static NetworkManager getScanner(ApDiscoverFragment fragment) {
		return fragment.manager;
	}

	public static NetworkManager getStateHolder(ApDiscoverFragment fragment) {
		return fragment.manager;
	}

	public static NetworkManager getWifiHelper(ApDiscoverFragment fragment) {
		return fragment.manager;
	}

	public static Timer getTimer(ApDiscoverFragment fragment) {
		return fragment.timer;
	}

	public static AtomicBoolean getPending(ApDiscoverFragment fragment) {
		return fragment.pending;
	}

	public static AtomicBoolean getReady(ApDiscoverFragment fragment) {
		return fragment.ready;
	}

	public static void setScanResults(ApDiscoverFragment fragment, List results) {
		fragment.scanResults = results;
	}

	public static void resetScan(ApDiscoverFragment fragment) {
		// Only hides the empty text; the device rows stay until refreshList rebuilds them.
		fragment.empty.setVisibility(View.GONE);
	}

	public static boolean hasHeaderView(ApDiscoverFragment fragment) {
		// header is null before onViewCreated, or when the layout has no view with that id.
		return fragment.header != null;
	}

	public static View getHeaderView(ApDiscoverFragment fragment) {
		return fragment.header;
	}

	public static LinearLayout getDeviceList(ApDiscoverFragment fragment) {
		return fragment.deviceList;
	}

	/** One row a device, its tag the device. */
	public static void refreshList(ApDiscoverFragment fragment) {
		// Old rows are removed first, so repeated calls do not duplicate devices.
		fragment.deviceList.removeAllViews();
		for (Object obj : fragment.scanResults) {
			DeviceItem device = (DeviceItem) obj;
			TextView row = new TextView(fragment.getActivity());
			row.setText(device.toString());
			row.setTag(device);
			row.setOnClickListener(new DeviceClickListener(fragment));
			fragment.deviceList.addView(row);
		}
	}

	public static void showEmpty(ApDiscoverFragment fragment) {
		fragment.empty.setVisibility(View.VISIBLE);
	}

	/** The title tells whether devices were found, unless a connection is under way. */
	public static void updateUi(ApDiscoverFragment fragment) {
		// With no devices the title reads searching, and with any device it reads the list title;
		// a connection under way or a detached fragment leaves it as is.
		if (!fragment.connecting && fragment.isAdded()) {
			setTitle(fragment, ResourceHelper.getResId(fragment.getActivity(), "string",
					fragment.scanResults.isEmpty() ? "anyshare_discover_searching" : "anyshare_discover_title"));
		}
	}

	/** Discovery ended: with nothing found it is tried again two seconds later. */
	public static void onTaskFinished(ApDiscoverFragment fragment) {
		if (fragment.scanResults.isEmpty()) {
			showEmpty(fragment);
			ApDiscoverActivity activity = (ApDiscoverActivity) fragment.getActivity();
			// A null activity means the fragment was detached; then no retry is scheduled.
			if (activity != null) {
				fragment.timer.schedule(new RediscoverTimerTask(activity), 2000);
			}
		}
		// Runs whether or not devices were found, so the title follows the final results.
		updateUi(fragment);
	}
}
