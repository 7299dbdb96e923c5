/*
 * Settings screen whose rows lead to password change, cache clearing, gesture-lock setup and
 * sign-out, all routed through one onClick switch. Cache clearing and sign-out each ask for
 * confirmation in a MsgTipsDilaog first. Sign-out then wipes stored account data and the gesture
 * lock, closes every activity tracked by AppManager, and starts AppStartActivity.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvizo.travel.AppContext;
import com.zenvizo.travel.AppManager;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.UIHelper;
import com.zenvizo.travel.widget.MsgTipsDilaog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ly_modify_password;
    private LinearLayout ly_clear_cache;
    private LinearLayout ly_lock_screen;
    private LinearLayout ly_quit;
    private TextView tv_quit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        initTitleResource();
        initResource();
    }

    @Override
    protected void onNetworkRetryClick() {

    }

    @Override
    protected void initResource() {
        ly_modify_password = (LinearLayout) super.findViewById(R.id.ly_modify_password);
        ly_clear_cache = (LinearLayout) super.findViewById(R.id.ly_clear_cache);
        ly_lock_screen = (LinearLayout) super.findViewById(R.id.ly_lock_screen);
        ly_quit = (LinearLayout) super.findViewById(R.id.ly_quit);

        tv_quit = (TextView) super.findViewById(R.id.tv_quit);

        tv_back.setVisibility(View.VISIBLE);
        tv_title.setText("设置");
        String title = PropertyConfig.getGuideClubName(this);
        // With no stored club name, the quit row shows a fixed label; otherwise the label is "退出"
        // followed by the name.
        if (TextUtils.isEmpty(title)) {
            tv_quit.setText("首页");
        } else {
            tv_quit.setText("退出" + title);
        }
        ly_modify_password.setOnClickListener(this);
        ly_clear_cache.setOnClickListener(this);
        ly_lock_screen.setOnClickListener(this);
        ly_quit.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every clickable row and the back button share this listener, and the view id picks the
        // action.
        switch (v.getId()) {
            case R.id.ly_modify_password:
                UIHelper.redirect(this, ModifyPassword.class);
                break;
            case R.id.ly_clear_cache:
                clearCacheDialog();
                break;
            case R.id.ly_lock_screen:
                Intent intent = new Intent(this, UnlockGesturePasswordActivity.class);
                // Opens the gesture-lock screen with the "type" extra set to 1, which that screen
                // reads.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ly_quit:
                quitDialog();
                break;
            case R.id.tv_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void quitDialog() {
        // The dialog's setters chain, so tips, button texts and both handlers are set in one
        // expression before show; cancel only dismisses.
        final MsgTipsDilaog quitDialog = new MsgTipsDilaog(this);
        quitDialog.setTips("确定注销该账号?").setSureText("确定").setCancelText("取消")
                .setOnCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quitDialog.dismiss();
                    }
                })
                .setOnSureClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 退出登陆后清除缓存
                        UIHelper.clearCache(SettingActivity.this);
                        PropertyConfig.removeGuide(SettingActivity.this);
                        app.session.TravelPrefs.clearUser(SettingActivity.this);
                        // 清除手势密码
                        AppContext.getInstance().getLockPatternUtils().clearLock();
                        // Finishes every activity held by AppManager, this one included, and then
                        // launches AppStartActivity from this context.
                        AppManager.getInstance().finishAllActivity();
                        UIHelper.redirect(SettingActivity.this, AppStartActivity.class);
                        quitDialog.dismiss();
                    }
                }).show();
    }

    private void clearCacheDialog() {
        final MsgTipsDilaog clearCacheDIalog = new MsgTipsDilaog(this);
        clearCacheDIalog.setTips("确定删除所有缓存吗?").setSureText("确定").setCancelText("取消")
                .setOnCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearCacheDIalog.dismiss();
                    }
                })
                .setOnSureClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 清除缓存
                        UIHelper.clearCache(SettingActivity.this);
                        clearCacheDIalog.dismiss();
                    }
                }).show();
    }

}
