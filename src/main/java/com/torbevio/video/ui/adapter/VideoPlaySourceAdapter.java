/*
 * Draws each VideoSource as a list row with a site icon, a label and a selection marker. getView
 * looks up the source's host in the map that initFromSource fills during construction. A known
 * host supplies its label and drawable; an unknown one gets the generic drawable and the raw host
 * text. The marker and label colour follow the isSelect flags, and when no flag in the list is set
 * the first row is drawn as selected.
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

public class VideoPlaySourceAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this with the caller's list reference, so getCount and getView read
	 * whatever that list holds when they run.
	 */
	private List<VideoSource> videoSources = new ArrayList<VideoSource>();
	/**
	 * Holder for the row being bound in the current getView call; each row's own holder lives in
	 * that view's tag.
	 */
	private ViewHolder mHolder;
	private Context mContext;
	public VideoPlaySourceAdapter(Context context, List<VideoSource> videoSources) {
		this.mContext = context;
		this.videoSources = videoSources;
		// Fills map before any row can be drawn, since every getView lookup depends on it.
		initFromSource();
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	// host -> (display name -> icon resource)
	public Map<String, Map<String, Integer>> map = new HashMap<String, Map<String, Integer>>();

	/**
	 * Maps each host key to a one-entry map that pairs a display label with a drawable id, and
	 * returns the same map. Keys must equal getHost() exactly, including whether they carry a www
	 * prefix. Calling it again replaces each inner map with an equal new one, so the count of 21
	 * keys does not change.
	 */
	public Map<String, Map<String, Integer>> initFromSource() {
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
		// These two hosts reuse the generic drawable, so they differ from unknown hosts only by
		// showing a label instead of the host text.
		sina.put("新浪", R.drawable.source_other);
		map.put("video.sina.com.cn", sina);

		Map<String, Integer> pipi = new HashMap<String, Integer>();
		pipi.put("皮皮", R.drawable.source_other);
		map.put("www.pipi.cn", pipi);

		Map<String, Integer> kuaibo = new HashMap<String, Integer>();
		kuaibo.put("快播", R.drawable.source_qvod);
		map.put("www.kuaibo.com", kuaibo);

		// This host and the one above share a label and a drawable, so rows for either look
		// identical.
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
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// child views are cached once in a holder.
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.video_play_source_item, null);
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
		// Null when the host is not a key, including when getHost() returns null, because HashMap
		// accepts null lookups.
		Map<String, Integer> other = map.get(videoSource.getHost());
		if(other != null) {
			// Each inner map has one entry, so the loop body runs once; with more entries the last
			// in HashMap iteration order would win.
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
			// Each branch sets both visibility and colour because a recycled row keeps the state
			// of the row it last showed. For example, with flags false, false, false, row 0 gets a
			// visible marker and the highlight colour, and rows 1 and 2 get a hidden marker and
			// white text.
			if (position == 0) {
				mHolder.select_view.setVisibility(View.VISIBLE);
				mHolder.tips_view.setTextColor(mContext.getResources().getColor(R.color.main_bottom_line_color));
			} else {
				mHolder.select_view.setVisibility(View.INVISIBLE);
				mHolder.tips_view.setTextColor(mContext.getResources().getColor(R.color.white));
			}
		} else {
			// Once any flag is set, each row follows its own flag, so two set flags give two
			// highlighted rows.
			mHolder.tips_view.setTextColor(videoSource.isSelect() ? mContext
					.getResources().getColor(R.color.main_bottom_line_color)
					: mContext.getResources().getColor(R.color.white));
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
		// The position serves as the id, so an item's id changes if the list is reordered.
		return position;
	}

	/**
	 * Returns true at the first set flag and false for an empty list. getView calls it for every
	 * row, so drawing n rows costs up to n times n checks.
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
