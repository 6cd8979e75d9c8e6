package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The live rooms' account scripts on /coop/mobile/index.php (dispatched from RoomApi): the
 * registration name check, passport login in three steps, and the status of phone-card orders.
 * <ul>
 * <li>coop-mobile-perregister.php: [-201] for a name the app's USERNAME_REGEX refuses, [-200] for a
 * name in use; a free name gets its code and pck in plain text (see there);</li>
 * <li>coop-mobile-perlogin.php: issues a code and pck for the user name;</li>
 * <li>coop-mobile-login.php: checks password = sha1(uuid + sha1(user's password) + code), as
 * MyEncrypt makes it, and hands back the user's ticket (encpass);</li>
 * <li>coop-mobile-loginbyticket.php: flag 501 when the device (uuid) is not one the user has
 * logged in from and the user has devices on record; otherwise the device is recorded. After the
 * SMS check of coop-mobile-otherplacelogin.php the waiting device is recorded.</li>
 * </ul>
 * A card order's status walks through live.cardResults[card number], one step per query, and stays
 * on the last; a card not listed stays pending ("-1").
 */
final class AccountApi {

	private AccountApi() {
	}

	private static final Random RANDOM = new Random();
	/** user name -> {pck, code} of the last perlogin */
	private static final Map<String, String[]> PERLOGINS = new HashMap<String, String[]>();
	/** ticket -> device waiting for the SMS check */
	private static final Map<String, String> WAITING = new HashMap<String, String>();
	/** order id -> queries so far */
	private static final Map<String, Integer> CARD_QUERIES = new HashMap<String, Integer>();

	static synchronized ReplacementServer.Reply passport(String api, ReplacementServer.Request r) {
		if ("coop-mobile-perregister.php".equals(api)) {
			// error codes in brackets, as PassportPerRegisterHandler reads them
			String name = r.param("username");
			if (name == null || !name.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$")) {
				return ReplacementServer.Reply.text("[-201]", "text/plain; charset=utf-8");
			}
			if (RoomApi.find("users", "alias", name) != null) {
				return ReplacementServer.Reply.text("[-200]", "text/plain; charset=utf-8");
			}
			// a free name: the code and pck, which the real server encrypts with the app's hidden keys;
			// without them the app cannot read this and stops on its own failure path
			JsonObject content = new JsonObject();
			content.addProperty("pck", Long.toHexString(RANDOM.nextLong()));
			content.addProperty("code", String.valueOf(1000 + RANDOM.nextInt(9000)));
			return ReplacementServer.Reply.json(content);
		}
		if ("coop-mobile-perlogin.php".equals(api)) {
			JsonObject user = RoomApi.find("users", "alias", r.param("username"));
			if (user == null) {
				return RoomApi.error("104", "用户名不存在");
			}
			String[] issued = { Long.toHexString(RANDOM.nextLong()), String.valueOf(1000 + RANDOM.nextInt(9000)) };
			PERLOGINS.put(r.param("username"), issued);
			JsonObject content = new JsonObject();
			content.addProperty("pck", issued[0]);
			content.addProperty("code", issued[1]);
			content.addProperty("verify", "0");
			return RoomApi.reply("001", content);
		}
		if ("coop-mobile-login.php".equals(api)) {
			JsonObject user = RoomApi.find("users", "alias", r.param("username"));
			String[] issued = PERLOGINS.get(r.param("username"));
			if (user == null || issued == null || !issued[0].equals(r.param("pck"))) {
				return RoomApi.error("104", "请重新登录");
			}
			String expected = RoomApi.sha1(r.param("uuid") + RoomApi.sha1(user.get("password").getAsString()) + issued[1]);
			if (!expected.equals(r.param("password"))) {
				return RoomApi.error("104", "密码错误");
			}
			PERLOGINS.remove(r.param("username"));
			JsonObject content = new JsonObject();
			content.add("ticket", user.get("encpass"));
			return RoomApi.reply("001", content);
		}
		if ("coop-mobile-loginbyticket.php".equals(api)) {
			JsonObject user = RoomApi.find("users", "encpass", r.param("ticket"));
			if (user == null) {
				return RoomApi.error("203", "登录已失效, 请重新登录");
			}
			JsonArray devices = user.getAsJsonArray("devices");
			String uuid = r.param("uuid");
			if (devices.size() > 0 && !devices.contains(RoomApi.text(uuid))) {
				WAITING.put(r.param("ticket"), uuid);
				return RoomApi.error("501", "您在新的设备上登录, 请以短信验证码确认");
			}
			if (devices.size() == 0) {
				devices.add(uuid);
			}
			return RoomApi.reply("001", RoomApi.text("登录成功"));
		}
		return null;
	}

	static synchronized void trustDevice(JsonObject user) {
		String uuid = WAITING.remove(user.get("encpass").getAsString());
		if (uuid != null) {
			user.getAsJsonArray("devices").add(uuid);
		}
	}

	static synchronized ReplacementServer.Reply cardStatus(JsonObject order) {
		String orderid = order.get("orderid").getAsString();
		int queries = CARD_QUERIES.containsKey(orderid) ? CARD_QUERIES.get(orderid) : 0;
		CARD_QUERIES.put(orderid, queries + 1);
		JsonObject results = ReplacementServer.data().getAsJsonObject("live").getAsJsonObject("cardResults");
		JsonElement steps = results.get(order.get("cardno").getAsString());
		if (steps == null) {
			return RoomApi.reply("-1", RoomApi.text("充值卡处理中"), orderid);
		}
		JsonArray list = steps.getAsJsonArray();
		JsonObject step = list.get(Math.min(queries, list.size() - 1)).getAsJsonObject();
		return RoomApi.reply(step.get("flag").getAsString(), step.get("content"), orderid);
	}
}
