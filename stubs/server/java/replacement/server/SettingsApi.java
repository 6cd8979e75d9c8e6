package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings area's server parts (stand-in for the app's own servers): the update check
 * (api.service.example/index.php/update, against data.json "settings"."update"), feedback stored
 * per client (feedback/add on api.service.example, feedback/flist on api.example, newest first,
 * paged), and the legal pages of docs.example ("settings"."docs"). The first three take only
 * requests that RequestManager signed.
 */
public final class SettingsApi {

	/** The salt RequestManager signs with: keyword = md5(keytime + salt). */
	private static final String SIGN_SALT = "YOUR_SIGN_SALT";
	private static final Map<String, List<JsonObject>> FEEDBACK = new HashMap<String, List<JsonObject>>();

	private SettingsApi() {
	}

	static void register() {
		ReplacementServer.route("api.service.example", "/index.php/update", new SignedRoute());
		ReplacementServer.route("api.service.example", "/index.php/feedback/add", new SignedRoute());
		ReplacementServer.route("api.example", "/index.php/feedback/flist", new SignedRoute());
		ReplacementServer.route("docs.example", "/", new DocsRoute());
	}

	private static JsonObject settings() {
		return ReplacementServer.data().getAsJsonObject("settings");
	}

	/** Whether keyword = md5(keytime + salt), as RequestManager.send signs. */
	static boolean signed(ReplacementServer.Request request) throws IOException {
		String time = request.param("keytime");
		String keyword = request.param("keyword");
		try {
			return time != null && keyword != null && keyword.equals(String.format("%032x",
					new BigInteger(1, MessageDigest.getInstance("MD5").digest((time + SIGN_SALT).getBytes("UTF-8")))));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	/** The client's feedback, newest first. */
	private static List<JsonObject> feedbackOf(String client) {
		List<JsonObject> list = FEEDBACK.get(client);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			FEEDBACK.put(client, list);
		}
		return list;
	}

	private static JsonObject update(JsonObject query) {
		JsonObject latest = settings().getAsJsonObject("update");
		JsonObject reply = new JsonObject();
		boolean newer = query.get("versionCode").getAsInt() < latest.get("versionCode").getAsInt();
		reply.addProperty("success", newer ? "true" : "false");
		if (newer) {
			reply.addProperty("toMarket", latest.get("toMarket").getAsString());
			JsonObject info = latest.deepCopy();
			info.remove("toMarket");
			reply.add("packageInfo", info);
		}
		return reply;
	}

	private static final class SignedRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) throws IOException {
			if (!signed(request)) {
				return new ReplacementServer.Reply(403, "text/plain", "bad sign".getBytes("UTF-8"));
			}
			JsonObject query = request.json();
			if (request.path.endsWith("/update")) {
				return ReplacementServer.Reply.json(update(query));
			}
			JsonObject reply = new JsonObject();
			synchronized (FEEDBACK) {
				List<JsonObject> list = feedbackOf(request.client);
				if (request.path.endsWith("/add")) {
					JsonObject item = new JsonObject();
					item.add("content", query.get("content"));
					item.addProperty("reply", "");
					list.add(0, item);
					reply.addProperty("success", "true");
				} else {
					int pageNo = query.get("pageNo").getAsInt();
					int pageCount = query.get("pageCount").getAsInt();
					JsonArray items = new JsonArray();
					for (int i = (pageNo - 1) * pageCount; i < Math.min(list.size(), pageNo * pageCount); i++) {
						items.add(list.get(i));
					}
					reply.addProperty("total", list.size());
					reply.add("items", items);
				}
			}
			return ReplacementServer.Reply.json(reply);
		}
	}

	/** The page docs.example/NAME, written from its title and paragraphs. */
	private static final class DocsRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) throws IOException {
			JsonObject page = settings().getAsJsonObject("docs").getAsJsonObject(request.path.substring(1));
			if (page == null) {
				return null;
			}
			String title = page.get("title").getAsString();
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
			html.append(title).append("</title></head><body><h1>").append(title).append("</h1>");
			for (int i = 0; i < page.getAsJsonArray("text").size(); i++) {
				html.append("<p>").append(page.getAsJsonArray("text").get(i).getAsString()).append("</p>");
			}
			return ReplacementServer.Reply.text(html.append("</body></html>").toString(), "text/html; charset=utf-8");
		}
	}
}
