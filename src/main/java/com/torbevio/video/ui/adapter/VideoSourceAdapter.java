/*
 * Draws each VideoSource as a row with a site icon, a label and a selection marker, using the
 * video_source_item layout. Labels and icons come from a static host map shared by every instance,
 * which each constructor call refills through initFromSource. Hosts missing from the map show the
 * generic drawable and their raw host text. When no isSelect flag is set, the first row is marked
 * as selected; otherwise each row follows its own flag.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.model.VideoSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSourceAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this with the caller's list reference, so later changes to that
	 * list show up on the next getCount or getView.
	 */
	private List<VideoSource> videoSources = new ArrayList<VideoSource>();
	/**
	 * Holder for the row currently being bound; the holder each row keeps lives in its view tag.
	 */
	private ViewHolder mHolder;
	private Context mContext;

	public VideoSourceAdapter(Context context, List<VideoSource> videoSources) {
		this.mContext = context;
		this.videoSources = videoSources;
		// Refills the static map shared by all instances; repeat calls overwrite the same keys
		// with equal inner maps, so the map does not grow.
		initFromSource();
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// host -> (display name -> icon resource)
	public static Map<String, Map<String, Integer>> map = new HashMap<String, Map<String, Integer>>();

	/**
	 * Static, so it can be called without an instance, and it returns the shared map. Each host
	 * key holds one label paired with one drawable id. Lookups need an exact match with getHost(),
	 * so a key stored without a www prefix will not match the same site written with one.
	 */
	public static Map<String, Map<String, Integer>> initFromSource() {
		Map<String, Integer> fsmap = new HashMap<String, Integer>();
		fsmap.put("风行", R.drawable.source_funshion);
		map.put("m.funshion.com", fsmap);

		Map<String, Integer> shmap = new HashMap<String, Integer>();
		shmap.put("搜狐", R.drawable.source_sohu);
		map.put("tv.sohu.com", shmap);

		Map<String, Integer> ppsmap = new HashMap<String, Integer>();
		ppsmap.put("PPS", R.drawable.source_pps);
		map.put("v.pps.tv", ppsmap);

		Map<String, Integer> iqiyi = new HashMap<String, Integer>();
		iqiyi.put("爱奇艺", R.drawable.source_iqiyi);
		map.put("www.iqiyi.com", iqiyi);

		Map<String, Integer> letv = new HashMap<String, Integer>();
		letv.put("乐视", R.drawable.source_letv);
		map.put("www.letv.com", letv);

		Map<String, Integer> n56 = new HashMap<String, Integer>();
		n56.put("56", R.drawable.source_56);
		map.put("www.56.com", n56);

		Map<String, Integer> youku = new HashMap<String, Integer>();
		youku.put("优酷", R.drawable.source_youku);
		map.put("v.youku.com", youku);

		Map<String, Integer> kumi = new HashMap<String, Integer>();
		kumi.put("酷米", R.drawable.source_kumi);
		map.put("www.kumi.cn", kumi);

		Map<String, Integer> cntv = new HashMap<String, Integer>();
		cntv.put("央视网", R.drawable.source_cntv);
		map.put("www.cntv.cn", cntv);

		Map<String, Integer> baofen = new HashMap<String, Integer>();
		baofen.put("暴风", R.drawable.source_baofen);
		map.put("www.baofeng.com", baofen);

		Map<String, Integer> xunlei = new HashMap<String, Integer>();
		xunlei.put("迅雷", R.drawable.source_xunlei);
		map.put("www.kankan.com", xunlei);

		Map<String, Integer> tencent = new HashMap<String, Integer>();
		tencent.put("腾讯", R.drawable.source_tencent);
		map.put("v.qq.com", tencent);

		Map<String, Integer> tudou = new HashMap<String, Integer>();
		tudou.put("土豆", R.drawable.source_tudou);
		map.put("www.tudou.com", tudou);

		Map<String, Integer> taomi = new HashMap<String, Integer>();
		taomi.put("淘米", R.drawable.source_taomi);
		map.put("v.61.com", taomi);

		Map<String, Integer> pptv = new HashMap<String, Integer>();
		pptv.put("PPTV", R.drawable.source_pptv);
		map.put("www.pptv.com", pptv);

		Map<String, Integer> m1905 = new HashMap<String, Integer>();
		m1905.put("电影网", R.drawable.source_m1905);
		map.put("www.m1905.com", m1905);

		Map<String, Integer> sina = new HashMap<String, Integer>();
		// These two entries use the generic drawable, so they differ from unknown hosts only in
		// their label.
		sina.put("新浪", R.drawable.source_other);
		map.put("video.sina.com.cn", sina);

		Map<String, Integer> pipi = new HashMap<String, Integer>();
		pipi.put("皮皮", R.drawable.source_other);
		map.put("www.pipi.cn", pipi);

		Map<String, Integer> kuaibo = new HashMap<String, Integer>();
		kuaibo.put("快播", R.drawable.source_qvod);
		map.put("www.kuaibo.com", kuaibo);

		// Shares its label and drawable with the entry above, so both hosts render the same.
		Map<String, Integer> qvod = new HashMap<String, Integer>();
		qvod.put("快播", R.drawable.source_qvod);
		map.put("www.qvod.com", qvod);

		Map<String, Integer> mgo = new HashMap<String, Integer>();
		mgo.put("芒果TV", R.drawable.source_mgo);
		map.put("hunantv.com", mgo);
		return map;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row only when there is nothing to recycle, then caches its three child
		// views in a holder in the view's tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.video_source_item, null);
			mHolder = new ViewHolder();
			mHolder.source_icon_view = convertView
					.findViewById(R.id.source_icon_view);
			mHolder.tips_view = (TextView) convertView
					.findViewById(R.id.tips_title_view);
			mHolder.select_view = (ImageView) convertView
					.findViewById(R.id.iconView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		VideoSource videoSource = videoSources.get(position);
		// Null for any host not in the map, including a null host, which sends the row to the
		// fallback branch.
		Map<String, Integer> other = map.get(videoSource.getHost());
		if(other != null) {
			// The single entry sets both icon and label; with several entries, the last one in
			// HashMap order would be kept.
			for (Map.Entry<String, Integer> entry : other.entrySet()) {
				mHolder.source_icon_view.setBackgroundResource(entry.getValue());
				mHolder.tips_view.setText(entry.getKey());
			}
		} else {
			mHolder.source_icon_view.setBackgroundResource(R.drawable.source_other);
			mHolder.tips_view.setText(videoSource.getHost());
		}
		// with nothing selected, the first source is shown as selected
		if (!checkIsSelect()) {
			// Both visibility and colour are set on every branch because recycled rows carry over
			// the last row's state. With all flags false, row 0 is highlighted and every other row
			// gets a hidden marker and the main_menu_more_bg_color text colour.
			if (position == 0) {
				mHolder.select_view.setVisibility(View.VISIBLE);
				mHolder.tips_view.setTextColor(mContext.getResources().getColor(R.color.main_bottom_line_color));
			} else {
				mHolder.select_view.setVisibility(View.INVISIBLE);
				mHolder.tips_view.setTextColor(mContext.getResources().getColor(R.color.main_menu_more_bg_color));
			}
		} else {
			// With at least one flag set, row 0 loses its default highlight unless its own flag is
			// set.
			mHolder.tips_view.setTextColor(videoSource.isSelect() ? mContext
					.getResources().getColor(R.color.main_bottom_line_color)
					: mContext.getResources().getColor(R.color.main_menu_more_bg_color));
			mHolder.select_view
					.setVisibility(videoSource.isSelect() ? View.VISIBLE
							: View.INVISIBLE);
		}
		return convertView;
	}

	public class ViewHolder {
		public View source_icon_view;
		public TextView tips_view;
		public ImageView select_view;
	}

	@Override
	public int getCount() {
		return videoSources.size();
	}

	@Override
	public Object getItem(int position) {
		return videoSources.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it is not stable if items move.
		return position;
	}

	/**
	 * Stops at the first set flag and returns false for an empty list. It runs once per getView
	 * call, scanning the whole list each time.
	 */
	private boolean checkIsSelect() {
		for (VideoSource videoSource : videoSources) {
			if (videoSource.isSelect()) {
				return true;
			}
		}
		return false;
	}
}
