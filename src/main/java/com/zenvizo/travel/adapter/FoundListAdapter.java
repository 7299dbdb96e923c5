/*
 * Shows a list of Segment records, each as one combined text line and one remark line. getView
 * keeps a FoundHolder in each row's tag so recycled rows skip injection, then binds the segment at
 * that position.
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
import app.model.Segment;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class FoundListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list; getView casts its elements to Segment.
     */
    private List records = new ArrayList<Segment> ();
    private Context context;

    public FoundListAdapter(Context context, List records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FoundHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.found_list_item, parent, false);
            holder = new FoundHolder();
            ViewInjector.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (FoundHolder) view.getTag();
        }
        holder.bind( (Segment) this.records.get(position), position);
        return view;
    }

    class FoundHolder {
        @ViewId(value = R.id.tv_found)
        TextView recordView;
        @ViewId(value = R.id.tv_remark)
        TextView remarkView;

        public void bind(Segment record, int position) {
            // The combined text is getArriveTime, " : ", getTo, " x ", then getFrom, in that
            // order; string concatenation shows a null field as "null".
            recordView.setText(record.getArriveTime() + " : " + record.getTo() + " x " + record.getFrom());
            // The remark line is filled from getDepartTime, after the label.
            remarkView.setText("备注 : " + record.getDepartTime());
        }
    }
}
