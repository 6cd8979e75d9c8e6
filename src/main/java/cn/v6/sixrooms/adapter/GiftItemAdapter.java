/*
 * Grid adapter for the room gift panel. Each cell shows the gift image, its name and a price line,
 * and the cell at selectedPosition gets a highlighted background and is passed to
 * GlobleValue.setView. Gifts with tag "12" show a count taken from the hosting RoomActivity's
 * repertory data instead of a price. That data is read only when GlobleValue.mUserBeans is
 * non-null, and in that case the context must be a RoomActivity or the cast fails. setSeclection
 * only records the index, so the highlight changes on the next bind.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.utils.GiftEncUtils;
import cn.v6.sixrooms.utils.GiftEncUtils.ImageLoadingListener;

import java.util.ArrayList;

public class GiftItemAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GiftItemBean> gifts;
	private static final String TAG = GiftItemAdapter.class.getSimpleName();
	private ImageLoadingListener imageLoadingListener;
	/**
	 * -1 means no cell is selected, because no position matches it.
	 */
	private int selectedPosition = -1;

	public GiftItemAdapter(Context context, ArrayList<GiftItemBean> gifts) {
		super();
		this.context = context;
		this.gifts = gifts;
		this.imageLoadingListener = new GiftImageLoadingListener(this);
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftItemBean giftItemBean = gifts.get(position);
		ItemViewHolder holder = null;
		if (convertView != null && convertView instanceof RelativeLayout) {
			holder = (ItemViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context,
					R.layout.phone_room_gift_tag_item, null);
			holder = new ItemViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_gift_pic);
			holder.title = (TextView) convertView.findViewById(R.id.tv_gift_price);
			// The layout's original text size in pixels is saved in the tag, so short prices can
			// restore it after a recycled cell was shrunk.
			holder.title.setTag(holder.title.getTextSize());
			holder.subtitle = (TextView) convertView.findViewById(R.id.tv_gift_name);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_item_bg);
			convertView.setTag(holder);
		}

		if (position == selectedPosition) {
			GlobleValue.setView(convertView);
			holder.container.setBackgroundResource(R.drawable.rooms_third_album_picture_select);
		} else {
			holder.container.setBackgroundColor(Color.TRANSPARENT);
		}
		String price = giftItemBean.getPrice();
		// Long prices shrink the text, e.g. "12345" uses size 11 and "123456" uses size 10;
		// shorter prices use the layout's original size.
		if (price.length() == 5) {
			holder.title.setTextSize(11);
		} else if (price.length() >= 6) {
			holder.title.setTextSize(10);
		} else {
			// The pixel unit is needed because getTextSize() returns pixels, while setTextSize(11)
			// and setTextSize(10) above use scaled-pixel units.
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) holder.title.getTag());
		}
		// The tag is compared with equals on the value, so a gift with a null tag throws here.
		if (giftItemBean.getTag().equals("12")) {
			ArrayList<RepertoryBean> repertories = new ArrayList<RepertoryBean>();
			// 只有登录后才会显示仓库内容
			if (GlobleValue.mUserBeans != null) {
				RoomActivity activity = (RoomActivity) context;
				repertories = activity.getRepertoryData();
			}
			if (repertories == null){
				holder.title.setText("0个");
			}
			int len = repertories == null ? 0 : repertories.size();
			if (len != 0) {
				StringBuilder title = null;
				holder.title.setText("0个");
				// The text starts at "0个", and a matching gift id sets its total. A non-match
				// resets the text only if it lacks "个", so an earlier match is never overwritten
				// by later entries. For example, repertories [A:5, B:3] shown for B end as "3个".
				// With duplicate ids, the last match wins.
				for (int i = 0; i < len; i++) {
					if (giftItemBean.getId().equals(
							repertories.get(i).getGiftID())) {
						title = new StringBuilder().append(
								repertories.get(i).getGifTotal())
								.append("个");
						holder.title.setText(title.toString());
					} else if (!holder.title.getText().toString()
							.contains("个")) {
						holder.title.setText("0个");
					}
				}
			} else {
				holder.title.setText("0个");
			}
		} else {
			// Any other gift shows its price followed by "个六币", e.g. "100个六币".
			StringBuilder text = new StringBuilder().append(price).append("个六币");
			holder.title.setText(text.toString());
		}
		String giftName = giftItemBean.getName();
		holder.subtitle.setText(giftName);
		holder.icon.setImageBitmap(GiftEncUtils.getInstance().getGiftByFileName(
				giftItemBean.getLargeName()));
		return convertView;
	}

	/**
	 * Stores the selected index only; getView reads it, so the list must be redrawn for the
	 * highlight to move.
	 */
	public void setSeclection(int position) {
		this.selectedPosition = position;
	}

}
