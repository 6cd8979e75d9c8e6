/*
 * List adapter for the fan club ranking. Each row shows rank, user name, contribution, a
 * fortune-level icon and an avatar. Row position is the rank: the first row shows a cup image, and
 * the others show position+1 as text. The avatar is loaded through the global ImageLoader with the
 * round-bitmap display options, both taken from GlobleValue once in the constructor.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.utils.DrawableResourceUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *粉丝团列表
 */
public class FansListAdapter extends BaseAdapter {

	private Context context;
	private List<FansBean> fans;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public FansListAdapter( Context context,List<FansBean> fans) {
		super();
		this.context = context;
		this.fans = fans;
		// These are shared global instances, and all rows of this adapter use the same loader and
		// options.
		this.imageLoader = GlobleValue.mImageLoader;
		this.displayOptions = GlobleValue.getRoundBitmapOption();
	}

	@Override
	public int getCount() {
		return fans.size();
	}

	@Override
	public Object getItem(int position) {
		return fans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FansBean fansBean = fans.get(position);
		GiftItemHolder holder = null;
		// Only a LinearLayout is reused as a recycled row; any other view is replaced by a newly
		// inflated row with its holder cached in the tag.
		if (convertView != null && convertView instanceof LinearLayout) {
			holder = (GiftItemHolder) convertView.getTag();
		} else {
			convertView =  View.inflate(context, R.layout.phone_room_fans_list_item, null);
			holder = new GiftItemHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_fans_level); 
			holder.image = (ImageView) convertView.findViewById(R.id.iv_fans_pic); 
			holder.arrow = (ImageView) convertView.findViewById(R.id.iv_coin6rank); 
			holder.title = (TextView) convertView.findViewById(R.id.tv_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_contribution);
			holder.count = (TextView) convertView.findViewById(R.id.tv_fans_level);
			convertView.setTag(holder);
		}
		
		// Ranking by position: position 0 shows the cup and hides the number. Positions 1 and 2
		// show "2" and "3" in deep red, and later rows show position+1 in deep gray, e.g. position
		// 5 shows "6". Both views are toggled on every bind because rows are recycled.
		if(position == 0){
			holder.icon.setVisibility(View.VISIBLE);
			holder.count.setVisibility(View.GONE);
			holder.icon.setBackgroundResource(R.drawable.rooms_third_cup);
		}else{
			holder.icon.setVisibility(View.GONE);
			holder.count.setVisibility(View.VISIBLE);
			if(position == 1 || position == 2){
				holder.count.setTextColor(context.getResources().getColor(R.color.deep_red));
			}else{
				holder.count.setTextColor(context.getResources().getColor(R.color.deep_gray));
			}
			holder.count.setText(String.valueOf(position+1));
			
		}
		holder.title.setText(fansBean.getUname());
		String coin6rank = fansBean.getCoin6rank();
		// coin6rank must be an integer string, or parseInt throws NumberFormatException. A result
		// of -1 means no level image, and the icon background is cleared.
		int fortuneLevelImageResource = DrawableResourceUtils.getFortuneLevelImageResource(Integer.parseInt(coin6rank));   
		if(fortuneLevelImageResource != -1){
			holder.arrow.setBackgroundResource(fortuneLevelImageResource);
		}else{
			holder.arrow.setBackgroundResource(0);
		}
		holder.price.setText(fansBean.getContribution());
		// Loads the avatar URL into the row image with the round-bitmap options; the loader
		// handles fetching and caching.
		imageLoader.displayImage(fansBean.getPicuser(), holder.image, displayOptions);
		return convertView;
	}

}
