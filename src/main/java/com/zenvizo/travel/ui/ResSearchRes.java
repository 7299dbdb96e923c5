/*
 * Builds a resource search from a keyword, a set of chosen labels and an optional uploader, then
 * opens ResListActivity with them. Labels are added one at a time through LabelListActivity, and
 * the uploader is picked through ContactsSearch. Both pickers return through onActivityResult,
 * which is told apart by request code. The collected label_list and contactsBean persist until
 * search reads them.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.LabelAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.ContactsBean;
import com.zenvizo.travel.bean.LabelBean;
import com.zenvizo.travel.widget.ScrollGridView;

import java.util.ArrayList;

/**
 * 资源查询
 * 
 * 
 */
public class ResSearchRes extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes that tell the label picker result apart from the contact picker result in
	 * onActivityResult.
	 */
	private static final int LABEL_REQUEST_CODE = 1008;
	private static final int CONTACT_CODE=1003;
	
	private TextView tv_search;
	private TextView tv_upload_person;
	private EditText ed_keyword;
	
	private ScrollGridView gv_tag;
	private ArrayList<LabelBean> label_list = new ArrayList<LabelBean>();
	private LabelAdapter labelAdapter;
	
	/**
	 * Uploader chosen from ContactsSearch; it stays null until one is picked.
	 */
	private ContactsBean contactsBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_search_res_layout);
		initResource();
		initAdapter();
	}

	private void initAdapter() {
		labelAdapter = new LabelAdapter(this, label_list);
		gv_tag.setAdapter(labelAdapter);
		gv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only a click at the position just past the last label opens the picker. For
				// example, with 2 labels that is position 2. Clicks on the labels themselves do
				// nothing.
				if (position == label_list.size()) {
					Intent intent = new Intent(ResSearchRes.this,
							LabelListActivity.class);
					// The labels already chosen are sent as ids.
					intent.putExtra("ids", label_list);
					startActivityForResult(intent, LABEL_REQUEST_CODE);
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && LABEL_REQUEST_CODE == requestCode) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				// Each result appends one label to the list. Nothing in this method removes a
				// duplicate label.
				LabelBean bean = (LabelBean) bundle.get("label");
				if (bean != null) {
					label_list.add(bean);
					labelAdapter.notifyDataSetChanged();
				}
			}
		}
		if(resultCode==RESULT_OK&&CONTACT_CODE==requestCode){
			if(data!=null){
				Bundle bundle = data.getExtras();
				contactsBean = (ContactsBean) bundle.get("person");
				
				if(contactsBean!=null){
					// The name is shown if it is set. Otherwise the nickname is shown, and if both
					// are empty the text is cleared.
					if(!TextUtils.isEmpty(contactsBean.getName())){
						tv_upload_person.setText(contactsBean.getName());
					}else{
						if(TextUtils.isEmpty(contactsBean.getNickName())){
							tv_upload_person.setText("");
						}else{
							tv_upload_person.setText(contactsBean.getNickName());
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			search();
			break;
		case R.id.tv_upload_person:
			Intent intent=new Intent(ResSearchRes.this, ContactsSearch.class);
			intent.putExtra("type", 3);
			startActivityForResult(intent, CONTACT_CODE);
			break;
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void search(){
		// It stays an empty string when no uploader has been picked, so the search is never sent a
		// null updId.
		String updId="";
		if(contactsBean!=null){
			updId=contactsBean.getId();
		}
		
		Intent intentSearch=new Intent(this,ResListActivity.class);
		// The from value is always home when the search starts here.
		intentSearch.putExtra("from", "home");
		intentSearch.putExtra("tagList", label_list);
		intentSearch.putExtra("keyWord", ed_keyword.getText().toString());
		intentSearch.putExtra("updId", updId);
		startActivity(intentSearch);
	}
	
	@Override
	protected void onNetworkRetryClick() {

	}

	@Override
	protected void initResource() {
		initTitleResource();
		initNetworkResource();//初始化网络错误布局

		gv_tag = (ScrollGridView) super.findViewById(R.id.gv_tag);
		tv_search=(TextView)super.findViewById(R.id.tv_search);
		tv_upload_person=(TextView)super.findViewById(R.id.tv_upload_person);
		ed_keyword=(EditText)super.findViewById(R.id.ed_keyword);
		
		tv_back.setVisibility(View.VISIBLE);
		tv_title.setText("资源查询");
		
		tv_back.setOnClickListener(this);
		tv_upload_person.setOnClickListener(this);
		tv_search.setOnClickListener(this);
	}

}
