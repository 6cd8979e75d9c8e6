package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The start's routes of the app's video servers: ad status, the home page, the update check,
 * clients and their favourites. Answers come from data.json's "catalogue" (videos, categories,
 * banners) and "start" (ad status per channel, the latest version, the signing salt).
 */
public final class VideoApi {

	/** clientId -> the vids of the client's favourites, in the order they were added. */
	private static final Map<String, Set<String>> FAVORITES = new HashMap<String, Set<String>>();
	private static int clients;

	private VideoApi() {
	}

	static void register() {
		ReplacementServer.route("api.videoservice.example", "/index.php/adstatus", new AdStatus());
		for (String host : new String[] { "api.example", "api.videoservice.example", "video.example" }) {
			ReplacementServer.route(host, "/index.php/newhome", new NewHome());
		}
		for (String host : new String[] { "api.example", "api.service.example", "video.example" }) {
			ReplacementServer.route(host, "/index.php/update", new Update());
		}
		for (String host : new String[] { "api.example", "video.example" }) {
			ReplacementServer.route(host, "/index.php/createClient", new CreateClient());
			ReplacementServer.route(host, "/index.php/getFavoriteVIDS", new FavoriteVids());
		}
		ReplacementServer.route("cdn.example", "/", new Image());
		ReplacementServer.route("v.6.cn", "/images/", new Image());
	}

	static JsonObject start() {
		return ReplacementServer.data().getAsJsonObject("start");
	}

	static JsonObject catalogue() {
		return ReplacementServer.data().getAsJsonObject("catalogue");
	}

	/**
	 * A request signed as the app's RequestManager signs it: keyword is the hex MD5 of keytime
	 * followed by the salt. Unsigned or wrongly signed requests are refused.
	 */
	public static boolean signed(ReplacementServer.Request request) {
		String time = request.param("keytime");
		String keyword = request.param("keyword");
		return time != null && keyword != null
				&& keyword.equals(md5Hex(time + start().get("signSalt").getAsString()));
	}

	static String md5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static ReplacementServer.Reply refused() {
		return new ReplacementServer.Reply(403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
	}

	/** The catalogue's video with this vid, or null. */
	public static JsonObject video(String vid) {
		for (JsonElement e : catalogue().getAsJsonArray("videos")) {
			if (e.getAsJsonObject().get("vid").getAsString().equals(vid)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The favourites of a client (created empty on first use). */
	public static synchronized Set<String> favorites(String clientId) {
		Set<String> vids = FAVORITES.get(clientId);
		if (vids == null) {
			vids = new LinkedHashSet<String>();
			FAVORITES.put(clientId, vids);
		}
		return vids;
	}

	private static String string(JsonObject json, String name) {
		JsonElement e = json.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * The catalogue's pictures (covers, channels, banners) and the live users' and rooms'
	 * (v.6.cn/images/): data/images under the same path.
	 */
	static final class Image implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) throws IOException {
			if (request.path.contains("..")) {
				return null;
			}
			InputStream in = VideoApi.class.getResourceAsStream("/images" + request.path);
			if (in == null) {
				return null;
			}
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				return new ReplacementServer.Reply(200, java.net.URLConnection.guessContentTypeFromName(request.path), bytes.toByteArray());
			} finally {
				in.close();
			}
		}
	}

	/** adstatus of the posted channel: "1" shows the splash ad first. */
	static final class AdStatus implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			if (!signed(request)) {
				return refused();
			}
			JsonObject channels = start().getAsJsonObject("adstatus");
			String channel = string(request.json(), "channel");
			JsonObject reply = new JsonObject();
			reply.add("adstatus", channels.has(channel) ? channels.get(channel) : channels.get("default"));
			return ReplacementServer.Reply.json(reply);
		}
	}

	/** The banners, the three news lists (vType 7 news, 8 entertainment, 9 funny) and the channels. */
	static final class NewHome implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			if (request.param("keytime") != null && !signed(request)) {
				return refused();
			}
			JsonObject news = new JsonObject();
			news.add("newsList", videosOfType("7"));
			news.add("entertainmentList", videosOfType("8"));
			news.add("funnyList", videosOfType("9"));
			JsonObject reply = new JsonObject();
			reply.add("banner", sorted(catalogue().getAsJsonArray("banners"), "orderby"));
			reply.add("news", news);
			reply.add("category", sorted(catalogue().getAsJsonArray("categories"), "orderid"));
			return ReplacementServer.Reply.json(reply);
		}

		private static JsonArray videosOfType(String vType) {
			JsonArray list = new JsonArray();
			for (JsonElement e : catalogue().getAsJsonArray("videos")) {
				if (vType.equals(string(e.getAsJsonObject(), "vType"))) {
					list.add(e);
				}
			}
			return list;
		}

		private static JsonArray sorted(JsonArray items, String key) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : items) {
				list.add(e.getAsJsonObject());
			}
			Collections.sort(list, new ByNumber(key));
			JsonArray out = new JsonArray();
			for (JsonObject o : list) {
				out.add(o);
			}
			return out;
		}
	}

	private static final class ByNumber implements java.util.Comparator<JsonObject> {
		private final String key;

		ByNumber(String key) {
			this.key = key;
		}

		@Override
		public int compare(JsonObject a, JsonObject b) {
			return number(string(a, key)) - number(string(b, key));
		}
	}

	/** success "true" with the latest packageInfo when it is newer than the posted versionCode. */
	static final class Update implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			if (!signed(request)) {
				return refused();
			}
			JsonObject latest = start().getAsJsonObject("update");
			int current = number(string(request.json(), "versionCode"));
			JsonObject reply = new JsonObject();
			if (number(string(latest, "versionCode")) > current) {
				JsonObject info = latest.deepCopy();
				info.remove("toMarket");
				reply.addProperty("success", "true");
				reply.add("toMarket", latest.get("toMarket"));
				reply.add("packageInfo", info);
			} else {
				reply.addProperty("success", "false");
			}
			return ReplacementServer.Reply.json(reply);
		}
	}

	/** Gives a device a client id (keeping the one it has) and merges the vids it posts into its favourites. */
	static final class CreateClient implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			if (!signed(request)) {
				return refused();
			}
			JsonObject data = request.json();
			String clientId = string(data, "clientId");
			synchronized (VideoApi.class) {
				if (clientId.length() == 0) {
					clientId = "c" + md5Hex(string(data, "miid") + "|" + string(data, "imei") + "|" + string(data, "macId") + "|" + (++clients)).substring(0, 12);
				}
				Set<String> vids = favorites(clientId);
				for (String vid : string(data, "vids").split(",")) {
					if (vid.length() > 0 && video(vid) != null) {
						vids.add(vid);
					}
				}
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("success", "true");
			reply.addProperty("clientId", clientId);
			return ReplacementServer.Reply.json(reply);
		}
	}

	/** The client's favourite videos, as "collect". */
	static final class FavoriteVids implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) throws IOException {
			if (!signed(request)) {
				return refused();
			}
			JsonArray collect = new JsonArray();
			synchronized (VideoApi.class) {
				for (String vid : favorites(string(request.json(), "clientId"))) {
					collect.add(video(vid));
				}
			}
			JsonObject reply = new JsonObject();
			reply.add("collect", collect);
			return ReplacementServer.Reply.json(reply);
		}
	}
}
