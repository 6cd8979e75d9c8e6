package com.lenovo.anyshare.apexpress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.anyshare.BaseActivity;
import com.lenovo.anyshare.ContentItem;
import com.lenovo.anyshare.HttpServer;
import com.lenovo.anyshare.ItemListCodec;
import com.lenovo.anyshare.MediaScanManager;
import com.lenovo.anyshare.ResourceHelper;
import com.lenovo.anyshare.TaskHelper;
import com.lenovo.anyshare.TransferDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfer screen: offers the picked items (extras select_items, useid, nick_name, is_third) to
 * the connected user, serves them from this device's file server and shows each one's progress;
 * without a user (the history button) it lists the items sent and received as done.
 */
public class SendProgressActivity extends BaseActivity {

	List items;
	LinearLayout list;
	HttpServer server;
	private int done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResId(this, "layout", "anyshare_activity_send_progress"));
		list = (LinearLayout) findViewById(ResourceHelper.getResId(this, "id", "anyshare_send_list"));
		String selected = getIntent().getStringExtra("select_items");
		items = selected == null ? new ArrayList() : ItemListCodec.decode(selected);
		TextView title = (TextView) findViewById(ResourceHelper.getResId(this, "id", "anyshare_send_title"));
		// from the history button there is no receiver: the items went already
		boolean sending = getIntent().hasExtra("useid");
		if (sending) {
			title.setText(getString(ResourceHelper.getResId(this, "string", "anyshare_send_to"), getIntent().getStringExtra("nick_name")));
		}
		for (Object obj : items) {
			ContentItem item = (ContentItem) obj;
			TextView row = new TextView(this);
			row.setTag(item.getId());
			row.setText(getString(ResourceHelper.getResId(this, "string", sending ? "anyshare_send_waiting" : "anyshare_send_done"), item.getName()));
			list.addView(row);
		}
		startTasks();
	}

	@Override
	public void startTasks() {
		if (!items.isEmpty() && getIntent().hasExtra("useid")) {
			TaskHelper.execute(new SendStartTask(this));
		}
	}

	/** An item went out whole: its row says done; once all did, the picker is closed. */
	void onItemSent(String itemId, long size) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (itemId.equals(row.getTag())) {
				ContentItem item = (ContentItem) items.get(i);
				((TextView) row).setText(getString(ResourceHelper.getResId(this, "string", "anyshare_send_done"), item.getName()));
				MediaScanManager.getStats().add(TransferDirection.SEND, item, size);
				if (++done == items.size()) {
					sendBroadcast(new Intent("com.lenovo.anyshare.intent.SENDFINISH"));
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (server != null) {
			server.stop();
		}
		super.onDestroy();
	}
}
