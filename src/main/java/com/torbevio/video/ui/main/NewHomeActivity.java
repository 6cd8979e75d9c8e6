/*
 * Hosts the app's home screen: a title bar, a paged banner carousel with dot indicators, a tabbed
 * information grid and a channel grid, all filled from one asynchronous home-data request.
 * setupViews looks up the views, registers two broadcast receivers and sends three POST requests.
 * onRequestSuccess routes each response by its request id: banners and lists for the home data, an
 * update dialog for the version check, and a local store refresh for favorites. A single-thread
 * scheduler advances the banner pager by posting messages to a main-thread Handler, and the same
 * lists are saved to and restored from the instance-state Bundle.
 */
package com.torbevio.video.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.v6.sixrooms.utils.SDKVersionUtils;

import com.loopj.android.http.RequestParams;
import com.qq.e.appwall.GdtAppwall;
import com.umeng.analytics.MobclickAgent;
import com.torbevio.video.R;
import com.torbevio.video.database.CollectDao;
import com.torbevio.video.download.DownloadManager;
import com.torbevio.video.helper.ApiConfig;
import com.torbevio.video.helper.ImageLoaderHelper;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Banner;
import com.torbevio.video.model.DownloadApkInfo;
import com.torbevio.video.model.HomeCategoryInfo;
import com.torbevio.video.model.PackInfo;
import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.receiver.DownloadAttentionReceiver;
import com.torbevio.video.ui.adapter.MainAdapter;
import com.torbevio.video.ui.adapter.MainCategoryAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.more.FeedbackUi;
import com.torbevio.video.ui.more.MycollectUi;
import com.torbevio.video.ui.more.PlayVideoHistroyUi;
import com.torbevio.video.ui.more.SettingUi;
import com.torbevio.video.ui.play.PlayUtils;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.search.SearchActivity;
import com.torbevio.video.ui.widget.ActionWidget;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.MyGridView;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.ui.widget.QRCodeShareDialog;
import com.torbevio.video.util.AppVersion;
import com.torbevio.video.util.ClientStore;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.MainContent;
import com.torbevio.video.util.ToastUtil;
import com.rensalia.video.ads.ApkDownloadManager;

import io.vov.vitamio.widget.NetworkStateReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

public class NewHomeActivity extends BaseTitleActivity implements Handler.Callback,ViewPager.OnPageChangeListener,View.OnClickListener,RadioGroup.OnCheckedChangeListener
{
  /**
   * Shared across the app; it is replaced with the server's favorites whenever the favorites
   * response arrives, even if that response parses to null or an empty list.
   */
  static public List<VideoDetail> favoriteVideos = new ArrayList<VideoDetail>();
  
  /**
   * Intent action the download-attention receiver is registered for in setupViews.
   */
  public static  String ATTENTION_ACTION = "com.torbevio.video.download.attention";
  
  
  /**
   * Set true in onCreate and false in onDestroy, so it marks whether this activity instance is
   * alive rather than whether it is visible.
   */
  public static boolean isForeground = false;
  
  public static boolean isLaunched=false;
  
  ViewPager recommendPager;//本地精选的viewpager
  
  MyGridView informationGrid;//资讯的列表
  
  protected ImageView[] dotViews;
  
  protected ImageView[] bannerViews;
  
  protected ScheduledExecutorService bannerScheduler;
  
  Handler mHandler;
  
  private View actionView;
  
  private ActionWidget actionWidget;
  
  /**
   * The request ids 1, 2 and 3 must stay distinct, because onRequestSuccess chooses what to parse
   * by comparing against them.
   */
  private final int bannerRequestId = 1;
  
  private final int updateRequestId = 2;
  
  private final int REQ_COLLENTVIDEO_CODE = 3;
  
  private DownloadAttentionReceiver attentionReceiver;
  
  public int pendingIndex = 0;
  
  private NetworkStateReceiver networkReceiver;
  
  private final String channelId ="60729";
  
  private List<PackInfo> packList = new ArrayList<PackInfo>();
  
  public HashMap<String,List<VideoDetail>> newsLists = new HashMap<String,List<VideoDetail>>();
  
