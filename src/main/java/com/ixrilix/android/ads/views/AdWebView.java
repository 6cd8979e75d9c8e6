/*
 * WebView that hosts ad content, fixes its web settings and clients when built, and finds the
 * device's sensors so it can report them to the page. Data reaches the page only through loaded
 * javascript: URLs, which call sdkDeviceInfo only when the page defines it: sensor support, device
 * and ad info, blow events and pushed scripts. Ad lifecycle calls go to AdListener, expand calls
 * to ExpandListener, and activity attach and detach to ActivityHandler. Sensor listening depends
 * on two flags: startSensors enables and registers, stopSensors disables and unregisters, and
 * leaving the window unregisters while keeping the enabled flag.
 */
package com.ixrilix.android.ads.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixrilix.android.ads.AdLocation;
import com.ixrilix.android.ads.mraid.ActivityHandler;
import com.ixrilix.android.ads.mraid.AdBridgeListener;
import com.ixrilix.android.ads.mraid.ExpandListener;
import com.ixrilix.android.ads.mraid.JsBridge;
import com.ixrilix.android.ads.mraid.MraidController;
import com.ixrilix.android.ads.mraid.SensorCallback;
import com.ixrilix.android.ads.util.DisplayUtil;
import com.ixrilix.android.ads.util.Logger;
import com.ixrilix.android.ads.util.PlacementType;
import com.ixrilix.android.ads.util.ViewState;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;

public class AdWebView extends WebView {
	protected Context context;
	/**
	 * Set through setPageLoaded; it is one of the three conditions loadIfReady needs before
	 * loading anything.
	 */
	protected boolean pageLoaded = false;
	/**
	 * Parsed from Build.VERSION.SDK in initSettings, which the constructor runs before
	 * initClients. If parsing fails it stays 0, which picks the narrow viewport and skips both the
	 * plugin and linear-acceleration lookups.
	 */
	protected int sdkVersion = 0;
	/**
	 * Filled by the AdViewCallback overload of setViewCallback, while adCallback is filled by
	 * setAdCallback. The ViewCallback overload passes its argument on to the DeviceController
	 * instead.
	 */
	com.ixrilix.android.ads.callback.AdViewCallback viewCallback;
	com.ixrilix.android.ads.callback.AdViewCallback adCallback;
	/**
	 * Starts as inline, and getPlaceholderType returns it.
	 */
	com.ixrilix.android.ads.util.PlacementType placementType = com.ixrilix.android.ads.util.PlacementType.inline;
	/**
	 * Ad data that injectDeviceInfo reads for location, distance and ad ids. If it is null, that
	 * method fails inside its try block and injects nothing.
	 */
	private com.ixrilix.android.ads.model.AdInfo shareCallback;
	private com.ixrilix.android.ads.callback.AdListener adListener;
	private com.ixrilix.android.ads.mraid.ExpandListener expandListener;
	private com.ixrilix.android.ads.mraid.ActivityHandler activityHandler;
	private com.ixrilix.android.ads.mraid.JsBridge jsBridge;
	private OrientationEventListener orientationListener;
	private com.ixrilix.android.ads.mraid.SensorCallback sensorCallback;
	private String pageUrl, baseUrl;
	private View.OnTouchListener touchListener;
	/**
	 * Has two unquoted %s slots, for the result and the media values of the share event.
	 */
	public static String BLOW_JS = "javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('share',"
			+ "{'type':'share','result':%s,'media':%s})}";

	/**
	 * Each sensor is looked up in initClients and stays null when the device lacks it or
	 * isRealDevice is false. The register and unregister steps skip null sensors.
	 */
	protected Sensor accelerometer;
	protected Sensor magnetometer;
	protected Sensor gyroscope;
	protected Sensor linearAcceleration;
	
	protected Sensor lightSensor;

	protected SensorManager sensorManager;

	protected float lastAccel;
	protected float lastPitch;
	protected float lastYaw;
	protected float lastRoll;
	protected int lastAccuracy;
	int sensorCounter;

	protected float[] accelValues = new float[3];
	protected float[] gyroValues = new float[3];
	protected float[] magnetValues = new float[3];
	protected int blowCount = 0;
	Object blowLock = new Object();

	protected float[] gravityValues = new float[3];



