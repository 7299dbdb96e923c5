/*
 * Turns a list of AaMember items into rows. getView inflates a row once, fills a ViewHolder
 * through ViewInjector from its @ViewId ids and keeps it in the row's tag, and later calls reuse
 * that holder before bind writes the row. One ImageLoader, set up in the constructor, serves every
 * row's avatar. The nickname and avatar come from TravelPrefs rather than the item, so all rows
 * show the same person.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bitmap.ImageSize;
import annotation.ViewId;

import app.session.TravelPrefs;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import app.model.AaMember;
import app.util.DensityUtil;
import com.zenvizo.travel.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import toolkit.ImageLoader;
import toolkit.ViewInjector;

/**
 * Adapter for AaMember rows. The list passed in is kept by reference, not copied, so changes to it
 * reach the adapter only after notifyDataSetChanged.
 */
public class GroupListAdapter extends BaseAdapter {

	private List<AaMember> items = new ArrayList<AaMember>();
	private Context context;
	/**
	 * Created and configured in initDisplayOptions from the constructor, so it is ready before the
	 * first getView.
	 */
	private ImageLoader displayOptions = null;

	public GroupListAdapter(Context context, List<AaMember> items) {
		super();
		this.context = context;
		this.items = items;
		initDisplayOptions();
	}

	private void initDisplayOptions() {
		displayOptions = new ImageLoader(context);
		displayOptions.setBitmapConfig(Bitmap.Config.RGB_565);
		displayOptions.setLoadingImage(R.drawable.default_error);
		displayOptions.setLoadFailedImage(R.drawable.default_error);
		// Decoded avatars are capped at 120 dp square converted to pixels, and RGB_565 keeps 2
		// bytes per pixel with no alpha.
		displayOptions.setMaxSize(new ImageSize(DensityUtil.dip2px(context, 120),
				DensityUtil.dip2px(context, 120)));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Passing parent with false takes the parent's layout params without attaching the
			// row, which the AdapterView does itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_list_item, parent, false);
			ViewInjector.inject(viewHolder, convertView);
			// Storing the holder in the tag is what lets the cast in the else branch work on a
			// recycled row.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.bind(items.get(position), position);
		return convertView;
	}
	
	/**
	 * Holds one row's views; it is an inner class so bind can reach context and displayOptions.
	 */
	class ViewHolder{
		@ViewId(value = R.id.tv_route_title)
		TextView tvRouteTitle;
		@ViewId(value = R.id.tv_time)
		TextView tvTime;
		@ViewId(value = R.id.tv_person_size)
		TextView tvPersonSize;
		@ViewId(value = R.id.tv_person_name)
		TextView tvPersonName;
		@ViewId(value = R.id.iv_person)
		RoundImageView ivPerson;
		@ViewId(value = R.id.tv_person_role1)
		TextView tvPersonRole1;
		@ViewId(value = R.id.tv_person_role2)
		TextView tvPersonRole2;

		private ViewHolder() {
		}
		
		public void bind(AaMember tourDate, int position) {
			tvRouteTitle.setText(tourDate.getTitle());
			tvTime.setText("活动时间 : " + tourDate.getStartDate());
			tvPersonSize.setText("参加人数 : " + tourDate.getConfirmPeople() + "/" + tourDate.getTotalPeople());
			tvPersonName.setText(TravelPrefs.getNickName(context));
			
			ArrayList roleArray = tourDate.getRoles();
			String role1 = "";
			String role2 = "";
			// Both visibilities are set in every branch because a recycled row may carry the state
			// of a previous item; only the first two roles are shown, and a role equal to "2" gets
			// the first label, anything else the second.
			if (roleArray.size() == 0) {
				tvPersonRole1.setVisibility(View.GONE);
				tvPersonRole2.setVisibility(View.GONE);
			} else if(roleArray.size() == 1){
				tvPersonRole1.setVisibility(View.VISIBLE);
				tvPersonRole2.setVisibility(View.GONE);
				
				role1 = "2".equals(roleArray.get(0)) ? "管理员" : "领队";
				tvPersonRole1.setText(role1);
				// Without a map entry the background is left as is, so it may still be the one a
				// recycled row had.
				if(AppConstants.ROLE_BG_MAP.containsKey(roleArray.get(0))){
					tvPersonRole1.setBackgroundResource((Integer) AppConstants.ROLE_BG_MAP.get(roleArray.get(0)));
				}
			}else if(roleArray.size() >= 2){
				tvPersonRole1.setVisibility(View.VISIBLE);
				tvPersonRole2.setVisibility(View.VISIBLE);
				role1 = "2".equals(roleArray.get(0)) ? "管理员" : "领队";
				role2 = "2".equals(roleArray.get(1)) ? "管理员" : "领队";
				
				tvPersonRole1.setText(role1);
				tvPersonRole2.setText(role2);
				if(AppConstants.ROLE_BG_MAP.containsKey(roleArray.get(0))){
					tvPersonRole1.setBackgroundResource((Integer) AppConstants.ROLE_BG_MAP.get(roleArray.get(0)));
				}
				if(AppConstants.ROLE_BG_MAP.containsKey(roleArray.get(1))){
					tvPersonRole2.setBackgroundResource((Integer) AppConstants.ROLE_BG_MAP.get(roleArray.get(1)));
				}
			}
			
			String head = TravelPrefs.getHead(context);
			// The tag lets the load callback ignore results for a recycled view
			ivPerson.setTag(head);
			// A new listener per bind; it checks the tag set above before drawing.
			displayOptions.display(ivPerson, head, new AvatarLoadListener(this));
		}
	}
}
