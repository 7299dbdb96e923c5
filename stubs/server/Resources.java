/*
 * Stand-in for the app's backend: resources, tags, comments and pictures, the tour's
 * resource assignment (its list, /app/resource/tour/get, is in Tours) and the order certificate
 * pictures. Pictures arrive as the uploader's replies ({key, hash, url} from POST /upload) in a
 * JSON array and are kept as the URLs the server serves them at. Resource rows carry tag names,
 * comments (appendObj) and picture URLs (picList).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Resources {
	static void register(StubServer server) {
		server.on("/app/resource/tag/list", req -> {
			req.session();
			return State.obj("tagList", req.state().list("resourceTags"));
		});
		// The club's resources: keyWord in name or contact name, every tagList name, uploader updId (if sent), paged.
		server.on("/app/resource/list", req -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject r : req.state().where("resources", "clubId", req.clubId())) {
				boolean tags = true;
				for (String tag : req.params("tagList")) tags &= State.contains(r.optJSONArray("tagList"), tag);
				if (!req.param("updId").isEmpty() && !req.param("updId").equals(r.optString("createId"))) tags = false;
				if (tags && State.matches(r, req.param("keyWord"), "name", "contactName")) rows.add(row(r));
			}
			return State.obj("objList", State.page(rows, req), "totalCount", rows.size());
		});
		// Comments answer createId with the writer's name (the detail shows it as the author);
		// avgStar is the mean of the rated comments.
		server.on("/app/resource/get", req -> {
			JSONObject r = resource(req, req.param("resourceId"));
			JSONArray tags = new JSONArray(), comments = new JSONArray();
			int stars = 0, rated = 0;
			for (JSONObject c : rows(r.optJSONArray("appendObj"))) {
				JSONObject user = req.state().find("users", "id", c.optString("createId"));
				comments.put(State.obj("id", c.optString("id"), "createId", user == null ? c.optString("createId") : user.optString("realName"),
						"createDate", c.optString("createDate"), "userImage", user == null ? "" : user.optString("head"),
						"content", c.optString("content"), "pictures", c.optJSONArray("pictures")));
				if (c.optInt("star") > 0) {
					stars += c.optInt("star");
					rated++;
				}
			}
			for (int i = 0; i < r.optJSONArray("tagList").length(); i++) tags.put(State.obj("name", r.optJSONArray("tagList").optString(i)));
			// routeName: the route of a tour that keeps this resource, or empty.
			String routeName = "";
			for (JSONObject tour : rows(req.state().list("tours"))) {
				JSONObject route = req.state().find("routes", "id", tour.optString("routeId"));
				if (route != null && State.contains(tour.optJSONArray("resourceIds"), r.optString("id"))) routeName = route.optString("title");
			}
			JSONObject info = State.obj("routeName", routeName, "contactName", r.optString("contactName"), "mobile", r.optString("mobile"),
					"latitude", r.optString("latitude"), "longitude", r.optString("longitude"), "comments", r.optString("comments"),
					"others", r.optString("others"), "avgStar", rated == 0 ? 0 : Math.round((float) stars / rated), "picList", r.optJSONArray("picList"),
					"tagList", tags);
			return State.obj("resourceInfo", info, "appendObj", comments);
		});
		// tagList: label ids (Gen A) or names; Gen B also sends keyWord.
		server.on("/app/resource/base/save", req -> {
			if (req.param("name").trim().isEmpty()) throw new Fail("资源名称不能为空");
			JSONArray tags = new JSONArray();
			for (String tag : req.params("tagList")) {
				JSONObject t = req.state().find("resourceTags", "id", tag);
				tags.put(t == null ? tag : t.optString("name"));
			}
			String id = req.state().newId("S");
			req.state().add("resources", State.obj("id", id, "clubId", req.clubId(), "name", req.param("name"), "contactName", req.param("contactName"),
					"mobile", req.param("mobile"), "tagList", tags, "latitude", req.param("latitude"), "longitude", req.param("longitude"),
					"comments", req.param("comments"), "others", "", "keyWord", req.param("keyWord"), "createId", req.session().optString("userId"),
					"picList", new JSONArray(), "appendObj", new JSONArray()));
			return State.obj("resourceID", id);
		});
		// A comment: content, star (0-5) and pictures, any of them.
		server.on("/app/resource/append/save", req -> {
			JSONObject r = resource(req, req.param("resourceId"));
			JSONArray pictures = urls(req, req.param("pictures"));
			if (req.param("content").trim().isEmpty() && req.intParam("star", 0) == 0 && pictures.length() == 0) {
				throw new Fail("评分、补充照片、评论不能同时为空");
			}
			r.optJSONArray("appendObj").put(State.obj("id", req.state().newId("AP"), "createId", req.session().optString("userId"),
					"createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "content", req.param("content"),
					"star", String.valueOf(req.intParam("star", 0)), "pictures", pictures));
			return new JSONObject();
		});
		// The older resource editor's file upload (multipart file, no token): stored under its file name.
		server.on("/Admin/fileupload", req -> {
			if (req.file("file") == null) throw new Fail("no file");
			req.state().putFile(req.file("file").filename, req.file("file").bytes);
			return State.obj("url", req.origin() + "/files/" + req.file("file").filename);
		});
		// The older label picker and resource editor post to https://www.baidu.com/ (routed here), read nothing.
		server.on("/", req -> null);
		// resourceId (Gen A) or id (Gen B).
		server.on("/app/resource/picture/save", req -> {
			JSONObject r = resource(req, req.has("resourceId") ? req.param("resourceId") : req.param("id"));
			JSONArray pictures = urls(req, req.param("pictures"));
			for (int i = 0; i < pictures.length(); i++) r.optJSONArray("picList").put(pictures.optString(i));
			return new JSONObject();
		});
		// resourceIds: a JSON array of the ids the tour keeps (replaces its list).
		server.on("/app/tour/resource/assign", req -> {
			JSONObject tour = Tours.tour(req, "tourId");
			JSONArray ids = new JSONArray(req.param("resourceIds"));
			for (int i = 0; i < ids.length(); i++) resource(req, ids.optString(i));
			State.put(tour, "resourceIds", ids);
			return new JSONObject();
		});
		// certificatePicDtoJson (Gen A) or certificatePicJson (Gen B): pictures added to the certificate.
		server.on("/app/order/certificate/pic/upload", req -> {
			JSONObject cert = null;
			for (JSONObject c : req.state().where("contacts", "clubId", req.clubId())) {
				for (JSONObject ci : rows(c.optJSONArray("certificateInfo"))) {
					if (ci.optString("certificateId").equals(req.param("certificateId"))) cert = ci;
				}
			}
			if (cert == null) throw new Fail("证件不存在");
			if (cert.optJSONArray("certificatePicInfo") == null) State.put(cert, "certificatePicInfo", new JSONArray());
			JSONArray pictures = urls(req, req.has("certificatePicDtoJson") ? req.param("certificatePicDtoJson") : req.param("certificatePicJson"));
			for (int i = 0; i < pictures.length(); i++) {
				cert.optJSONArray("certificatePicInfo").put(State.obj("picId", req.state().newId("PIC"), "remoteUrl", pictures.optString(i)));
			}
			return new JSONObject();
		});
	}

	/** The objects of an array (may be null). */
	static List<JSONObject> rows(JSONArray a) {
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) rows.add(a.optJSONObject(i));
		return rows;
	}

	/** A resource as the lists show it: {id, name, contactName, mobile, tagList}. */
	static JSONObject row(JSONObject r) {
		return State.obj("id", r.optString("id"), "name", r.optString("name"), "contactName", r.optString("contactName"),
				"mobile", r.optString("mobile"), "tagList", r.optJSONArray("tagList"));
	}

	static JSONObject resource(Request req, String id) {
		JSONObject r = req.state().get("resources", "id", id);
		if (!r.optString("clubId").equals(req.clubId())) throw new Fail("记录不存在");
		return r;
	}

	/** The URLs of posted upload replies ({key...} objects; "" = none); each key must be a stored file. */
	static JSONArray urls(Request req, String pictures) throws Exception {
		JSONArray urls = new JSONArray();
		JSONArray posted = pictures.trim().isEmpty() ? new JSONArray() : new JSONArray(pictures);
		for (int i = 0; i < posted.length(); i++) {
			String key = posted.optJSONObject(i) == null ? "" : posted.optJSONObject(i).optString("key");
			if (req.state().file(key) == null) throw new Fail("图片不存在");
			urls.put(req.origin() + "/files/" + key);
		}
		return urls;
	}
}
