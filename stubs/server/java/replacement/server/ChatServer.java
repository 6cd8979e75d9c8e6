package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the live rooms' chat server (the addresses of live.chatAddress, on this machine's
 * replacement address): one frame a line, "command=...&enc=no&content=..." with URL-encoded values,
 * as cn.v6.sixrooms.socket.TcpCommand writes them. It logs users in by their ticket (guests may
 * only read) and greets each to the room with his car and guards, relays public chat to the room
 * and private chat to its two ends, sends the user list and the live state, and carries out the
 * host's kick, stop and recover. Gifts and red beans are paid from the sender's coins, stock or
 * beans in the data and shown to the room; songs are listed and requested per room. Every frame
 * it sends is flagged unencrypted.
 */
final class ChatServer {

	private ChatServer() {
	}

	/** Room (host uid) -> its connected clients. */
	private static final Map<String, List<Client>> ROOMS = new HashMap<String, List<Client>>();
	/** "room uid" -> users whose messages the host stopped. */
	private static final Set<String> STOPPED = new HashSet<String>();
	/** Room id -> the songs its users requested. */
	private static final Map<String, JsonArray> CALLED = new HashMap<String, JsonArray>();

	static void register() throws IOException {
		String address = System.getProperty("replacement.address", "127.0.0.1");
		Set<Integer> ports = new HashSet<Integer>();
		JsonObject lists = ReplacementServer.data().getAsJsonObject("live").getAsJsonObject("chatAddress");
		for (Map.Entry<String, JsonElement> list : lists.entrySet()) {
			for (JsonElement a : list.getValue().getAsJsonArray()) {
				String hostPort = a.getAsString();
				ports.add(Integer.valueOf(hostPort.substring(hostPort.lastIndexOf(':') + 1)));
			}
		}
		for (int port : ports) {
			ServerSocket server = new ServerSocket();
			server.bind(new InetSocketAddress(address, port));
			Thread t = new Thread(new Acceptor(server), "chat server " + port);
			t.setDaemon(true);
			t.start();
		}
	}

	/** The logged-in users connected to a room, by user id. */
	static synchronized List<String> present(String roomUid) {
		List<String> ids = new ArrayList<String>();
		List<Client> clients = ROOMS.get(roomUid);
		if (clients != null) {
			for (Client c : clients) {
				if (c.user != null && !ids.contains(c.id())) {
					ids.add(c.id());
				}
			}
		}
		return ids;
	}

	/**
	 * Who is in a room, as {uid, urid, uname, priv}: the host, the room's regular viewers, then the
	 * users connected to the chat server.
	 */
	static JsonArray members(String roomUid) {
		JsonObject r = find("rooms", "uid", roomUid);
		List<String> ids = new ArrayList<String>();
		ids.add(roomUid);
		for (JsonElement v : r.getAsJsonArray("viewers")) {
			ids.add(v.getAsString());
		}
		for (String id : present(roomUid)) {
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		JsonArray all = new JsonArray();
		for (String id : ids) {
			JsonObject u = find("users", "id", id);
			JsonObject m = new JsonObject();
			m.add("uid", u.get("id"));
			m.add("urid", u.get("rid"));
			m.add("uname", u.get("alias"));
			m.addProperty("priv", id.equals(roomUid) ? "9" : "0");
			all.add(m);
		}
		return all;
	}

	private static final class Acceptor implements Runnable {
		private final ServerSocket server;

		Acceptor(ServerSocket server) {
			this.server = server;
		}

		@Override
		public void run() {
			while (true) {
				try {
					Socket s = server.accept();
					Thread t = new Thread(new Client(s), "chat client");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					return;
				}
			}
		}
	}

	private static JsonObject live() {
		return ReplacementServer.data().getAsJsonObject("live");
	}

	private static JsonObject find(String list, String key, String value) {
		for (JsonElement e : live().getAsJsonArray(list)) {
			JsonObject o = e.getAsJsonObject();
			if (value != null && value.equals(o.get(key).getAsString())) {
				return o;
			}
		}
		return null;
	}

	private static String text(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	/** One connection: a guest or a logged-in user in one room. */
	private static final class Client implements Runnable {
		private final Socket socket;
		JsonObject user;
		String room;
		String authKey = "";

		Client(Socket socket) {
			this.socket = socket;
		}

		String id() {
			return user.get("id").getAsString();
		}

		@Override
		public void run() {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				for (String line; (line = in.readLine()) != null;) {
					Map<String, String> frame = new HashMap<String, String>();
					for (String pair : line.split("&")) {
						int eq = pair.indexOf('=');
						if (eq > 0) {
							frame.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
						}
					}
					String command = frame.get("command");
					if ("disconnect".equals(command)) {
						break;
					}
					JsonObject content = frame.get("content") == null || frame.get("content").length() == 0
							? new JsonObject() : JsonParser.parseString(frame.get("content")).getAsJsonObject();
					if ("login".equals(command)) {
						login(content);
					} else if ("sendmessage".equals(command)) {
						message(content);
					}
				}
			} catch (IOException e) {
				// the client went away
			} finally {
				leave();
			}
		}

		synchronized void send(JsonObject frameContent) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write(("command=receivemessage&enc=no&content=" + URLEncoder.encode(frameContent.toString(), "UTF-8") + "\n")
						.getBytes("UTF-8"));
				out.flush();
			} catch (IOException e) {
				// a closed client misses the message
			}
		}

