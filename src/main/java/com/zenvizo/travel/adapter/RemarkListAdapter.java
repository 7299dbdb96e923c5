/*
 * Lists RemarkItem entries as rows with labelled author, date and content text. getView keeps a
 * RemarkHolder in each recycled row's tag and binds the item at each position; bind also shows an
 * extra empty view under the last row only.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import annotation.ViewId;
import com.zenvizo.travel.R;
import app.model.RemarkItem;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class RemarkListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list; bind reads its current size to find
     * the last row.
     */
    private List remarks = new ArrayList<RemarkItem>();
    private Context context;

    public RemarkListAdapter(Context context, List remarks) {
        this.context = context;
        this.remarks = remarks;
    }

    @Override
    public int getCount() {
        return remarks.size();
    }

    @Override
    public Object getItem(int position) {
        return remarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RemarkHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.group_detail_item_remarks, parent, false);
            holder = new RemarkHolder();
            ViewInjector.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (RemarkHolder) view.getTag();
        }
        
        holder.bind((RemarkItem) this.remarks.get(position), position);
        return view;
    }

    class RemarkHolder {
        @ViewId(value = R.id.tv_remark_person)
        private TextView personView;
        @ViewId(value = R.id.tv_remark_date)
        private TextView dateView;
        @ViewId(value = R.id.tv_remark_content)
        private TextView contentView;
        @ViewId(value = R.id.v_empty)
        private View emptyView;

        public void bind(RemarkItem item, int position) {
            // Visibility is set in both branches because rows are recycled: a view last used for
            // the final row must hide the empty view again when it shows another position. With
            // three remarks, only position 2 shows it.
            if (position == remarks.size() - 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // The labels have no space after the colon, and string concatenation shows a null
            // field as "null".
            personView.setText("备注人:" + item.getAuthor());
            dateView.setText("时间:" + item.getDate());
            contentView.setText("内容:" + item.getContent());

        }
    }
}
