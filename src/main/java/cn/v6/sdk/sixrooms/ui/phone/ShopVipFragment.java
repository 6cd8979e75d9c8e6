/*
 * Shows one membership type of ShopActivity, chosen by the "type" argument ("pvip", "gvip" or
 * "gcard"). The screen has a logo, a coloured description title, a grid of purchase options and up
 * to seven description lines. loadVipData takes the matching group from shopActivity.vipBean: Z
 * for pvip, H for gvip, G for gcard. If that group or its list is missing or empty, it shows the
 * loading screen and posts a VipRetryTask 300 ms later; otherwise it calls showVipData. The type,
 * title, category, property and item fields are package-visible, so the helper classes built with
 * this fragment can reach them.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ShopVipAdapter;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.engine.CommodityInfoEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心vip界面
 */
public class ShopVipFragment extends Fragment {
	ShopActivity shopActivity;
	CommodityInfoEngine commodityEngine;
	
	private View rootView;
	
	private GridView gridView;
	private TextView descTitleView;
	private List<TextView> descViews;
	
	String vipType;		// 商品类型
	String vipTitle;	// 商品标题
	String vipCategory;	// 商品类别
	String vipProp;		// 商品属性描述
	/**
	 * Set by loadVipData only when the cached group has items; showVipData reads its list and
	 * desc.
	 */
	ShopItemBean.Item vipItemBean;

	/**
	 * Created at field initialisation, so it is bound to the looper of the thread that constructs
	 * the fragment.
	 */
	private Handler delayHandler = new VipDelayHandler(this);


    /**
     * Called after loadVipData, so the listener is attached whether the data was cached or
     * requested.
     */
    private void bindItemClick(){
        gridView.setOnItemClickListener(new VipItemClickListener(this));
    }
    
	private void initViews(){
        // 勋章
        ImageView logoView = (ImageView) rootView.findViewById(R.id.itemLogo);
        // 详情列表
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        descTitleView = (TextView) rootView.findViewById(R.id.descTitle);
        // 宣传文字
        descViews = new ArrayList<TextView>();
        
        TextView desc1 = (TextView) rootView.findViewById(R.id.desc1);
        descViews.add(desc1);
        
        TextView desc2 = (TextView) rootView.findViewById(R.id.desc2);
        descViews.add(desc2);
        
        TextView desc3 = (TextView) rootView.findViewById(R.id.desc3);
        descViews.add(desc3);
        
        TextView desc4 = (TextView) rootView.findViewById(R.id.desc4);
        descViews.add(desc4);
        
        TextView desc5 = (TextView) rootView.findViewById(R.id.desc5);
        descViews.add(desc5);
        
        TextView desc6 = (TextView) rootView.findViewById(R.id.desc6);
        descViews.add(desc6);
        
        TextView desc7 = (TextView) rootView.findViewById(R.id.desc7);
        descViews.add(desc7);
        
        // vipType must already be set. gcard also drops the grid to one column, and an unknown
        // type leaves the layout's default logo.
        if ("pvip".equals(vipType)) {
            logoView.setImageResource(R.drawable.rooms_third_shop_vip_purple_logo);
        } else if ("gvip".equals(vipType)) {
            logoView.setImageResource(R.drawable.rooms_third_shop_vip_logo);
        } else if ("gcard".equals(vipType)) {
            logoView.setImageResource(R.drawable.rooms_third_shop_vip_green_logo);
            gridView.setNumColumns(1);
        }
	}
	
