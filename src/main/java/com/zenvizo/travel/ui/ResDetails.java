/*
 * Shows one resource's details: a header with its tags, route, contact, phone, coordinates, remark
 * and a horizontal photo strip, above a list of comments, each of which may have its own photos.
 * onCreate finds the views, inflates the header, attaches adapters to the two shared lists picList
 * and comment_list, and then calls loadData. loadData posts the token and resourceId, fills both
 * lists from the JSON reply and calls refreshHeadView, which writes the header texts and notifies
 * both adapters. Tapping any photo opens PhotoBrowseActivity at that index with the list of photos
 * it came from.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.ImageGridAdapter;
import com.zenvizo.travel.adapter.ResDetailCommentAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.ResCommentBean;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import app.session.FlagHolder;
import com.zenvizo.travel.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源详情
 *
 */
public class ResDetails extends BaseActivity implements View.OnClickListener {
   /**
    * Photo strip inside the header view; it is assigned in initHead, not from the activity layout.
    */
   private HorizontalListView hlv_pic;
	
	private ListView lv_res_comment;
	private View headView;
	/**
	 * Filled by loadData and shown by commentAdapter; it is the same list object for the
	 * activity's whole life, so it is only ever cleared and refilled, never replaced.
	 */
	private ArrayList<ResCommentBean> comment_list = new ArrayList<ResCommentBean>();
	private ImageGridAdapter photoAdapter;
	private ResDetailCommentAdapter commentAdapter;
	private TextView tv_res_add;
	private TextView tv_labs;
	private TextView tv_route;
	private TextView tv_res_contacts;
	private TextView tv_res_phone;
	private TextView tv_res_latlng;
	private TextView tv_res_mark;
	
	/**
	 * Header photo URLs shared with photoAdapter and handed to the photo browser, so it too is
	 * cleared and refilled in place.
	 */
	private ArrayList<String> picList = new ArrayList<String>();
	
