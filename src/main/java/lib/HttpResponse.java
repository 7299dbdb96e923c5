package lib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON answer {"statusCode":1|...,"info":...,"data":...} handed to AbstractHttpCallback.
 */
public class HttpResponse {

	private final OriginJson originJson;

	HttpResponse(String body) throws JSONException {
		originJson = new OriginJson(body);
	}

	/** statusCode 1 is success. */
	public boolean isSuccess() {
		return originJson.optInt("statusCode") == 1;
	}

	public OriginJson getOriginJson() {
		return originJson;
	}

	/**
	 * The answer as JSON. Its object and array getters give null for a missing value instead of
	 * throwing, so callers chain them without a try.
	 */
	public static class OriginJson extends JSONObject {

		OriginJson(String json) throws JSONException {
			super(json);
		}

		@Override
		public OriginJson getJSONObject(String name) {
			JSONObject value = optJSONObject(name);
			try {
				return value == null ? null : new OriginJson(value.toString());
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		public JSONArray getJSONArray(String name) {
			return optJSONArray(name);
		}
	}
}
