/*
 * Binds play-history entries to list rows. Each row is inflated once and its child views are
 * cached in a ViewHolder kept in the row's tag, so recycled rows only have their data rebound.
 * Each row shows the video name with the pname in parentheses, the formatted play date followed by
 * the description, and a selection marker. The background depends on both the entry's select flag
 * and the static PlayVideoHistroyUi.editMode, so that shared state is read again every time a row
 * is bound. As a request callback, only a failure has an effect: it cancels the progress dialog.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.ui.more.PlayVideoHistroyUi;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PlayVideoHistoryAdapter extends BaseAdapter implements RequestCallback {
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewHolder mHolder;
	private boolean isvisit;
	
	private List<PlayVideoHistroy> playVideoHistroys = new ArrayList<PlayVideoHistroy>();
	
	/**
	 * The caller's list is stored by reference, so later changes to it show up once the list view
	 * redraws. isvisit is fixed here and decides, for every row, whether the selection marker is
	 * shown.
	 */
	public PlayVideoHistoryAdapter(Context mContext, List<PlayVideoHistroy> videoDetailList,boolean isvisit) {
		this.mContext = mContext;
		this.isvisit= isvisit;
		this.playVideoHistroys = videoDetailList;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list view offers no recycled view. The holder is stored
		// in the tag so that reused rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.play_video_histroy_item, null);
			mHolder = new ViewHolder();
			mHolder.play_iv = (ImageView) convertView.findViewById(R.id.play_iv);
			mHolder.play_select_tag_iv= (ImageView) convertView.findViewById(R.id.play_select_tag_iv);
			mHolder.videoDescView = (TextView) convertView.findViewById(R.id.videoDesc);
			mHolder.videoNameView = (TextView) convertView.findViewById(R.id.videoNameView);
			mHolder.background = (RelativeLayout) convertView.findViewById(R.id.background);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		PlayVideoHistroy playVideoHistroy = playVideoHistroys.get(position);
		mHolder.videoNameView.setText(playVideoHistroy.getVideoName() + "(" + playVideoHistroy.getPname() + ")");
		// getPlayDate must hold a decimal long, because Long.parseLong throws
		// NumberFormatException on null or non-numeric text. The formatted date and the
		// description are separated by five spaces.
		mHolder.videoDescView.setText(StringUtils.formatDate(Long.parseLong(playVideoHistroy.getPlayDate())) + "     " + playVideoHistroy.getPlayDesc());
		// The marker drawable and its visibility are set on every bind, because a recycled row
		// still carries the previous entry's state.
		mHolder.play_select_tag_iv .setBackgroundResource(playVideoHistroy.isSelect() ? R.drawable.selected : R.drawable.unselected);
		mHolder.play_select_tag_iv.setVisibility(isvisit ?  View.VISIBLE:View.GONE);
		
		// Both branches set the background so that a recycled row never keeps the highlighted
		// look. The highlight appears only while edit mode is on and the entry is selected.
		if (playVideoHistroy.isSelect() && PlayVideoHistroyUi.editMode ) {
			mHolder.background.setBackgroundResource(R.drawable.video_histroy_item_selected_bg);
		} else {
			mHolder.background.setBackgroundResource(R.drawable.video_histroy_item_bg);
		}
		
		return convertView;
	}

	public final class ViewHolder {
		public ImageView play_iv;
		public TextView videoNameView;
		public TextView videoDescView;
		public ImageView play_select_tag_iv;
		private RelativeLayout background;
	}

	@Override
	public void onRequestStart(int requestCode) {

	}

	@Override
	public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, String response) {

	}

	@Override
	public void onRequestProgress(int requestCode, int bytesWritten, int totalSize) {

	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode, Header[] headers, String response) {
		// Passes false to ProgressDialog.cancle to close any progress dialog still showing when a
		// request fails.
		ProgressDialog.cancle(false);
	}

	@Override
	public void onRequestFinished(int requestCode) {

	}

	@Override
	public int getCount() {
		// The constructor's list must not be null, because size() is called on it directly.
		return playVideoHistroys.size();
	}

	@Override
	public Object getItem(int position) {
		return playVideoHistroys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