  ArrayList<HomeCategoryInfo> categories = new ArrayList<HomeCategoryInfo>();
  
  ArrayList<Banner> banners = new ArrayList<Banner>();
  
  private String clientID = "";
  
  DownloadManager mDownloadManager;
  
  private MainAdapter newsAdapter;
  
  private MainCategoryAdapter categoryAdapter;
  
  private MyGridView channelGrid;
  
  private LinearLayout dotContainer;//滚动图片的point
  
  /**
   * Given to the download-attention receiver, which can then post work back to this activity.
   */
  Handler handler = new NewHomeHandler(this);
  
  private RelativeLayout recommendLayout;//精选视频的容器layout
  
  private RelativeLayout topLayout;//全局导航条的layout
  
  GdtAppwall appWall ;
  
  private TextView adText;
  
  private TextView bannerTitle;
  
  private RadioGroup informationGroup;
  
  private static final String ZERO_SHARE_PACKAGE = "com.lenovo.anyshare";
  
  /**
   * 0 = news, 1 = entertainment, 2 = funny; set by onCheckedChanged and read by the "more" click
   * to pick which category list to open.
   */
  private int currentInfoType;
  
  /**
   * Message code shared by the BannerAutoSwitcher sender and handleMessage; the case label
   * compiles because this is a final field initialized with a constant.
   */
  protected final int bannerMessageWhat = 11;
  
  private ApkDownloadManager adManager;
  
  private ScrollView scrollView;
  
