package com.lenovo.anyshare;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;

/**
 * The message channel of a device that joins another device's channel server: it says who it is,
 * and is then approved (the server's user comes online) or kicked. Messages are handled on the
 * main thread.
 */
public class MessageChannelClient extends MessageChannel {

	private final String host;
	private final int port;
	private MessagePipe pipe;
	private String hostUserId;

	public MessageChannelClient(Context context, String host, int port) {
		super(ChannelRole.CLIENT, context);
		this.host = host;
		this.port = port;
	}

	@Override
	public void start() throws IOException {
		Socket socket = new Socket(host, port);
		UserInfo local = ChannelManager.getLocalUser();
		local.address = socket.getLocalAddress().getHostAddress();
		local.kicked = false;
		local.online = true;
		pipe = new SocketMessagePipe(socket);
		pipe.addListener(this);
		ChannelManager.registerChannel(this);
		pipe.start();
		sendMessage(pipe, ChannelManager.createIpInfoMessage(local.address));
	}

	@Override
	public void stop() {
		ChannelManager.unregisterChannel(this);
		if (pipe != null) {
			pipe.close();
		}
	}

	@Override
	public void send(ChannelMessage msg) {
		msg.setSender(ChannelManager.getLocalUserId());
		sendMessage(pipe, msg);
	}

	@Override
	public void setFlag(String key, boolean value) {
		ChannelManager.setUserFlag(key, value);
	}

	/** The user of the device whose channel this joined, once it approved. */
	public UserInfo getLocalUser() {
		return hostUserId == null ? null : ChannelManager.getUser(hostUserId);
	}

	@Override
	public void onPacketReceived(MessagePipe pipe, Packet packet) {
		TaskHelper.execute(new ClientPacketTask(this, pipe, packet));
	}

	void deliver(MessagePipe pipe, Packet packet) {
		super.onPacketReceived(pipe, packet);
	}

	@Override
	protected boolean handleMessage(MessagePipe pipe, ChannelMessage msg) {
		if (msg instanceof ChatMessage) {
			hostUserId = ((ChatMessage) msg).userId;
			ChannelManager.handleUserInfoMessage((ChatMessage) msg, true);
			return true;
		}
		if (msg instanceof UserKickedMessage) {
			ChannelManager.handleKickedMessage((UserKickedMessage) msg);
			pipe.close();
			return true;
		}
		return false;
	}

	@Override
	protected void handlePipeClosed(MessagePipe pipe) {
		ChannelManager.unregisterChannel(this);
	}
}
