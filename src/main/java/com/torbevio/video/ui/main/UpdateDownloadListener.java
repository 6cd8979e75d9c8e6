/*
 * Click handler for an update dialog's download button that sends the user to fetch the new
 * package. With market flag "1" it opens the app's store page, and if starting that activity
 * throws, it opens the version's package URL instead. Any other flag opens the package URL
 * directly. Each path closes the dialog after starting the activity.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.widget.CommonDialog;

class UpdateDownloadListener implements View.OnClickListener{

		private final String marketFlag;
		private final CommonDialog dialog;
		private final UpdateVersion version;

		UpdateDownloadListener(HomeActivity homeActivity, String marketFlag, CommonDialog updateDialog,
				UpdateVersion updateVersion) {
			this.homeActivity = homeActivity;
			this.marketFlag = marketFlag;
			this.dialog = updateDialog;
			this.version = updateVersion;
		}

		final HomeActivity homeActivity;
		
		@Override
		public void onClick(View v) {
			if("1".equals(marketFlag)){
 		    	try{
 		    		 Uri uri = Uri.parse("market://details?id=com.torbevio.video"); 
				     Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
		             // NEW_TASK puts the store app in its own task instead of on top of the home
		             // activity's stack.
		             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		             homeActivity.startActivity(intent);
		             dialog.cancelDialog();
 		    	}catch(Exception e){
 		    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getPackageUrl()));
 		    		homeActivity.startActivity(intent);
		            dialog.cancelDialog();
 		    	}
            }else{
            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getPackageUrl()));
            	homeActivity.startActivity(intent);
            	dialog.cancelDialog();
            }
		}
		
	}
