/*
 * Switches the bill bookkeeping screen between its pay and income layouts when the left or right
 * navigation radio button is checked; any other checked id is ignored.
 */
package com.zenvizo.travel.ui;

import android.widget.RadioGroup;

import com.zenvizo.travel.R;

class KeepBillCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final KeepBillActivity activity;

    KeepBillCheckedChangeListener(KeepBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_navigation_left:
                activity.showPayStyle();
                break;
            case R.id.rb_navigation_right:
                activity.showIncomeStyle();
                break;
        }
    }

}
