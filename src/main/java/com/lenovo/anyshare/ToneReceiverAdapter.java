/*
 * Passes tone receiver results to the manager. A heard code triggers matching only while this
 * device is a client and is not already connecting by tone to the device that carries that code.
 */
package com.lenovo.anyshare;

import com.lenovo.log.AnalyticsLog;

    class ToneReceiverAdapter implements ToneReceiverListener{
    	final BaseNetworkManager manager;
    	
    	ToneReceiverAdapter(BaseNetworkManager manager){
    		this.manager = manager;
    	}
    	
        @Override
        public void onToneResult(String code) {
            Preconditions.checkNotNull(code);
            AnalyticsLog.logf("NetworkManager", "ToneReceiverListener: onResult(%s)", code);

            if (manager.getNetworkRole() == ConnectionRole.CLIENT && !manager.isConnectingByTone(code)) {
            	manager.targetName = code;
            	manager.matchAndConnectTarget();

            }
        }        
    }
