/*
 * Binds downloaded episode records to rows showing the name, the size parsed from the stored total
 * byte string and the selection state, and starts local playback when a row's play icon is tapped.
 * The selection icon's visibility follows isvisit, while the highlighted background needs both the
 * item's selected flag and the static OfflineEpisodeListUi.isEditMode.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.main.OfflineEpisodeListUi;
import com.torbevio.video.ui.play.VideoViewBuffer;

import java.util.ArrayList;
import java.util.List;

public class OfflineEpilsodeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	Context mContext;
	private ViewHolder mHolder;
	/**
	 * The constructor replaces this with the caller's list object, so both share one list.
	 */
	private List<DownVideo> downVideos = new ArrayList<DownVideo>();
	private boolean isvisit;

	public OfflineEpilsodeAdapter(Context context, List<DownVideo> list,boolean isvisit) {
		mContext = context;
		downVideos = list;
		this.isvisit = isvisit;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int pos, View v, ViewGroup arg2) {
		if (v == null) {
			v = mInflater.inflate(R.layout.offline_epilsode_item, null);
			mHolder = new ViewHolder();
			mHolder.descView = (TextView) v.findViewById(R.id.videoDesc);
			mHolder.videoNameView = (TextView) v.findViewById(R.id.videoNameView);
			mHolder.play_iv = (ImageView) v.findViewById(R.id.play_iv);
			mHolder.selectTagView = (ImageView) v.findViewById(R.id.play_select_tag_iv);
			mHolder.background = (RelativeLayout) v.findViewById(R.id.background_layout);
			v.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) v.getTag();
		}
		final DownVideo video = downVideos.get(pos);
		// The episode name follows the video name directly, with no separator or parentheses.
		mHolder.videoNameView.setText(video.getVideoName()+video.getPname());
		// getTotalProgress must hold a decimal byte count such as those OfflineDowningAdapter
		// saves; a null or non-numeric value makes parseLong throw. formatShortFileSize then
		// rounds it for display.
		mHolder.descView.setText(Formatter.formatShortFileSize(mContext,
				Long.parseLong(video.getTotalProgress())));
		
		mHolder.selectTagView.setVisibility(isvisit?View.VISIBLE:View.GONE);
		mHolder.selectTagView.setBackgroundResource(video.isIsselect()?R.drawable.selected:R.drawable.unselected);
		
		if(video.isIsselect()&&OfflineEpisodeListUi.isEditMode){//可能会点击的item
			mHolder.background.setBackgroundResource(R.drawable.video_histroy_item_selected_bg);
		}else{
			mHolder.background.setBackgroundResource(R.drawable.video_histroy_item_bg);
		}
		// A new listener is attached on each bind and captures this position's video, so a
		// recycled view plays the item it currently shows. Playback passes false, unlike doAction
		// in OfflineDowningAdapter, which passes true.
		mHolder.play_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				VideoDetail detail = new VideoDetail();
				detail.setVid(video.getVid());
				detail.setName(video.getVideoName());
				detail.setVType(video.getVType());
				detail.setLastNum(video.getLastNum());
				
				Source currentSource = new Source();
				currentSource.setPname(video.getPname());
				currentSource.setPvideourl(video.getPvideourl());
				currentSource.setPdataurl(video.getPdataurl());
				currentSource.setOrderid(video.getOrderid());
				
				VideoSource videoSource = new VideoSource();
				videoSource.setEid(video.getEid());
				videoSource.setHost(video.getHost());
				videoSource.setTitle(video.getTitle());
				videoSource.setWebType(video.getWebType());
				detail.setCurrentSource(currentSource);
				detail.setCurrentVideoSource(videoSource);

				VideoViewBuffer.start(mContext, video.getLocalSaveFilePath(), detail, false);
			
			}
		});

		return v;
	}

	public final class ViewHolder {
		public TextView videoNameView;
		public TextView descView;
		public ImageView play_iv;
		public ImageView selectTagView;
		public RelativeLayout background;
	}

	@Override
	public int getCount() {
		// Unlike OfflineDowningAdapter, a null list is not checked here.
		return downVideos.size();
	}

	@Override
	public Object getItem(int pos) {
		return downVideos.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions in the list.
		return position;
	}


}