		private static JsonObject wrap(int typeID, JsonElement content) {
			JsonObject inner = new JsonObject();
			inner.add("content", content);
			return frame(typeID, inner);
		}

		/** {"flag":"001","content":inner} with inner's typeID and time set. */
		private static JsonObject frame(int typeID, JsonObject inner) {
			inner.addProperty("typeID", typeID);
			inner.addProperty("tm", System.currentTimeMillis() / 1000);
			JsonObject o = new JsonObject();
			o.addProperty("flag", "001");
			o.add("content", inner);
			return o;
		}

		private static JsonObject flag(String flag) {
			JsonObject o = new JsonObject();
			o.addProperty("flag", flag);
			return o;
		}

		private String priv() {
			boolean host = user != null && room.equals(id());
			String priv = host ? "9" : "0";
			return STOPPED.contains(room + " " + (user == null ? "" : id())) || user == null ? priv + "|1" : priv;
		}

		private JsonObject authContent() {
			authKey = UUID.randomUUID().toString();
			JsonObject auth = new JsonObject();
			auth.addProperty("priv", priv());
			auth.addProperty("authKey", authKey);
			return auth;
		}

		private void login(JsonObject login) {
			JsonObject u = find("users", "encpass", text(login, "encpass"));
			user = u != null && u.get("id").getAsString().equals(text(login, "uid")) ? u : null;
			room = text(login, "roomid");
			if (room.length() == 0) {
				// an IM login: the user's own connection, in no room
				return;
			}
			JsonObject r = find("rooms", "uid", room);
			if (r == null) {
				send(flag("104"));
				return;
			}
			synchronized (ChatServer.class) {
				if (!ROOMS.containsKey(room)) {
					ROOMS.put(room, new ArrayList<Client>());
				}
				ROOMS.get(room).add(this);
			}
			JsonObject in404 = new JsonObject();
			in404.add("content", authContent());
			JsonObject c408 = new JsonObject();
			c408.add("404", in404);
			send(wrap(408, c408));
			send(wrap(105, new JsonPrimitive(text(r, "flvtitle").length() > 0 ? 1 : 0)));
			if (user != null) {
				JsonObject welcome = new JsonObject();
				welcome.addProperty("msg", "进入房间");
				welcome.addProperty("prop", 0);
				welcome.add("alias", user.get("alias"));
				welcome.add("rid", user.get("rid"));
				String car = car();
				welcome.addProperty("driver", car.length() > 0 ? 1 : 0);
				welcome.addProperty("priv", badge(text(r, "rid")));
				welcome.addProperty("pngcar", car);
				toRoom(wrap(123, welcome));
			}
			toRoom(userListTm());
		}

		/** The user's first car (a prop of type "2" in propTypes) that is switched on, or "". */
		private String car() {
			JsonObject types = live().getAsJsonObject("propTypes");
			for (JsonElement p : user.getAsJsonArray("props")) {
				if ("2".equals(text(types, p.getAsString())) && !user.getAsJsonArray("off").contains(p)) {
					return p.getAsString();
				}
			}
			return "";
		}

		/** The user's priv followed by the guards (propids) he holds for the room rid. */
		private String badge(String rid) {
			StringBuilder badge = new StringBuilder(priv());
			for (JsonElement g : user.getAsJsonArray("guards")) {
				if (rid.equals(text(g.getAsJsonObject(), "rid"))) {
					badge.append(',').append(text(g.getAsJsonObject(), "propid"));
				}
			}
			return badge.toString();
		}

