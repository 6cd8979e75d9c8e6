/*
 * Shows a blog entry's pictures as a grid and in a full-size pager inside a popup, and can save
 * the current picture. onCreate reads the picture total and blog rid from the intent, then builds
 * the views, adapters and MBlogPicEngine in that order. The engine is asked for the first page at
 * once, and the footer refresh, grid, pager and download listeners hang off the same engine and
 * adapters. Save results come back through onSaveResult, and the back key closes the popup before
 * leaving the activity.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.MBlogPicAdapter;
import cn.v6.sixrooms.bean.NetPic;
import cn.v6.sixrooms.engine.MBlogPicEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.widgets.phone.HackyViewPager;
import cn.v6.sixrooms.widgets.phone.WeiBoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * <b>类描述:</b> 动态配图的缩略显示与大图浏览<br>
 */
public class MBlogPicActivity extends BaseActivity {
	public static final String TAG = "MBlogPicActivity";
    private TextView titleView ;

    private TextView backBtn ;
    
    /**
     * 配图数量
     */
    int totalCount;
    /**
     * 博客Id
     */
    String blogRid;

    /**
     * Page size sent to the engine as a string; initAdapters lowers it to "6" on devices below
     * Honeycomb.
     */
    public String maxPerPage = "18";
    
    /**
     * 网格布局
     */
    private GridView gridView;
    
    /**
     * 下拉刷新布局
     */
    WeiBoListView pullToRefreshList;
    
    /**
     * 图片列表大图显示Pager
     */
    HackyViewPager photoPager;
    
    /**
     * 图片Adpter
     */
    MBlogPicAdapter adapter;
    
    /**
     * 图片列表
     */
    ArrayList<NetPic> picList;
    
    /**
     * 图片Pager Adapter
     */
    PhotoPagerAdapter pagerAdapter;
    
    /**
     * 当前页
     */
    int currentPage = 1;
    
    /**
     * 图片调出View
     */
    PopupWindow picPopupWindow;
    
    /**
     * Inflated on its own rather than from the activity layout; the pager, counter and download
     * button live inside it and show only through picPopupWindow.
     */
    View popupView;
    
    /**
     * 下载Button
     */
    private ImageView downloadButton;

    /**
     * 图片加载
     */
    ImageLoader imageLoader;
    
    /** 图片加载属性 */
    DisplayImageOptions displayOptions;
    
    /**
     * 当前图片图数View
     */
    TextView currentTotalView;
    DialogUtils dialogUtils;

    NetPic currentPic;

    ProgressDialog progressDialog;
    MBlogPicEngine engine;

    Handler handler = new Handler();
    /**
     * Dismisses the progress dialog only if it is showing, then reports the outcome in a dialog
     * whether the save worked or not.
     */
    final void onSaveResult(boolean success, String path){
        if(progressDialog != null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        if(success){
            try{
                // On success the saved file is announced to the media scanner so galleries can
                // list it; a failure here is only printed and the success dialog still shows.
                Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File file = new File(path);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                this.sendBroadcast(mediaScanIntent);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        dialogUtils.createDiaglog(success ? getString(R.string.save_pic_success) : getString(R.string.save_pic_fail)).show();
    }
    

    private void initViews(){
        gridView = (GridView)findViewById(R.id.blog_photo);
        pullToRefreshList = (WeiBoListView)findViewById(R.id.pullToRefresh);
        titleView = (TextView) findViewById(R.id.reply_title_name);
        titleView.setText(getResources().getString(R.string.personal_dynamic_pic_text));
        backBtn = (TextView) findViewById(R.id.back);
        backBtn.setOnClickListener(new BackClickListener(this));
        popupView = View.inflate(this, R.layout.phone_activity_mblogpic_window, null);
        photoPager = (HackyViewPager)popupView.findViewById(R.id.photoPager);
        currentTotalView = (TextView)popupView.findViewById(R.id.tv_current_total);
        downloadButton = (ImageView)popupView.findViewById(R.id.iv_download);
    }
    
    private void initAdapters(){
        // Pull-down refresh is always disabled, and below Honeycomb pull-up paging is turned off
        // as well.
        pullToRefreshList.isBanPullToRefresh(true);
        picList = new ArrayList<NetPic>();
        adapter = new MBlogPicAdapter(this,picList,blogRid);
        gridView.setAdapter(adapter);
        pagerAdapter = new PhotoPagerAdapter(this);
        photoPager.setAdapter(pagerAdapter);
        if(isLowSdk()){
            maxPerPage = "6";
            pullToRefreshList.isBanPullUpRefresh(true);
        }
    }
    
    private boolean isLowSdk(){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    private void initDataAndListeners(){
        engine = new MBlogPicEngine(new MBlogPicCallback(this));
        // The first request uses currentPage 1 with the chosen page size; the footer refresh
        // listener registered next continues the paging.
        engine.getMBlogPic(blogRid, String.valueOf(currentPage), maxPerPage);
        pullToRefreshList.setOnFooterRefreshListener(new FooterRefreshListener(this));
        gridView.setOnItemClickListener(new PicItemClickListener(this));
        photoPager.setOnPageChangeListener(new PicPageChangeListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
    }
    
    @Override
    public void onBackPressed() {
        // With the picture popup open, Back only closes it and keeps the activity.
        if(picPopupWindow!=null && picPopupWindow.isShowing()){
            picPopupWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_mblogpic);
        // Missing extras leave totalCount at 0 and blogRid null, which then go to the adapter and
        // the engine request.
        totalCount = getIntent().getIntExtra("total", 0);
        blogRid = getIntent().getStringExtra("rid");
        // The image loader and display options come from GlobleValue, so every screen that uses
        // them shares the same instances.
        imageLoader = GlobleValue.mImageLoader;
        displayOptions = GlobleValue.mOptions;
        initViews();
        initAdapters();
        initDataAndListeners();
        //初始化dialogUtils
        dialogUtils = new DialogUtils(this);
    }
}
