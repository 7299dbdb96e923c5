package com.zenvizo.travel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views, side by side, dragged sideways with a finger. A tap on an item
 * calls the OnItemClickListener while the view is enabled. All items are kept as children (the
 * rows it shows are short), so the child index is the adapter position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			dataChanged = true;
			requestLayout();
		}
	};
	private final int touchSlop;
	private boolean dataChanged;
	private int offset;
	private int maxOffset;
	private float downX;
	private float lastX;
	private boolean dragging;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		offset = 0;
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Asks the adapter for its views only after a change of data, so a layout pass started by an
	 * item (a loaded picture, say) does not bind the items again.
	 */
	private void fillItems() {
		if (!dataChanged) {
			return;
		}
		dataChanged = false;
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, i < old.length ? old[i] : null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
		}
	}

	/**
	 * A height left to the content takes the first item's height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		fillItems();
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		if (mode != MeasureSpec.EXACTLY && getChildCount() > 0) {
			View first = getChildAt(0);
			measureItem(first, MeasureSpec.UNSPECIFIED, 0);
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (mode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	private void measureItem(View child, int heightMode, int height) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		int width = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width;
		int widthSpec = width >= 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: width == ViewGroup.LayoutParams.MATCH_PARENT
						? MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = params != null && params.height >= 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(height, heightMode);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fillItems();
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureItem(child, MeasureSpec.EXACTLY, height);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		maxOffset = Math.max(0, x + getPaddingRight() - (right - left));
		int wanted = offset;
		offset = 0;
		scrollItems(wanted);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Moves the items so that the row starts offset pixels in, kept between 0 and the overflow.
	 */
	private void scrollItems(int newOffset) {
		newOffset = Math.max(0, Math.min(newOffset, maxOffset));
		int delta = offset - newOffset;
		offset = newOffset;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(delta);
		}
		invalidate();
	}

	/**
	 * Takes the events from an item (for example one with its own delete button) once the finger
	 * has moved sideways past the touch slop.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				scrollItems(offset + (int) (lastX - ev.getX()));
				lastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging && isEnabled()) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}
}
