/*
 * Contract for a message channel with a server or client role: start and stop it, send
 * ChannelMessage objects, notify listeners, and set keyed boolean flags.
 */
package com.lenovo.anyshare;

import java.io.IOException;

public interface Channel {
	
	public void registerClass(String clsName, Class cls);
	
	public ChannelRole getRole();
	
	public void start() throws IOException;
	
	public void stop();
	
	public void send(ChannelMessage msg);
	
	public void addListener(MessageListener listener);
	
	public void removeListener(MessageListener listener);
	
	public void setFlag(String key, boolean value);
	
}
