/*
 * onCreate reads the is_third and mode extras and adds the discover fragment. In receive mode it
 * starts only a ReceiveStartTask. Otherwise it runs DiscoverInitCallback and then
 * DiscoverStartCallback through startTasks, which a retry also calls again. Static helpers give
 * those tasks access to the fields, the decoded item list, the progress view and the fragment's
 * network manager. onDestroy stops the message channel server if one was set.
 */
package com.lenovo.anyshare.apexpress;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lenovo.anyshare.BaseActivity;
import com.lenovo.anyshare.Channel;
import com.lenovo.anyshare.DiscoverInitCallback;
import com.lenovo.anyshare.DiscoverStartCallback;
import com.lenovo.anyshare.ItemListCodec;
import com.lenovo.anyshare.MessageChannelServer;
import com.lenovo.anyshare.ReceiveStartTask;
import com.lenovo.anyshare.ResourceHelper;
import com.lenovo.anyshare.TaskHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Discover screen: the picked items (extra "select_items") go to the nearby device the user
 * connects to; in receive mode this device waits for a sender.
 */
public class ApDiscoverActivity extends BaseActivity {

	/** Extra "mode": this device waits for a sender instead of looking for a receiver. */
	public static final int MODE_RECEIVE = 1;

	/**
	 * Static, so it holds the is_third flag of the most recently created discover screen, readable
	 * through isThirdParty() without an instance.
	 */
	private static boolean thirdParty;

	public long startTime;
	/**
	 * Counts discoveries that found nothing; ApDiscoverFragment.report restarts discovery only
	 * while the count stays below 3.
	 */
	public int retryCount;
	public List selectedItems;
	/** What the screen is for: sending (0) or MODE_RECEIVE. */
	public int mode;
	public ApDiscoverFragment controller;
	public MessageChannelServer server;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResId(this, "layout", "anyshare_activity_discover"));
		thirdParty = getIntent().getBooleanExtra("is_third", false);
		mode = getIntent().getIntExtra("mode", 0);
		controller = new ApDiscoverFragment();
		getSupportFragmentManager().beginTransaction()
				.add(ResourceHelper.getResId(this, "id", "anyshare_discover_container"), controller).commit();
		// Runs the add at once, so the fragment's onCreate has built its NetworkManager before any
		// task below or getChannelManager uses it.
		getSupportFragmentManager().executePendingTransactions();
		if (mode == MODE_RECEIVE) {
			TaskHelper.execute(new ReceiveStartTask(this));
			return;
		}
		TaskHelper.execute(new DiscoverInitCallback(this));
		startTasks();
	}

	@Override
	protected void onDestroy() {
		if (server != null) {
			server.stop();
		}
		super.onDestroy();
	}

	@Override
	public void startTasks() {
		TaskHelper.execute(new DiscoverStartCallback(this));
	}

	public static List collectItems(ApDiscoverActivity activity, Context context, int mode) {
		// Without a select_items extra the result is an empty list, not null.
		String items = activity.getIntent().getStringExtra("select_items");
		return items == null ? new ArrayList() : ItemListCodec.decode(items);
	}

	public static void showProgress(ApDiscoverActivity activity, boolean show) {
		activity.findViewById(ResourceHelper.getResId(activity, "id", "anyshare_discover_progress"))
				.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public static Channel getChannelManager(ApDiscoverActivity activity) {
		// Goes through the fragment's NetworkManager, so it needs controller to have been created.
		return ApDiscoverFragment.getScanner(activity.controller).getChannel();
	}

	public static boolean isThirdParty() {
		return thirdParty;
	}

	/** Runs off the main thread. */
	public static void startDiscovery(ApDiscoverActivity activity) {
		// Recorded so that a later empty result can report how long that discovery ran.
		activity.startTime = System.currentTimeMillis();
		activity.controller.startDiscovery();
	}

	static void restartDiscovery(ApDiscoverActivity activity) {
		activity.startTasks();
	}
}
