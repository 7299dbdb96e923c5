/*
 * Shows a month calendar in a ViewPager where page n is month n counted from January 1970, and
 * returns a picked day to the caller as a "yyyy-MM-dd" result. setupPager opens on today's page,
 * and the arrow buttons step either one page or twelve pages. updateYearLabel and finishWithDate
 * both turn the pager's current item back into a year and month. currentPage is shared state:
 * those two methods reload it from the pager, and the buttons change it directly.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import annotation.ViewId;
import toolkit.ViewInjector;
import app.model.CalendarDate;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.CalendarPagerAdapter;
import com.zenvizo.travel.base.BaseActivity;

import java.util.Calendar;

public class CalendarActivity extends BaseActivity implements View.OnClickListener {
    @ViewId(id = R.id.tv_year)
    private TextView yearText;

    @ViewId(id = R.id.iv_left)
    private ImageView leftButton;

    @ViewId(id = R.id.iv_right)
    private ImageView rightButton;

    @ViewId(id = R.id.iv_left_left)
    private ImageView leftLeftButton;

    @ViewId(id = R.id.iv_right_right)
    private ImageView rightRightButton;

    @ViewId(id = R.id.vp_calendar)
    ViewPager viewPager;

    private String title;
    CalendarPagerAdapter pagerAdapter;
    int currentPage = 0;

    //选择日期后完结当前activity
    final void finishWithDate(int selected) {
        // Reads the page back from the pager so the date matches the month on screen.
        currentPage = viewPager.getCurrentItem();

        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a month index past 11 rolls into later years: page 14
        // becomes month index 1 of 1971.
        calendar.set(1970, currentPage, 1);

        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH);

        // selected is a day of month. The month gets +1 because Calendar months start at 0, and
        // both parts are padded to two digits: page 14 with selected 5 gives "1971-02-05".
        String date = currYear + "-" + String.format("%02d", currMonth + 1) + "-" + String.format("%02d", selected);

        Intent intent = new Intent();
        intent.putExtra("date", date);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void loadData() {
    }

    private void loadTitle() {
        // Assumes the launching intent carries extras, since getExtras() is dereferenced directly.
        title = getIntent().getExtras().getString("title");
    }

    private void setupPager() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int date = calendar.get(Calendar.DATE);

        // Today's page is (year - 1970) * 12 + zero-based month, the inverse of the
        // Calendar.set(1970, page, 1) used when reading pages back.
        CalendarDate currentDate = new CalendarDate(year, month, date);
        // 每月一页, 从1970年1月开始
        currentPage = (year - 1970) * 12 + month;

        pagerAdapter = new CalendarPagerAdapter(this, currentDate);
        viewPager.setAdapter(pagerAdapter);
        // The adapter must be set before setCurrentItem, otherwise the pager has no pages to move
        // to.
        viewPager.setCurrentItem(currentPage);

        pagerAdapter.setListener(new CalendarPagerListener(this));
    }

    //更新年月显示
    final void updateYearLabel() {
        currentPage = viewPager.getCurrentItem();

        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, currentPage, 1);

        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH);

        // The label is month then year: page 14 shows "2月1971年".
        yearText.setText((currMonth + 1) + "月" + currYear + "年");
    }

    private void showTitle() {
        // Concatenating with "" turns a missing title into the text "null" instead of throwing.
        titleView.setText("" + title);
    }

    @Override
    protected void initView() {
        // Injection must run first, because every step below reads fields filled from the @ViewId
        // annotations. setupPager must also precede updateYearLabel, because the label is computed
        // from the pager's current item.
        ViewInjector.inject(this);
        setDefaultStatusBar();

        bindTitleViews();
        loadTitle();
        setupPager();
        updateYearLabel();
        showTitle();

        backButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftLeftButton.setOnClickListener(this);
        rightRightButton.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new CalendarPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_left:
                // Moves only while an earlier page exists. The pre-decrement updates currentPage
                // before it is passed to the pager.
                if (currentPage > 0) {
                    viewPager.setCurrentItem(--currentPage, true);
                }
                break;
            case R.id.iv_right:
                if (currentPage < pagerAdapter.getCount() - 1) {
                    viewPager.setCurrentItem(++currentPage, true);
                }
                break;
            case R.id.iv_left_left:
                // Jumps back a year only when currentPage is above 12. From page 20 it goes to
                // page 8, while from page 12 itself the button does nothing.
                if (currentPage > 12) {
                    currentPage -= 12;
                    viewPager.setCurrentItem(currentPage, true);
                }
                break;
            case R.id.iv_right_right:
                // Jumps forward only if the target stays below the last index. With 100 pages,
                // currentPage 86 passes because 98 < 99, while currentPage 87 is refused.
                if (12 + currentPage < pagerAdapter.getCount() - 1) {
                    currentPage += 12;
                    viewPager.setCurrentItem(currentPage, true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_layout);
        initView();
    }

    class EmptyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The background step does no work and returns null.
            return null;
        }
    }
}