  /**
   * Returns true without adding any items.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return true;
  }

  /**
   * Only status 200 is handled; any other code is ignored silently. Any exception while parsing is
   * printed and ends processing of that response, so a failure in the banner part also skips
   * parseNewsData.
   */
  @Override
  public void onRequestSuccess(int requestId, int statusCode, Header[] headers,String response)
  {
    MobclickAgent.onEvent(this, "showHome");
    try
    {
      Logger.log(Logger.LogLevel.INFO, response);
      switch (statusCode)
      {
      case 200: // 成功返回码
        // 异步加载横幅详细
        if (requestId == bannerRequestId)
        {
          // The loading dialog shown in setupViews is closed only by the home-data response or by
          // a failure, not by the update or favorites responses.
          ProgressDialog.cancle(false);
          banners = (ArrayList<Banner>) JsonUtils.parseArray(JsonUtils.getString(response, "banner"), Banner.class);
          // With no banners the carousel keeps whatever it showed before, and the news and
          // category grids are still filled below.
          if(banners!=null && banners.size()>0)
          {
            showBanners(banners);
          }
          
          parseNewsData(response);
        }
        else if (requestId == updateRequestId) // 请求升级返回信息
        {
          //只解析success,关于是否更新的字段
          if ("true".equals(JsonUtils.getString(response, "success")))
          {
            Logger.log(Logger.LogLevel.INFO, "需要更新");
            // The update payload is parsed only when "success" is the exact string "true"; the
            // "toMarket" value is passed through unchanged to the update dialog's confirm action.
            UpdateVersion version = JsonUtils.parseObject(JsonUtils.getString(response, "packageInfo"), UpdateVersion.class);
            showUpdateDialog(JsonUtils.getString(response, "toMarket"), version);
          }
          else
          {
            Logger.log(Logger.LogLevel.INFO, "不需要更新");
          }
        }else if(requestId == REQ_COLLENTVIDEO_CODE)
        {
          favoriteVideos = JsonUtils.parseArray(JsonUtils.getString(response, "collect"),VideoDetail.class);
          // A null or empty favorites list leaves the local collection untouched; only a non-empty
          // list replaces it, by clearing the store before saving all entries.
          if(favoriteVideos!=null&&favoriteVideos.size()>0)
          {
            CollectDao collectDao = CollectDao.getInstance(this);
            collectDao.clearAll();
            collectDao.saveAll(favoriteVideos);
          }
        }
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  
  /**
   * Splits the "news" object into three lists stored under fixed keys, which onCheckedChanged and
   * onSaveInstanceState rely on. It builds new adapters for both grids and scrolls the page back
   * to the top.
   */
  public void parseNewsData(String response)
  {
    String newsListJson = JsonUtils.getString(response, "news");
    newsLists.put("newsList", JsonUtils.parseArray(JsonUtils.getString(newsListJson,"newsList"), VideoDetail.class));
    newsLists.put("funnyList", JsonUtils.parseArray(JsonUtils.getString(newsListJson,"funnyList"), VideoDetail.class));
    newsLists.put("entertainmentList", JsonUtils.parseArray(JsonUtils.getString(newsListJson,"entertainmentList"), VideoDetail.class));
    categories = (ArrayList<HomeCategoryInfo>) JsonUtils.parseArray(JsonUtils.getString(response,"category"), HomeCategoryInfo.class);
    // A new adapter is created here, even if one already exists, and it always starts on the news
    // list.
    newsAdapter = new MainAdapter(this, newsLists.get("newsList"), MainContent.CategoryType.NEWS);
    informationGrid.setAdapter(newsAdapter);
    
    categoryAdapter = new MainCategoryAdapter(this, categories);
    channelGrid.setAdapter(categoryAdapter);
    
    scrollView.smoothScrollTo(0, 0);
  }
  
  /**
   * Any failed request, including the background update and favorites calls, closes the loading
   * dialog and shows the network error toast.
   */
  @Override
  public void onRequestFailure(int requestId, int statusCode, Header[] headers, String responseString)
  {
    ProgressDialog.cancle(false);
    ToastUtil.show(R.string.network_exception, ToastUtil.ToastType.ERROR);
  }
  
  
  private void showProgressDialog()
  {
    ProgressDialog.show(this, false, getString(R.string.loading_text), new NewHomeProgressCancelListener(this));
  }
  
  public void requestHomeData()
  {
    // Index 1 of the version info is sent as a bare JSON number here, while requestUpdateCheck
    // quotes it as a string.
    RequestParams params = new RequestParams("data", "{\"versionCode\":" + AppVersion.getVersionInfo()[1] + "}");
    getAsyncHttpControl().sendRequest(bannerRequestId, "http://api.example/index.php/newhome", HttpMethod.POST, params);
  }
  
  /**
   * Unregisters both receivers registered in setupViews. shutdownNow interrupts the banner
   * scheduler so no further ticks post to mHandler after destruction.
   */
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(networkReceiver);
    unregisterReceiver(attentionReceiver);
    if (bannerScheduler != null)
    {
      bannerScheduler.shutdownNow();
    }
    isForeground = false;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    Logger.error("路径===="+Environment.getDataDirectory());
    
    appWall = new GdtAppwall(this, "APP_ID_PLACEHOLDER", "POS_ID_PLACEHOLDER", false);
    isForeground = true;
      // The restore path dereferences informationGrid, channelGrid and scrollView, so setupViews
      // must already have assigned them. The Bundle keys must match the ones written in
      // onSaveInstanceState.
      if(savedInstanceState!=null)
      {
        Logger.error("newHome=====");
        newsLists = (HashMap<String, List<VideoDetail>>) savedInstanceState.getSerializable("newsMap");
        banners = (ArrayList<Banner>)savedInstanceState.getSerializable("banner");
        categories = (ArrayList<HomeCategoryInfo>)savedInstanceState.getSerializable("category");
        // Each part is restored on its own; a null or empty entry just leaves that section unset.
        if(newsLists!=null&&newsLists.get("newsList")!=null)
        {
          //设置资讯列表
          newsAdapter = new MainAdapter(this, newsLists.get("newsList"), MainContent.CategoryType.NEWS);
          informationGrid.setAdapter(newsAdapter);
        }
        if(categories!=null&&categories.size()>0)
        {
          categoryAdapter = new MainCategoryAdapter(this, categories);
          channelGrid.setAdapter(categoryAdapter);
        }
        if(banners!=null&&banners.size()>0)
        {
          showBanners(banners);
        }
        scrollView.smoothScrollTo(0, 0);
      }
  }
  
  /**
   * Order matters: the loading dialog is shown before requestHomeData, and mHandler must exist
   * before showBanners can schedule the banner switcher that posts to it.
   */
  @Override
  protected void setupViews()
  {
    
    setContentView(R.layout.main_page);
    adText = (TextView)findViewById(R.id.guanggao);
    topLayout = (RelativeLayout)findViewById(R.id.rlayout);
    
    //全局导航条
    if(ApiConfig.API_VERSION!=null&&ApiConfig.API_VERSION.equals("1"))
    {
      // API version "1" makes the top bar open the app wall. Any other value, including null,
      // relabels it as settings and opens the settings screen instead.
      topLayout.setOnClickListener(new HomeAppWallClickListener(this));
    }else
    {
      adText.setText("设置");
      topLayout.setOnClickListener(new HomeSettingClickListener(this));
    }
    
    showProgressDialog();
    startBackgroundLoad();
    requestFavorites();
    Logger.error("版本号"+SDKVersionUtils.getSDKVersion());
    adManager = ApkDownloadManager.getInstance(this);
    
    // ---监听网络状态广播接收--------
    networkReceiver = new NetworkStateReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // Both receivers use priority 1000 and are unregistered in onDestroy.
    filter.setPriority(1000);
    registerReceiver(networkReceiver, filter);
    
    attentionReceiver = new DownloadAttentionReceiver(handler);
    IntentFilter filter2 = new IntentFilter();
    filter2.addAction(ATTENTION_ACTION);
    filter2.setPriority(1000);
    registerReceiver(attentionReceiver, filter2);
    
    setTitleRes(R.string.icon_titlebar_main_title);
    setRightDownloadVisible(true);
    setHistoryVisible(true);
    requestHomeData();
   
    mHandler = new Handler(this);
    
    informationGrid = (MyGridView)findViewById(R.id.main_information_gridview);
    channelGrid = (MyGridView)findViewById(R.id.main_channel_gridview);
    actionWidget = new ActionWidget(this, R.layout.action_view_more);
    actionView = actionWidget.getContentView();
    actionView.findViewById(R.id.ll_setting).setOnClickListener(this);
    actionView.findViewById(R.id.ll_new_found_view).setOnClickListener(this);
    actionView.findViewById(R.id.ll_like).setOnClickListener(this);
    actionView.findViewById(R.id.ll_feedback_view).setOnClickListener(this);
    actionView.findViewById(R.id.qr_code_share_layout).setOnClickListener(this);
    findViewById(R.id.home_my_favorite).setOnClickListener(this);
    findViewById(R.id.home_app_download).setOnClickListener(this);
    findViewById(R.id.home_local_video).setOnClickListener(this);
    findViewById(R.id.home_zero_share).setOnClickListener(this);
    findViewById(R.id.main_information_more).setOnClickListener(this);
    
    recommendPager = (ViewPager)findViewById(R.id.recommend_video_viewpager);
    recommendLayout = (RelativeLayout)findViewById(R.id.recommend_video_rll);
    bannerTitle = (TextView)findViewById(R.id.recommend_title_view);
    dotContainer = (LinearLayout)findViewById(R.id.ll_recommend_dot);
    int imgWidth = YtvideoApplication.getInstance().screenWidth;
    // The banner height keeps a 2.18:1 ratio to the screen width; for example a width of 1080
    // gives 1080 / 2.18 = 495.41, rounded to 495 pixels.
    int imgHeight = Math.round((float)(imgWidth/2.18));
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,imgHeight);
    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,imgHeight);
    recommendPager.setLayoutParams(layoutParams);
    recommendLayout.setLayoutParams(layoutParams2);
    //设置touch事件监听
    recommendPager.setOnTouchListener(new HomeRecommendTouchListener(this));
    // showBanners later replaces this listener with the activity itself, because
    // setOnPageChangeListener keeps only one listener.
    recommendPager.setOnPageChangeListener(new NewHomePageChangeListener(this));
    channelGrid.setOnItemClickListener(new HomeCategoryItemClickListener(this));
    
    informationGroup = (RadioGroup)findViewById(R.id.information_group);
    informationGroup.setOnCheckedChangeListener(this);
    
    scrollView = (ScrollView)findViewById(R.id.main_ui_scrollview);
    requestUpdateCheck(); // 请求更新
  }
  