	protected float[] lightValues = new float[3];
	protected float[] rotationMatrix = new float[9];
	Object valuesLock = new Object();
	Object rotationLock = new Object();
	

	/**
	 * Set from the current configuration in the constructor, so -1 is only seen during
	 * construction.
	 */
	int orientation = -1;
	/**
	 * False by default, so injectJavascript does nothing and onSizeChanged skips position
	 * reporting until setJsEnabled(true). The other injectors call loadUrl directly and do not
	 * check this flag.
	 */
	boolean jsEnabled = false;
	DisplayMetrics displayMetrics;
	/**
	 * True between a registerSensors call that ran and the next unregisterSensors. It is set even
	 * when no sensor exists, so loadIfReady can still succeed on a device without sensors.
	 */
	private boolean sensorsRegistered = false;
	/**
	 * Set only by startSensors and cleared by stopSensors. registerSensors does nothing while it
	 * is false.
	 */
	private boolean sensorsEnabled = false;
	private boolean sharing = true;
	String latitude = null;
	String longitude = null;
	/**
	 * Filled together with latitude and longitude by setLocationInfo, and starts as the string
	 * false.
	 */
	String dfn = "false";


	/**
	 * Has nine %s slots, which injectSensorState fills in order: the seven has* flags, then the
	 * audio permission as blow, then the vibrate permission. ambienttemperature is always false
	 * and share is always true.
	 */
	private String sensorSupportJs =
              "{'devicemotion':%s,'deviceorientation':%s,"
			  + "'temperature':%s,'ambienttemperature':false,'atmpressure':%s,"
			  + "'deviceproximity':%s,'devicelight':%s,'devicemagneticfield':%s,"
			  + "'blow':%s,'share':true,'vibrate':%s}";

	/**
	 * Has nine %f slots: acceleration x, y and z, then acceleration including gravity x, y and z,
	 * then rotation beta, gamma and alpha.
	 */
	String motionJs = "javascript: if (typeof sdkDeviceInfo != 'undefined') "
			+ "{sdkDeviceInfo.fireEvent('devicemotion', { type:'devicemotion', acceleration: "
			+ "{ x: %f, y: %f, z: %f }, accelerationIncludingGravity: { x: %f, y: %f, z: %f }, "
			+ "rotationRate: { beta: %f, gamma: %f, alpha: %f } });}void(0);";

	/**
	 * Has three %f slots, for beta, gamma and alpha in that order.
	 */
	String orientationJs = "javascript: if (typeof sdkDeviceInfo != 'undefined') {sdkDeviceInfo.fireEvent('deviceorientation',"
			+ " { type:'deviceorientation',beta: %f, gamma: %f, alpha: %f})}void(0);";

	/**
	 * Has three %f slots, placed in the f, c and k fields.
	 */
	String temperatureJs = "javascript:if(typeof sdkDeviceInfo !='undefined')"
			+ "{sdkDeviceInfo.fireEvent('temperature',{type:'temperature',f:'%f',c:'%f',k:'%f'})}";

	String pressureJs = "javascript:if(typeof sdkDeviceInfo !='undefined')"
			+ "{sdkDeviceInfo.fireEvent('atmpressure',{type:'atmpressure', value:'%f'})}";

	String proximityJs = "javascript:if(typeof sdkDeviceInfo !='undefined')"
			+ "{sdkDeviceInfo.fireEvent('deviceproximity',{type:'deviceproximity',value:'%s'})}";

	/**
	 * Takes a %s light value and a %f light reading.
	 */
	String lightJs = "javascript:if(typeof sdkDeviceInfo !='undefined')"
			+ "{sdkDeviceInfo.fireEvent('devicelight',{type:'devicelight',value:'%s',lightvalue:'%f'})}";

	/**
	 * Takes a %s value and the x, y and z readings as %f.
	 */
	String magneticJs = "javascript:if(typeof sdkDeviceInfo !='undefined')"
			+ "{sdkDeviceInfo.fireEvent('devicemagneticfield',{type:'devicemagneticfield',"
			+ "value:'%s',x:'%f',y:'%f',z:'%f'})}";

	/**
	 * Set only in initClients, and every one stays false on a device that isRealDevice rejects.
	 * injectSensorState reports them to the page.
	 */
	boolean hasMotion = false;
	boolean hasOrientation = false;
	boolean hasTemperature = false;
	boolean hasPressure = false;
	boolean hasProximity = false;
	boolean hasLight = false;
	boolean hasMagnetic = false;

