/*
 * An AppUpdateEngine callback whose success and error methods both do nothing, for requests whose
 * reply is ignored.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.engine.AppUpdateEngine;

/**
 * 只上报, 不理会回复
 */
class EmptyAppUpdateCallBack implements AppUpdateEngine.CallBack {

	@Override
	public void requestUpdate(AppUpdateBean appUpdateBean) {
	}

	@Override
	public void error(int code) {
	}
}
