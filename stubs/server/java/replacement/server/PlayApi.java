package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's requests (video-api.example): a video's sources (getsourcelist), a source's episodes
 * (getsources), an episode's play data (getvideoplay, updatevideoplay) and the error log (addError);
 * and the pages some sources point at, out of which the player cuts the stream address
 * (media.example/page/...). data.json's "play" key holds, for catalogue videos, their sources
 * (vid, eid, webType...) and each source's episodes (eid, pid, orderid, pname...), each episode's
 * definitions (pid -> format codes) and the format names. An episode with no definitions has no
 * stream, and its play data says so. Stream addresses are
 * media.example/play/{pid}/{format}.m3u8 (.mp4 for playType mp4); the fresh address that
 * updatevideoplay gives for an expired one carries ?renew=1.
 */
public final class PlayApi {
	/** The errors the player has logged, as the posted data objects. */
	public static final List<JsonObject> ERRORS = new ArrayList<JsonObject>();

	private PlayApi() {
	}

	static void register() {
		ReplacementServer.route("video-api.example", "/index.php/detail/getsourcelist", new SourceListRoute());
		ReplacementServer.route("video-api.example", "/index.php/detail/getsources", new EpisodesRoute());
		ReplacementServer.route("video-api.example", "/detail/getvideoplay", new PlayDataRoute(false));
		ReplacementServer.route("video-api.example", "/detail/updatevideoplay", new PlayDataRoute(true));
		ReplacementServer.route("video-api.example", "/index.php/log/addError", new ErrorRoute());
		ReplacementServer.route("media.example", "/page/", new PageRoute());
	}

	/** The address of an episode's stream in one format, or its fresh one. */
	public static String stream(String pid, String format, String playType, boolean renew) {
		return "http://media.example/play/" + pid + "/" + format + ("mp4".equals(playType) ? ".mp4" : ".m3u8")
				+ (renew ? "?renew=1" : "");
	}

	private static JsonArray catalogue(String key) {
		return play().getAsJsonArray(key);
	}

	private static List<JsonObject> where(String key, String field, String value) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : catalogue(key)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && o.get(field).getAsString().equals(value)) {
				found.add(o);
			}
		}
		return found;
	}

	private static JsonObject play() {
		return ReplacementServer.data().getAsJsonObject("play");
	}

	private static JsonObject list(String key, List<JsonObject> items) {
		JsonArray array = new JsonArray();
		for (JsonObject item : items) {
			array.add(item);
		}
		JsonObject reply = new JsonObject();
		reply.add(key, array);
		return reply;
	}

	private static final class SourceListRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			String vid = request.json().get("vid").getAsString();
			return ReplacementServer.Reply.json(list("source_list", where("sources", "vid", vid)));
		}
	}

	private static final class EpisodesRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			String eid = request.json().get("eid").getAsString();
			return ReplacementServer.Reply.json(list("sources", where("episodes", "eid", eid)));
		}
	}

	/**
	 * The play data of an episode in a source's way: webType 3 gives a page (getType 1) that holds
	 * the addresses, webType 6 one page per definition to cut the address out of between ts and te
	 * (one ts/te a page for playing, one for all in a download's mp4 data), any other the address
	 * itself (getType 0). formatList/formatCodeList name the definitions.
	 */
	private static final class PlayDataRoute implements ReplacementServer.Route {
		private final boolean renew;

		PlayDataRoute(boolean renew) {
			this.renew = renew;
		}

		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			JsonObject q = request.json();
			String pid = q.get("pid").getAsString();
			int webType = q.get("webType").getAsInt();
			String playType = q.get("playType").getAsString();
			JsonArray codes = play().getAsJsonObject("streams").getAsJsonArray(pid);
			JsonObject data = new JsonObject();
			data.addProperty("webUrl", "http://video.example/watch/" + pid);
			data.addProperty("description", String.valueOf(codes != null));
			if (codes == null) {
				data.addProperty("getType", "0");
				return reply(data);
			}
			String format = q.get("format").getAsString();
			StringBuilder names = new StringBuilder(), list = new StringBuilder(), pages = new StringBuilder(),
					ts = new StringBuilder("\"url\":\""), te = new StringBuilder("\"");
			String chosen = codes.get(0).getAsString();
			for (int i = 0; i < codes.size(); i++) {
				String code = codes.get(i).getAsString();
				String sep = i == 0 ? "" : "|";
				names.append(sep).append(play().getAsJsonObject("formats").get(code).getAsString());
				list.append(sep).append(code);
				pages.append(sep).append(page(pid, code, playType));
				if (i > 0 && webType == 6 && !"mp4".equals(playType)) {
					ts.append("|\"url\":\"");
					te.append("|\"");
				}
				if (code.equals(format)) {
					chosen = code;
				}
			}
			data.addProperty("formatList", names.toString());
			data.addProperty("formatCodeList", list.toString());
			data.addProperty("videoUrl", stream(pid, chosen, playType, renew));
			if (webType == 3 || webType == 6) {
				data.addProperty("getType", "1");
				data.addProperty("cVideoUrl", webType == 3 ? page(pid, chosen, playType) : pages.toString());
				data.addProperty("ts", ts.toString());
				data.addProperty("te", te.toString());
			} else {
				data.addProperty("getType", "0");
			}
			return reply(data);
		}

		private String page(String pid, String format, String playType) {
			return "http://media.example/page/" + pid + "/" + format + "?playType=" + playType + (renew ? "&renew=1" : "");
		}

		private static ReplacementServer.Reply reply(JsonObject data) {
			JsonObject reply = new JsonObject();
			reply.addProperty("playData", data.toString());
			return ReplacementServer.Reply.json(reply);
		}
	}

	/**
	 * media.example/page/{pid}/{format}: a page's script whose data holds the stream address twice,
	 * as its m3u and as the "url" of the asked playType, which the player cuts out between ts and te.
	 */
	private static final class PageRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			String[] parts = request.path.split("/");
			if (parts.length != 4 || play().getAsJsonObject("streams").getAsJsonArray(parts[2]) == null) {
				return null;
			}
			JsonObject data = new JsonObject();
			boolean renew = request.param("renew") != null;
			data.addProperty("m3u", stream(parts[2], parts[3], "m3u8", renew));
			data.addProperty("url", stream(parts[2], parts[3], request.param("playType"), renew));
			JsonObject page = new JsonObject();
			page.add("data", data);
			return ReplacementServer.Reply.text("var tvInfoJs=" + page, "application/javascript; charset=utf-8");
		}
	}

	private static final class ErrorRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			synchronized (ERRORS) {
				ERRORS.add(request.json());
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("code", 1);
			return ReplacementServer.Reply.json(reply);
		}
	}
}
