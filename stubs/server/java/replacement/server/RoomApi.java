package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Stand-in for the live rooms' server (v.6.cn): the mobile entry point /coop/mobile/index.php,
 * whose "padapi" parameter names the script. Answers come from the "live" data (users, rooms,
 * props, shop) in the envelope the engines' handlers read, {"flag":"001","content":...}; a
 * request whose encpass does not belong to its user gets flag "203" (login expired). Follows
 * are kept in the data, so they last for the run.
 */
final class RoomApi {

	private RoomApi() {
	}

	static void register() {
		ReplacementServer.route("v.6.cn", "/coop/mobile/index.php", new Index());
	}

	private static JsonObject live() {
		return ReplacementServer.data().getAsJsonObject("live");
	}

	private static JsonObject find(String list, String key, String value) {
		if (value == null) {
			return null;
		}
		for (JsonElement e : live().getAsJsonArray(list)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(key) && value.equals(o.get(key).getAsString())) {
				return o;
			}
		}
		return null;
	}

	private static ReplacementServer.Reply reply(String flag, JsonElement content) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", flag);
		o.add("content", content);
		return ReplacementServer.Reply.json(o);
	}

	private static ReplacementServer.Reply error(String flag, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", flag);
		o.addProperty("content", msg);
		return ReplacementServer.Reply.json(o);
	}

	private static final class Index implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request r) throws IOException {
			String api = r.param("padapi");
			if ("coop-mobile-inroom.php".equals(api)) {
				return roomInfo(r.param("rid"));
			}
			if ("coop-mobile-isfollow.php".equals(api)) {
				JsonObject room = find("rooms", "rid", r.param("rid"));
				JsonObject user = find("users", "id", r.param("uid"));
				if (room == null || user == null) {
					return error("104", "用户或房间不存在");
				}
				boolean following = contains(user.getAsJsonArray("follows"), room.get("uid").getAsString());
				return reply("001", new com.google.gson.JsonPrimitive(following ? "1" : "0"));
			}
			// everything below needs the user's login ticket
			JsonObject user = find("users", "encpass", r.param("encpass"));
			String uid = r.param("uid") != null ? r.param("uid") : r.param("logiuid");
			if (user == null || (uid != null && uid.length() > 0 && !"coop-mobile-getuserinfo.php".equals(api)
					&& !uid.equals(user.get("id").getAsString()))) {
				return error("203", "登录已失效, 请重新登录");
			}
			if ("coop-mobile-getuserinfo.php".equals(api)) {
				JsonObject target = uid == null || uid.length() == 0 ? user : find("users", "id", uid);
				return target == null ? error("104", "用户不存在") : reply("001", userInfo(target));
			}
			if ("coop-mobile-addfollow.php".equals(api) || "coop-mobile-cancelfollow.php".equals(api)) {
				return follow(user, r.param("tuid"), "coop-mobile-addfollow.php".equals(api));
			}
			if ("coop-mobile-getrepertory.php".equals(api)) {
				JsonObject content = new JsonObject();
				JsonObject stock = user.getAsJsonObject("stock");
				if (stock.size() > 0) {
					content.add("proplist", stock);
				}
				return reply("001", content);
			}
			if ("coop-mobile-proplist.php".equals(api)) {
				return reply("001", propList(user));
			}
			if ("coop-mobile-shopitems.php".equals(api)) {
				JsonObject shop = live().getAsJsonObject("shop");
				String type = r.param("type");
				if (type == null || !shop.has(type)) {
					return error("104", "没有这类商品");
				}
				JsonObject o = new JsonObject();
				o.addProperty("flag", "001");
				o.addProperty("type", type);
				o.add("content", shop.get(type));
				return ReplacementServer.Reply.json(o);
			}
			if ("coop-android-getlivelist.php".equals(api)) {
				JsonObject o = new JsonObject();
				JsonArray list = new JsonArray();
				for (JsonElement f : user.getAsJsonArray("follows")) {
					JsonObject room = find("rooms", "uid", f.getAsString());
					JsonObject anchor = find("users", "id", f.getAsString());
					JsonObject item = new JsonObject();
					item.addProperty("uid", f.getAsString());
					item.addProperty("rid", anchor.get("rid").getAsString());
					item.addProperty("username", anchor.get("alias").getAsString());
					item.addProperty("live", room != null && room.get("flvtitle").getAsString().length() > 0 ? "1" : "0");
					list.add(item);
				}
				o.add("followList", list);
				return ReplacementServer.Reply.json(o);
			}
			return null;
		}
	}

	private static boolean contains(JsonArray a, String v) {
		for (JsonElement e : a) {
			if (v.equals(e.getAsString())) {
				return true;
			}
		}
		return false;
	}

	/** The user's public fields, with uoption.picuser and the progress to the next levels. */
	private static JsonObject userInfo(JsonObject u) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "id", "rid", "alias", "coin6", "wealth", "coin6rank", "wealthrank", "coin6all",
				"fansnum", "follownum" }) {
			o.add(k, u.get(k));
		}
		JsonObject uoption = new JsonObject();
		uoption.add("picuser", u.get("picuser"));
		o.add("uoption", uoption);
		JsonObject step = new JsonObject();
		long coin6all = Long.parseLong(u.get("coin6all").getAsString());
		long wealth = Long.parseLong(u.get("wealth").getAsString());
		step.addProperty("coin6late", String.valueOf(Long.parseLong(u.get("nextcoin6").getAsString()) - coin6all));
		step.add("coinstep", u.get("nextcoin6"));
		step.addProperty("wealtlate", String.valueOf(Long.parseLong(u.get("nextwealth").getAsString()) - wealth));
		step.add("wealthstep", u.get("nextwealth"));
		o.add("step", step);
		return o;
	}

	private static synchronized ReplacementServer.Reply follow(JsonObject user, String tuid, boolean add) {
		JsonObject anchor = find("users", "id", tuid);
		if (anchor == null) {
			return error("104", "用户不存在");
		}
		JsonArray follows = user.getAsJsonArray("follows");
		boolean following = contains(follows, tuid);
		if (add == following) {
			return error(add ? "105" : "106", add ? "已经关注过了" : "还没有关注");
		}
		int fans = Integer.parseInt(anchor.get("fansnum").getAsString());
		int count = Integer.parseInt(user.get("follownum").getAsString());
		if (add) {
			follows.add(tuid);
		} else {
			for (int i = 0; i < follows.size(); i++) {
				if (tuid.equals(follows.get(i).getAsString())) {
					follows.remove(i);
					break;
				}
			}
		}
		anchor.addProperty("fansnum", String.valueOf(fans + (add ? 1 : -1)));
		user.addProperty("follownum", String.valueOf(count + (add ? 1 : -1)));
		return reply("001", new com.google.gson.JsonPrimitive(""));
	}

	/**
	 * The user's props by category "1".."6" (propTypes): cars as plain items, VIP, green card and
	 * guards with a "list" of their entries (a guard's entries are the rooms it guards).
	 */
	private static JsonObject propList(JsonObject user) {
		JsonObject types = live().getAsJsonObject("propTypes");
		JsonObject content = new JsonObject();
		for (int i = 1; i <= 6; i++) {
			content.add(String.valueOf(i), new JsonArray());
		}
		for (JsonElement p : user.getAsJsonArray("props")) {
			JsonObject item = new JsonObject();
			item.add("propid", p);
			item.addProperty("switch", "1");
			String type = types.get(p.getAsString()).getAsString();
			if (!"2".equals(type)) {
				JsonArray list = new JsonArray();
				list.add(new JsonObject());
				item.add("list", list);
			}
			content.getAsJsonArray(type).add(item);
		}
		for (JsonElement g : user.getAsJsonArray("guards")) {
			JsonObject guard = g.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.add("propid", guard.get("propid"));
			item.addProperty("switch", "1");
			JsonArray list = new JsonArray();
			JsonObject entry = new JsonObject();
			entry.add("rid", guard.get("rid"));
			list.add(entry);
			item.add("list", list);
			content.getAsJsonArray("6").add(item);
		}
		return content;
	}

	/** Room info as RoomInfoEngine parses it: roominfo, liveinfo, roomParamInfo, roomlist, roommsg. */
	private static ReplacementServer.Reply roomInfo(String rid) {
		JsonObject room = find("rooms", "rid", rid);
		if (room == null) {
			return error("104", "房间不存在");
		}
		JsonObject anchor = find("users", "id", room.get("uid").getAsString());
		JsonObject content = new JsonObject();
		JsonObject roominfo = new JsonObject();
		roominfo.add("id", anchor.get("id"));
		roominfo.add("rid", anchor.get("rid"));
		roominfo.add("alias", anchor.get("alias"));
		roominfo.add("wealthrank", anchor.get("wealthrank"));
		JsonObject uoption = new JsonObject();
		uoption.add("picuser", anchor.get("picuser"));
		roominfo.add("uoption", uoption);
		content.add("roominfo", roominfo);

		JsonObject liveinfo = new JsonObject();
		liveinfo.add("title", room.get("title"));
		liveinfo.add("starttime", room.get("starttime"));
		liveinfo.add("flvtitle", room.get("flvtitle"));
		JsonObject first = new JsonObject();
		first.add("flvtitle", room.get("flvtitle"));
		first.add("rid", room.get("rid"));
		JsonObject red = new JsonObject();
		red.add("allgetnum", room.get("allgetnum"));
		first.add("red", red);
		JsonObject streams = new JsonObject();
		streams.add("1", first);
		liveinfo.add("content", streams);
		content.add("liveinfo", liveinfo);

		JsonObject operation = new JsonObject();
		operation.add("privnote", room.get("privnote"));
		operation.add("pubchat", room.get("pubchat"));
		String bg = room.get("bgimg").getAsString();
		JsonObject backstyle = new JsonObject();
		backstyle.addProperty("bgimg", bg);
		operation.addProperty("backstyle", bg.length() == 0 ? "" : backstyle.toString());
		JsonObject param = new JsonObject();
		param.add("operation", operation);
		content.add("roomParamInfo", param);

		JsonObject lists = new JsonObject();
		JsonArray all = new JsonArray();
		JsonArray liv = new JsonArray();
		JsonObject a = new JsonObject();
		a.add("uid", anchor.get("id"));
		a.add("urid", anchor.get("rid"));
		a.add("uname", anchor.get("alias"));
		a.addProperty("priv", "9");
		a.addProperty("badge", "");
		all.add(a);
		liv.add(a);
		lists.add("all", all);
		lists.add("liv", liv);
		lists.add("adm", new JsonArray());
		lists.add("safe", new JsonArray());
		JsonObject inner = new JsonObject();
		inner.addProperty("num", String.valueOf(all.size()));
		inner.addProperty("typeID", "407");
		inner.add("content", lists);
		JsonObject roomlist = new JsonObject();
		roomlist.add("content", inner);
		content.addProperty("roomlist", roomlist.toString());
		content.addProperty("roommsg", "[]");
		content.addProperty("isFav", "0");
		content.add("notice", room.get("notice"));
		return reply("001", content);
	}
}
