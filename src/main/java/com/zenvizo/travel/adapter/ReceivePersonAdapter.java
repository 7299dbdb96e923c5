/*
 * Lists people who can be chosen as receivers, each row showing a radio icon, name and phone text.
 * A row counts as selected when the person's getPhone value is in the selectedIds list shared with
 * the caller. bind sets the icon and texts and attaches two listeners: the select area reports to
 * OnPersonSelectListener and the phone text dials. This adapter never changes selectedIds itself,
 * so callers update that list and redraw.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvizo.travel.R;

import app.model.UserProfile;
import annotation.ViewId;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收人列表adapter
 *
 */
public class ReceivePersonAdapter extends BaseAdapter {

    private List<UserProfile> items = new ArrayList<>();
    /**
     * Replaced by the caller's list by reference; membership is tested with contains on getPhone
     * values.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Package-visible so PersonPhoneClickListener can reach it through the holder.
     */
    Context context;

    public ReceivePersonAdapter(Context context, List<UserProfile> items, List<String> selectedIds) {
        this.context = context;
        this.items = items;
        this.selectedIds = selectedIds;
    }

    /**
     * Package-visible so PersonSelectClickListener can call it; while null, select taps do
     * nothing.
     */
    OnPersonSelectListener listener;

    public interface OnPersonSelectListener {
        /**
         * icon is the tapped row's select ImageView, handed over so the callee can change its
         * image without a full redraw.
         */
        void onSelect(UserProfile record, ImageView icon);
    }

    public void setListener(OnPersonSelectListener listener) {
        this.listener = listener;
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
        PersonViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.receive_person_item, parent, false);
            holder = new PersonViewHolder();
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position), position);
        return convertView;
    }

    class PersonViewHolder {

        // 供点击监听器访问所属adapter
        final ReceivePersonAdapter outer = ReceivePersonAdapter.this;

        @ViewId(R.id.rl_select)
        View selectLayout;

        @ViewId(R.id.iv_select)
        ImageView selectIcon;

        @ViewId(R.id.tv_name)
        TextView nameText;

        @ViewId(R.id.tv_phone)
        TextView phoneText;


        public void bind(final UserProfile person, int position) {
            // Both branches set the image because a recycled row may still show the previous
            // person's state.
            if (selectedIds.contains(person.getPhone())) {
                selectIcon.setImageResource(R.drawable.radio_select);
            } else {
                selectIcon.setImageResource(R.drawable.radio_unselect);
            }
            nameText.setText(person.getNickname());
            // The phone line shows the getAvatarUrl value; PersonPhoneClickListener dials that
            // same value.
            phoneText.setText(person.getAvatarUrl());
            phoneText.setTextColor(context.getResources().getColor(R.color.theme_color_wathet));
            // Fresh listeners on each bind capture the person the recycled row now shows.
            selectLayout.setOnClickListener(new PersonSelectClickListener(this, person));
            phoneText.setOnClickListener(new PersonPhoneClickListener(this, person));
        }
    }

}
