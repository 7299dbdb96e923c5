/*
 * Lists tour routes, each with a thumbnail, title, price text and an apply button. bind picks the
 * price text from getPriceType, hides the apply button when the route has no tours, hides the
 * divider below the last row, and loads the thumbnail through one ImageLoader that the constructor
 * configures. Apply taps reach OnApplyListener with the row position through
 * RouteApplyClickListener, which reaches this adapter through the holder.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvizo.travel.R;

import app.model.Route;
import app.util.DensityUtil;
import app.util.SpanUtils;
import annotation.ViewId;
import toolkit.ImageLoader;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路列表adapter
 *
 */
public class RouteAdapter extends BaseAdapter {
    private List<Route> items = new ArrayList<>();
    private Context context;
    private int selectedPosition = 0;
    /**
     * Package-visible so RouteApplyClickListener can read it; while null, apply taps do nothing.
     */
    OnApplyListener applyListener;
    private int position;

    public interface OnApplyListener {
        /**
         * position is the row's index in items as of the bind that attached the listener.
         */
        void onApply(int position);
    }

    private ImageLoader imageLoader = null;


    public RouteAdapter(Context context, List<Route> items) {
        this.context = context;
        this.items = items;
        initImageLoader();
    }

    /**
     * The same default_error drawable serves as the loading and the error image; unlike
     * CommentAdapter, no decode size is set.
     */
    private void initImageLoader() {
        imageLoader = new ImageLoader(context);
        imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
        imageLoader.setLoadingImage(R.drawable.default_error);
        imageLoader.setErrorImage(R.drawable.default_error);
    }

    /**
     * Only stores the value; it triggers no redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnApplyListener(OnApplyListener listener) {
        this.applyListener = listener;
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
        RouteViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.route_item, parent, false);
            holder = new RouteViewHolder();
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RouteViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position), position);
        return convertView;
    }


    class RouteViewHolder {

        // 供点击监听器访问所属adapter
        final RouteAdapter outer = RouteAdapter.this;

        @ViewId(R.id.iv_pre)
        ImageView thumb;

        @ViewId(R.id.tv_title)
        TextView titleText;

        @ViewId(R.id.tv_date)
        TextView dateText;

        @ViewId(R.id.tv_money)
        TextView moneyText;

        @ViewId(R.id.tv_apply)
        TextView applyText;

        @ViewId(R.id.division)
        View divider;


        public void bind(final Route route, int position) {

            titleText.setText(route.getTitle());

            // The apply button shows only when the route has at least one tour date; a null list
            // counts as none.
            if (route.getTours() == null || route.getTours().size() == 0) {
                applyText.setVisibility(View.GONE);
            } else {
                applyText.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on each bind so a recycled row reports its current
            // position.
            applyText.setOnClickListener(new RouteApplyClickListener(this, position));

            // getPriceType must not be null. It is compared as a string, not a number.
            if (route.getPriceType().equals("1")) {
                // Types 1 and 2 show a fixed label with an empty suffix; type 3 turns a price of
                // 299 into "￥299 " followed by "元起". Each call passes orange and black colors and
                // 20 dp and 12 dp sizes, converted to pixels, to SpanUtils. Any other type sets no
                // price text in this bind.
                moneyText.setText(SpanUtils.buildColorAndSizeSpan("待定", "",
                        context.getResources().getColor(R.color.theme_color_orange),
                        context.getResources().getColor(R.color.txt_black_color),
                        DensityUtil.dipToPxInt(context, 20.0F), DensityUtil.dipToPxInt(context, 12.0F)));
            } else if (route.getPriceType().equals("2")) {
                moneyText.setText(SpanUtils.buildColorAndSizeSpan("AA", "",
                        context.getResources().getColor(R.color.theme_color_orange),
                        context.getResources().getColor(R.color.txt_black_color),
                        DensityUtil.dipToPxInt(context, 20.0F), DensityUtil.dipToPxInt(context, 12.0F)));
            } else if (route.getPriceType().equals("3")) {
                moneyText.setText(SpanUtils.buildColorAndSizeSpan("￥" + route.getPrice() + " ", "元起",
                        context.getResources().getColor(R.color.theme_color_orange),
                        context.getResources().getColor(R.color.txt_black_color),
                        DensityUtil.dipToPxInt(context, 20.0F), DensityUtil.dipToPxInt(context, 12.0F)));
            }

            // With 5 items only position 4 hides the divider; both branches set visibility because
            // rows are recycled.
            if (position == items.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            // The tag holds the exact string passed to displayImage, so the load callback can tell
            // whether the view still wants this image.
            String url = route.getImageUrl() + "?imageView2/0/w/200/h/200/q/60";
            thumb.setTag(url);
            imageLoader.displayImage(thumb, url, new ImageViewTagListener(this));
        }
    }

}
