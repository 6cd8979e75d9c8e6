/*
 * Category screen that first shows a loading layout and POSTs the video type to fetch a tab list.
 * It then swaps to a pager layout with one fragment per tab. A local filter tab with id 0 is put
 * in front of the server's tabs. The first fragment is a filter fragment, and the rest are list
 * fragments whose kind depends on the video type. The tab list is saved with instance state. On
 * recreation it is restored, its slot 0 is replaced by a new filter tab, and the tabs are rebuilt.
 */
package com.torbevio.video.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.torbevio.video.R;
import com.torbevio.video.helper.ApiConfig;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.model.TabInfo;
import com.torbevio.video.ui.base.RequestManager;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Description: 分类列表页面<br>
 */
public class VideoCategoryListActivity  extends FragmentActivity implements RequestCallback {

    private ViewPager viewPager;

    private TabPageIndicator tabIndicator;
    
    private ImageView searchIcon;

    private RequestManager mAsyncHttpControl;
    
    private LinearLayout backLayout;
    
    private TextView titleText;
    
    /**
     * Becomes -1 when the launching intent has no videoType, which sends createFragments down its
     * non-category branch.
     */
    private int videoType;
    
    /**
     * Both title fields read the same extra key. The int start overload fills this field; the
     * String overload leaves it 0, so titleString is shown instead.
     */
    private int titleResId;
     
    private String titleString;
    
    private AdView adView;
    
    private RelativeLayout bannerContainer;
  
	
  //第一个菜单位置（筛选），1为第二个菜单位置
	private final int defaultTabIndex = 1;
	
	/**
	 * Once loaded, slot 0 holds the locally built filter tab; the pager's count and titles come
	 * straight from this list.
	 */
	private ArrayList<TabInfo> tabList = new ArrayList<TabInfo>();
	
    /**
     * Fragments parallel to tabList, position for position; rebuilt by createFragments each time
     * the tabs are set up.
     */
    private List<Fragment> list = new ArrayList<Fragment>();
	
	
    public static void start(Activity activity, int titleResId, int videoType) {
        Intent intent = new Intent(activity, VideoCategoryListActivity.class);
        intent.putExtra("titleResId", titleResId);
        intent.putExtra("videoType", videoType);
        activity.startActivity(intent);
    }
    
    /**
     * Stores a String under the same key the int overload uses; onCreate's getIntExtra then yields
     * its default 0, so this text becomes the title.
     */
    public static void start(Activity activity, String titleResId, int videoType) {
        Intent intent = new Intent(activity, VideoCategoryListActivity.class);
        intent.putExtra("titleResId", titleResId);
        intent.putExtra("videoType", videoType);
        activity.startActivity(intent);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Temporary layout holding only the title and back button; setupTabs later replaces the
		// whole content view, and every view reference is looked up again there.
		setContentView(R.layout.video_category_temp_layout);
		titleText = (TextView)findViewById(R.id.category_text_view);
		backLayout = (LinearLayout)findViewById(R.id.back_layout);
		
		mAsyncHttpControl = new RequestManager(this.getApplicationContext(), this);
		
	
		 //显示progress,获取数据
        showProgressDialog();
		
        videoType = getIntent().getIntExtra("videoType", -1);
        titleResId = getIntent().getIntExtra("titleResId", 0);
        titleString = getIntent().getStringExtra("titleResId");
        
        //显示栏目名称
        if(titleResId==0){
        	titleText.setText(titleString);
        }else{
        	titleText.setText(titleResId);
        }
  
        backLayout.setOnClickListener(new VideoCategoryListFinishClickListener(this));
        
        
        // The request is sent even when state is restored below, so a successful reply builds the
        // tabs again from fresh data.
        requestTabList();
        
        // The saved list already holds the filter tab at index 0, so slot 0 is overwritten with a
        // new one instead of inserted; inserting would show two filter tabs.
        if(savedInstanceState!=null){
        	tabList = (ArrayList<TabInfo>)savedInstanceState.getSerializable("tabList");
        	
        	if(tabList!=null && !tabList.isEmpty()){
        		
        		TabInfo filterTabInfo = new TabInfo();
    			filterTabInfo.setId(0);
    			filterTabInfo.setName("筛选");
    			tabList.set(0, filterTabInfo);
        		setupTabs();
        	}
        	
        }
        
	}
    
    
    /**
     * Clears the banner container before adding the new ad view, so repeated calls keep only one
     * banner.
     */
    private void initBannerAd(){
        bannerContainer = (RelativeLayout) this.findViewById(R.id.bannercontainer);
	    // 创建广告View
	  	adView = new AdView(this, AdSize.BANNER, "YOUR_APP_ID","YOUR_BANNER_POS_ID");
	  	// 把广告View添加到容器中
	  	bannerContainer.removeAllViews();
	  	bannerContainer.addView(adView);
	  	// 发起广告请求
	  	adView.fetchAd(new AdRequest());
	  	adView.setAdListener(new VideoCategoryListAdListener(this));
	}
    
    private void showProgressDialog() {
        ProgressDialog.show(this, false,getString(R.string.loading_text),new VideoCategoryListProgressCancelListener(this));
    }
    
