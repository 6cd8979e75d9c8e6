package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's requests (video-api.example): a video's sites (getsourcelist), a site's episodes
 * (getsources), an episode's play data (getvideoplay, updatevideoplay) and the error log (addError);
 * and the pages some sites point at, out of which the player cuts the stream address
 * (media.example/page/...). A video's sites are those the detail screen shows (OfflineApi's) and the
 * player's own more under data.json's "play" "sites"; a site's episodes are the catalogue's episodes
 * of its video. "play" also names the definitions a site of each webType offers, their names, and
 * the episodes whose stream is lost (their play data holds no definitions). Stream addresses are
 * media.example/play/{webType}/{pid}/{format}.m3u8 (.mp4 for playType mp4); the fresh address that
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

	/** The address of an episode's stream from a site of a webType in one format, or its fresh one. */
	public static String stream(int webType, String pid, String format, String playType, boolean renew) {
		return "http://media.example/play/" + webType + "/" + pid + "/" + format
				+ ("mp4".equals(playType) ? ".mp4" : ".m3u8") + (renew ? "?renew=1" : "");
	}

	private static JsonObject play() {
		return ReplacementServer.data().getAsJsonObject("play");
	}

	/** A video's sites: those the detail screen shows (OfflineApi's), then the player's own more. */
	private static JsonArray sites(String vid) {
		JsonArray sites = OfflineApi.sites(vid).deepCopy();
		JsonArray more = play().getAsJsonObject("sites").getAsJsonArray(vid);
		if (more != null) {
			sites.addAll(more);
		}
		return sites;
	}

	/**
	 * A site's episodes: the catalogue's episodes of its video, the n-th with pid = vid * 100 + n and
	 * orderid n, as the detail screen numbers them, with the source fields its episodes carry (OfflineApi's).
	 */
	private static JsonArray episodes(String eid) {
		JsonArray episodes = new JsonArray();
		for (JsonElement v : VideoApi.catalogue().getAsJsonArray("videos")) {
			String vid = v.getAsJsonObject().get("vid").getAsString();
			for (JsonElement site : sites(vid)) {
				if (!site.getAsJsonObject().get("eid").getAsString().equals(eid)) {
					continue;
				}
				int n = 0;
				for (JsonElement e : VideoApi.catalogue().getAsJsonArray("episodes")) {
					if (e.getAsJsonObject().get("vid").getAsString().equals(vid)) {
						JsonObject episode = new JsonObject();
						episode.addProperty("pid", String.valueOf(Long.parseLong(vid) * 100 + ++n));
						episode.addProperty("orderid", String.valueOf(n));
						episode.addProperty("pname", e.getAsJsonObject().get("title").getAsString());
						episode.addProperty("pvideourl", "");
						episode.addProperty("pdataurl", "http://video.example/page/" + episode.get("pid").getAsString());
						episode.addProperty("papiurl", "");
						episodes.add(episode);
					}
				}
			}
		}
		return episodes;
	}

	private static JsonObject list(String key, JsonArray items) {
		JsonObject reply = new JsonObject();
		reply.add(key, items);
		return reply;
	}

	/** The definitions (format codes) an episode has: its site's webType's, none for a lost one. */
	private static JsonArray definitions(String pid, int webType) {
		for (JsonElement lost : play().getAsJsonArray("lost")) {
			if (lost.getAsString().equals(pid)) {
				return null;
			}
		}
		return play().getAsJsonObject("definitions").getAsJsonArray(String.valueOf(webType));
	}

	private static final class SourceListRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			String vid = request.json().get("vid").getAsString();
			return ReplacementServer.Reply.json(list("source_list", sites(vid)));
		}
	}

	private static final class EpisodesRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			String eid = request.json().get("eid").getAsString();
			return ReplacementServer.Reply.json(list("sources", episodes(eid)));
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
			JsonArray codes = definitions(pid, webType);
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
				pages.append(sep).append(page(webType, pid, code, playType));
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
			data.addProperty("videoUrl", stream(webType, pid, chosen, playType, renew));
			if (webType == 3 || webType == 6) {
				data.addProperty("getType", "1");
				data.addProperty("cVideoUrl", webType == 3 ? page(webType, pid, chosen, playType) : pages.toString());
				data.addProperty("ts", ts.toString());
				data.addProperty("te", te.toString());
			} else {
				data.addProperty("getType", "0");
			}
			return reply(data);
		}

		private String page(int webType, String pid, String format, String playType) {
			return "http://media.example/page/" + webType + "/" + pid + "/" + format + "?playType=" + playType
					+ (renew ? "&renew=1" : "");
		}

		private static ReplacementServer.Reply reply(JsonObject data) {
			JsonObject reply = new JsonObject();
			reply.addProperty("playData", data.toString());
			return ReplacementServer.Reply.json(reply);
		}
	}

	/**
	 * media.example/page/{webType}/{pid}/{format}: a page's script whose data holds the stream address
	 * twice, as its m3u and as the "url" of the asked playType, which the player cuts out between ts
	 * and te.
	 */
	private static final class PageRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			String[] parts = request.path.split("/");
			if (parts.length != 5 || definitions(parts[3], Integer.parseInt(parts[2])) == null) {
				return null;
			}
			JsonObject data = new JsonObject();
			boolean renew = request.param("renew") != null;
			int webType = Integer.parseInt(parts[2]);
			data.addProperty("m3u", stream(webType, parts[3], parts[4], "m3u8", renew));
			data.addProperty("url", stream(webType, parts[3], parts[4], request.param("playType"), renew));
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
