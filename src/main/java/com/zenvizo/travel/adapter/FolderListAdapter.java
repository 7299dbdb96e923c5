/*
 * Backs a list of folders, each row showing a cover thumbnail, a name, an entry count and a flag
 * on the selected row. getView recycles rows through a FolderViewHolder, whose bind fills them
 * from the SearchResult at that position. Covers load through one shared ImageLoader that decodes
 * 40dp thumbnails. Each cover ImageView is tagged with its URI so FolderImageLoadListener can drop
 * results that arrive after the row was reused.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bitmap.ImageSize;
import app.model.SearchResult;
import app.util.DensityUtil;
import annotation.ViewId;
import toolkit.ImageLoader;
import toolkit.ViewInjector;

import com.zenvizo.travel.R;

import java.util.ArrayList;

public class FolderListAdapter extends BaseAdapter{
	private ArrayList folders = new ArrayList<>();
	private ImageLoader imageLoader = null;
    private Context context;
    /**
     * Index of the row that shows the flag icon; the first row starts out selected.
     */
    private int selectedPosition = 0;    
	
	public FolderListAdapter(Context context, ArrayList folders) {
		this.context = context;
		this.folders = folders;	
		initImageLoader();
	}

	private void initImageLoader() {
		imageLoader = new ImageLoader(context);
		// RGB_565 stores two bytes per pixel without alpha, which halves memory compared with
		// ARGB_8888.
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
		imageLoader.setLoadingImage(R.drawable.default_error);
		imageLoader.setFailImage(R.drawable.default_error);
		imageLoader.setImageSize(new ImageSize(DensityUtil.dpToPx(context, 40.0F), DensityUtil.dpToPx(context, 40.0F)));
	}
	
	public void setSelectedPosition(int position) {
		// Repeated calls with the same position skip the redraw.
		if (this.selectedPosition != position) {
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.multi_folder_list_item, parent, false);	
			holder = new FolderViewHolder();
			ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (FolderViewHolder) convertView.getTag();
		}
		

		// Items are cast to SearchResult, so any other element type throws ClassCastException
		// here.
		holder.bind((SearchResult) folders.get(position), position);
		
		return convertView;		
    }

	class FolderViewHolder {
		@ViewId(value = R.id.iv_cover)
		ImageView coverImage;
		@ViewId(value = R.id.iv_flag)
		ImageView flagIcon;
		@ViewId(value = R.id.tv_name)
		TextView nameText;
		@ViewId(value = R.id.tv_count)
		TextView countText;

		private void bind(SearchResult searchResult, int position) {
			// The first entry shows no count
			if (position == 0) {
				countText.setVisibility(View.GONE);
			}else {
				countText.setVisibility(View.VISIBLE);
				// For example, 12 entries give the text "12张".
				countText.setText(new StringBuilder(String.valueOf(searchResult.entries.size())).append("张").toString());
			}			
			if (selectedPosition == position) {
				flagIcon.setVisibility(View.VISIBLE);
			}else {
				flagIcon.setVisibility(View.GONE);
			}
			nameText.setText(searchResult.label);
			
			String imageUri = "";
			// The cover URI is the owner's thumbnail, falling back to its path when the thumbnail is
			// null or empty.
			if (TextUtils.isEmpty(searchResult.owner.localPath)) {
				imageUri = searchResult.owner.path;
			}else {
				imageUri = searchResult.owner.localPath;			
			}
    		// The tag must be set before displayImage, since the load listener compares the
    		// finished URI with it.
    		coverImage.setTag(imageUri);
    		imageLoader.displayImage(coverImage, imageUri, new FolderImageLoadListener(this));
		}
	}
}
