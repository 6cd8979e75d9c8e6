/*
 * onCreate builds a multiple-choice list, wires the send button, fills the list through
 * startTasks, and registers a receiver for the send start and finish broadcasts. startTasks
 * gathers the photo, music and video items of the current content source into items, and their
 * names into the adapter. Because the two are filled together, a list position is also an index
 * into items, and getPickedItems depends on that to map checked rows back to items.
 */
package com.lenovo.anyshare.apexpress;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lenovo.anyshare.BaseActivity;
import com.lenovo.anyshare.ContentItem;
import com.lenovo.anyshare.ContentManager;
import com.lenovo.anyshare.ContentSource;
import com.lenovo.anyshare.ContentType;
import com.lenovo.anyshare.LoadException;
import com.lenovo.anyshare.ResourceHelper;
import com.lenovo.anyshare.SendStateReceiver;
import com.lenovo.log.AnalyticsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick screen: the photos, music and videos of the device, to check and send.
 */
public class ApContentsPickActivity extends BaseActivity {

	/**
	 * Parallel to the adapter rows: index i is the item shown at position i.
	 */
	final List items = new ArrayList();
	ListView list;
	private SendStateReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResId(this, "layout", "anyshare_activity_contents_pick"));
		list = (ListView) findViewById(ResourceHelper.getResId(this, "id", "anyshare_pick_list"));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		findViewById(ResourceHelper.getResId(this, "id", "anyshare_pick_send")).setOnClickListener(new PickSendClickListener(this));
		startTasks();

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the screen.
		receiver = new SendStateReceiver(this);
		IntentFilter filter = new IntentFilter("com.lenovo.anyshare.intent.SENDSTART");
		filter.addAction("com.lenovo.anyshare.intent.SENDFINISH");
		registerReceiver(receiver, filter);
	}

	@Override
	public void startTasks() {
		ContentManager.getInstance().init(getApplicationContext());
		ContentSource source = ContentManager.getInstance().getCurrentSource();
		List names = new ArrayList();
		for (ContentType type : new ContentType[] { ContentType.PHOTO, ContentType.MUSIC, ContentType.VIDEO }) {
			try {
				// A type that fails to load is logged and skipped, and the other types still show.
				for (Object obj : source.getContainer(type, "items").getItems()) {
					items.add(obj);
					names.add(((ContentItem) obj).getName());
				}
			} catch (LoadException e) {
				AnalyticsLog.w("UI.ApContentsPickActivity", e.toString());
			}
		}
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	List getPickedItems() {
		List picked = new ArrayList();
		SparseBooleanArray checked = list.getCheckedItemPositions();
		for (int i = 0; i < items.size(); i++) {
			// SparseBooleanArray.get gives false for any position never checked, so unchecked rows
			// are skipped.
			if (checked.get(i)) {
				picked.add(items.get(i));
			}
		}
		return picked;
	}

	/** Sending began: the picks are cleared for the next ones. */
	public static void startPicking(ApContentsPickActivity activity) {
		// Clears every check; requestLayout makes the list redraw its rows unchecked.
		activity.list.clearChoices();
		activity.list.requestLayout();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
