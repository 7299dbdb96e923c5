/*
 * Shows one image per Traveller, using its getIdNumber value as the image URL, each with a delete
 * icon that reports the row position to an OnDeleteListener. One ImageLoader is built in the
 * constructor and shared by every row. bind tags the ImageView with the URL before loading, so
 * ResImageLoadListener can drop results that arrive after the view was reused.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import bitmap.ImageSize;
import app.model.Traveller;
import app.util.DensityUtil;
import annotation.ViewId;
import com.zenvizo.travel.R;
import toolkit.ImageLoader;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class ResCommentAdapter extends BaseAdapter{

    private Context context;
    private List items = new ArrayList<>();

    OnDeleteListener deleteListener;

    /**
     * Created by initImageLoader, which the constructor calls after assigning context, since the
     * loader is built from it.
     */
    private ImageLoader imageLoader = null;

    private void initImageLoader() {
        imageLoader = new ImageLoader(context);
        imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);//设置图片加载选项
        imageLoader.setLoadingImage(R.drawable.default_error);
        imageLoader.setFailImage(R.drawable.default_error);
        // Both dimensions are 120 dp converted to pixels for the current screen density.
        ImageSize imageSize= new ImageSize(DensityUtil.dpToPx(context,120),DensityUtil.dpToPx(context,120));
        imageLoader.setImageSize(imageSize);
    }

    public ResCommentAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        initImageLoader();
    }

    /**
     * Casts without checking, so the list must hold only Traveller objects; getItem delegates
     * here.
     */
    public Traveller getItemAt(int position){
        return (Traveller) items.get(position);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResImageHolder holder = null;
        if (convertView == null) {
            holder = new ResImageHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.add_res_comment_item_image,
                    parent, false);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ResImageHolder) convertView.getTag();
        }

        holder.bind(((Traveller)items.get(position)).getIdNumber(), position);

        return convertView;
    }

    class ResImageHolder{

        @ViewId(R.id.iv)
        ImageView imageView;
        @ViewId(R.id.iv_dele)
        ImageView deleteView;

        private ResImageHolder() {}

        public void bind(String url, int position) {
            imageView.setTag(url);
            imageLoader.display(imageView, url, new ResImageLoadListener(this));
            // The listener captures this bind's position, so after recycling, the reported
            // position matches the row now shown.
            deleteView.setOnClickListener(new ResDeleteClickListener(ResCommentAdapter.this,
                    this, position));
        }
    }

    public interface OnDeleteListener{
        void onDelete(int position);
    }
}
