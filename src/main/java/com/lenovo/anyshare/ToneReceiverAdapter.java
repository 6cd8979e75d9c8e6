package com.lenovo.anyshare;

import com.lenovo.log.AnalyticsLog;

    class ToneReceiverAdapter implements ToneReceiverListener{
    	final NetworkManager2 manager;
    	
    	ToneReceiverAdapter(NetworkManager2 manager2){
    		this.manager = manager2;
    	}
    	
        @Override
        public void onToneResult(String code) {
            Preconditions.checkNotNull(code);
            AnalyticsLog.logf("NetworkManager", "ToneReceiverListener: onResult(%s)", code);

            // Acts only as client and when not already tone-connected via this code; the code
            // becomes the target matched against scan results.
            if (manager.getNetworkRole() == ConnectionRole.CLIENT && !manager.isConnectingByTone(code)) {
            	manager.targetName = code;
            	manager.matchAndConnectTarget();

            }
        }        
    }
