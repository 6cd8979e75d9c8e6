/*
 * Lists feedback entries, showing each entry's content and, when there is one, its reply. getView
 * inflates a row once and caches its two TextViews in a ViewHolder attached as the view's tag.
 * When a row is reused, it reads the holder back from the tag before binding the Feedback at that
 * position.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.model.Feedback;
import com.torbevio.video.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends BaseAdapter {
	private List<Feedback> feedbackList = new ArrayList<Feedback>();
	private Context mContext;
	/**
	 * Scratch holder set on each getView call; it points only at the row being bound during that
	 * call.
	 */
	private ViewHolder mHolder;
	private LayoutInflater mInflater;

	public FeedbackAdapter(Context context, List<Feedback> list) {
		this.mContext = context;
		this.feedbackList = list;
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.feedback_item, null);
			mHolder = new ViewHolder();

			mHolder.feedback_title_view = (TextView) convertView
					.findViewById(R.id.feedback_title_view);
			mHolder.reply_view = (TextView) convertView
					.findViewById(R.id.reply_view);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Feedback feedback = feedbackList.get(position);
		mHolder.feedback_title_view.setText(feedback.getContent());
		// An empty reply hides the reply view with GONE so it takes no space; recycled rows need
		// this explicit reset.
		if (!StringUtils.isEmpty(feedback.getReply())) {
			mHolder.reply_view.setVisibility(View.VISIBLE);
			mHolder.reply_view.setText(feedback.getReply());
		} else {
			mHolder.reply_view.setVisibility(View.GONE);
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView feedback_title_view;
		public TextView reply_view;

	}

	@Override
	public int getCount() {
		return feedbackList.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbackList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
