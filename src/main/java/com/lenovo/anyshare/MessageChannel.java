/*
 * Common core of the message channels. Each incoming JSON packet becomes a ChannelMessage by
 * looking up the class registered for its "type" field. The message goes first to the subclass's
 * handleMessage and, only if that does not use it, to every registered MessageListener. The
 * constructor registers the chat, user-kicked and share classes, and subclasses may register more.
 * Outgoing messages go through sendMessage, which serializes them into a JsonPacket and hands it
 * to the pipe.
 */
package com.lenovo.anyshare;

import android.content.Context;

import com.lenovo.log.AnalyticsLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of a message channel: reads each JSON packet of its pipes into the message class
 * registered for its type, lets the role handle it, and tells the listeners what it leaves.
 */
public abstract class MessageChannel implements Channel, PipeListener {

	protected final ChannelRole role;
	protected final Context context;
	private final Map classes = new HashMap();
	/**
	 * Copy-on-write, so listeners can be added or removed while a message is being delivered
	 * without disturbing the delivery loop.
	 */
	private final List listeners = new CopyOnWriteArrayList();

	protected MessageChannel(ChannelRole role, Context context) {
		this.role = role;
		this.context = context;
		registerClass(ChatMessage.TYPE, ChatMessage.class);
		registerClass(ChannelConstants.TYPE_USER_KICKED, UserKickedMessage.class);
		registerClass(ShareMessage.TYPE, ShareMessage.class);
	}

	@Override
	public void registerClass(String clsName, Class cls) {
		classes.put(clsName, cls);
	}

	@Override
	public ChannelRole getRole() {
		return role;
	}

	@Override
	public void addListener(MessageListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(MessageListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onPacketReceived(MessagePipe pipe, Packet packet) {
		// Heartbeats and any other packets that are not JsonPackets are dropped here.
		if (!(packet instanceof JsonPacket)) {
			return;
		}
		ChannelMessage msg;
		try {
			JSONObject obj = new JSONObject(((JsonPacket) packet).getJson());
			Class cls = (Class) classes.get(obj.getString("type"));
			// A type with no registered class still yields a plain ChannelMessage of that type, so
			// listeners still see it. Any parse or instantiation error is logged and the packet is
			// dropped.
			msg = cls != null ? (ChannelMessage) cls.newInstance() : new ChannelMessage(obj.getString("type"));
			msg.fromJson(obj);
		} catch (Exception e) {
			AnalyticsLog.w("MessageChannel", "bad message from " + pipe.getAddress() + ": " + e);
			return;
		}
		if (!handleMessage(pipe, msg)) {
			for (Object listener : listeners) {
				((MessageListener) listener).onMessage(msg);
			}
		}
	}

	@Override
	public void onPipeClosed(MessagePipe pipe) {
		handlePipeClosed(pipe);
	}

	/** True when the message is used up here; else the listeners get it. */
	protected abstract boolean handleMessage(MessagePipe pipe, ChannelMessage msg);

	protected abstract void handlePipeClosed(MessagePipe pipe);

	protected void sendMessage(MessagePipe pipe, ChannelMessage msg) {
		try {
			sendPacket(pipe, new JsonPacket(msg.toJson().toString()));
		} catch (JSONException e) {
			AnalyticsLog.w("MessageChannel", e.toString());
		}
	}

	protected void sendPacket(MessagePipe pipe, Packet packet) {
		pipe.send(packet);
	}
}