	/**
	 * sysV is fixed to SDK_INT when the instance is built. The 24 %s slots are filled by
	 * injectDeviceInfo in the order of its format arguments, and an int argument prints through %s
	 * as its decimal value.
	 */
	String sdkInfoJs = "javascript:if(typeof sdkDeviceInfo !='undefined')"
			+ "sdkDeviceInfo.setSDKInfo({display:'android',sensor:1,sysV:'"
			+ android.os.Build.VERSION.SDK_INT 
			+ "',sdkV:'3.2.0',lbs:'%s',mpp:'%s',sdkParam:{sysV:'%s',sensor:1,sdkV:'%s',"
			+ "display:'android',lbs:{lat:'%s',lng:'%s',dst:'%s',},adInfo:{mid:'%s',cid:'%s',aid:'%s',at:'%s',"
			+ "mpp:'%s',guid:'%s',mpid:'%s'},deviceID:{ut:'%s',muid:'%s',imei:'%s',mac:'%s',aaid:'%s'},"
			+ "deviceInfo:{net:'%s',bn:'%s',mnc:'%s',mn:'%s',pad:'%s'}}});";

	/**
	 * Checks RECORD_AUDIO for either the calling process or this one. injectSensorState reports
	 * the result as blow support.
	 */
	private boolean hasAudioPermission() {
		return PackageManager.PERMISSION_GRANTED == context
				.checkCallingOrSelfPermission(android.Manifest.permission.RECORD_AUDIO);
	}

	/**
	 * Creates the listener once and reuses it on later window attachments.
	 */
	private void enableOrientation() {
		if (orientationListener == null) {
			orientationListener = new AdOrientationListener(this, context);
		}
		orientationListener.enable();
	}

	private void disableOrientation() {
		if (orientationListener != null) {
			orientationListener.disable();
		}

	}

	private boolean hasVibratePermission() {
	    return DisplayUtil.hasPermission(context,"android.permission.VIBRATE");
	}

	/**
	 * Order matters here. initSettings sets sdkVersion before initClients reads it, and the
	 * DeviceController must exist before the JsBridge that wraps it. The bridge is exposed as a
	 * JavaScript interface only on API 17 and later, so on older platforms the page cannot call
	 * it.
	 */
	public AdWebView(Context context) {
		super(context);
		this.context = context;
		this.initSettings();
		mraidController = new MraidController(context, this);
		deviceController = new DeviceController(context, this);
		jsBridge = new JsBridge(deviceController, context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			this.addJavascriptInterface(jsBridge, "adchinasdk");
		}
		this.displayMetrics = context.getResources().getDisplayMetrics();
		this.orientation = context.getResources().getConfiguration().orientation;
		initClients();
	}

	MraidController mraidController;
	private DeviceController deviceController;

	/**
	 * Loads the URL only when the page has loaded, the sensors are registered and engagement is
	 * true. In every other case the URL is dropped, not queued.
	 */
	final synchronized void loadIfReady(boolean engagement, String url) {
		if (pageLoaded && sensorsRegistered && engagement) {
			this.loadUrl(url);
		}
	}

	 public String getBaseUrl() {
		return baseUrl;
	}

	public View.OnTouchListener getTouchListener() {
		return touchListener;
	}

	public com.ixrilix.android.ads.callback.AdListener getAdListener() {
		return adListener;
	}
	
	public com.ixrilix.android.ads.mraid.JsBridge getJsBridge() {
		return jsBridge;
	}

	public MraidController getMraidController() {
		return mraidController;
	}

	public DeviceController getDeviceController() {
		return deviceController;
	}

	public void setShareCallback(com.ixrilix.android.ads.model.AdInfo shareCallback) {
		this.shareCallback = shareCallback;
	}

