/*
 * Shows one resource's details: a list header with its title, tags, star rating, contact,
 * location, remark and photos, above a list of comments. The resource passed in the intent
 * supplies the title, tags and id. The id is posted with the session token to fetch a
 * ResourceDetail, and the reply goes to a separate callback. The header views live in the inner
 * HeaderHolder and are filled by bindDetail, while the comment list is backed by resComments
 * through CommentAdapter. Coming back from the comment screen with a success result fetches the
 * details again.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import annotation.ViewId;
import app.model.ClubContact;
import app.model.ResourceDetail;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.session.TravelPrefs;
import app.util.RequestSigner;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.CommentAdapter;
import com.zenvizo.travel.adapter.ImageGridAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.widget.HorizontalListView;
import com.zenvizo.travel.widget.ScrollGridView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for CommentActivity; a RESULT_OK reply under it reloads the details.
	 */
	private static final int REQUEST_COMMENT = 3001;

	@ViewId(R.id.tv_comment)
	private TextView tvComment;
	@ViewId(R.id.lv_res)
	private ListView lvRes;

	/**
	 * Resource from the intent extra res: its id drives every fetch and the comment screen, and
	 * its title and tags fill the header.
	 */
	private ClubContact resource;
	CommentAdapter resAdapter;
	ResourceDetail resDetail;

	HeaderHolder holder = new HeaderHolder();

	/**
	 * The same list object is handed to CommentAdapter in initListHeader.
	 */
	List resComments = new ArrayList();

	@Override
	protected void loadData() {
		loadResDetail();
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		setDefaultStatusBar();
		bindTitleViews();
		bindNetworkViews();

		// The resource must be read before loadResDetail, which sends its id.
		readIntentResource();

		initListHeader();

		watchCommentGrid();

		loadResDetail();

		titleView.setText("资源详情");

		backButton.setOnClickListener(this);
		tvComment.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == REQUEST_COMMENT) {
			loadResDetail();
		}
	}

	// 列表头部
	private void initListHeader() {
		View header = LayoutInflater.from(this).inflate(R.layout.res_detail_head_layout, null);
		// Header views are injected into the holder from the inflated header, not from the
		// activity layout.
		ViewInjector.inject(holder, header);

		holder.setupPicList();
		holder.watchHeaderLayout();

		// The header is added before setAdapter, since older ListView versions reject headers
		// added after an adapter. The false argument keeps the header from being selectable.
		lvRes.addHeaderView(header, null, false);

		resAdapter = new CommentAdapter(this, resComments);
		lvRes.setAdapter(resAdapter);
		resAdapter.setOnImageClickListener(new PhotoClickHandler(this));
	}

	class HeaderHolder {
		final ResDetailActivity resDetailActivity = ResDetailActivity.this;
		@ViewId(R.id.tv_res_title)
		TextView titleView;
		@ViewId(R.id.iv_start1)
		ImageView star1;
		@ViewId(R.id.iv_start2)
		ImageView star2;
		@ViewId(R.id.iv_start3)
		ImageView star3;
		@ViewId(R.id.iv_start4)
		ImageView star4;
		@ViewId(R.id.iv_start5)
		ImageView star5;
		@ViewId(R.id.tv_label1)
		TextView label1View;
		@ViewId(R.id.tv_label2)
		TextView label2View;
		@ViewId(R.id.tv_label3)
		TextView label3View;
		@ViewId(R.id.tv_contact)
		TextView contactView;
		@ViewId(R.id.tv_phone)
		TextView phoneView;
		@ViewId(R.id.tv_latlng)
		TextView latLngView;
		@ViewId(R.id.tv_remark)
		TextView remarkView;
		@ViewId(R.id.tv_other)
		TextView otherView;
		@ViewId(R.id.hlv_pic)
		HorizontalListView picListView;

		ImageGridAdapter picAdapter;
		ArrayList<String> pics = new ArrayList();

		public void setupPicList() {
			picAdapter = new ImageGridAdapter(ResDetailActivity.this, pics);
			picListView.setAdapter(picAdapter);
			picListView.setOnItemClickListener(new PhotoItemClickListener(this));
		}

		/**
		 * res may be null, in which case only the title and tags from the intent's resource are
		 * set.
		 */
		public void bindDetail(ResourceDetail res) {
			ImageView[] stars = { star1, star2, star3, star4, star5 };
			if (res != null) {
				// Stars up to the average are selected and the rest unselected. A level of 3
				// selects stars one to three and clears four and five; 0 or less clears all five,
				// and anything over 5 selects all.
				int level = res.getAvgStar();
				for (int i = 0; i < stars.length; i++) {
					if (i < level) {
						stars[i].setImageResource(R.drawable.start_select);
					} else {
						stars[i].setImageResource(R.drawable.start_unselect);
					}
				}

				contactView.setText(res.getContactName());
				phoneView.setText(res.getMobile());
				// Coordinates are shown only when both are present; otherwise the line is cleared.
				if (!TextUtils.isEmpty(res.getLongitude()) && !TextUtils.isEmpty(res.getLatitude())) {
					latLngView.setText("经度 " + res.getLongitude() + "  纬度 " + res.getLatitude());
				} else {
					latLngView.setText("");
				}
				otherView.setText(res.getOthers());

				remarkView.setText(res.getComments());

				// pics is the list held by picAdapter, so it is refilled in place rather than
				// replaced. A null or empty photo list hides the strip and leaves the old entries
				// in pics.
				if (res.getPics() != null && res.getPics().size() > 0) {
					pics.clear();
					pics.addAll(res.getPics());
					picListView.setVisibility(View.VISIBLE);
					picAdapter.notifyDataSetChanged();
				} else {
					picListView.setVisibility(View.GONE);
				}
			}

			if (resource != null) {
				titleView.setText(resource.getTitle());
				List tags = resource.getTags();
				// At most three tags are shown; extra tags are ignored and unused label slots are
				// hidden.
				if (tags.size() >= 3) {
					label1View.setText((CharSequence) tags.get(0));
					label2View.setText((CharSequence) tags.get(1));
					label3View.setText((CharSequence) tags.get(2));
					label1View.setVisibility(View.VISIBLE);
					label2View.setVisibility(View.VISIBLE);
					label3View.setVisibility(View.VISIBLE);
				} else if (tags.size() == 2) {
					label1View.setText((CharSequence) tags.get(0));
					label2View.setText((CharSequence) tags.get(1));
					label1View.setVisibility(View.VISIBLE);
					label2View.setVisibility(View.VISIBLE);
					label3View.setVisibility(View.GONE);
				} else if (tags.size() == 1) {
					label1View.setText((CharSequence) tags.get(0));
					label1View.setVisibility(View.VISIBLE);
					label2View.setVisibility(View.GONE);
					label3View.setVisibility(View.GONE);
				} else {
					label1View.setVisibility(View.GONE);
					label2View.setVisibility(View.GONE);
					label3View.setVisibility(View.GONE);
				}
			}

			phoneView.setOnClickListener(new CopyTextClickListener(this));

		}

		public void watchHeaderLayout() {
			PhotoGridLayoutListener glListener = new PhotoGridLayoutListener(this);
			picListView.getViewTreeObserver().addOnGlobalLayoutListener(glListener);
		}

	}

	private void watchCommentGrid() {
		// The comment item is inflated here only for its grid, which gets ResGridLayoutListener;
		// the inflated view is not attached to this screen.
		View v = LayoutInflater.from(this).inflate(R.layout.comment_item, null);
		ScrollGridView comntPicGridView = (ScrollGridView) v.findViewById(R.id.gv);
		ResGridLayoutListener glListener = new ResGridLayoutListener(this, comntPicGridView);
		comntPicGridView.getViewTreeObserver().addOnGlobalLayoutListener(glListener);
	}

	private void readIntentResource() {
		// Reading requires extras on the intent, since getExtras returns null without them.
		resource = (ClubContact) getIntent().getExtras().get("res");
	}

	private void loadResDetail() {
		// The loading state is shown before the request, and the reply goes to
		// ResDetailRequestCallback.
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", TravelPrefs.getToken(this));
		params.put("resourceId", resource.getId());
		params.put("version", "pea");
		RequestParams rps = RequestSigner.buildParams(params);
		HttpUtils hc = new HttpUtils();
		hc.send(HttpMethod.POST, AppConstants.ApiUrls.RESOURCE_GET_URL, rps, new ResDetailRequestCallback(this));
	}

	/**
	 * Package-private, so classes in this package can switch the screen to its error state.
	 */
	final void refresh() {
		showError();
	}

	private void openComment() {
		Intent gotoIntent = new Intent(this, CommentActivity.class);
		// Only the resource id is passed; onActivityResult reloads when the comment screen returns
		// RESULT_OK.
		gotoIntent.putExtra("resId", resource.getId());
		startActivityForResult(gotoIntent, REQUEST_COMMENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_detail_layout);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_comment:
			openComment();
			break;
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

}