		private void leave() {
			synchronized (ChatServer.class) {
				List<Client> clients = room == null ? null : ROOMS.get(room);
				if (clients == null || !clients.remove(this)) {
					closeQuietly();
					return;
				}
			}
			closeQuietly();
			toRoom(userListTm());
		}

		private void closeQuietly() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}

		private static JsonObject userListTm() {
			return wrap(413, new JsonPrimitive(System.currentTimeMillis()));
		}

		private void toRoom(JsonObject frame) {
			List<Client> clients;
			synchronized (ChatServer.class) {
				clients = ROOMS.get(room) == null ? new ArrayList<Client>() : new ArrayList<Client>(ROOMS.get(room));
			}
			for (Client c : clients) {
				c.send(frame);
			}
		}

		private Client inRoom(String uid) {
			synchronized (ChatServer.class) {
				for (Client c : ROOMS.get(room)) {
					if (c.user != null && c.id().equals(uid)) {
						return c;
					}
				}
			}
			return null;
		}

		/** The 701 answer to a sendmessage of type t. */
		private void result(String t, String flag, JsonElement content) {
			JsonObject c = new JsonObject();
			c.addProperty("flag", flag);
			c.addProperty("t", t);
			c.add("content", content);
			send(wrap(701, c));
		}

		private void message(JsonObject m) {
			String t = text(m, "t");
			if ("user_list".equals(t)) {
				send(userList());
				return;
			}
			if (user == null || room == null || ROOMS.get(room) == null) {
				result(t, "203", new JsonPrimitive("请先登录"));
				return;
			}
			if (t.startsWith("msg_")) {
				chat(t, m);
			} else if (t.startsWith("priv_")) {
				manage(t, text(m, "tuid"));
			} else if ("prop_prop".equals(t)) {
				gift(m);
			} else if ("red_send".equals(t)) {
				red(text(m, "num"));
			} else if (t.startsWith("song_")) {
				song(t, m);
			}
		}

		/**
		 * A gift: paid in coins at roomExtras.giftPrices (type 1, a stock gift, from the sender's stock),
		 * then shown to the room (201); too few coins is flag 105.
		 */
		private void gift(JsonObject m) {
			String gid = text(m, "gid");
			int num = Integer.parseInt(text(m, "num"));
			JsonObject prices = ReplacementServer.data().getAsJsonObject("roomExtras").getAsJsonObject("giftPrices");
			JsonObject to = find("users", "id", text(m, "tuid"));
			if (!prices.has(gid) || to == null || num <= 0) {
				result("prop_prop", "104", new JsonPrimitive("礼物或接收人不存在"));
				return;
			}
			boolean stock = "1".equals(text(m, "type"));
			synchronized (ChatServer.class) {
				JsonObject purse = stock ? user.getAsJsonObject("stock") : user;
				String key = stock ? gid : "coin6";
				long have = purse.has(key) ? Long.parseLong(purse.get(key).getAsString()) : 0;
				long cost = stock ? num : num * Long.parseLong(prices.get(gid).getAsString());
				if (have < cost) {
					result("prop_prop", stock ? "104" : "105", new JsonPrimitive("库存不足"));
					return;
				}
				purse.addProperty(key, String.valueOf(have - cost));
			}
			JsonObject content = new JsonObject();
			content.addProperty("item", Integer.parseInt(gid));
			content.addProperty("num", num);
			content.addProperty("msg", "");
			JsonObject gift = new JsonObject();
			gift.add("fid", user.get("id"));
			gift.add("frid", user.get("rid"));
			gift.add("from", user.get("alias"));
			gift.add("tid", to.get("id"));
			gift.add("trid", to.get("rid"));
			gift.add("to", to.get("alias"));
			gift.add("content", content);
			toRoom(frame(201, gift));
			result("prop_prop", "001", new JsonPrimitive(gid));
		}

		/** Red beans from the sender's own, shown to the room (1413). */
		private void red(String count) {
			int num = Integer.parseInt(count);
			synchronized (ChatServer.class) {
				long red = Long.parseLong(user.get("red").getAsString());
				if (num <= 0 || red < num) {
					result("red_send", "104", new JsonPrimitive("红豆不足"));
					return;
				}
				user.addProperty("red", String.valueOf(red - num));
				user.addProperty("redspent", String.valueOf(Long.parseLong(user.get("redspent").getAsString()) + num));
			}
			JsonObject content = new JsonObject();
			content.addProperty("num", num);
			JsonObject sent = new JsonObject();
			sent.addProperty("tm", System.currentTimeMillis() / 1000);
			sent.add("fid", user.get("id"));
			sent.add("frid", user.get("rid"));
			sent.add("from", user.get("alias"));
			sent.add("content", content);
			JsonArray list = new JsonArray();
			list.add(sent);
			toRoom(wrap(1413, list));
			result("red_send", "001", new JsonPrimitive(""));
		}

		/** The host's songs (roomExtras.songs by room), the room's queue of requested songs, a request. */
		private void song(String t, JsonObject m) {
			String rid = find("rooms", "uid", room).get("rid").getAsString();
			JsonArray list = new JsonArray();
			synchronized (ChatServer.class) {
				if (!CALLED.containsKey(rid)) {
					CALLED.put(rid, new JsonArray());
				}
				if ("song_addcalledsong".equals(t)) {
					JsonObject song = new JsonObject();
					song.addProperty("uid", text(m, "tuid"));
					song.addProperty("msc_name", text(m, "msc_name"));
					song.addProperty("msc_first", text(m, "msc_first"));
					song.addProperty("status", 0);
					song.add("salias", user.get("alias"));
					CALLED.get(rid).add(song);
					result(t, "001", new JsonPrimitive(""));
					return;
				}
				JsonObject songs = ReplacementServer.data().getAsJsonObject("roomExtras").getAsJsonObject("songs");
				if ("song_showcalledlist".equals(t)) {
					list = CALLED.get(rid).deepCopy();
				} else if (songs.has(rid)) {
					for (JsonElement e : songs.getAsJsonArray(rid)) {
						JsonObject song = e.getAsJsonObject().deepCopy();
						song.addProperty("uid", room);
						song.addProperty("status", 0);
						list.add(song);
					}
				}
			}
			JsonObject content = new JsonObject();
			content.add("songlist", list);
			result(t, "001", content);
		}

		private void chat(String t, JsonObject m) {
			if (!authKey.equals(text(m, "authKey")) || priv().endsWith("|1")) {
				result(t, "104", new JsonPrimitive(priv().endsWith("|1") ? "您已被禁言" : "发言验证失败"));
				return;
			}
			JsonObject msg = new JsonObject();
			msg.add("fid", user.get("id"));
			msg.add("frid", user.get("rid"));
			msg.add("from", user.get("alias"));
			msg.add("content", m.get("content"));
			if ("msg_private".equals(t)) {
				Client to = inRoom(text(m, "toid"));
				msg.addProperty("to", text(m, "toid"));
				msg.addProperty("trid", text(m, "torid"));
				msg.addProperty("tname", text(m, "to"));
				JsonObject frame = frame(107, msg);
				send(frame);
				if (to != null && to != this) {
					to.send(frame);
				}
			} else {
				msg.addProperty("toid", text(m, "toid"));
				msg.addProperty("torid", text(m, "torid"));
				msg.addProperty("to", text(m, "to"));
				toRoom(frame(101, msg));
			}
			JsonObject key = new JsonObject();
			key.addProperty("authKey", UUID.randomUUID().toString());
			authKey = key.get("authKey").getAsString();
			result(t, "001", key);
		}

		/** The host's kick ("priv_kill"), stop and recover of another user's messages. */
		private void manage(String t, String tuid) {
			Client target = inRoom(tuid);
			if (!room.equals(id()) || target == null) {
				result(t, "104", new JsonPrimitive(target == null ? "用户不在房间" : "没有权限"));
				return;
			}
			if ("priv_kill".equals(t)) {
				target.send(flag("101"));
				target.leave();
			} else {
				synchronized (ChatServer.class) {
					if ("priv_stopmsg".equals(t)) {
						STOPPED.add(room + " " + tuid);
					} else {
						STOPPED.remove(room + " " + tuid);
					}
				}
				target.send(wrap(404, target.authContent()));
			}
			result(t, "001", new JsonPrimitive(""));
		}

		/** Who is in the room (typeID 407). */
		private JsonObject userList() {
			JsonArray all = members(room);
			JsonObject lists = new JsonObject();
			lists.add("all", all);
			lists.add("adm", new JsonArray());
			JsonObject o = wrap(407, lists);
			o.getAsJsonObject("content").addProperty("num", all.size());
			return o;
		}
	}
}
