/*
 * Binds room entries to grid or list items, caching each item's child views in a ViewHolder stored
 * in the view's tag. Each item loads the room picture through ImageLoaderHelper and shows the
 * count, the username and a badge picked from a table of 36 level drawables by wealth rank. The
 * picture's width comes from the application-wide screenWidth, so two items fit side by side after
 * 30 px is set aside. setList swaps the backing list; getCount reports zero while that list is
 * null, so no rows are requested then.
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
import com.torbevio.video.helper.ImageLoaderHelper;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewHolder mHolder;
	private int[] images ;
	
	private List<RoomInfo> roomList = new ArrayList<RoomInfo>();
	public RoomAdapter(Context mContext, List<RoomInfo> roomList) {
		this.mContext = mContext;
		this.roomList = roomList;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The table has 36 entries, indices 0 to 35, and each index matches the level number in
		// its drawable's name, so a wealth rank can be used directly as the index.
		images = new int[]{R.drawable.rooms_third_anchor_level_0,R.drawable.rooms_third_anchor_level_1,R.drawable.rooms_third_anchor_level_2,R.drawable.rooms_third_anchor_level_3,R.drawable.rooms_third_anchor_level_4,R.drawable.rooms_third_anchor_level_5,
                R.drawable.rooms_third_anchor_level_6,R.drawable.rooms_third_anchor_level_7,R.drawable.rooms_third_anchor_level_8,R.drawable.rooms_third_anchor_level_9,R.drawable.rooms_third_anchor_level_10,R.drawable.rooms_third_anchor_level_11,
                R.drawable.rooms_third_anchor_level_12,R.drawable.rooms_third_anchor_level_13,R.drawable.rooms_third_anchor_level_14,R.drawable.rooms_third_anchor_level_15,R.drawable.rooms_third_anchor_level_16,R.drawable.rooms_third_anchor_level_17,
                R.drawable.rooms_third_anchor_level_18,R.drawable.rooms_third_anchor_level_19,R.drawable.rooms_third_anchor_level_20,R.drawable.rooms_third_anchor_level_21,R.drawable.rooms_third_anchor_level_22,R.drawable.rooms_third_anchor_level_23,
                R.drawable.rooms_third_anchor_level_24,R.drawable.rooms_third_anchor_level_25,R.drawable.rooms_third_anchor_level_26,R.drawable.rooms_third_anchor_level_27,R.drawable.rooms_third_anchor_level_28,R.drawable.rooms_third_anchor_level_29,
                R.drawable.rooms_third_anchor_level_30,R.drawable.rooms_third_anchor_level_31,R.drawable.rooms_third_anchor_level_32,R.drawable.rooms_third_anchor_level_33,R.drawable.rooms_third_anchor_level_34,R.drawable.rooms_third_anchor_level_35};
	}

	/**
	 * Only the reference is replaced, so the view refreshes only after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setList(List<RoomInfo> videoDetailList) {
		this.roomList = videoDetailList;
	}

	public List<RoomInfo> getRoomList() {
		return roomList;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.room_list_item, null);
			mHolder = new ViewHolder();
			mHolder.imageView = (ImageView) convertView.findViewById(R.id.logo_view);
			mHolder.countView = (TextView) convertView.findViewById(R.id.numView);
			mHolder.usernameView = (TextView) convertView.findViewById(R.id.nameView);
			mHolder.stepImage = (ImageView) convertView.findViewById(R.id.setp_img);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// The room at this position supplies every piece of data bound below.
		RoomInfo room = roomList.get(position);
		ImageLoaderHelper.displayVideoImage(room.getPicurl(), mHolder.imageView, 4, 0);
		mHolder.countView.setText(room.getCount()+"");
		// String concatenation turns a null username into the text "null" instead of throwing.
		mHolder.usernameView.setText(room.getUsername()+"");
		
		
		// Ranks 1 to 34 use their own entry, zero and below use entry 0, and 35 or more use entry
		// 35, so the index always stays inside the array.
		if(room.getWealthrank()>0 && room.getWealthrank()<35){
			mHolder.stepImage.setImageResource(images[room.getWealthrank()]);
		}else if(room.getWealthrank() <= 0){
			mHolder.stepImage.setImageResource(images[0]);
		}else if(room.getWealthrank() >= 35){
			mHolder.stepImage.setImageResource(images[35]);
		}
		
		
		// For example, a screenWidth of 1080 gives (1080 - 30) / 2 = 525 px. The height comes from
		// the main_item_height120dp dimension converted to pixels, and new layout params are built
		// on every bind.
		int itemImageWidth = (YtvideoApplication.getInstance().screenWidth-30)/2;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemImageWidth, mContext.getResources().getDimensionPixelSize(R.dimen.main_item_height120dp));
		mHolder.imageView.setLayoutParams(params);
		
		return convertView;
	}

	public final class ViewHolder {
		public ImageView imageView;
		public TextView countView;
		public TextView usernameView;
		public ImageView stepImage;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows before setList supplies
		// data.
		return roomList == null ? 0 :roomList.size();
	}

	@Override
	public Object getItem(int position) {
		return roomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row ID, so IDs are not kept for an item when the list
		// changes.
		return position;
	}

}
