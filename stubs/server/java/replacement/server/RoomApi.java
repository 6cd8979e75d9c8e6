package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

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
		ReplacementServer.route("v.6.cn", "/coop/mobile/getwatchip.php", new WatchIp());
		ReplacementServer.route("v.6.cn", "/coop/mobile/payinfo.php", new PayInfo());
		ReplacementServer.route("v.6.cn", "/coop/mobile/orderstatus.php", new OrderStatus());
		ReplacementServer.route("v.6.cn", "/coop/mobile/uploadhead.php", new UploadHead());
		ReplacementServer.route("v.6.cn", "/coop/mobile/getpic.php", new Photos());
		ReplacementServer.route("v.6.cn", "/upload/", new Uploaded());
		ReplacementServer.route("v.6.cn", "/coop/mobile/coop_getLiveList.php", new LiveList());
	}

	/** Codes sent "by SMS", per user or ticket and purpose; orders and uploads of the run. */
	private static final Map<String, String> CODES = new HashMap<String, String>();
	private static final Map<String, JsonObject> ORDERS = new HashMap<String, JsonObject>();
	private static final Map<String, byte[]> UPLOADS = new HashMap<String, byte[]>();
	private static final JsonArray REPORTS = new JsonArray();
	private static final Random RANDOM = new Random();

	private static JsonObject live() {
		return ReplacementServer.data().getAsJsonObject("live");
	}

	static JsonObject find(String list, String key, String value) {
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

	static ReplacementServer.Reply reply(String flag, JsonElement content) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", flag);
		o.add("content", content);
		return ReplacementServer.Reply.json(o);
	}

	static ReplacementServer.Reply error(String flag, String msg) {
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
				return reply("001", new JsonPrimitive(following ? "1" : "0"));
			}
			ReplacementServer.Reply passport = AccountApi.passport(api, r);
			if (passport != null) {
				return passport;
			}
			ReplacementServer.Reply open = openScripts(api, r);
			if (open != null) {
				return open;
			}
			// everything below needs the user's login ticket
			JsonObject user = find("users", "encpass", r.param("encpass"));
			String uid = r.param("uid") != null ? r.param("uid") : r.param("logiuid");
			boolean someonesPage = "coop-mobile-getuserinfo.php".equals(api) && uid != null && uid.length() > 0;
			if (user == null && !someonesPage || user != null && uid != null && uid.length() > 0 && !someonesPage
					&& !uid.equals(user.get("id").getAsString())) {
				return error("203", "登录已失效, 请重新登录");
			}
			if ("coop-mobile-getuserinfo.php".equals(api)) {
				// anyone's page is open to guests too; without a uid it is the ticket's own user
				JsonObject target = someonesPage ? find("users", "id", uid) : user;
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
			ReplacementServer.Reply account = accountScripts(api, r, user);
			if (account != null) {
				return account;
			}
			if ("coop-android-getlivelist.php".equals(api)) {
				JsonObject o = new JsonObject();
				JsonArray list = new JsonArray();
				for (JsonElement f : user.getAsJsonArray("follows")) {
					JsonObject room = find("rooms", "uid", f.getAsString());
					JsonObject anchor = find("users", "id", f.getAsString());
					JsonObject item = new JsonObject();
					item.add("rid", anchor.get("rid"));
					item.add("username", anchor.get("alias"));
					item.addProperty("wealthrank", Integer.parseInt(anchor.get("wealthrank").getAsString()));
					item.add("pospic", anchor.get("picuser"));
					item.addProperty("count", room == null ? 0 : room.getAsJsonArray("viewers").size());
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
		return reply("001", new JsonPrimitive(""));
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
			item.addProperty("switch", user.getAsJsonArray("off").contains(p) ? "0" : "1");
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
	static ReplacementServer.Reply reply(String flag, JsonElement content, String key) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", flag);
		o.add("content", content);
		o.addProperty("key", key);
		return ReplacementServer.Reply.json(o);
	}

	static JsonPrimitive text(String s) {
		return new JsonPrimitive(s);
	}

	private static long number(JsonObject o, String key) {
		return Long.parseLong(o.get(key).getAsString());
	}

	/** Scripts that need no login ticket: statistics, crash reports, addresses, lists, partner login, codes. */
	private static synchronized ReplacementServer.Reply openScripts(String api, ReplacementServer.Request r) {
		if ("coop-mobile-appupdate.php".equals(api) || "coop-mobile-crashinfo.php".equals(api)) {
			JsonObject report = new JsonObject();
			report.addProperty("padapi", api);
			report.addProperty("info", r.param("info"));
			report.addProperty("type", r.param("type"));
			REPORTS.add(report);
			if ("coop-mobile-crashinfo.php".equals(api)) {
				return reply("001", text(String.valueOf(REPORTS.size())));
			}
			JsonObject o = new JsonObject();
			o.add("app", live().get("app"));
			return ReplacementServer.Reply.json(o);
		}
		if ("coop-mobile-guarditems.php".equals(api)) {
			// each guard ("g" gold, "s" silver) with its propid and its prices by tid
			JsonObject content = new JsonObject();
			for (Map.Entry<String, JsonElement> e : live().getAsJsonObject("guardTids").entrySet()) {
				JsonObject tid = e.getValue().getAsJsonObject();
				String level = tid.get("level").getAsString();
				if (!content.has(level)) {
					content.add(level, new JsonObject());
				}
				JsonObject price = new JsonObject();
				price.add("c", tid.get("c"));
				price.add("d", tid.get("d"));
				content.getAsJsonObject(level).add("propid", tid.get("propid"));
				content.getAsJsonObject(level).add(e.getKey(), price);
			}
			return reply("001", text(content.toString()));
		}
		if ("coop-mobile-serveraddress.php".equals(api)) {
			boolean chat = "chat".equals(r.param("type"));
			// the chat socket names its room by the host's uid
			if (chat ? find("rooms", "rid", r.param("rid")) == null && find("rooms", "uid", r.param("rid")) == null
					: find("users", "id", r.param("uid")) == null) {
				return error("104", chat ? "房间不存在" : "用户不存在");
			}
			return reply("001", live().get("chatAddress"));
		}
		if ("coop-mobile-roomlist.php".equals(api)) {
			JsonObject room = find("rooms", "uid", r.param("ruid"));
			if (room == null) {
				return error("104", "房间不存在");
			}
			JsonArray all = ChatServer.members(room.get("uid").getAsString());
			JsonObject content = new JsonObject();
			content.addProperty("num", String.valueOf(all.size()));
			content.add("all", all);
			content.add("adm", new JsonArray());
			return reply("001", content);
		}
		if ("coop-mobile-fanslist.php".equals(api)) {
			JsonObject room = find("rooms", "rid", r.param("rid"));
			if (room == null) {
				return error("104", "房间不存在");
			}
			JsonArray fans = new JsonArray();
			for (JsonElement f : room.getAsJsonArray("fans")) {
				JsonObject u = find("users", "id", f.getAsJsonObject().get("uid").getAsString());
				JsonObject fan = new JsonObject();
				fan.add("uname", u.get("alias"));
				fan.add("picuser", u.get("picuser"));
				fan.add("coin6rank", u.get("coin6rank"));
				fan.add("contribution", f.getAsJsonObject().get("contribution"));
				fans.add(fan);
			}
			JsonObject content = new JsonObject();
			if (r.param("sort") != null) {
				content.add("threeSort", fans);
				content.add("supperSort", fans);
				content.add("curSort", fans);
			} else {
				JsonObject inner = new JsonObject();
				inner.add("post", fans);
				content.add("content", inner);
			}
			return reply("001", content);
		}
		if ("coop-mobile-partnerlogin.php".equals(api)) {
			JsonObject user = find("users", "alias", r.param("account"));
			if (user == null) {
				JsonObject content = new JsonObject();
				content.addProperty("msg", "账号不存在");
				return reply("104", content, "");
			}
			return reply(user.get("mobile").getAsString().length() > 0 ? "001" : "502", new JsonObject(),
					user.get("encpass").getAsString());
		}
		if ("coop-android-getUserInfo.php".equals(api)) {
			JsonObject user = find("users", "encpass", r.param("encpass"));
			return user == null ? error("203", "登录已失效, 请重新登录") : reply("001", userInfo(user));
		}
		if ("auth-getAuthCode.php".equals(api)) {
			String act = r.param("act");
			JsonObject user = "login".equals(act) ? find("users", "encpass", r.param("ticket"))
					: find("users", "encpass", r.param("encpass"));
			if (user == null) {
				return reply("203", text("登录已失效, 请重新登录"), "");
			}
			if ("bundle".equals(act) && !user.get("password").getAsString().equals(r.param("password"))) {
				return reply("104", text("密码错误"), "");
			}
			String code = String.valueOf(100000 + RANDOM.nextInt(900000));
			CODES.put(act + " " + user.get("id").getAsString(), code);
			// The code only goes to standard output and no text message is sent, unlike the live
			// service, which sends it to the user's phone; it is kept in CODES under the act and
			// the user's id, for checkCode to compare later.
			System.out.println("RoomApi: SMS code for " + act + " of user " + user.get("id").getAsString() + ": " + code);
			// binding goes on with the key as its ticket (MsgVerifyBundleCallback, BundlePhoneEngine)
			return reply("001", text("验证码已发送"), "bundle".equals(act) ? user.get("encpass").getAsString()
					: act + "-" + user.get("id").getAsString());
		}
		if ("coop-mobile-otherplacelogin.php".equals(api)) {
			JsonObject user = find("users", "encpass", r.param("ticket"));
			if (user == null || !checkCode("login", user, r.param("code"))) {
				return reply("104", text("验证码错误"), "");
			}
			AccountApi.trustDevice(user);
			return reply("001", text("登录成功"), user.get("encpass").getAsString());
		}
		return null;
	}

	private static boolean checkCode(String act, JsonObject user, String code) {
		String sent = CODES.get(act + " " + user.get("id").getAsString());
		return sent != null && sent.equals(code);
	}

	/** Scripts of the logged-in user: phone binding, coins, props, guards, orders, red beans. */
	private static synchronized ReplacementServer.Reply accountScripts(String api, ReplacementServer.Request r,
			JsonObject user) {
		if ("coop-mobile-bundleinfo.php".equals(api)) {
			String mobile = user.get("mobile").getAsString();
			JsonObject content = new JsonObject();
			content.addProperty("bundle", mobile.length() > 0 ? "1" : "0");
			content.addProperty("mobile", mobile.length() > 0 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "");
			content.add("ticket", user.get("encpass"));
			return reply("001", content);
		}
		if ("coop-mobile-bundlephone.php".equals(api)) {
			if (!checkCode("bundle", user, r.param("code"))) {
				return reply("104", text("验证码错误"), "");
			}
			user.addProperty("mobile", r.param("mobile"));
			JsonObject content = new JsonObject();
			content.addProperty("msg", "绑定成功");
			content.addProperty("mission", "0");
			return reply("001", content, user.get("encpass").getAsString());
		}
		if ("coop-mobile-unbundlephone.php".equals(api)) {
			if (!checkCode("unbundle", user, r.param("code"))) {
				return error("104", "验证码错误");
			}
			user.addProperty("mobile", "");
			return reply("001", text("解绑成功"));
		}
		if ("coop-mobile-redinfo.php".equals(api)) {
			JsonObject content = new JsonObject();
			content.add("currentRed", user.get("red"));
			content.add("outAllRed", user.get("redspent"));
			return reply("001", content);
		}
		if ("coop-mobile-buyitem.php".equals(api) || "coop-mobile-buyguard.php".equals(api)) {
			boolean guard = "coop-mobile-buyguard.php".equals(api);
			JsonObject item = guard ? live().getAsJsonObject("guardTids").getAsJsonObject(r.param("tid")) : shopItem(r.param("tid"));
			if (item == null || guard && find("users", "id", r.param("tuid")) == null) {
				return error("104", "商品不存在");
			}
			long coin6 = number(user, "coin6");
			long price = number(item, "c");
			if (coin6 < price) {
				return error("105", "六币不足");
			}
			user.addProperty("coin6", String.valueOf(coin6 - price));
			user.addProperty("coin6all", String.valueOf(number(user, "coin6all") + price));
			if (guard) {
				JsonObject g = new JsonObject();
				g.add("propid", item.get("propid"));
				g.addProperty("rid", find("users", "id", r.param("tuid")).get("rid").getAsString());
				user.getAsJsonArray("guards").add(g);
				return reply("001", text("开通成功"));
			}
			if (!contains(user.getAsJsonArray("props"), item.get("prop").getAsString())) {
				user.getAsJsonArray("props").add(item.get("prop"));
			}
			return reply("001", text("购买成功, 有效期" + item.get("d").getAsString() + "天"));
		}
		if ("coop-mobile-propaction.php".equals(api)) {
			String propid = r.param("propid");
			if (!contains(user.getAsJsonArray("props"), propid)) {
				return error("104", "没有这个道具");
			}
			JsonArray off = user.getAsJsonArray("off");
			off.remove(text(propid));
			if (!"true".equals(r.param("open"))) {
				off.add(propid);
			}
			return reply("001", text(""));
		}
		if ("coop-mobile-exchangerules.php".equals(api)) {
			return reply("001", text(live().get("exchangeRules").toString()));
		}
		if ("coop-mobile-exchange.php".equals(api)) {
			long num = Long.parseLong(r.param("num"));
			long wealth = number(user, "wealth");
			if (num <= 0 || num > wealth) {
				return error("105", "六豆不足");
			}
			long coins = num / Long.parseLong(live().getAsJsonObject("exchangeRules").get("rate").getAsString());
			user.addProperty("wealth", String.valueOf(wealth - num));
			user.addProperty("coin6", String.valueOf(number(user, "coin6") + coins));
			return reply("001", text("兑换成功, 得到" + coins + "六币"));
		}
		if ("coop-mobile-makeorder.php".equals(api)) {
			String orderid = user.get("id").getAsString() + "-" + (ORDERS.size() + 1);
			JsonObject order = new JsonObject();
			order.addProperty("orderid", orderid);
			order.addProperty("uid", user.get("id").getAsString());
			order.addProperty("gatetype", r.param("gatetype"));
			order.addProperty("money", r.param("money"));
			order.addProperty("coin6", r.param("coin6"));
			order.addProperty("cardno", r.param("cardno"));
			order.addProperty("paid", false);
			ORDERS.put(orderid, order);
			String pay = "partner=v6&seller=v6&out_trade_no=" + orderid + "&subject=" + r.param("coin6") + "&total_fee="
					+ r.param("money") + "&notify_url=http://v.6.cn/coop/mobile/notify.php&sign_type=SHA1&body=coin6";
			JsonObject content = new JsonObject();
			content.addProperty("orderid", orderid);
			content.addProperty("msg", pay + "&sign=" + digest("SHA-1", pay));
			JsonObject o = new JsonObject();
			o.addProperty("flag", "1");
			o.add("content", content);
			o.addProperty("key", orderid);
			return ReplacementServer.Reply.json(o);
		}
		if ("coop-mobile-cardstatus.php".equals(api) || "coop-mobile-orderstatus.php".equals(api)) {
			JsonObject order = ORDERS.get(r.param("orderid"));
			if (order == null || !order.get("uid").getAsString().equals(user.get("id").getAsString())) {
				return reply("104", text("订单不存在"), "");
			}
			if ("coop-mobile-cardstatus.php".equals(api)) {
				return AccountApi.cardStatus(order);
			}
			// payments are never made here (the billing stand-in answers unpaid), so orders stay open
			return reply("0", text("订单未支付"), order.get("orderid").getAsString());
		}
		return null;
	}

	private static JsonObject shopItem(String tid) {
		for (JsonElement type : values(live().getAsJsonObject("shop"))) {
			for (JsonElement group : values(type.getAsJsonObject())) {
				for (JsonElement item : group.isJsonArray() ? group.getAsJsonArray() : single(group)) {
					for (JsonElement d : item.getAsJsonObject().getAsJsonArray("list")) {
						if (d.getAsJsonObject().get("tid").getAsString().equals(tid)) {
							JsonObject found = d.getAsJsonObject().deepCopy();
							found.add("prop", item.getAsJsonObject().get("prop"));
							return found;
						}
					}
				}
			}
		}
		return null;
	}

	private static JsonArray values(JsonObject o) {
		JsonArray a = new JsonArray();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			a.add(e.getValue());
		}
		return a;
	}

	private static JsonArray single(JsonElement e) {
		JsonArray a = new JsonArray();
		a.add(e);
		return a;
	}

	static String sha1(String s) {
		return digest("SHA-1", s);
	}

	private static String digest(String algorithm, String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The RTMP watch server as WatchRtmpHandler reads it. */
	private static final class WatchIp implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request r) {
			return ReplacementServer.Reply.text("<result><watchip>" + live().get("watchip").getAsString()
					+ "</watchip></result>", "text/xml; charset=utf-8");
		}
	}

	/** The recharge options of each way of paying. */
	private static final class PayInfo implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request r) {
			JsonObject select = live().getAsJsonObject("paySelect").deepCopy();
			JsonObject o = new JsonObject();
			o.addProperty("flag", "001");
			o.add("packageidalipay", select.remove("packageidalipay"));
			o.add("showtips", select.remove("showtips"));
			o.add("content", select);
			return ReplacementServer.Reply.json(o);
		}
	}

	/** A user's photos (the user's id as uid), a page at a time, in the form both photo handlers read. */
	private static final class Photos implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request r) {
			JsonObject user = find("users", "id", r.param("uid"));
			if (user == null) {
				return error("104", "用户不存在");
			}
			JsonArray photos = user.getAsJsonArray("photos");
			int max = Math.max(1, Integer.parseInt(r.param("max")));
			int page = Math.max(1, Integer.parseInt(r.param("page")));
			JsonArray info = new JsonArray();
			for (int i = (page - 1) * max; i < Math.min(photos.size(), page * max); i++) {
				info.add(photos.get(i));
			}
			JsonObject content = new JsonObject();
			content.addProperty("total", photos.size());
			content.addProperty("totalpage", String.valueOf((photos.size() + max - 1) / max));
			content.add("info", info);
			return reply("001", content);
		}
	}

	/** OrderStatusEngine's own script: the order of the user whose ticket comes with it. */
	private static final class OrderStatus implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request r) {
			JsonObject user = find("users", "encpass", r.param("encpass"));
			return user == null ? reply("203", text("登录已失效, 请重新登录"), "") : accountScripts("coop-mobile-orderstatus.php", r, user);
		}
	}

	/** Stores an uploaded head picture and makes it the user's picuser. */
	private static final class UploadHead implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request r) {
			synchronized (RoomApi.class) {
				JsonObject user = find("users", "encpass", r.param("encpass"));
				if (user == null) {
					return error("203", "登录已失效, 请重新登录");
				}
				byte[] picture;
				try {
					picture = java.util.Base64.getDecoder().decode(r.param("pic"));
				} catch (RuntimeException e) {
					return error("104", "图片格式错误");
				}
				String name = user.get("id").getAsString() + "-" + (UPLOADS.size() + 1) + ".jpg";
				UPLOADS.put(name, picture);
				String url = "http://v.6.cn/upload/" + name;
				user.addProperty("picuser", url);
				return reply("001", text(url));
			}
		}
	}

	private static final class Uploaded implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request r) {
			byte[] picture = UPLOADS.get(r.path.substring("/upload/".length()));
			return picture == null ? null : new ReplacementServer.Reply(200, "image/jpeg", picture);
		}
	}

	/**
	 * The partner's live list, a page of "size" rooms: refused (403) unless flag is the signature
	 * CryptoUtil.sign(type + tm + secret) with the partner secret of the data.
	 */
	private static final class LiveList implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request r) {
			String sign = digest("MD5", r.param("type") + r.param("tm") + live().get("coopSecret").getAsString());
			if (!sign.equals(r.param("flag"))) {
				return new ReplacementServer.Reply(403, "text/plain", "bad sign".getBytes());
			}
			int size = Math.max(1, Integer.parseInt(r.param("size")));
			int page = Math.max(1, Integer.parseInt(r.param("page")));
			JsonArray rooms = live().getAsJsonArray("rooms");
			JsonArray data = new JsonArray();
			for (int i = (page - 1) * size; i < Math.min(rooms.size(), page * size); i++) {
				JsonObject room = rooms.get(i).getAsJsonObject();
				JsonObject anchor = find("users", "id", room.get("uid").getAsString());
				JsonObject item = new JsonObject();
				item.add("rid", room.get("rid"));
				item.add("username", anchor.get("alias"));
				item.addProperty("wealthrank", Integer.parseInt(anchor.get("wealthrank").getAsString()));
				item.add("picurl", anchor.get("picuser"));
				item.addProperty("count", room.getAsJsonArray("viewers").size());
				item.addProperty("online", room.get("flvtitle").getAsString().length() > 0 ? 1 : 0);
				data.add(item);
			}
			JsonObject o = new JsonObject();
			o.add("data", data);
			return ReplacementServer.Reply.json(o);
		}
	}
}