	public void setAdListener(com.ixrilix.android.ads.callback.AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Overload that passes the ViewCallback on to the DeviceController and does nothing if no
	 * controller exists. The AdViewCallback overload below stores its value in this view instead.
	 */
	public void setViewCallback(com.ixrilix.android.ads.callback.ViewCallback viewCallback) {
		if (deviceController != null) {
			deviceController.setViewCallback(viewCallback);
		}
	}

	public void setDeviceListener(com.ixrilix.android.ads.callback.DeviceListener deviceListener) {
		if (deviceController != null) {
			deviceController.setDeviceListener(deviceListener);
		}
	}

	public void setAdCallback(com.ixrilix.android.ads.callback.AdViewCallback adCallback) {
		this.adCallback = adCallback;
	}

	public void setExpandListener(ExpandListener expandListener) {
		this.expandListener = expandListener;
	}

	public void setActivityHandler(ActivityHandler activityHandler) {
		this.activityHandler = activityHandler;
	}

	public void setSensorCallback(SensorCallback callback) {
		sensorCallback = callback;
	}

	public void setPageUrl(String url) {
		pageUrl = url;
	}

	public void setLocationInfo(String lat, String lng, String dfn) {
		this.latitude = lat;
		this.longitude = lng;
		this.dfn = dfn;
	}

	public void setJsEnabled(boolean jsEnabled) {
		this.jsEnabled = jsEnabled;
	}

	public com.ixrilix.android.ads.model.AdInfo getShareCallback() {
		return shareCallback;
	}

	public SensorCallback getSensorCallback() {
		return sensorCallback;
	}

	public PlacementType getPlaceholderType() {
		return placementType;
	}

	/**
	 * This and the other onAd* methods forward to the AdListener, and do nothing when none has
	 * been set.
	 */
	public void onAdOpened() {
		if (adListener != null) {
			adListener.onAdOpened();
		}
	}

	public void setViewCallback(com.ixrilix.android.ads.callback.AdViewCallback viewCallback) {
		this.viewCallback = viewCallback;
	}

	public void setListener(AdBridgeListener listener) {
		if (jsBridge != null) {
			jsBridge.setListener(listener);
		}
	}

	public void setPlacementType(PlacementType type) {
		placementType = type;
	}

	/**
	 * Adds the javascript: prefix itself, so callers pass bare script. Any exception from loading
	 * is logged and then ignored.
	 */
	public void injectJavascript(String js) {
		try {
			if (jsEnabled) {
				this.loadUrl("javascript:" + js);
			} else {
				Logger.warn("injectJavascript disabled, skipping");
			}
		} catch (Exception e) {
			Logger.warn("injectJavascript - exception " + e.getMessage());
		}
	}

	public void setSharing(boolean engagement) {
		this.sharing = engagement;
	}

	public void onAdExpanded() {
		if (adListener != null) {
			adListener.onAdExpanded();
		}
	}

	/**
	 * filepath goes inside single quotes as the value of the blow event.
	 */
	public void sendBlowEvent(String filepath) {
		this.loadUrl(String.format("javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('blow',{type:'blow',value:'%s'})}",
				filepath));
	}

	public void setPageLoaded(boolean isLoaded) {
		this.pageLoaded = isLoaded;
	}

	public void onAdResized() {
		if (adListener != null) {
			adListener.onAdResized();
		}
	}

	public void setBaseUrl(String url) {
		baseUrl = url;
	}

	public void onAdLoaded() {
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}

	public void onAdFailed() {
		if (adListener != null) {
			adListener.onAdFailed();
		}

	}

	public void onAdClosed() {
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}

	public void notifyExpandListener(int orientation) {
		if (expandListener != null) {
			expandListener.onExpand(orientation);
		}
	}

	/**
	 * Casts the context to Activity, so this view must have been built with an Activity whenever
	 * an ActivityHandler is set.
	 */
	public void attachActivity() {
		if (activityHandler != null) {
			activityHandler.attach(((Activity) context), this);
		}
	}

	public void detachActivity() {
		if (activityHandler != null) {
			activityHandler.detach(((Activity) context));
		}
	}

	public String getPageUrl() {
		return this.pageUrl;
	}

	public boolean isSharing() {
		return sharing;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		enableOrientation();
	}

	/**
	 * Stops orientation updates and unregisters sensors, but leaves sensorsEnabled set. Attaching
	 * to a window again re-enables only orientation, so sensors come back only on a later
	 * registerSensors or startSensors call.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		disableOrientation();
		unregisterSensors();
	}

	/**
	 * With JS enabled, this reports the view's screen position and new size to the MRAID
	 * controller, and fires a size change only in the expanded or resized state. For example, a
	 * view at (0,120) that grows to 320x50 while expanded gives setCurrentPosition(0,120,320,50)
	 * and then fireSizeChange(320,50).
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Logger.info("adwebview onsizeChanged new w,h=" + w + "," + h);
		if (jsEnabled) {
			int loc[] = new int[2];
			this.getLocationOnScreen(loc);
			int locx = loc[0];
			int locy = loc[1];
			if (mraidController != null) {
				mraidController.setCurrentPosition(locx, locy, w, h);
			}

			if (mraidController.getState() == ViewState.expanded
					|| mraidController.getState() == ViewState.resized) {
				Logger.info("mraid.fireSizeChangeEvent wh=" + w + "," + h);
				mraidController.fireSizeChange(w, h);
			}

		}
		super.onSizeChanged(w, h, oldw, oldh);

	}

	/**
	 * Sets up JavaScript, caching, storage, geolocation, the database and scroll bars. The wide
	 * viewport is used only from KitKat on.
	 */
	protected void initSettings() {
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		getSettings().setDefaultTextEncodingName("utf-8");
		getSettings().setSupportZoom(false);
		if (sdkVersion < Build.VERSION_CODES.KITKAT) {
			getSettings().setUseWideViewPort(false);
		} else {
			getSettings().setUseWideViewPort(true);
		}

		getSettings().setLoadWithOverviewMode(true);

		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);

		getSettings().setAllowFileAccess(true);
		getSettings().setAllowFileAccess(true);
		getSettings().setDomStorageEnabled(true);

		getSettings().setGeolocationEnabled(true);
		getSettings().setDatabaseEnabled(true);
		setScrollbarFadingEnabled(true);
		
		// Finds WebSettings.PluginState, setPluginState and the ON constant by name, then sets
		// plugins on. Any platform missing one of them lands in the catch, and the error is
		// printed.
		if(sdkVersion >= 8){
			// Turn plugins on through reflection
			try{
				Class plugStateCls = getSettings().getClass().getClassLoader().loadClass("android.webkit.WebSettings$PluginState");
				Method sps = getSettings().getClass().getMethod("setPluginState", plugStateCls);
				Field fd = plugStateCls.getField("ON");
				sps.invoke(getSettings(), fd.get(plugStateCls));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Installs the chrome and view clients, then finds sensors only on a device that isRealDevice
	 * accepts. Otherwise sensorManager stays null and every sensor stays null, so registerSensors
	 * makes no calls on it.
	 */
	protected void initClients() {
		setWebChromeClient(new AdWebChromeClient(this));
		setWebViewClient(new AdWebViewClient(this));
		if(isRealDevice()){
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if(sdkVersion >= 9){
				try{
					// From API 9, TYPE_LINEAR_ACCELERATION is read by reflection; the argument to
					// getInt is ignored for a static field. getDefaultSensor is then called
					// reflectively, and any failure leaves linearAcceleration null.
					Method getDSMethod = sensorManager.getClass().getMethod("getDefaultSensor", int.class);
					Field linearAcceleration = Sensor.class.getField("TYPE_LINEAR_ACCELERATION");
					int type = linearAcceleration.getInt(Sensor.class);
					this.linearAcceleration = (Sensor)getDSMethod.invoke(sensorManager, type);
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
			magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
			pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
			proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			temperatureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE);
			
			// Motion counts as supported if any of linear acceleration, accelerometer or gyroscope
			// exists, while orientation depends on the accelerometer alone.
			if((linearAcceleration != null) || (accelerometer != null) || (gyroscope != null)){
				hasMotion = true;
			}else{
				hasMotion = false;
			}
			
			if(accelerometer != null){
				hasOrientation = true;
			}else{
				hasOrientation = false;
			}
			
			if(magnetometer != null){
				hasMagnetic = true;
			}else{
				hasMagnetic = false;
			}
			
			if(temperatureSensor != null){
				hasTemperature = true;
			}else{
				hasTemperature = false;
			}
			
			if(lightSensor != null){
				hasLight = true;
			}else{
				hasLight = false;
			}
			
			if(pressureSensor != null){
				hasPressure = true;
			}else{
				hasPressure = false;
			}
			
			if(proximitySensor != null){
				hasProximity = true;
			}else{
				hasProximity = false;
			}
		}
		
	}
	
	/**
	 * Returns false when MODEL or PRODUCT is exactly "sdk" or DEVICE is exactly "generic"; the
	 * matches are case-sensitive.
	 */
	public boolean isRealDevice(){
		return !("sdk".equals(android.os.Build.MODEL)
		        || "sdk".equals(android.os.Build.PRODUCT)
		        || "generic".equals(android.os.Build.DEVICE));
	}

	/**
	 * Keeps the last non-null listener for getTouchListener. Passing null clears the view's
	 * listener but leaves that stored value unchanged.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		if (l != null) {
			touchListener = l;
		}
		super.setOnTouchListener(l);
	}
	

	/**
	 * These are field initializers, so each listener exists, bound to this view, before the
	 * constructor body runs.
	 */
	SensorEventListener linearAccelListener = new LinearAccelerationListener(this);
	SensorEventListener accelerometerListener = new AccelerometerListener(this);
	SensorEventListener gyroListener = new GyroscopeListener(this);
	SensorEventListener magnetListener = new MagneticFieldListener(this);
	SensorEventListener lightListener = new LightSensorListener(this);
	SensorEventListener proximityListener = new ProximitySensorListener(this);
	SensorEventListener pressureListener = new PressureSensorListener(this);
	SensorEventListener temperatureListener = new TemperatureSensorListener(this);

	/**
	 * Does nothing unless sensors are enabled and not already registered. Each sensor that exists
	 * is registered with its own listener at game rate, and the registered flag is set even if
	 * none was found.
	 */
	public void registerSensors() {
		if (!sensorsRegistered && sensorsEnabled) {
			Logger.info("webview registerSensor");
			if ( (linearAccelListener != null) && (linearAcceleration != null)) {
				sensorManager.registerListener(this.linearAccelListener, linearAcceleration, SensorManager.SENSOR_DELAY_GAME);
			}
			if ((accelerometerListener != null) && (accelerometer != null)) {
				sensorManager.registerListener(this.accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
			}
			if ((gyroListener != null) && (gyroscope != null)) {
				sensorManager.registerListener(gyroListener, gyroscope, SensorManager.SENSOR_DELAY_GAME);
			}
			if( (magnetListener != null) && (magnetometer != null) ){
				sensorManager.registerListener(magnetListener, magnetometer, SensorManager.SENSOR_DELAY_GAME);
			}
			
			if( (lightListener != null) && (lightSensor != null) ){
				sensorManager.registerListener(lightListener, lightSensor, SensorManager.SENSOR_DELAY_GAME);
			}
			
			if( (proximityListener != null) && (proximitySensor != null) ){
				sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_GAME);
			}
			
			if( (temperatureListener != null) && (temperatureSensor != null) ){
				sensorManager.registerListener(temperatureListener, temperatureSensor, SensorManager.SENSOR_DELAY_GAME);
			}
			
			if( (pressureListener != null) && (pressureSensor != null) ){
				sensorManager.registerListener(pressureListener, pressureSensor, SensorManager.SENSOR_DELAY_GAME);
			}
			

			sensorsRegistered = true;
		}
	}

	/**
	 * Mirrors registerSensors pair by pair, and does nothing when nothing is registered.
	 */
	public void unregisterSensors() {
		if (sensorsRegistered) {
			Logger.info("webview unregisterSensor");
			if ((linearAccelListener != null) && (linearAcceleration != null)) {
				sensorManager.unregisterListener(this.linearAccelListener,linearAcceleration);
			}
			if ((accelerometerListener != null) && (accelerometer != null)) {
				sensorManager.unregisterListener(this.accelerometerListener,accelerometer);
			}
			if ((gyroListener != null) && (gyroscope != null)) {
				sensorManager.unregisterListener(gyroListener,gyroscope);
			}
			if( (magnetListener != null) && (magnetometer != null) ){
				sensorManager.unregisterListener(magnetListener,magnetometer);
			}
			
			if( (lightListener != null) && (lightSensor != null) ){
				sensorManager.unregisterListener(lightListener,lightSensor );
			}
			
			if( (proximityListener != null) && (proximitySensor != null) ){
				sensorManager.unregisterListener(proximityListener,proximitySensor);
			}
			
			if( (temperatureListener != null) && (temperatureSensor != null) ){
				sensorManager.unregisterListener(temperatureListener,temperatureSensor);
			}
			
			if( (pressureListener != null) && (pressureSensor != null) ){
				sensorManager.unregisterListener(pressureListener,pressureSensor);
			}
			
			sensorsRegistered = false;
		}
	}

	/**
	 * The sensor flags were fixed in initClients, but both permissions are checked again on every
	 * call. This does not depend on jsEnabled.
	 */
	public void injectSensorState() {
		String js = String.format(sensorSupportJs, String.valueOf(hasMotion),
				String.valueOf(hasOrientation),
				String.valueOf(hasTemperature),
				String.valueOf(hasPressure),
				String.valueOf(hasProximity),
				String.valueOf(hasLight),
				String.valueOf(hasMagnetic),
				String.valueOf(hasAudioPermission()),
				String.valueOf(hasVibratePermission()));
		Logger.info("sensor js =" + js);
		this.loadUrl("javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.setSupports(" + js + ");}");

	}

	private int[] location = new int[2];
	protected Sensor proximitySensor;
	protected Sensor pressureSensor;
	protected Sensor temperatureSensor;

	/**
	 * Latitude and longitude start from the static AdLocation values, and each is replaced by
	 * shareCallback's value when that is non-empty. For example, lat 31.2, lng 121.4 and distance
	 * 500 give lbs "lat=31.2&lng=121.4&dfn=500". The ut and muid slots get the chosen identifier's
	 * label and value, at is fixed to 0 and mpid to 100. Brand and model lose their spaces before
	 * UTF-8 URL encoding. Any exception is printed and nothing is loaded.
	 */
	public synchronized void injectDeviceInfo() {
		try {
			String lat = String.valueOf(AdLocation.latitude);
			String lng = String.valueOf(AdLocation.longitude);

			if (!TextUtils.isEmpty(shareCallback.getLatitude())) {
				lat = shareCallback.getLatitude();
			}

			if (!TextUtils.isEmpty(shareCallback.getLongitude())) {
				lng = shareCallback.getLongitude();
			}
			
			String lbsString = "lat=" + lat + "&lng=" + lng + "&dfn=" + shareCallback.getDistance();
			

			String mac = URLEncoder.encode(DisplayUtil.getMac(context), "utf-8");
			String imei = URLEncoder.encode(DisplayUtil.getImei(context), "utf-8");
			String aaid = URLEncoder.encode(DisplayUtil.getAaid(context), "utf-8");
			String interactInfo;
			String interactJson;

			// Report the mac, else the imei; without an imei the aaid is used
			if (TextUtils.isEmpty(mac)) {
				interactInfo = imei;
				interactJson = "imei";
			} else {
				interactInfo = mac;
				interactJson = "mac";
			}

			// This check runs after the mac choice, so with a mac and an aaid but an empty imei,
			// the aaid replaces the mac.
			if (TextUtils.isEmpty(imei)) {
				interactInfo = aaid;
				interactJson = "aaid";
			}

			String js = String.format(sdkInfoJs, lbsString,
					shareCallback.getMpp(), Build.VERSION.SDK_INT, "3.2.0", lat, lng, shareCallback.getDistance(),
					shareCallback.getMid(), shareCallback.getCid(),
					shareCallback.getAid(), String.valueOf(0), shareCallback.getMpp(),
					shareCallback.getGuid(),
					String.valueOf(100), interactJson, interactInfo, imei, mac,
					aaid, URLEncoder.encode(DisplayUtil.getNetworkType(context), "utf-8"),
					URLEncoder.encode(android.os.Build.BRAND.replaceAll(" ", ""), "utf-8"),
					URLEncoder.encode(DisplayUtil.getMnc(context), "utf-8"),
					URLEncoder.encode(android.os.Build.MODEL.replaceAll(" ", ""), "utf-8"),
					shareCallback.getPad());

			this.loadUrl(js);
			Logger.info("js=" + js);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sets the flag first, because registerSensors does nothing while sensors are disabled.
	 */
	public void startSensors() {
		sensorsEnabled = true;
		registerSensors();
	}

	/**
	 * Clears the flag, so registerSensors stays a no-op until startSensors runs again.
	 */
	public void stopSensors() {
		sensorsEnabled = false;
		unregisterSensors();

	}

}