	/**
	 * 加载vip信息，没有数据时发请求
	 */
	private void loadVipData() {
		if ("pvip".equals(vipType)) {
	        vipTitle =  getResources().getString(R.string.shop_dialog_type_purpleVIP);
	        vipCategory =  "vip";
	        // A group that exists but has an empty list also counts as missing; for example, Z
	        // present with size 0 triggers a request.
	        if (shopActivity.vipBean.getZ() == null || shopActivity.vipBean.getZ().getList() == null || shopActivity.vipBean.getZ().getList().size() == 0) {
	        	shopActivity.showLoadingScreen();
	        	requestVipData();
	        } else {
	        	vipItemBean = shopActivity.vipBean.getZ();
	        	showVipData();
	        }
		} else if ("gvip".equals(vipType)) {
	        vipTitle =  getResources().getString(R.string.shop_dialog_type_goldenVIP);
	        vipCategory =  "vip";
	        if (shopActivity.vipBean.getH() == null || shopActivity.vipBean.getH().getList() == null || shopActivity.vipBean.getH().getList().size() == 0) {
	        	shopActivity.showLoadingScreen();
	        	requestVipData();
	        } else {
	        	vipItemBean = shopActivity.vipBean.getH();
	        	showVipData();
	        }
		} else if ("gcard".equals(vipType)) {
	        vipTitle = getResources().getString(R.string.shop_dialog_type_greenCard);
	        vipCategory = "gcard";
	        if (shopActivity.vipBean.getG() == null || shopActivity.vipBean.getG().getList() == null || shopActivity.vipBean.getG().getList().size() == 0) {
	        	shopActivity.showLoadingScreen();
	        	requestVipData();
	        } else {
	        	vipItemBean = shopActivity.vipBean.getG();
	        	showVipData();
	        }
		}
	}

	/**
	 * 显示vip信息
	 */
	final void showVipData(){
		// Returns without touching views when the fragment is no longer attached, for example when
		// it is called after the user has left the screen.
		if(getActivity() == null){
			return;
		}
		if ("pvip".equals(vipType)) {
			// vipProp is read from the same group that loadVipData picked for vipItemBean.
			vipProp = shopActivity.vipBean.getZ().getProp();
			// 紫色vip
			descTitleView.setTextColor(getResources().getColor(R.color.shop_purple));
			// 紫色vip说明文字
			descTitleView.setText(getResources().getString(R.string.shop_vip_description_purpleVIP));
			descTitleView.setVisibility(View.VISIBLE);
		} else if ("gvip".equals(vipType)) {
			vipProp = shopActivity.vipBean.getH().getProp();
			// 金色vip
			descTitleView.setTextColor(getResources().getColor(R.color.shop_golden));
			// 金色vip说明文字
			descTitleView.setText(getResources().getString(R.string.shop_vip_description_goldenVIP));
			descTitleView.setVisibility(View.VISIBLE);
		} else if ("gcard".equals(vipType)) {
			vipProp = shopActivity.vipBean.getG().getProp();
			// 绿卡
			descTitleView.setTextColor(getResources().getColor(R.color.shop_green));
			// 绿卡说明文字
			descTitleView.setText(getResources().getString(R.string.shop_vip_description_greenCard));
			descTitleView.setVisibility(View.VISIBLE);
		}
		
        ShopVipAdapter adapter = new ShopVipAdapter(vipItemBean.getList(), vipType, getActivity());
		gridView.setAdapter(adapter);
		
		// desc is split on a newline followed by a space; for example "A\n B\n C" gives three
		// pieces shown in desc1 to desc3. Piece i goes to descViews.get(i), which holds seven
		// views (indexes 0–6). Views without a piece keep their layout state.
		String[] descs = vipItemBean.getDesc().split("\n ");
		for (int i = 0; i < descs.length; i++) {
			descViews.get(i).setText(descs[i]);
			descViews.get(i).setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * 请求当前vip信息
	 */
	private void requestVipData() {
		// The engine is created once and reused by later retries.
		if (commodityEngine == null) {
			commodityEngine = new CommodityInfoEngine(new VipEngineCallback(this));
		}
		// The work is deferred by 300 ms through delayHandler instead of running right away.
		delayHandler.postDelayed(new VipRetryTask(this), 300);
	}

	public static ShopVipFragment newInstance() {
		return new ShopVipFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// vipType must be read before initViews and loadVipData, which both branch on it.
		shopActivity = (ShopActivity) getActivity();
		vipType = getArguments().getString("type");
		initViews();
		loadVipData();
		bindItemClick();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the fragment framework places the returned view in its
		// container.
		rootView = inflater.inflate(R.layout.phone_fragment_shop_vip, null);
		return rootView;
	}
}