    private void requestTabList(){
		// The body is a form field "data" holding JSON built by string concatenation, e.g.
		// videoType 2 gives {"type":2}; request code 1 is the one onRequestSuccess checks.
		RequestParams jsonParam = new RequestParams("data","{\"type\":"+videoType+"}");
		mAsyncHttpControl.send(1, "http://api.videoservice.example/index.php/typelist/getTabList", HttpMethod.POST, jsonParam);
    }
    
	private void setupTabs() {
        // Swapping layouts drops the loading views, which is why every view below is found again.
        setContentView(R.layout.video_category_list);
        // The banner is shown only when API_VERSION is unset or "1"; WelcomeUI sets this value
        // from the ad-status reply.
        if(ApiConfig.API_VERSION == null || ApiConfig.API_VERSION.equals("1")){
        	initBannerAd();
        }
        tabIndicator = (TabPageIndicator)findViewById(R.id.indicator);
        viewPager = (ViewPager)findViewById(R.id.pager);
        backLayout = (LinearLayout)findViewById(R.id.back_layout);
        searchIcon = (ImageView)findViewById(R.id.right_icon_search_view);
        titleText = (TextView)findViewById(R.id.category_text_view);
        
        //显示栏目名称
        if(titleResId==0){
        	titleText.setText(titleString);
        }else{
        	titleText.setText(titleResId);
        }
        
        backLayout.setOnClickListener(new VideoCategoryListBackListener(this));
        searchIcon.setOnClickListener(new VideoCategoryListSearchClickListener(this));
        
        // Fragments must exist before the adapter is attached, because getItem reads list by
        // position.
        createFragments();
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        tabIndicator.setViewPager(viewPager);
        //设置默认的选择页面
        tabIndicator.setCurrentItem(defaultTabIndex);
        
        MobclickAgent.onEvent(this, "showList");
	}
	
	private void createFragments(){
		list.clear();
		// Types 1, 2, 3, 4, 13 and 14 get a category filter fragment plus category fragments; any
		// other type, including -1, gets video filter and list fragments. The count is one plus
		// tabList.size()-1, e.g. 5 tabs give 1+4 fragments.
		if (videoType == 1 || videoType == 2 || videoType == 3 || videoType == 4 || videoType == 13 || videoType == 14) {
			FilterCategoryFragment filterCategoryFragment = new FilterCategoryFragment();
			list.add(filterCategoryFragment);
			for (int i = 0; i < tabList.size()-1; i++) {
				VideoCategoryFragment fragment = new VideoCategoryFragment();
				list.add(fragment);
			}
		} else {
			FilterVideoFragment filterVideoFragment = new FilterVideoFragment();
			list.add(filterVideoFragment);
			for (int i = 0; i < tabList.size()-1; i++) {
				VideoListFragment fragment = new VideoListFragment();
				list.add(fragment);
			}
		}
	}
		
	
	@Override
	public void onRequestStart(int requestCode) {
		
	}

	@Override
	public void onRequestSuccess(int requestCode, int statusCode,Header[] headers, String responseBody) {
		switch (statusCode) {
		case 200:
			if (requestCode == 1) {
				ProgressDialog.cancle(false);
				String responseData = JsonUtils.getString(responseBody,"typeList");
				tabList = (ArrayList<TabInfo>)JsonUtils.parseArray(responseData, TabInfo.class);
				// A null or empty reply closes the screen; otherwise the filter tab is inserted in
				// front, so 3 server tabs become 4 pages with the filter tab first.
				if(tabList != null && !tabList.isEmpty()){
					TabInfo filterTabInfo = new TabInfo();
					filterTabInfo.setId(0);
					filterTabInfo.setName("筛选");
					tabList.add(0, filterTabInfo);
					setupTabs();
				}else{
					this.finish();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode,
			Header[] headers, String responseData) {
		// Any failure closes the loading dialog and shows a network toast, but the screen stays on
		// the loading layout.
		ProgressDialog.cancle(false);
		ToastUtil.show(R.string.network_exception, ToastUtil.ToastType.ERROR);
	}
	
	@Override
	public void onRequestFinished(int requestCode) {
	}
	
	@Override
	public void onRequestProgress(int requestCode, int curPos, int maxPos) {
	}

	/**
	 * 在Resume中调用友盟统计的接口
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 在Pause中调用友盟统计的接口
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		Logger.error("onSaveInstanceState");
		// Saving the list lets a recreated screen rebuild its tabs before any network reply
		// arrives.
		outState.putSerializable("tabList", tabList);
	}

	class TabPagerAdapter extends FragmentPagerAdapter {
		
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			// Returns the prebuilt fragment for position i rather than creating one, with
			// videoType and that tab's id as string arguments; e.g. position 0 gets mType "0" from
			// the filter tab.
			Fragment f = list.get(i);
			Bundle args = new Bundle();
			args.putString("videoType", videoType+"");
			args.putString("mType", tabList.get(i).getId()+"");
			f.setArguments(args);
			return f;
		}
		

		@Override
		public CharSequence getPageTitle(int position) {
		 return tabList.get(position).getName();
		}


		@Override
		public int getCount() {
			return tabList.size();
		}
	}

}
