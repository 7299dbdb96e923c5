/*
 * Adapter over an untyped list of search results that inflates res_search_result_list_item rows.
 * It reuses recycled rows by keeping a holder of injected views in each row's tag.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;

import annotation.ViewId;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表adapter
 */
public class SearchResultAdapter extends BaseAdapter {
    /**
     * Raw list kept by reference from the constructor; getItem returns its elements as plain
     * Object.
     */
    private List items = new ArrayList<>();
    private Context context;

    public SearchResultAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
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
        SearchResultViewHolder holder = null;
        // A row is inflated and injected only when no recycled view is given; a reused row returns
        // its holder from the tag.
        if (convertView == null) {
            holder = new SearchResultViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.res_search_result_list_item, parent, false);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Each field carries the layout view id that ViewInjector.inject uses to fill it when the row
     * is first inflated.
     */
    private class SearchResultViewHolder {

        @ViewId(R.id.tv_name)
        TextView nameText;

        @ViewId(R.id.tv_nickname)
        TextView nicknameText;

        @ViewId(R.id.tv_sex)
        TextView sexText;

        @ViewId(R.id.tv_phone)
        TextView phoneText;

        @ViewId(R.id.tv_certificate)
        TextView certificateText;

        @ViewId(R.id.rl_flag)
        View flagLayout;

    }

}