  /**
   * 已有下载任务时交给下载管理处理，否则开始下载
   */
  public void handleApkDownload(DownloadApkInfo info)
  {
    // Acts as a toggle keyed by package name: a second call for the same package cancels the task
    // the first call enqueued.
    String pagename = info.getPagename();
    if (adManager.getTask(pagename) != null)
    {
      adManager.cancelTask(pagename);
    }
    else
    {
      adManager.enqueue(info);
    }
  }
  
  @Override
  public void onMoreClick()
  {
    super.onMoreClick();
    // The x offset is the screen width minus the popup's width, which aligns the dropdown to the
    // right edge of the title panel.
    actionWidget.showAsDropDown(titlePanel, YtvideoApplication.getInstance().screenWidth - actionView.getWidth(), 0); 
  }
  
  @Override
  public void onRightSearchClick()
  {
    super.onRightSearchClick();
    openActivity(SearchActivity.class);
  }
  
  @Override
  public void onRightDownloadClick()
  {
    super.onRightDownloadClick();
    openActivity(OfflineDownloadManagerUi.class);
  }
  
  @Override
  public void onBackClick()
  {
  }
  
  @Override
  public void onHistoryClick()
  {
    super.onHistoryClick();
    openActivity(PlayVideoHistroyUi.class);
  }

