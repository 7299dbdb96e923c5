/*
 * Sets the app-lock pattern through a small state machine driven by firstPattern. Each drawing
 * arrives in onPatternDetected. A drawing that is too short is rejected. The first valid drawing
 * is stored. A second drawing that matches is saved through the shared LockPatternUtils and closes
 * the screen, and a mismatch starts the process over.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvizo.travel.AppContext;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.util.LockPatternUtils;
import com.zenvizo.travel.util.UIHelper;
import com.zenvizo.travel.widget.LockPatternView;

import java.util.List;

/**
 * Sets the app lock: the pattern is drawn, then drawn again to confirm it, then saved.
 */
public class CreateGesturePasswordActivity extends BaseActivity implements LockPatternView.OnPatternListener {
	private TextView tv_tips;
	private LockPatternView lockPatternView;
	/**
	 * Null while waiting for the first drawing; it is set back to null after a mismatch, so the
	 * user must draw the pattern twice again.
	 */
	private List<Integer> firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_password_layout);
		initTitleResource();
		initResource();
	}

	@Override
	protected void initResource() {
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
		lockPatternView.setOnPatternListener(this);
		tv_title.setText("设置手势密码");
		tv_tips.setText("请绘制解锁图案");
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		// The view is cleared on every drawing, so each attempt starts from an empty grid.
		lockPatternView.clearPattern();
		// Length is checked first, so a short second drawing keeps the first one and only asks for
		// a new attempt.
		if (pattern.size() < LockPatternUtils.MIN_PATTERN_SIZE) {
			tv_tips.setText("至少连接" + LockPatternUtils.MIN_PATTERN_SIZE + "个点，请重新绘制");
		} else if (firstPattern == null) {
			firstPattern = pattern;
			tv_tips.setText("请再次绘制解锁图案");
		} else if (firstPattern.equals(pattern)) {
			AppContext.getInstance().getLockPatternUtils().saveLockPattern(pattern);
			UIHelper.showToast(this, "手势密码设置成功", Toast.LENGTH_SHORT);
			finish();
		} else {
			firstPattern = null;
			tv_tips.setText("两次绘制的图案不一致，请重新绘制");
		}
	}
}
