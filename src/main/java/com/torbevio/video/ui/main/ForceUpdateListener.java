/*
 * Click handler for an update dialog's button. When the version's update type is 1, it closes the
 * dialog, kills the app's own process and then calls finish on the home activity. Any other type
 * only closes the dialog.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.widget.CommonDialog;

class ForceUpdateListener implements View.OnClickListener{

		ForceUpdateListener(HomeActivity homeActivity, UpdateVersion version, CommonDialog updateDialog) {
			this.homeActivity = homeActivity;
			this.version = version;
			this.dialog = updateDialog;
		}

		final HomeActivity homeActivity;
		
		private final UpdateVersion version;
		
		private final CommonDialog dialog;
		
		@Override
		public void onClick(View arg0) {
			switch(version.getUpdateType()){
		    	case 1 : //强制升级
		    		 dialog.cancelDialog();
				     // Ends this app's process, so a type-1 update cannot be dismissed while the
				     // app keeps running.
				     android.os.Process.killProcess(android.os.Process.myPid());
               	     homeActivity.finish();
		    		 break;
		        default: //不强制升级
		    		dialog.cancelDialog();
		    		break;
		    }
		}
		
	}