  // /////////////////////请求更新/////////////////////////
  /**
   * 请求更新
   */
  public void requestUpdateCheck()
  {
    // Index 0 is sent as versionName, 1 as versionCode and 2 as channelId, all as quoted strings.
    String[] versionInfo = AppVersion.getVersionInfo();
    RequestParams params = new RequestParams("data", "{\"versionCode\":\"" + versionInfo[1] + "\",\"versionName\":\"" + versionInfo[0] + "\",\"channelId\":\"" + versionInfo[2] + "\"}");
    getAsyncHttpControl().sendRequest(updateRequestId, "http://api.example/index.php/update", HttpMethod.POST, params);
  }
  
  protected void showBanners(List<Banner> banners)
  {
    try
    {
      // 初始化圆点view
      dotContainer.removeAllViews();
      // One dot and one ImageView are built per banner, so getCount and updateDots always work
      // with arrays of the same length as the banner list.
      dotViews = new ImageView[banners.size()];
      for (int i = 0; i < dotViews.length; i++)
      {
        ImageView imageView = new ImageView(this);
        int wrap = this.getResources().getDimensionPixelSize(R.dimen.public_margin8dp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wrap, wrap);
        params.leftMargin = 10;
        imageView.setLayoutParams(params);
        dotViews[i] = imageView;
        // The first dot starts checked to match the page shown by showBannerAt(0).
        if(i==0)
        {
          dotViews[i].setImageResource(R.drawable.ic_dot_check);
        }else
        {
          dotViews[i].setImageResource(R.drawable.ic_dot_uncheck);
        }
        
        dotContainer.addView(imageView);
      }
      bannerViews = new ImageView[banners.size()];
      for (int i = 0; i < bannerViews.length; i++)
      {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setClickable(true);
        imageView.setFocusable(true);
        bannerViews[i] = imageView;
      }
      // 设置适配器
      recommendPager.setAdapter(new BannerPagerAdapter());
      // The activity becomes the page-change listener, so every swipe or automatic switch goes
      // through onPageSelected into showBannerAt.
      recommendPager.setOnPageChangeListener(this);
      
      // Any earlier scheduler is shut down before a new one starts, so repeated calls do not stack
      // several switchers.
      if (bannerScheduler != null)
      {
        bannerScheduler.shutdown();
      }
      bannerScheduler = Executors.newSingleThreadScheduledExecutor();
      // The first tick comes after 1 second, then one every 2 seconds.
      bannerScheduler.scheduleAtFixedRate(new BannerAutoSwitcher(), 1,2, TimeUnit.SECONDS);
      
      showBannerAt(0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Runs on the scheduler thread and never touches views. It only posts the target index to
   * mHandler, and the main thread then moves the pager.
   */
  private class BannerAutoSwitcher implements Runnable
  {
    @Override
    public void run()
    {
      // Locks on the same pager object as showBannerAt, so reads and writes of currentBannerIndex
      // from the two threads do not interleave.
      synchronized (recommendPager)
      {
        List<Banner> current = banners;
        if (current == null || current.isEmpty())
        {
          return;
        }
        // With 3 banners the posted indices go 0, 1, 2, 0 and so on, unless showBannerAt resets
        // the counter in between.
        bannerMessage = mHandler.obtainMessage();
        bannerMessage.what = bannerMessageWhat;
        bannerMessage.arg1 = currentBannerIndex;
        mHandler.sendMessage(bannerMessage);
        
        currentBannerIndex++;
        if (currentBannerIndex >= current.size())
        {
          currentBannerIndex = 0;
        }
      }
    }
  }
  
  /**
   * Next index for the switcher to post. It is written from both the scheduler thread and the main
   * thread, always under the pager lock.
   */
  protected int currentBannerIndex = 0;
  private Runnable autoSwitchTask = new NewHomeTickRunnable(this);
  
  protected Message bannerMessage;
  
  
  /**
   * Resets currentBannerIndex to the pager's current page, so after a manual swipe the automatic
   * advance continues from the page the user chose. It then updates the title and dots.
   */
  private void showBannerAt(int index)
  {
    synchronized (recommendPager)
    {
      currentBannerIndex = recommendPager.getCurrentItem();
    }
    bannerTitle.setText(banners.get(index).getName());
    // index is within the banner count here, so the modulo leaves it unchanged; it would throw on
    // an empty array, which callers avoid by never showing zero banners.
    updateDots(index % bannerViews.length);
    // Removing before posting keeps a single pending tick task, no matter how often pages change.
    mHandler.removeCallbacks(autoSwitchTask);
    mHandler.postDelayed(autoSwitchTask,100);
  }
  
  /**
   * Exactly one dot, the one at index, gets the checked image; every other dot gets the unchecked
   * one.
   */
  private void updateDots(int index)
  {
    for (int i = 0; i < dotViews.length; i++)
    {
      if (i== index)
      {
        dotViews[i].setImageResource(R.drawable.ic_dot_check);
      }
      else
      {
        dotViews[i].setImageResource(R.drawable.ic_dot_uncheck);
      }
    }
  }
  
  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case bannerMessageWhat:
      recommendPager.setCurrentItem(msg.arg1, true);
      break;
    }
    // Returning false means the message is not marked handled, so Handler's own handleMessage
    // still runs after this.
    return false;
  }
  
  /**
   * Each page is the pre-built ImageView from bannerViews, so isViewFromObject can compare the
   * view to the page object by identity.
   */
  public class BannerPagerAdapter extends PagerAdapter
  {
    final NewHomeActivity activity = NewHomeActivity.this;
    
    @Override
    public int getCount()
    {
      return bannerViews.length;
    }
    
    @Override
    public boolean isViewFromObject(View v, Object obj)
    {
      return v == obj;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      container.removeView((View) object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
      // Listeners built here receive the adapter itself as this, not the activity; the adapter
      // exposes the outer activity through its activity field.
      ImageView v = bannerViews[position];
      v.setOnClickListener(new NewHomeBannerClickListener(this,position));
      ImageLoaderHelper.displayImage(banners.get(position).getIcon(), v, 0, 0);
      // Adding at child index 0 does not affect which page shows, because ViewPager places pages
      // by position, not by child order.
      container.addView(v,0);
      return v;
    }
  }
  
  void playVideo(Banner banner)
  {
    // Banners without a play URL, whether null or empty, do nothing when tapped.
    if(banner==null||banner.getPlayUrl()==null||banner.getPlayUrl().equals(""))
    {
      return;
    }
    VideoDetail videoDetail = new VideoDetail();
    videoDetail.setName(banner.getName());
    videoDetail.setCover_url(banner.getIcon());
    videoDetail.setVid(banner.getVid());
    // The numeric type is turned into a string by appending "" to it.
    videoDetail.setVType(banner.getVType()+"");
    VideoViewBuffer.start(this, banner.getPlayUrl(),videoDetail,true);
  }
  
  /**
   * After any handled or unhandled click, an open overflow dropdown is dismissed so it does not
   * stay on screen behind a new screen or dialog.
   */
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.ll_feedback_view:
      // Tries the external feedback link first and opens the built-in feedback screen only if no
      // app could handle it.
      if (!openFeedback()) openActivity(FeedbackUi.class);
      break;
    case R.id.ll_new_found_view:
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_content));
      intent.setType("text/plain");
      startActivity(Intent.createChooser(intent, getResources().getString(R.string.vitamio_demo_name)));
      break;
    case R.id.qr_code_share_layout:
      QRCodeShareDialog qr_dialog = new QRCodeShareDialog(this, 0);
      qr_dialog.show();
      break;
    case R.id.ll_like:
      try
      {
        Uri uri = Uri.parse("market://details?id=com.torbevio.video");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
      }
      catch (Exception e)
      {
        ToastUtil.show(R.string.install_text, ToastUtil.ToastType.OK);
      }
      break;
    case R.id.ll_setting:
      openActivity(SettingUi.class);
      break;
    case R.id.main_information_more:
      // Each tab passes its own title and category code (entertainment 8, funny 9, news 7) to the
      // list screen.
      if(currentInfoType == 1)//娱乐
      {
        VideoCategoryListActivity.start(this, R.string.main_entertainment_title, 8);
      }else if(currentInfoType ==2)
      {
        //搞笑
        VideoCategoryListActivity.start(this, R.string.main_funny_title, 9);
      }else
      {
        VideoCategoryListActivity.start(this, R.string.main_news_title, 7);
      }
      break;
    case R.id.home_my_favorite:
      openActivity(MycollectUi.class);
      break;
    case R.id.home_local_video:
      openActivity(LocalVideoActivity.class);
      break;
    case R.id.home_zero_share:
      Intent zeroShareIntent = new Intent();
      zeroShareIntent.setAction("com.lenovo.anyshare.action.MAIN");
      try
      {   
        zeroShareIntent.setPackage(ZERO_SHARE_PACKAGE);   
        startActivity(zeroShareIntent);   
      }   
      catch (ActivityNotFoundException e)   
      {
        // If no activity in the target package answers the action, the intent is retried
        // restricted to this app's own package. An ActivityNotFoundException from that retry is
        // not caught.
        zeroShareIntent.setPackage(getPackageName());   
        startActivity(zeroShareIntent);
      }
      break;
    }
    
    if (actionWidget != null && actionWidget.isShowing())
    {
      actionWidget.dismiss();
    }
  }
  
  /**
   * 意见反馈
   */
  public boolean openFeedback()
  {
    // Returns true only if startActivity succeeds; any exception, including no matching activity,
    // gives false so the caller can fall back.
    Uri data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DGROUP_KEY_PLACEHOLDER");
    Intent i = new Intent();
    i.setData(data);
    try
    {
      startActivity(i);
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    this.finish();
    // Ends the whole process after finishing, which also stops any threads and scheduled tasks
    // still running in it.
    android.os.Process.killProcess(android.os.Process.myPid());
  }
 
  
  /**
   * The back key opens an exit dialog whose two buttons lead to the store page or to leaving;
   * every key event returns false from here.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      CommonDialog commonDialog = new CommonDialog(this, 0);
      commonDialog.setTips(getString(R.string.exit_title), getString(R.string.exit_tips), getString(R.string.like), getString(R.string.exit), new MarketDownloadClickListener(this,
          commonDialog), new NewHomeDownloadClickListener(this, commonDialog));
      commonDialog.showDialog();
    }
    return false;
  }
  
  /**
   * Writes the client id file only when it is empty or missing and a non-empty id is available;
   * the id is trimmed before it is stored.
   */
  public void ensureClientId()
  {
    String readClientId = ClientStore.readClientIdFile();
    if (readClientId == null || readClientId.equals(""))
    {
      String clientId = ClientStore.getClientId(this);
      if (clientId != null && !clientId.equals(""))
      {
        ClientStore.writeClientIdFile(clientId.trim());
      }
    }
  }
  
  /**
   * Single-button dialog whose confirm listener receives the dialog so it can dismiss it.
   */
  public void showShareConfirm(String message)
  {
    CommonDialog commonDialog = new CommonDialog(this, 2);
    commonDialog.setTips(getString(R.string.share_tips), message, getString(R.string.confirm), new NewHomeDismissClickListener(this,
        commonDialog));
    commonDialog.showDialog();
  }
  
  /**
   * The "update now" listener gets toMarket and the version so it can pick how to update; the
   * "later" listener also gets the version.
   */
  public void showUpdateDialog(String toMarket, UpdateVersion version)
  {
    CommonDialog commonDialog = new CommonDialog(this, 0);
    commonDialog.setTips("版本检测", version.getUpdateInfo(), "立即更新", "稍后更新", new NewHomeUpdateClickListener(this, toMarket, commonDialog, version),
        new NewHomeUpdateDialogClickListener(this, version, commonDialog));
    commonDialog.showDialog();
  }
  
  /**
   * Returns the first entry of packList, in list order, whose package is installed, or "" when
   * none is or the list is empty.
   */
  public String findInstalledPack()
  {
    for (PackInfo pack : packList)
    {
      if (new PlayUtils().isPackageInstalled(this, pack.getPackageName()))
      {
        return pack.getPackageName();
      }
    }
    return "";
  }
  
  
  /**
   * Swaps the list shown in the information grid for the checked tab. The adapter is reused with
   * setList and notifyDataSetChanged; a new one is built only if none exists yet, such as before
   * any data arrives.
   */
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    switch (checkedId)
    {
    case R.id.information1:
      currentInfoType = 0;
      if(newsAdapter==null)
      {
        newsAdapter = new MainAdapter(this, newsLists.get("newsList"), MainContent.CategoryType.NEWS);
        informationGrid.setAdapter(newsAdapter);
      }else
      {
        newsAdapter.setList(newsLists.get("newsList"));
        newsAdapter.notifyDataSetChanged();
      }
      break;
    case R.id.information2:
      currentInfoType = 1;
      if(newsAdapter==null)
      {
        newsAdapter = new MainAdapter(this,newsLists.get("entertainmentList") , MainContent.CategoryType.NEWS);
        informationGrid.setAdapter(newsAdapter);
      }else
      {
        newsAdapter.setList(newsLists.get("entertainmentList"));
        newsAdapter.notifyDataSetChanged();
      }
      break;
    case R.id.information3:
      currentInfoType = 2;
      if(newsAdapter==null)
      {
        newsAdapter = new MainAdapter(this, newsLists.get("funnyList"), MainContent.CategoryType.NEWS);
        informationGrid.setAdapter(newsAdapter);
      }else
      {
        newsAdapter.setList(newsLists.get("funnyList"));
        newsAdapter.notifyDataSetChanged();
      }
      break;
    }
  }

  @Override
  public void onPageScrollStateChanged(int position)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
   
  }

  /**
   * Called for both user swipes and the switcher's setCurrentItem calls.
   */
  @Override
  public void onPageSelected(int currentIndex)
  {
    showBannerAt(currentIndex);
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    Logger.error("onSaveInstanceState");
    // These three keys are read back in onCreate. The values must stay Serializable, which the
    // HashMap and ArrayList containers are.
    outState.putSerializable("newsMap", newsLists);
    outState.putSerializable("banner", banners);
    outState.putSerializable("category", categories);
  }
  
  
  
  /**
   * Runs the load task on its own plain thread, so it must not touch views directly.
   */
  public void startBackgroundLoad()
  {
    new Thread(new NewHomeLoadTask(this)).start();
  }
  
  
 
  
  /**
   * 获取收藏
   */
  private void requestFavorites()
  {
    // The stored client id is tried first, then the id file. With neither available, no favorites
    // request is sent and favoriteVideos keeps its current value.
    clientID = ClientStore.getClientId(this);
    String registId = ClientStore.getRegistId(this);
    if(clientID==null||clientID.equals(""))
    {
      clientID = ClientStore.readClientIdFile();
    }
    if(clientID!=null&&!clientID.equals(""))
    {
      RequestParams params = new RequestParams("data", "{\"clientId\":\"" + clientID + "\",\"miid\":\""+registId+"\"}");
      getAsyncHttpControl().sendRequest(REQ_COLLENTVIDEO_CODE, "http://api.example/index.php/getFavoriteVIDS", HttpMethod.POST, params);
    }
  }
}
