/*
 * Lists club contacts with title, contact name, phone, up to three tag labels and, in selectable
 * mode, a checkbox. The checked state shows whether the contact's id is in the selectedIds list
 * shared with the caller, which ResultCheckClickListener toggles in place. Phone taps dial through
 * ResultPhoneClickListener. setSelectable switches rows between checkbox mode and a mode with a
 * right arrow beside the title.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvizo.travel.R;

import app.model.ClubContact;
import annotation.ViewId;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表adapter
 */
public class SearchResultSelectAdapter extends BaseAdapter {
    private List<ClubContact> items = new ArrayList<>();
    /**
     * Starts false, so rows show the arrow and hide the checkbox until setSelectable(true).
     */
    private boolean selectable = false;
    /**
     * Package-visible so ResultPhoneClickListener can reach it through the holder.
     */
    Context context;
    /**
     * Replaced by the caller's list by reference; ResultCheckClickListener adds and removes ids in
     * it, so the caller sees each selection.
     */
    ArrayList selectedIds = new ArrayList();

    public SearchResultSelectAdapter(Context context, List<ClubContact> items, ArrayList selectedIds) {
        this.context = context;
        this.items = items;
        this.selectedIds = selectedIds;
    }

    /**
     * Does not redraw; the new mode shows when rows are next bound.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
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
        ResultViewHolder holder = null;
        if (convertView == null) {
            holder = new ResultViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.res_search_result_list_item, parent, false);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position), position);
        return convertView;
    }

    class ResultViewHolder {

        // 供点击监听器访问所属adapter
        final SearchResultSelectAdapter outer = SearchResultSelectAdapter.this;

        @ViewId(R.id.tv_res_title)
        TextView titleText;

        @ViewId(R.id.tv_res_contacts)
        TextView contactsText;

        @ViewId(R.id.tv_label1)
        TextView label1Text;

        @ViewId(R.id.tv_label2)
        TextView label2Text;

        @ViewId(R.id.tv_label3)
        TextView label3Text;

        @ViewId(R.id.tv_phone)
        TextView phoneText;

        @ViewId(R.id.ck)
        CheckBox checkBox;


        public void bind(final ClubContact contact, int position) {
            // 基本信息内容
            titleText.setText(contact.getTitle());
            contactsText.setText("联系人:" + contact.getContactName());
            phoneText.setText(contact.getPhone());
            // 设置标签内容
            ArrayList<String> lableList = contact.getTags();
            // getTags must not return null. Only the first three tags show; with 2 tags, labels
            // one and two show and label three turns INVISIBLE, keeping its space. Hidden labels
            // keep their old text and are only hidden.
            if (lableList.size() >= 3) {
                label1Text.setText(lableList.get(0));
                label2Text.setText(lableList.get(1));
                label3Text.setText(lableList.get(2));
                label1Text.setVisibility(View.VISIBLE);
                label2Text.setVisibility(View.VISIBLE);
                label3Text.setVisibility(View.VISIBLE);
            } else if (lableList.size() == 2) {
                label1Text.setText(lableList.get(0));
                label2Text.setText(lableList.get(1));
                label1Text.setVisibility(View.VISIBLE);
                label2Text.setVisibility(View.VISIBLE);
                label3Text.setVisibility(View.INVISIBLE);
            } else if (lableList.size() == 1) {
                label1Text.setText(lableList.get(0));
                label1Text.setVisibility(View.VISIBLE);
                label2Text.setVisibility(View.INVISIBLE);
                label3Text.setVisibility(View.INVISIBLE);
            } else if (lableList.size() == 0) {
                label1Text.setVisibility(View.INVISIBLE);
                label2Text.setVisibility(View.INVISIBLE);
                label3Text.setVisibility(View.INVISIBLE);
            }

            // A new listener on each bind captures the contact the recycled row now shows.
            phoneText.setOnClickListener(new ResultPhoneClickListener(this, contact));

            // In selectable mode the title's compound drawables are cleared and the checkbox is
            // set from selectedIds in both directions, so a recycled row never keeps another
            // contact's check.
            if (selectable) {
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                checkBox.setVisibility(View.VISIBLE);
                if (selectedIds.contains(contact.getId())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // A new listener on each bind toggles the id of the contact this row now shows.
                checkBox.setOnClickListener(new ResultCheckClickListener(this, contact));
            } else {
                // Outside selectable mode an arrow goes on the title's right and the checkbox is
                // removed from layout with GONE.
                titleText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.right_gray_arrows, 0);
                checkBox.setVisibility(View.GONE);
            }
        }
    }

}
