package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * The category lists' paths: the tabs of a channel (typelist/getTabList), its filter lists
 * (typelist), and pages of its videos (vlist: by type, area, year and sort; vlist/getTabVideoList:
 * by tab). Videos come from the catalogue; the ids of types and areas from "categoryLists" in
 * data.json, which names each type and area that the catalogue's videos use (mTypeName, areaName).
 */
public final class CategoryApi {

	private CategoryApi() {
	}

	static void register() {
		for (String host : new String[] {"api.example", "api.videoservice.example", "api.media.example"}) {
			ReplacementServer.route(host, "/index.php/typelist/getTabList", new Signed(new TabsRoute()));
			ReplacementServer.route(host, "/index.php/typelist", new Signed(new FiltersRoute()));
			ReplacementServer.route(host, "/index.php/vlist", new Signed(new VideosRoute()));
		}
	}

	/** Answers only requests signed as the app's RequestManager signs them (VideoApi.signed). */
	static final class Signed implements ReplacementServer.Route {
		private final ReplacementServer.Route route;

		Signed(ReplacementServer.Route route) {
			this.route = route;
		}

		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) throws IOException {
			return VideoApi.signed(request) ? route.answer(request) : VideoApi.refused();
		}
	}

	/** The catalogue's videos. */
	static List<JsonObject> videos() {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : VideoApi.catalogue().getAsJsonArray("videos")) {
			all.add(e.getAsJsonObject());
		}
		return all;
	}

	private static String text(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static int number(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsInt() : 0;
	}

	private static List<JsonObject> ofType(int vtype) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject v : videos()) {
			if (text(v, "vType").equals(String.valueOf(vtype))) {
				out.add(v);
			}
		}
		return out;
	}

	/** The entries of a list of categoryLists ("types", "areas") that the videos use under key. */
	private static JsonArray used(String list, String key, List<JsonObject> videos) {
		JsonArray out = new JsonArray();
		for (JsonElement e : ReplacementServer.data().getAsJsonObject("categoryLists").getAsJsonArray(list)) {
			for (JsonObject v : videos) {
				if (text(v, key).equals(text(e.getAsJsonObject(), "name"))) {
					out.add(e);
					break;
				}
			}
		}
		return out;
	}

	/** The name of entry id in categoryLists' list, or null for 0 ("all") or an unknown id. */
	private static String name(String list, int id) {
		for (JsonElement e : ReplacementServer.data().getAsJsonObject("categoryLists").getAsJsonArray(list)) {
			if (number(e.getAsJsonObject(), "id") == id) {
				return text(e.getAsJsonObject(), "name");
			}
		}
		return null;
	}

	private static JsonObject entry(Object id, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(id));
		o.addProperty("name", name);
		return o;
	}

	/** {"typeList":[tab...]}: the types that the channel's videos have. */
	private static final class TabsRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			JsonObject reply = new JsonObject();
			reply.add("typeList", used("types", "mTypeName", ofType(number(request.json(), "type"))));
			return ReplacementServer.Reply.json(reply);
		}
	}

	/** {"typeList","areaList","yearList"}: each led by "全部" (id 0), then what the videos have. */
	private static final class FiltersRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			List<JsonObject> videos = ofType(number(request.json(), "type"));
			JsonObject reply = new JsonObject();
			JsonArray types = new JsonArray();
			types.add(entry(0, "全部"));
			types.addAll(used("types", "mTypeName", videos));
			JsonArray areas = new JsonArray();
			areas.add(entry(0, "全部"));
			areas.addAll(used("areas", "areaName", videos));
			JsonArray years = new JsonArray();
			years.add(entry(0, "全部"));
			TreeSet<String> seen = new TreeSet<String>(Collections.reverseOrder());
			for (JsonObject v : videos) {
				seen.add(text(v, "yearName"));
			}
			for (String y : seen) {
				years.add(entry(y, y));
			}
			reply.add("typeList", types);
			reply.add("areaList", areas);
			reply.add("yearList", years);
			return ReplacementServer.Reply.json(reply);
		}
	}

	/**
	 * {"items":[...]}: the channel's videos of the chosen type (mType, a tab's or a filter's id),
	 * area and year (0: any), most played first (orderBy 1) or newest first (2), page pageNo of
	 * pageCount.
	 */
	private static final class VideosRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			JsonObject q = request.json();
			String type = name("types", number(q, "mType"));
			String area = name("areas", number(q, "area"));
			int year = number(q, "year");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject v : ofType(number(q, "type"))) {
				if ((type == null || type.equals(text(v, "mTypeName"))) && (area == null || area.equals(text(v, "areaName")))
						&& (year == 0 || String.valueOf(year).equals(text(v, "yearName")))) {
					found.add(v);
				}
			}
			Collections.sort(found, new Descending(number(q, "orderBy") == 2 ? "yearName" : "playNum"));
			return ReplacementServer.Reply.json(page(found, number(q, "pageNo"), number(q, "pageCount")));
		}
	}

	/** Videos by a number field, largest first. */
	static final class Descending implements Comparator<JsonObject> {
		private final String key;

		Descending(String key) {
			this.key = key;
		}

		@Override
		public int compare(JsonObject a, JsonObject b) {
			return Long.compare(Long.parseLong("0" + text(b, key)), Long.parseLong("0" + text(a, key)));
		}
	}

	/** {"items":[...]}: page pageNo (from 1) of size pageCount. */
	static JsonObject page(List<JsonObject> all, int pageNo, int pageCount) {
		JsonArray items = new JsonArray();
		for (int i = (pageNo - 1) * pageCount; i >= 0 && i < all.size() && i < pageNo * pageCount; i++) {
			items.add(all.get(i));
		}
		JsonObject reply = new JsonObject();
		reply.add("items", items);
		return reply;
	}
}
