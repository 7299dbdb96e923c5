/*
 * Queues picture beans, uploads them one at a time to Qiniu storage, and posts each group's upload
 * results to the app server once the whole group is done. The first add while idle sets isUpLoad
 * and sends message 0, which fetches an upload token. Message 1 then uploads the head of the queue
 * and re-sends itself until the queue is empty. Groups are keyed by uukey. hash holds each group's
 * list, and its beans are the same objects as those in the queue, so the jsonConfig written during
 * upload is what commit later reads.
 */
package com.zenvizo.travel.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zenvizo.travel.bean.CertificatePhotoBean;
import com.zenvizo.travel.util.SKHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadPicManager {
	
	private static UpLoadPicManager instance = null;
	
	/**
	 * Upload queue, and upLoadPic always works on its head; a bean leaves it on success or after
	 * three failed attempts in a row.
	 */
	private List<CertificatePhotoBean> list = new ArrayList<CertificatePhotoBean>();
	private HashMap<String, List<CertificatePhotoBean>> hash = new HashMap<String, List<CertificatePhotoBean>>();
	
	private HashMap<String,String> hashComment = new HashMap<String, String>();
	
	/**
	 * Stays true from the first add until the token request fails or the queue drains, so later
	 * adds only enqueue and rely on the running loop to reach them.
	 */
	private boolean isUpLoad = false;
	
	private String picToken = "";
	
	private String token = "";
	
	/**
	 * Counts consecutive failures of the head bean, and is reset by any success or when a bean is
	 * dropped at three.
	 */
	private int tryCount = 0;
	
	private UpLoadPicManager() {
		
	}
	
	public static UpLoadPicManager getInstance() {
		if (instance == null) {
			synchronized (UpLoadPicManager.class) {
				instance = new UpLoadPicManager();
			}
		}
		return instance;
	}
	
	
	/*
	 * 添加证件照
	 */
	public void addCertificatePhoto(CertificatePhotoBean bean,String token) {
		list.add(bean);
		if (bean != null) {
			List<CertificatePhotoBean> list = new ArrayList<CertificatePhotoBean>();
			list.add(bean);
			// A single bean forms its own group and replaces any earlier group stored under the
			// same uukey.
			hash.put(list.get(0).getUukey(), list);
		}
		this.token = token;
		if (!isUpLoad) {
			isUpLoad = true;
			handler.sendEmptyMessage(0);
		}
	}
	
	/*
	 * 添加证件照
	 */
	public void addAllCertificatePhoto(List<CertificatePhotoBean> list, String token) {
		this.list.addAll(list);
		if (list != null && list.size() > 0) {
			// Stored under the first bean's uukey, so all beans in one call are expected to share
			// it; the caller's list object itself is what goes into hash.
			hash.put(list.get(0).getUukey(), list);
		}
		this.token = token;
		if (!isUpLoad) {
			isUpLoad = true;
			handler.sendEmptyMessage(0);
		}
	}
	
	/* 
	 * 添加每一组图片对应的描述
	 */
	public void addComment(String uukey,String comment) {
		hashComment.put(uukey, comment);
	}
	
	/**
	 * Posts the app token to get an upload token. Status 1 stores picToken and starts the loop
	 * with message 1, while a request failure or any other status clears isUpLoad so the next add
	 * starts again from message 0.
	 */
	public void getPicToken(){		
		//参数
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", token);
		String url = "https://api.example/app/resource/token/get";// URL
		
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configRequestRetryCount(3);//设置失败重试次数
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>(){
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				isUpLoad = false;
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					int code = new JSONObject(responseInfo.result).getInt("statusCode");
					if (1 == code) {
						JSONObject jsonData = new JSONObject(responseInfo.result).getJSONObject("data");
						picToken = jsonData.getString("picToken");
						handler.sendEmptyMessage(1);
						isUpLoad = true;
					}else {
						String info = new JSONObject(responseInfo.result).getString("info");
						isUpLoad = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			
			}
		});
	}
	
	private void upLoadPic(){
		try {
			if (list != null&& list.size() > 0) {
				final CertificatePhotoBean bean = list.get(0);
				String data = bean.getCompressUrl();
				String key = null;
				UploadManager uploadManager = new UploadManager();
				// A null key leaves naming to the storage service, and the completion handler
				// drives every following step.
				uploadManager.put(data, key, picToken, new UpCompletionHandler() {
					@Override
					public void complete(String key, com.qiniu.android.http.ResponseInfo info,JSONObject response) {
						// On 200 the response JSON becomes the bean's jsonConfig and the bean
						// leaves the queue. When no queued bean still shares its uukey, message 2
						// commits the group, and message 1 moves on to the next bean.
						if (200 == info.statusCode) {
							String uukey = bean.getUukey();
							bean.setJsonConfig(response.toString());
							tryCount = 0;
							list.remove(bean);
							if (getUUkeyCount(uukey) == 0) {
								Message msg = new Message();
								msg.what = 2;
								msg.obj = uukey;
								handler.sendMessage(msg);
							}
							handler.sendEmptyMessage(1);
						}else {
							// A bean that fails three times in a row takes tryCount to 1, 2 and
							// then 3, and is removed at 3 with an empty jsonConfig. Before that it
							// stays at the head, its uukey count stays above zero, and message 1
							// retries it.
							bean.setJsonConfig("");
							tryCount++;
							if (tryCount >= 3) {
								tryCount = 0;
								list.remove(bean);
							}
								
							String uukey = bean.getUukey();
							if (getUUkeyCount(uukey) == 0) {
								Message msg = new Message();
								msg.what = 2;
								msg.obj = uukey;
								handler.sendMessage(msg);//提交服务器，保存数据
							}
							handler.sendEmptyMessage(1);
							
						}
					}
				}, null);
			}else {
				// An empty queue ends the loop, and the next add starts again from fetching a
				// token.
				isUpLoad = false;
			}
		} catch (Exception e) {
			isUpLoad = false;
		}
	}
	
	/*
	 * 根据uukey取在list中的数量
	 */
	private int getUUkeyCount(String uukey){
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			if(uukey.equals(list.get(i).getUukey())){
				count++;
			}
		}
		return count;
	}
	
	/*
	 *提交到服务器 
	 */
	private void commit(String uukey){
		
		// Reads the group from hash rather than from the queue, so beans already removed from the
		// queue are still present here.
		final List<CertificatePhotoBean> list = hash.get(uukey);
		if (list == null || list.size() == 0)return;
		String id = list.get(0).getCertificateId();//取id
		JSONArray array = new JSONArray();//放置jsonConfig的容器
		try {
			for (int i = 0; i < list.size(); i++) {
				String objStr = list.get(i).getJsonConfig();
				// Beans whose upload failed carry an empty jsonConfig and are left out; if none
				// uploaded, nothing is sent.
				if(TextUtils.isEmpty(objStr))
						continue;
				JSONObject obj = new JSONObject(list.get(i).getJsonConfig());
				array.put(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		int type = list.get(0).getType();
		if (array.length() == 0)
			return;

		String url = "";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The first bean's type picks the endpoint and field names. Type 0 sends certificateId and
		// certificatePicJson. Type 1 sends resourceId, pictures and the group's comment, or an
		// empty content. Type 3 sends id and pictures.
		if (type == 0) {
			url = "https://api.example/app/order/certificate/pic/upload";
			hashMap.put("token", token);
			hashMap.put("certificateId", id);
			hashMap.put("certificatePicJson", array.toString());
		} else if (1 == type) {
			url = "https://api.example/app/resource/append/save";
			hashMap.put("token", token);
			hashMap.put("resourceId", id);
			hashMap.put("pictures", array.toString());
			if (hashComment.containsKey(list.get(0).getUukey())) {
				hashMap.put("content", hashComment.get(list.get(0).getUukey()));
			}else {
				hashMap.put("content", "");
			}			
		}else if (3 == type) {
			url = "https://api.example/app/resource/picture/save";
			hashMap.put("token", token);
			hashMap.put("id", id);
			hashMap.put("pictures", array.toString());
		}
		
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		// 提交服务器
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configRequestRetryCount(3);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							isUpLoad = false;
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
									int code = new JSONObject(responseInfo.result).getInt("statusCode");
									if (1 == code) {
										JSONObject jsonData = new JSONObject(responseInfo.result).getJSONObject("data");
										

									} else {
										String info = new JSONObject(responseInfo.result).getString("info");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

						}
					});
	}
		
	
	/**
	 * Created without a Looper argument, so it is bound to the thread that built the manager, and
	 * the token fetch, upload and commit steps each run there as messages.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://取token
				getPicToken();
				break;
			case 1://开始上传
				upLoadPic();
				break;
			case 2://提交服务器，保存图片信息
				String uukey = (String) msg.obj;
				commit(uukey);
				break;
			}
		}
	};
}
