/*
 * Renders a selectable list of UserProfile contacts, each row showing a selection mark and three
 * text fields. getView reuses rows through a CallRollHolder stored as the view's tag. bind
 * attaches a CallRollSelectListener to the row's select area and a CallRollDialListener to the
 * phone text. The adapter never changes the selection: it only reads selectedIds, and a select tap
 * goes to the OnContactSelectListener together with that row's icon view.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import annotation.ViewId;
import com.zenvizo.travel.R;
import app.model.UserProfile;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class CallRollAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, which holds the getBirthday() values
     * of selected contacts; bind checks it with contains, so membership uses equals.
     */
    private List selectedIds = new ArrayList<String>();
    private List items = new ArrayList<UserProfile>();
    Context context;
    /**
     * Package-visible so CallRollSelectListener can reach it through the holder; while it is null,
     * select taps do nothing.
     */
    OnContactSelectListener listener;

    public CallRollAdapter(Context context, List items, List selectedIds) {
        this.context = context;
        this.items = items;
        this.selectedIds = selectedIds;
    }

    public void setListener(OnContactSelectListener listener) {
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
    public View getView(int position, View view, ViewGroup parent) {
        CallRollHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.call_roll_item, parent, false);
            holder = new CallRollHolder();
            ViewInjector.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (CallRollHolder) view.getTag();
        }
        // bind runs for every position and resets the icon and both click listeners of a recycled
        // row.
        holder.bind((UserProfile) this.items.get(position), position);
        return view;
    }

    class CallRollHolder {
        // 供点击监听器访问外部adapter
        final CallRollAdapter adapter = CallRollAdapter.this;
        @ViewId(value = R.id.rl_select)
        View selectRow;
        @ViewId(value = R.id.iv_select)
        ImageView selectIcon;
        @ViewId(value = R.id.tv_name)
        TextView nameView;
        @ViewId(value = R.id.tv_sex)
        TextView sexView;
        @ViewId(value = R.id.tv_phone)
        TextView phoneView;

        public void bind(final UserProfile contact, int position) {
            // Membership is tested with the contact's getBirthday() value, so two contacts with
            // equal values share one selection state.
            if (selectedIds.contains(contact.getBirthday())) {
                selectIcon.setImageResource(R.drawable.radio_select);
            } else {
                selectIcon.setImageResource(R.drawable.radio_unselect);
            }
            nameView.setText(contact.getNickname());
            // The second and third text fields come from getEmail and getAvatarUrl, and
            // CallRollDialListener dials that same getAvatarUrl value.
            sexView.setText(contact.getEmail());
            phoneView.setText(contact.getAvatarUrl());
            // Fresh listeners on each bind capture this contact, so a recycled row never acts on
            // the contact it showed earlier.
            selectRow.setOnClickListener(new CallRollSelectListener(this, contact));
            phoneView.setOnClickListener(new CallRollDialListener(this, contact));
        }
    }

    public interface OnContactSelectListener {
        void onContactSelect(UserProfile contact, ImageView selectIcon);
    }
}
