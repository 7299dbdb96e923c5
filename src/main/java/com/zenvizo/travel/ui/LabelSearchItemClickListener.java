/*
 * Toggles a label in the search screen's selection when its row is tapped: the row's name is
 * removed from selectedLabels if already present, added otherwise.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.OrderStatus;

class LabelSearchItemClickListener implements AdapterView.OnItemClickListener {

    final MultiLabelSearchActivity activity;

    LabelSearchItemClickListener(MultiLabelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String label = ((OrderStatus) activity.labels.get(position)).getName();
        if (activity.selectedLabels.contains(label)) {
            activity.selectedLabels.remove(label);
        } else {
            activity.selectedLabels.add(label);
        }
        // Refreshing the adapter redraws the rows so they reflect the changed selection.
        activity.labelAdapter.notifyDataSetChanged();
    }

}
