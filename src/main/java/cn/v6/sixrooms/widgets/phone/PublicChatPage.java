/*
 * Holds one full-size list that the room fills with chat records through setAdapter.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.adapter.ChatRecordAdapter;

/**
 * 公聊页: 房间的聊天记录列表, 新消息到来时滚到最后一条
 */
public class PublicChatPage extends RelativeLayout {
	protected final ListView listView;

	public PublicChatPage(Context context) {
		super(context);
		listView = new ListView(context);
		// ALWAYS_SCROLL makes the list jump to its end whenever the adapter's data changes.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		listView.setDividerHeight(0);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ChatRecordAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setFansPageVisible(int visibility) {
		setVisibility(visibility);
	}

	/** Scrolls to the newest record. */
	public void setSelection() {
		// Skips the scroll when there is no adapter or the list is empty, where count - 1 would be
		// -1.
		if (listView.getAdapter() != null && listView.getCount() > 0) {
			listView.setSelection(listView.getCount() - 1);
		}
	}
}
