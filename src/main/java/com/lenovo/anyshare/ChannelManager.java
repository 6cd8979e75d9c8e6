package com.lenovo.anyshare;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The users of the message channel: the local user, and the remote users by the ip of their pipe.
 * Channels that listen to network state are told of every change.
 */
public final class ChannelManager {

	private static final UserInfo localUser = new UserInfo();
	private static final Map users = new LinkedHashMap();
	private static final List listeners = new CopyOnWriteArrayList();
	private static final List channels = new CopyOnWriteArrayList();

	static {
		localUser.id = UUID.randomUUID().toString().substring(0, 8);
		localUser.online = true;
		localUser.approved = true;
	}

	public static void setCurrentUser(String nickName) {
		localUser.nickName = nickName;
	}

	public static void setCurrentUser(int icon) {
		localUser.icon = icon;
	}

	public static UserInfo getLocalUser() {
		return localUser;
	}

	public static String getLocalUserId() {
		return localUser.id;
	}

	public static void registerChannel(Channel channel) {
		channels.add(channel);
		if (channel instanceof NetworkStateListener) {
			addListener((NetworkStateListener) channel);
		}
	}

	public static void unregisterChannel(Channel channel) {
		channels.remove(channel);
		listeners.remove(channel);
	}

	public static void addListener(NetworkStateListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(NetworkStateListener listener) {
		listeners.remove(listener);
	}

	/** Sends through every channel this device is on. */
	public static void send(ChannelMessage msg) {
		for (Object channel : channels) {
			((Channel) channel).send(msg);
		}
	}

	/** The user with this id, else the one at this ip. */
	public static synchronized UserInfo getUser(String idOrIp) {
		for (Iterator it = users.values().iterator(); it.hasNext();) {
			UserInfo user = (UserInfo) it.next();
			if (idOrIp != null && idOrIp.equals(user.id)) {
				return user;
			}
		}
		return (UserInfo) users.get(idOrIp);
	}

	public static synchronized UserInfo getUserByAddress(String address) {
		return (UserInfo) users.get(address);
	}

	/** A client connected from this ip; it is a user once it tells who it is. */
	public static synchronized void addClient(String ip) {
		UserInfo user = new UserInfo();
		user.address = ip;
		users.put(ip, user);
	}

	/** The client's pipe closed: its user goes offline, then leaves the list. */
	public static void removeClient(String address) {
		UserInfo user = getUserByAddress(address);
		if (user != null && user.online) {
			user.online = false;
			notifyRemote(ConnectionState.OFFLINE, user);
		}
		synchronized (ChannelManager.class) {
			users.remove(address);
		}
	}

	public static void handleUserInfoMessage(ChatMessage msg, boolean remote) {
		UserInfo user;
		synchronized (ChannelManager.class) {
			user = getUser(msg.userId);
			if (user == null) {
				user = new UserInfo();
				user.address = msg.ip;
				users.put(msg.ip, user);
			}
		}
		user.id = msg.userId;
		user.nickName = msg.name;
		user.icon = msg.icon;
		if (user.online != msg.online) {
			user.online = msg.online;
			notifyRemote(msg.online ? ConnectionState.ONLINE : ConnectionState.OFFLINE, user);
		}
	}

	/** The local user is kicked: it goes offline. */
	public static void handleKickedMessage(UserKickedMessage msg) {
		if (localUser.id.equals(msg.getUser())) {
			localUser.kicked = true;
			localUser.online = false;
			notifyLocal(ConnectionState.OFFLINE);
		}
	}

	/** Approves the user at this ip, or kicks it. */
	public static void setUserFlag(String ip, boolean approved) {
		UserInfo user = getUser(ip);
		if (user == null) {
			return;
		}
		user.approved = approved;
		if (!approved) {
			user.kicked = true;
			user.online = false;
			notifyRemote(ConnectionState.OFFLINE, user);
		}
	}

	public static ChatMessage createUserInfoMessage(String userId) {
		UserInfo user = localUser.id.equals(userId) ? localUser : getUser(userId);
		ChatMessage msg = new ChatMessage();
		msg.setSender(localUser.id);
		msg.userId = user.id;
		msg.name = user.nickName;
		msg.icon = user.icon;
		msg.ip = user.address;
		msg.online = user.online;
		return msg;
	}

	/** The local user, telling a client its ip; a null ip says the local user goes offline. */
	public static ChatMessage createIpInfoMessage(String ip) {
		ChatMessage msg = createUserInfoMessage(localUser.id);
		msg.ip = ip;
		msg.online = ip != null;
		return msg;
	}

	/** The online users other than the one at this ip. */
	public static synchronized Collection getUserInfoMessages(String ip) {
		List messages = new ArrayList();
		for (Iterator it = users.values().iterator(); it.hasNext();) {
			UserInfo user = (UserInfo) it.next();
			if (user.online && !ip.equals(user.address)) {
				messages.add(createUserInfoMessage(user.id));
			}
		}
		return messages;
	}

	/** The channel stops: the local connection goes offline and the users are dropped. */
	public static void reset() {
		notifyLocal(ConnectionState.OFFLINE);
		synchronized (ChannelManager.class) {
			users.clear();
		}
	}

	private static void notifyLocal(ConnectionState state) {
		for (Object listener : listeners) {
			((NetworkStateListener) listener).onLocalUserChanged(state, localUser);
			((NetworkStateListener) listener).onConnectionStateChanged(state, localUser);
		}
	}

	private static void notifyRemote(ConnectionState state, UserInfo user) {
		for (Object listener : listeners) {
			((NetworkStateListener) listener).onRemoteUserChanged(state, user);
			((NetworkStateListener) listener).onUserStateChanged(state, user);
		}
	}
}
