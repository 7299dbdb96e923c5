/*
 * Feeds a list of comment rows, each showing an avatar, name, post time, optional text and a grid
 * of images. getView inflates a row or reuses one, and the row's holder then fills every view and
 * attaches fresh listeners in bind. Taps on grid images go out through the listener set with
 * setOnImageClickListener, which the click listener reaches through the holder's reference to this
 * adapter. Avatars load through one ImageLoader that the constructor creates and configures once,
 * so that same loader serves all rows.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.widget.RoundImageView;
import com.zenvizo.travel.widget.ScrollGridView;

import app.model.TourDetail;
import app.util.DensityUtil;
import annotation.ViewId;
import bitmap.ImageSize;
import toolkit.ImageLoader;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表adapter
 *
 */
public class CommentAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes to that list show after notifyDataSetChanged.
     */
    private List<TourDetail> items = new ArrayList<>();
    private Context context;
    /**
     * Package-visible so CommentImageClickListener can read it; while it is null, image taps do
     * nothing.
     */
    OnImageClickListener imageClickListener;

    public interface OnImageClickListener {
        /**
         * position is the index of the tapped image inside that comment's grid, not the row
         * position; imgUrls holds all of that comment's image URLs.
         */
        void onImageClick(int position, ArrayList<String> imgUrls);
    }

    private ImageLoader imageLoader = null;
    private int selectedIndex;


    public CommentAdapter(Context context, List<TourDetail> items) {
        this.context = context;
        this.items = items;
        initImageLoader();
    }

    /**
     * RGB_565 decodes to two bytes per pixel instead of four. The default head portrait is used
     * both while loading and on error. The decode size is 120 dp square, converted to pixels for
     * the device.
     */
    private void initImageLoader() {
        imageLoader = new ImageLoader(context);
        imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
        imageLoader.setLoadingImage(R.drawable.default_head_portrait);
        imageLoader.setErrorImage(R.drawable.default_head_portrait);
        imageLoader.setImageSize(new ImageSize(DensityUtil.dipToPx(context, 120.0F), DensityUtil.dipToPx(context, 120.0F)));
    }

    /**
     * Redraws only when the index actually changes, so setting the same value again costs nothing.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; the holder is stored in the
        // tag so that reused rows skip view injection.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
            holder = new CommentViewHolder();
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // bind runs for new and recycled rows alike, so it must set every view state it touches.
        holder.bind(items.get(position), position);
        return convertView;
    }


    class CommentViewHolder {

        // 供点击监听器访问所属adapter
        final CommentAdapter outer = CommentAdapter.this;

        @ViewId(R.id.iv_person)
        RoundImageView avatar;

        @ViewId(R.id.tv_name)
        TextView nameText;

        @ViewId(R.id.iv_time)
        TextView timeText;

        @ViewId(R.id.tv_content)
        TextView contentText;

        @ViewId(R.id.gv)
        ScrollGridView imageGrid;


        public void bind(final TourDetail tourDetail, int position) {
            // A new grid adapter and a new click listener are made on each bind, so a recycled row
            // never keeps the previous comment's images or URL list.
            final ArrayList<String> imgUrls = tourDetail.getSchedule();
            final CommentImageAdapter imageAdapter = new CommentImageAdapter(context, imgUrls);
            imageGrid.setAdapter(imageAdapter);
            imageGrid.setOnItemClickListener(new CommentImageClickListener(this, imgUrls));

            nameText.setText(tourDetail.getLeader());
            // Visibility is set in both branches because a recycled row may have been hidden by an
            // earlier comment with no notes.
            if (TextUtils.isEmpty(tourDetail.getNotes())) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
            }
            contentText.setText(tourDetail.getNotes());
            timeText.setText("发表于 " + tourDetail.getGuide());

            // The tag holds the exact string passed to displayImage; CommentImageLoadListener
            // compares the finished URI with it, so a row that has since been reused for another
            // comment drops the late result.
            String url = tourDetail.getHotel() + "?imageView2/0/w/300/h/300/q/60";
            avatar.setTag(url);
            imageLoader.displayImage(avatar, url, new CommentImageLoadListener(this));
        }
    }

}
