/*
 * Hosts two tab pages, one for receiving money and one for refunds, inside R.id.container,
 * switched by a RadioGroup. Both fragments are created once in initFragment and reused on every
 * tab change, and the receive page is shown first from onCreate.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvizo.travel.R;

/**
 * 收退款
 */
public class ReceiveAndRefund extends FragmentActivity implements View.OnClickListener{
    public TextView tv_back, tv_title, tv_action;
    private RadioGroup tab_group;
    // 收款界面
    private ReceiveMoney receiveMoney;
    // 退款界面
    private RefundMoney refundMoney;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_and_refund_layout);
        initResource();
        // Fragments must exist before addReceiveMoney uses them.
        initFragment();
        addReceiveMoney();
    }
    private void initResource(){
        tv_back = (TextView) super.findViewById(R.id.tv_back);
        tv_title = (TextView) super.findViewById(R.id.tv_title);
        tv_action = (TextView) super.findViewById(R.id.tv_action);
        tv_title.setText("收退款");
        tv_back.setVisibility(View.VISIBLE);
        tab_group = (RadioGroup)super.findViewById(R.id.tab_group);
        // Only the two known button ids switch pages; any other id does nothing.
        tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_receive_money://收款
                        addReceiveMoney();
                        break;
                    case R.id.rb_refund_money://退款
                        addRefundMoney();
                        break;
                }
            }
        });
        tv_back.setOnClickListener(this);
    }
    private void initFragment(){
        receiveMoney = new ReceiveMoney();
        refundMoney = new RefundMoney();
    }
    /**
     * replace removes whatever page is in the container and puts in the kept instance, so its
     * fields survive tab switches while its view is rebuilt; commit runs asynchronously.
     */
    private void addReceiveMoney(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container,receiveMoney);
        fragmentTransaction.commit();
    }
    /**
     * Mirrors addReceiveMoney for the refund page.
     */
    private void addRefundMoney(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container,refundMoney);
        fragmentTransaction.commit();
    }
    @Override
    public void onClick(View v) {
        // Only the back button is registered, so only it is handled.
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
