package com.lenovo.anyshare;

import android.content.Context;

import com.lenovo.log.AnalyticsLog;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 媒体中心管理类，初始化source配置；  
 * 
 *
 */
public class ContentManager {
	
	//按加入顺序排序(String:source key)
	private HashMap sourceMap = new LinkedHashMap();
	
	//管理类实例	
	private static ContentManager instance = new ContentManager();
	
	private Context context;

	private ContentManager() {
		super();
	}
	
	/**
	 *获取管理类实例;
	 * @return ContentManager
	 */
	public static ContentManager getInstance() {
		return instance;
	}
	
	/**
	 * <p>进行ContentSource的初始化工作；</p>
	 * @param context 当前运行上下文;
	 */
	public void init(Context context) {
		this.context = context;
		// The context is replaced on every call, but the initialization below runs only while the
		// map is empty. release() empties it, so a later init runs it again.
		if (sourceMap.size() > 0) {
			AnalyticsLog.d("ContentManager","initializeSourceMap(): Already initialize source map");
			return;
		}		
		ContentSourceInitializer.initialize(this.context);
		LocalCacheDirs.ensureCacheDir(this.context);
		getOrCreateSource();				
	}
	
	public void release() {
		ContentSourceInitializer.release(context);
		LocalCacheDirs.clearCacheDir(context);
		sourceMap.clear();
	}
		
	
	/**
	 * One source is cached per ContentSourceConfig key. The config gets its back-reference to impl
	 * before impl is cached.
	 */
	public ContentSource getOrCreateSource() {
		ContentSource source = null;
		String key = ContentSourceConfig.getKey();
		source = (ContentSource) sourceMap.get(key);
		if (source == null) {
			ContentSourceConfig sc = new ContentSourceConfig(context);			
			ContentSourceImpl impl = new ContentSourceImpl(sc);
			sc.setSource(impl);
			sourceMap.put(key, impl);
			source = impl;
		}		
		return source;
	}
	
	/**
	 * Returns null before init, or after the key changes until getOrCreateSource runs.
	 */
	public ContentSource getCurrentSource() {
		return (ContentSource) sourceMap.get(ContentSourceConfig.getKey());
	}
	
}
