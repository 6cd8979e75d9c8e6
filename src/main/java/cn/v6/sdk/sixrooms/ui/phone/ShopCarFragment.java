/*
 * Shows the car items of ShopActivity in a sticky-header list. onActivityCreated reads the "type"
 * argument, finds the list, and then either builds a ShopCarAdapter from shopActivity.carBean or
 * requests the items. It builds the adapter only when all four groups (getH, getP, getS, getZ) are
 * non-null. To request, it shows the loading screen and calls CommodityInfoEngine with a
 * CarEngineCallback that holds this fragment. When GlobleValue.mUserBeans is null, it reports
 * "203" through handleErrorResult instead of sending a request.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ShopCarAdapter;
import cn.v6.sixrooms.engine.CommodityInfoEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 个人中心车fragment
 */
public class ShopCarFragment extends Fragment {
	private View rootView;
	ShopActivity shopActivity;
	
	private CommodityInfoEngine commodityEngine;
	private String shopType;//商品类型
	private StickyListHeadersListView carListView;//显示车主商品列表
	
	private void initData() {
	}
	
	
	/**
	 * 初始化车主商品ListView
	 */
	private void initCarListView(){
		carListView = (StickyListHeadersListView) rootView.findViewById(R.id.carGridView);
	}
	
	
	/**
	 * 显示车主数据
	 */
	private void loadCarItems(){
		// Any single null group is enough to trigger a new request instead of showing the cached
		// data.
		if(shopActivity.carBean.getH() == null || shopActivity.carBean.getP() == null 
				|| shopActivity.carBean.getS() == null || shopActivity.carBean.getZ() == null){//没有数据就自己发请求
			requestShopItems();
		}else{//有数据就直接展示给用户
			showCarList();
		}
	}
	
	/**
	 * 显示车主信息
	 */
	final void showCarList(){
		ShopCarAdapter carAdapter = new ShopCarAdapter( shopActivity.carBean,
					shopActivity);
		carListView.setAdapter(carAdapter);
	}
	
	/**
	 * 请求车主商品数据
	 */
	private void requestShopItems(){
		shopActivity.showLoadingScreen();//显示进度条
		commodityEngine = new CommodityInfoEngine(new CarEngineCallback(this));
		String encpass = SaveUserInfoUtils.getEncpass(shopActivity);
        // The user id comes from GlobleValue.mUserBeans, so no request is sent without a logged-in
        // user bean.
        if(GlobleValue.mUserBeans == null){
        	shopActivity.handleErrorResult("203", "",shopActivity);
        }else{
        	 String id = GlobleValue.mUserBeans.getId();//用户id
        	 commodityEngine.getShopItems(encpass,id,"",shopType);
        }
	}
	
	/**
	 * Sets no arguments; the creator must supply a bundle with "type" before attaching, because
	 * onActivityCreated reads getArguments().
	 */
	public static ShopCarFragment newInstance(){
		return new ShopCarFragment();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Both the shop activity and the type must be set before loadCarItems, which reads carBean
		// and shopType.
		shopActivity = (ShopActivity)getActivity();
		this.shopType = getArguments().getString("type");//商品类型
		initCarListView(); //车主商品list初始化
		loadCarItems();    //加载车主商品数据
		initData();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_fragment_shop_car, null);
		return rootView;
	}



}
