/*
 * Callback that receives each ChannelMessage from a channel.
 */
package com.lenovo.anyshare;

public interface MessageListener {
	
	public void onMessage(ChannelMessage msg);
}
