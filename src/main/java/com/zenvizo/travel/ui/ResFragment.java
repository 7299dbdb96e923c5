/*
 * Tab page for resources with four entries: adding a resource, searching resources, direct
 * contacts and a common phone book. Adding first opens a dialog that chooses between taking a
 * photo and picking one, then starts ResAddActive with that choice. The other three entries each
 * start another screen.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseFragment;
import com.zenvizo.travel.util.UIHelper;

/**
 * 资源fragment
 * 
 */
public class ResFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Kept across onCreateView calls so the tab's view and listeners are built only once.
	 */
	private View root;
	private LinearLayout ly_res_add;//添加资源

	private LinearLayout ly_res_search;//查询资源
	private LinearLayout ly_res_person;//直属联系人
	private LinearLayout ly_res_phone;//常用电话簿

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (root == null) {
			root = inflater.inflate(R.layout.tab_res_layout, container, false);
			initResource();
		}

		// A view can have only one parent. A cached root still attached to a previous container is
		// detached before it is returned, or adding it again would throw.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	@Override
	protected void initResource() {
		initTitleResource(root);
		ly_res_add=(LinearLayout)root.findViewById(R.id.ly_res_add);
		ly_res_search=(LinearLayout)root.findViewById(R.id.ly_res_search);
		ly_res_person=(LinearLayout)root.findViewById(R.id.ly_res_person);
		ly_res_phone=(LinearLayout)root.findViewById(R.id.ly_res_phone);
		tv_title.setText("资源");
		ly_res_add.setOnClickListener(this);
		ly_res_search.setOnClickListener(this);
		
		ly_res_person.setOnClickListener(this);
		ly_res_phone.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_res_add:
			selectPhoto();
			break;
		case R.id.ly_res_search:
			UIHelper.redirect(this.getActivity(), ResSearchRes.class);
			break;
		case R.id.ly_res_person:
			// These fixed type, attachDetails and cantact_type values are the extras the contact
			// search screen receives for this entry.
			Intent intentContacts=new Intent(this.getActivity(), ContactsPageSearch.class);
			intentContacts.putExtra("type", 2);
			intentContacts.putExtra("attachDetails", 2);
			intentContacts.putExtra("cantact_type", 6);
			startActivity(intentContacts);
			break;
		case R.id.ly_res_phone:
			UIHelper.redirect(this.getActivity(), TopContactsActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNetworkRetryClick() {
		
	}

	private void selectPhoto(){
		// The dialog is final so the three button listeners can dismiss it.
		final Dialog dialog = new Dialog(this.getActivity(),R.style.photoDialogStyle);
		dialog.setContentView(R.layout.add_res_photo_dialog);
		
		TextView tv_take_photo=(TextView) dialog.findViewById(R.id.tv_take_photo);
		TextView tv_pick_photo=(TextView) dialog.findViewById(R.id.tv_pick_photo);
		TextView tv_cancel=(TextView) dialog.findViewById(R.id.tv_cancel);
		
		tv_take_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoResAdd(true);
				dialog.dismiss();
			}
		});
		
		tv_pick_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoResAdd(false);
				dialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * isOpen is true when the user chose take photo and false for pick photo. ResAddActive
	 * receives it as the isOpen extra.
	 */
	private void gotoResAdd(boolean isOpen){
		Intent intent = new Intent(this.getActivity(),ResAddActive.class);
		intent.putExtra("isOpen", isOpen);
		startActivity(intent);
	}
	
}