	private String resourceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_details_layout);
		// The order matters: initAdapter needs the header views from initHead, and loadData needs
		// both adapters to exist.
		initExtra();
		initResource();
		initHead();
		initAdapter();
		loadData();
	}
	
	private void initExtra(){
		// The launching intent must carry extras, and resourceId is read from them as a string; it
		// is sent with each load and passed on to SupplementResActivity.
		resourceId=getIntent().getExtras().getString("resourceId");
	}
	
	private void initAdapter() {
		photoAdapter=new ImageGridAdapter(this, picList);
		hlv_pic.setAdapter(photoAdapter);
		
		// The header is added before setAdapter, the order older ListView versions require.
		lv_res_comment.addHeaderView(headView);
		commentAdapter = new ResDetailCommentAdapter(this, comment_list);
		lv_res_comment.setAdapter(commentAdapter);
		
		//图片点击事件
		commentAdapter.setOnPicItemClickImpl(new ResDetailCommentAdapter.OnPicItemClickImpl(){
			@Override
			public void onPicItemClick(int commentPosition, int picPosition) {
				Intent intent = new Intent(ResDetails.this,PhotoBrowseActivity.class);
				intent.putExtra("index", picPosition);
				intent.putStringArrayListExtra("pics", comment_list.get(commentPosition).getPisList());
				startActivity(intent);
			}
		});
	}
	
	private void initHead(){
			// Inflated with no parent because it becomes the comment list's header view rather
			// than part of the activity layout.
			headView = LayoutInflater.from(this).inflate(R.layout.res_details_head_layout, null);
			hlv_pic=(HorizontalListView) headView.findViewById(R.id.hlv_pic);
			tv_labs=(TextView) headView.findViewById(R.id.tv_labs);
			tv_route=(TextView) headView.findViewById(R.id.tv_route);
			tv_res_contacts=(TextView) headView.findViewById(R.id.tv_res_contacts);
			tv_res_phone=(TextView) headView.findViewById(R.id.tv_res_phone);
			tv_res_latlng=(TextView) headView.findViewById(R.id.tv_res_latlng);
			tv_res_mark=(TextView) headView.findViewById(R.id.tv_res_mark);
			
			hlv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(ResDetails.this,PhotoBrowseActivity.class);
					intent.putExtra("index", position);
					intent.putStringArrayListExtra("pics", picList);
					startActivity(intent);
				}
			});
	}
	
	/**
	 * Each value is shown after a fixed Chinese label. For example, longitude 120.1 and latitude
	 * 30.2 are joined into one line on tv_res_latlng. The lists are already filled when this runs,
	 * so the adapter notifications here show the new photos and comments.
	 */
	private void refreshHeadView(String tagStr,String routeName,String contactName,String mobile,String longitude,String latitude,String remark){
		tv_labs.setText("标签:"+tagStr);
		tv_route.setText("关联线路:"+routeName);
		tv_res_contacts.setText("资源联系人:"+contactName);
		tv_res_phone.setText("资源电话:"+mobile);
		tv_res_latlng.setText("经纬度: 经度:"+longitude+" 纬度:"+latitude);
		tv_res_mark.setText("备注:"+remark);
		photoAdapter.notifyDataSetChanged();
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs on first create and again on network retry.
	 */
	protected void loadData() {
		networkDataLoading();
		// The lists are emptied and the adapters notified before the request starts, so old photos
		// and comments vanish while the new reply is pending.
		picList.clear();
		comment_list.clear();
		photoAdapter.notifyDataSetChanged();
		commentAdapter.notifyDataSetChanged();
    	String url = "https://api.example/app/resource/get";
    	HashMap<String,String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(this));
		hashMap.put("resourceId", resourceId);
		RequestParams params =SKHttpRequest.getRequestParams(hashMap);
    	new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				networkDataErr();
				UIHelper.showNetWorkFailureToast(ResDetails.this);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The success state is set as soon as any reply arrives, and the cases below
				// switch back to the error view if the body does not hold usable data.
				networkDataSuccess();
				try {
					int code=new JSONObject(responseInfo.result).getInt("statusCode");
					// A statusCode of 1 means the data is present. Any other code shows the
					// server's info text as a toast.
					if(1==code){
						JSONObject dataJsonObject = new JSONObject(responseInfo.result).getJSONObject("data");
						
						JSONObject resourceJson=dataJsonObject.getJSONObject("resourceInfo");
						// getJSONArray throws if appendObj is missing, which falls through to the
						// JSONException handler and shows the network failure toast.
						JSONArray comment_array = dataJsonObject.getJSONArray("appendObj");
						
						String routeName=UIHelper.getJsonString(resourceJson, "routeName");
						String contactName = UIHelper.getJsonString(resourceJson, "contactName");
						String mobile = UIHelper.getJsonString(resourceJson,"mobile");
						String longitude = UIHelper.getJsonString(resourceJson, "longitude");
						String latitude = UIHelper.getJsonString(resourceJson, "latitude");
						String comments = UIHelper.getJsonString(resourceJson, "comments");
						
						
						JSONArray picListArray=UIHelper.getJsonArray(resourceJson, "picList");
						// The null check lets a resource with no picList show an empty photo
						// strip.
						for(int i=0;picListArray!=null&&i<picListArray.length();i++){
							// The same fixed query suffix is appended to every header photo URL.
							String picUrl=picListArray.getString(i)+"?imageView/0/w/300/h/300";
							picList.add(picUrl);
						}
						// Tag names are joined, each followed by a space. For example, tags A and
						// B give "A B ". With no tags the text stays empty.
						String tagStr="";
						JSONArray tagList=UIHelper.getJsonArray(resourceJson, "tagList");
						for(int i=0;tagList!=null&&i<tagList.length();i++){
							tagStr += UIHelper.getJsonString(tagList.getJSONObject(i), "name")+" ";
						}
						 
						for (int i = 0; i < comment_array.length(); i++) {
							ArrayList<String> pisList = new ArrayList<String>();
							String id=UIHelper.getJsonString(comment_array.getJSONObject(i), "id");
							String createId=UIHelper.getJsonString(comment_array.getJSONObject(i), "createId");
							String createDate=UIHelper.getJsonString(comment_array.getJSONObject(i), "createDate");
							String content=UIHelper.getJsonString(comment_array.getJSONObject(i), "content");
							
							JSONArray pictures=UIHelper.getJsonArray(comment_array.getJSONObject(i), "pictures");
							for(int j=0;pictures!=null&&j<pictures.length();j++){
								// Comment photos get the same suffix as the header photos.
								String pic=pictures.getString(j)+"?imageView/0/w/300/h/300";
								pisList.add(pic);
							}
							
							ResCommentBean bean = new ResCommentBean();
							bean.setContent(content);
							bean.setCreateDate(createDate);
							bean.setCreateId(createId);
							bean.setId(id);
							bean.setPisList(pisList);
							comment_list.add(bean);
						}
						// The resource's comments field is shown as the remark.
						refreshHeadView(tagStr, routeName, contactName, mobile, longitude, latitude, comments);
					}else{
						
						networkDataErr();
						String str = new JSONObject(responseInfo.result).getString("info");
						UIHelper.showToast(ResDetails.this, str, 0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					networkDataErr();
					UIHelper.showNetWorkFailureToast(ResDetails.this);
				}
							
			}
		});
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// If the shared third flag is set, it is reset to false. Nothing else happens on resume,
    	// and the data is not reloaded.
    	if(FlagHolder.getInstance().isThirdFlag()){
    			FlagHolder.getInstance().setThirdFlag(false);
    	}
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_res_add:
			Intent intent=new Intent(this, SupplementResActivity.class);
			intent.putExtra("resourceId", resourceId);
			startActivity(intent);
			break;
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onNetworkRetryClick() {
		loadData();
	}

	@Override
	protected void initResource() {
		initTitleResource();
		initNetworkResource();//初始化网络错误布局
		
		lv_res_comment=(ListView) super.findViewById(R.id.lv_res_update);
		tv_res_add=(TextView) super.findViewById(R.id.tv_res_add);
		tv_back.setVisibility(View.VISIBLE);
		tv_title.setText("资源详情");
		
		tv_back.setOnClickListener(this);
		tv_res_add.setOnClickListener(this);
	}
	
}
