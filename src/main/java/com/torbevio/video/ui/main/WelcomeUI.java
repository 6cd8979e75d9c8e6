/*
 * Launch screen that either plays a video named by the launching URI or asks the server for an ad
 * status before moving on. With no URI, it POSTs the version code and channel. A 200 reply stores
 * "adstatus" in ApiConfig.API_VERSION and opens the fullscreen screen when that value is "1",
 * otherwise the new home screen. Other statuses and failures open the fullscreen screen, and a
 * failure also sets API_VERSION to "1". Every branch finishes this activity.
 */
package com.torbevio.video.ui.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.helper.ApiConfig;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.util.AppVersion;
import com.torbevio.video.util.Logger;

import org.apache.http.Header;

public class WelcomeUI extends BaseTitleActivity{

    private final int requestCode = 1;  //请求code

    private String key = "YT_CHANNEL_ID";
    
    private String umengChannelKey = "UMENG_CHANNEL";

    private Runnable startupTask = new NavigateToFullscreenTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    public void onRequestSuccess(int requestCode, int statusCode,Header[] headers, String responseBody) {
         switch (statusCode) {
             case 200:
                 // Only request code 1 updates API_VERSION; the navigation below runs for any 200
                 // reply, using whatever value is set at that point.
                 if (requestCode == 1) {
                	 ApiConfig.API_VERSION = JsonUtils.getString(responseBody,"adstatus");
                 }
                 if(ApiConfig.API_VERSION != null && ApiConfig.API_VERSION.equals("1")){
            		 openActivity(FullscreenActivity.class);
            	 }else{
            		 //跳转到首页面
            		 openActivity(NewHomeActivity.class);
            	 }
                 finish();
                 break;
             default:
             	//网络问题，跳过
            	 openActivity(FullscreenActivity.class);
               	 finish();
                 break;
         }

    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, String responseData){
    	//失败时按展示广告处理
    	ApiConfig.API_VERSION = "1";
        openActivity(FullscreenActivity.class);
        finish();
    }
        
    
    @Override
    protected void setupViews() {
       setContentView(R.layout.welcome_ui);
       setTitlePanelVisible(false); 
       
     //获取本次请求URI
		Uri uri = getIntent().getData();
		
		if(uri != null){
			Logger.error("utl==="+uri);
			String path = uri.getPath();
			// E.g. path /a/b/clip splits into "", "a", "b", "clip"; the last segment "clip"
			// becomes the video's name.
			String[] paths = path.split("/");
			VideoDetail  info = new VideoDetail();
			if(paths!=null && paths.length>0){
				info.setName(paths[paths.length-1]);
			}
			// Passes the full URI path to the player along with a detail holding only the name,
			// then closes this screen without calling the ad-status service.
			VideoViewBuffer.startWithHistory(this,path,info,true);
			this.finish();
			Logger.error("path======="+path);
		}else{
			 requestAdStatus();
		}
	}
    
    
    public void requestAdStatus(){
    	String channelIdValue = this.getResources().getString(R.string.channel_id);
    	// The second entry of the version info is written unquoted as versionCode, while the
    	// channel is quoted, e.g. {"versionCode":12,"channel":"abc"}.
    	String buildVersion = AppVersion.getVersionInfo()[1];
 		RequestParams jsonParam = new RequestParams("data","{\"versionCode\":"+buildVersion+",\"channel\":\""+channelIdValue+"\"}");
 		Logger.error(jsonParam.toString());
 		getAsyncHttpControl().send(requestCode, "http://api.videoservice.example/index.php/adstatus", HttpMethod.POST, jsonParam);
     }

     /**
      * Returns the manifest meta-data string for key, or an empty string when the package lookup
      * throws NameNotFoundException.
      */
     public String readMetaData(String key) {
         String value = "";
         try {
             value = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
         } catch (PackageManager.NameNotFoundException e) {
         }
         return value;
     }

     /**
      * Stores the installed version code before returning whether it is greater than the stored
      * one. E.g. stored 5 and installed 6 returns true, and the next call compares 6 with 6 and
      * returns false. A lookup failure returns false.
      */
     private boolean isUpdateAvailable() {
         try {
             SettingsStore settings = new SettingsStore();
             int old = settings.getVersionCode();
             PackageManager pm = getPackageManager();
             PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
             int current = pi.versionCode;
             settings.setVersionCode(current);
             return current > old;
         } catch (PackageManager.NameNotFoundException e) {
             e.printStackTrace();
         }

         return false;
     }
     
 	
}
