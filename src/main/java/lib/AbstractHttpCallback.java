package lib;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

/**
 * Request callback that hands on the answer parsed as JSON. The client does not give the request's
 * params back, so the hooks get null for them.
 */
public abstract class AbstractHttpCallback extends RequestCallBack<String> {

	public abstract void onSuccess(RequestParams params, HttpResponse response);

	public abstract void onFailure(RequestParams params, HttpFailure failure);

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		HttpResponse response;
		try {
			response = new HttpResponse(responseInfo.result);
		} catch (JSONException e) {
			onFailure(null, new HttpFailure(e, e.getMessage()));
			return;
		}
		onSuccess(null, response);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		onFailure(null, new HttpFailure(error, msg));
	}
}
