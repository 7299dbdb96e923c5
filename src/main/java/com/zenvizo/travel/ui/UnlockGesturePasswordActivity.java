/*
 * Asks for the saved lock pattern and closes once a drawing matches it; with no saved pattern it
 * opens the create screen instead. The pattern view reports each finished drawing to
 * onPatternDetected, which checks it through the app's LockPatternUtils.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvizo.travel.AppContext;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.util.UIHelper;
import com.zenvizo.travel.widget.LockPatternView;

import java.util.List;

/**
 * Unlocks the app with the saved pattern; without one it opens CreateGesturePasswordActivity.
 */
public class UnlockGesturePasswordActivity extends BaseActivity implements LockPatternView.OnPatternListener {
	private TextView tv_tips;
	private LockPatternView lockPatternView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This check runs before setContentView, and finish plus return stop the rest of onCreate,
		// so initResource never looks up views that were never inflated.
		if (!AppContext.getInstance().getLockPatternUtils().savedPatternExists()) {
			UIHelper.redirect(this, CreateGesturePasswordActivity.class);
			finish();
			return;
		}
		setContentView(R.layout.gesture_password_layout);
		initTitleResource();
		initResource();
	}

	@Override
	protected void initResource() {
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
		lockPatternView.setOnPatternListener(this);
		tv_title.setText("手势密码");
		tv_tips.setText("请绘制解锁图案");
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		// The drawing is cleared on both outcomes, so a wrong try leaves an empty grid for the
		// next attempt.
		lockPatternView.clearPattern();
		if (AppContext.getInstance().getLockPatternUtils().checkPattern(pattern)) {
			UIHelper.showToast(this, "解锁成功", Toast.LENGTH_SHORT);
			finish();
		} else {
			tv_tips.setText("图案错误，请重新绘制");
		}
	}
}
