/*
 * Toggles a label in the select screen when its row is tapped: the row's name from allLabels is
 * removed from selectedNames if present, added otherwise, then the list is redrawn.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.OrderStatus;

class LabelSelectItemClickListener implements AdapterView.OnItemClickListener {

    final MultiLabelSelectActivity activity;

    LabelSelectItemClickListener(MultiLabelSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String label = ((OrderStatus) activity.allLabels.get(position)).getName();
        if (activity.selectedNames.contains(label)) {
            activity.selectedNames.remove(label);
        } else {
            activity.selectedNames.add(label);
        }
        activity.labelAdapter.notifyDataSetChanged();
    }
}
