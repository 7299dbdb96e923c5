/*
 * Shows one route passed in through the launching Intent as a list: a header with title, up to six
 * start dates, a price label and a preview image, above a RouteDetailAdapter over tourList, with
 * five menu tabs that scroll the list to a row. initView must run after setContentView and keeps a
 * fixed order: views are injected, the image loader exists before the header is bound, and the
 * route is read before the header and the signed POST request use it. The tour picked on the date
 * screen is kept in currentTour and passed to the apply screen and back to the date screen.
 * Sharing builds one content object per platform on the shared shareService from the route title,
 * image and shareUrl.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.RouteDetailAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import annotation.ViewId;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import bitmap.ImageSize;
import com.lidroid.xutils.HttpUtils;
import toolkit.ImageLoader;
import toolkit.ViewInjector;
import app.model.AaMember;
import app.model.Route;
import com.lidroid.xutils.http.RequestParams;
import app.session.TravelPrefs;
import app.util.DensityUtil;
import app.util.RequestSigner;
import app.util.SpanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteDetailActivity extends BaseActivity implements View.OnClickListener {

    @ViewId(value = R.id.lv_route)
    ListView routeList;
    /**
     * Holder for the list header's views; its fields stay null until initListView injects them
     * from the inflated header layout.
     */
    private RouteHeader header = new RouteHeader();
    /**
     * Raw list handed to RouteDetailAdapter in initListView.
     */
    List tourList = new ArrayList();

    com.zenvizo.travel.adapter.RouteDetailAdapter routeAdapter;
    /**
     * Null until initImageOptions runs; RouteHeader.bind dereferences it, so initImageOptions must
     * precede initListView.
     */
    private ImageLoader imageLoader = null;

    @ViewId(value = R.id.ly_route_title)
    private LinearLayout titleLayout;
    @ViewId(value = R.id.tv_apply)
    private TextView applyButton;

    @ViewId(value = R.id.tv_route_menu1)
    private TextView routeMenu1;
    @ViewId(value = R.id.tv_route_menu2)
    private TextView routeMenu2;
    @ViewId(value = R.id.tv_route_menu3)
    private TextView routeMenu3;
    @ViewId(value = R.id.tv_route_menu4)
    private TextView routeMenu4;
    @ViewId(value = R.id.tv_route_menu5)
    private TextView routeMenu5;
    @ViewId(value = R.id.tv_route_info)
    private TextView infoText;

    @ViewId(value = R.id.division_1)
    private View division1;
    @ViewId(value = R.id.division_2)
    private View division2;
    @ViewId(value = R.id.division_3)
    private View division3;
    @ViewId(value = R.id.division_4)
    private View division4;
    @ViewId(value = R.id.division_5)
    private View division5;

    /**
     * Read from the "route" extra; bind, loadRouteDetail, share and openApply all dereference it.
     */
    private Route route;
    /**
     * Null until a result comes back from the date screen, and sent as an extra even while null.
     */
    private AaMember currentTour;
    /**
     * Lets onActivityResult tell the date screen's result apart from results forwarded to the SSO
     * handlers.
     */
    private static final int REQUEST_CODE_TOUR = 3001;

    /**
     * Holds the share content and platform config that shareContent, configureSso and
     * openShareMenu set up.
     */
    private final UMSocialService shareService = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    boolean stateFlag;
    /**
     * Package-private; share and configureQq read it as the target link of every platform's
     * content.
     */
    String shareUrl;
    String routeTitle;

    /**
     * Maps each menu tab id to a row index 0 to 4. onClick adds the header count, so with one
     * header tv_route_menu2 (1) selects list position 2.
     */
    private static SparseIntArray menuIndexMap = new SparseIntArray();
    static {
        menuIndexMap.put(R.id.tv_route_menu1, 0);
        menuIndexMap.put(R.id.tv_route_menu2, 1);
        menuIndexMap.put(R.id.tv_route_menu3, 2);
        menuIndexMap.put(R.id.tv_route_menu4, 3);
        menuIndexMap.put(R.id.tv_route_menu5, 4);
    }

    /**
     * Builds the image once, then sets the generic title and image, then one content object per
     * platform (WeChat, WeChat Moments, QZone, Sina), each with the title, the link and the image
     * when there is one. An empty or null iconUrl leaves every platform without image media.
     */
    private void shareContent(String title, String iconUrl, String url) {
        UMImage umImage = null;
        if (!TextUtils.isEmpty(iconUrl)) {
            // The image address is the icon address plus a fixed query suffix; it is only built
            // when iconUrl is non-empty.
            umImage = new UMImage(this, iconUrl + "?imageView2/0/w/80/h/80");
        }
        shareService.setShareContent(title);
        if (umImage != null) {
            shareService.setShareMedia(umImage);
        }

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(title);

        weixinContent.setTargetUrl(url);

        // This tests iconUrl rather than umImage, but the two conditions match, because umImage is
        // non-null exactly when iconUrl is non-empty.
        if (!TextUtils.isEmpty(iconUrl)) {
            weixinContent.setShareMedia(umImage);
        }
        shareService.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();

        circleMedia.setShareContent(title);

        if (umImage != null) {
            circleMedia.setShareMedia(umImage);
        }
        circleMedia.setTargetUrl(url);

        // Moments content alone also gets the title as its title field, on top of the share text.
        circleMedia.setTitle(title);
        shareService.setShareMedia(circleMedia);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(title);

        qzone.setTargetUrl(url);

        if (umImage != null) {
            qzone.setShareMedia(umImage);
        }
        shareService.setShareMedia(qzone);
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareContent(title);
        if (umImage != null) {
            sinaShareContent.setShareImage(umImage);
        }

        sinaShareContent.setTargetUrl(url);
        shareService.setShareMedia(sinaShareContent);

    }

    /**
     * For index 0 to 4 the title row is shown, tabs 1 to index+1 are visible and the rest
     * INVISIBLE (they keep their space), and only division index+1 takes the theme color. With
     * index 2, tabs 1 to 3 show, tabs 4 and 5 are invisible, and division3 is highlighted.
     */
    final void updateMenu(int index) {

        switch (index) {
        case 0:
            titleLayout.setVisibility(View.VISIBLE);

            routeMenu1.setVisibility(View.VISIBLE);
            routeMenu2.setVisibility(View.INVISIBLE);
            routeMenu3.setVisibility(View.INVISIBLE);
            routeMenu4.setVisibility(View.INVISIBLE);
            routeMenu5.setVisibility(View.INVISIBLE);

            division1.setBackgroundColor(getResources().getColor(
                    R.color.theme_color_wathet));
            division2.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division3.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division4.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division5.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            break;
        case 1:
            titleLayout.setVisibility(View.VISIBLE);

            routeMenu1.setVisibility(View.VISIBLE);
            routeMenu2.setVisibility(View.VISIBLE);
            routeMenu3.setVisibility(View.INVISIBLE);
            routeMenu4.setVisibility(View.INVISIBLE);
            routeMenu5.setVisibility(View.INVISIBLE);

            division1.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division2.setBackgroundColor(getResources().getColor(
                    R.color.theme_color_wathet));
            division3.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division4.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division5.setBackgroundColor(getResources().getColor(
                    R.color.division_color));

            break;
        case 2:
            titleLayout.setVisibility(View.VISIBLE);

            routeMenu1.setVisibility(View.VISIBLE);
            routeMenu2.setVisibility(View.VISIBLE);
            routeMenu3.setVisibility(View.VISIBLE);
            routeMenu4.setVisibility(View.INVISIBLE);
            routeMenu5.setVisibility(View.INVISIBLE);
            division1.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division2.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division3.setBackgroundColor(getResources().getColor(
                    R.color.theme_color_wathet));
            division4.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division5.setBackgroundColor(getResources().getColor(
                    R.color.division_color));

            break;
        case 3:
            titleLayout.setVisibility(View.VISIBLE);

            routeMenu1.setVisibility(View.VISIBLE);
            routeMenu2.setVisibility(View.VISIBLE);
            routeMenu3.setVisibility(View.VISIBLE);
            routeMenu4.setVisibility(View.VISIBLE);
            routeMenu5.setVisibility(View.INVISIBLE);
            division1.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division2.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division3.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division4.setBackgroundColor(getResources().getColor(
                    R.color.theme_color_wathet));
            division5.setBackgroundColor(getResources().getColor(
                    R.color.division_color));

            break;
        case 4:
            titleLayout.setVisibility(View.VISIBLE);

            routeMenu1.setVisibility(View.VISIBLE);
            routeMenu2.setVisibility(View.VISIBLE);
            routeMenu3.setVisibility(View.VISIBLE);
            routeMenu4.setVisibility(View.VISIBLE);
            routeMenu5.setVisibility(View.VISIBLE);
            division1.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division2.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division3.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division4.setBackgroundColor(getResources().getColor(
                    R.color.division_color));
            division5.setBackgroundColor(getResources().getColor(
                    R.color.theme_color_wathet));

            break;
        default:
            // Any other index removes the whole row with GONE. The tab and divider states stay as
            // last set, so they come back unchanged when a valid index shows the row again.
            titleLayout.setVisibility(View.GONE);
            break;
        }

    }

    /**
     * Loads images as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888) at a 100dp square
     * converted to pixels. The default head portrait shows both while loading and on failure.
     */
    private void initImageOptions() {
        imageLoader = new ImageLoader(this);
        imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
        imageLoader.setLoadingImage(R.drawable.default_head_portrait);
        imageLoader.setFailureImage(R.drawable.default_head_portrait);
        imageLoader.setImageSize(new ImageSize(DensityUtil.dip2px(this, 100.0F),
                DensityUtil.dip2px(this, 100.0F)));

    }

    /**
     * Inflated with no parent, then injected, wired and filled from route. The header is added
     * before setAdapter, which older platform versions require, and with isSelectable false, so
     * taps on it are not handled as list item clicks.
     */
    private void initListView() {
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.route_detail_head, null);
        ViewInjector.inject(header, headerView);
        header.bindListeners();
        header.bind(route);
        routeList.addHeaderView(headerView, null, false);
        routeAdapter = new RouteDetailAdapter(this, tourList);
        routeList.setAdapter(routeAdapter);
        routeList.setOnScrollListener(new RouteDetailScrollListener(this));

    }

    /**
     * Inner, not static, so it reaches the activity's route, currentTour, imageLoader and
     * startActivityForResult. Its view fields are set by ViewInjector.inject(header, headerView).
     */
    class RouteHeader implements View.OnClickListener {

        @ViewId(value = R.id.tv_route_title)
        TextView titleText;
        @ViewId(value = R.id.iv_pre)
        ImageView previewImage;
        @ViewId(value = R.id.tv_price)
        TextView priceText;
        @ViewId(value = R.id.tv_active_date)
        TextView activeDateText;
        @ViewId(value = R.id.tv_date_1)
        TextView dateText1;
        @ViewId(value = R.id.tv_date_2)
        TextView dateText2;
        @ViewId(value = R.id.tv_date_3)
        TextView dateText3;
        @ViewId(value = R.id.tv_date_4)
        TextView dateText4;
        @ViewId(value = R.id.tv_date_5)
        TextView dateText5;
        @ViewId(value = R.id.tv_date_6)
        TextView dateText6;
        @ViewId(value = R.id.ly_date)
        View dateLayout;
        @ViewId(value = R.id.ly_all_date)
        View allDateLayout;

        private RouteHeader() {
        }

        /**
         * Only the all-dates row gets a listener; the other header views are display-only.
         */
        void bindListeners() {
            allDateLayout.setOnClickListener(this);
        }

        /**
         * Fills the title, the date slots, the price label and the preview image. route and its
         * price type must be non-null.
         */
        void bind(Route route) {
            titleText.setText(route.getTitle());
            TextView[] dateTextList = new TextView[] { dateText1, dateText2,
                    dateText3, dateText4, dateText5, dateText6 };

            ArrayList tours = route.getTours();
            if (tours != null) {

                for (int i = 0; i < tours.size(); i++) {
                }
            }
            // Slot i shows the start date of tour i when one exists and is INVISIBLE otherwise.
            // With 8 tours, slots 1 to 5 show dates and slot 6 shows "..."; with exactly 6, all
            // six show dates; with 2, slots 3 to 6 are invisible.
            for (int i = 0; i < dateTextList.length; i++) {
                if (tours == null || i >= tours.size()) {
                    dateTextList[i].setVisibility(View.INVISIBLE);
                } else {
                    dateTextList[i].setVisibility(View.VISIBLE);
                    // the last slot only hints that more dates exist
                    if (dateTextList.length == i + 1 && tours.size() > dateTextList.length) {
                        dateTextList[i].setText("...");
                    } else {
                        dateTextList[i]
                                .setText(((AaMember) tours.get(i))
                                        .getStartDate());
                    }

                }
            }
            // Three or fewer tours remove the date row with GONE. A null tour list leaves it as
            // inflated.
            if (tours != null) {
                if (tours.size() <= 3) {
                    dateLayout.setVisibility(View.GONE);
                }
            }

            // Price types "1" and "2" show fixed labels, and "3" shows the price after "￥"
            // followed by a "元起" suffix. Each label is two spans with their own color and sp size
            // converted to pixels. Any other type leaves priceText unchanged.
            if (route.getPriceType().equals("1")) {
                priceText.setText(SpanUtils.buildColorAndSizeSpan("待定", "",
                        getResources().getColor(R.color.theme_color_orange),
                        getResources().getColor(R.color.txt_black_color),
                        DensityUtil.sp2px(RouteDetailActivity.this, 20.0F),
                        DensityUtil.sp2px(RouteDetailActivity.this, 12.0F)));
            } else if (route.getPriceType().equals("2")) {
                priceText.setText(SpanUtils.buildColorAndSizeSpan("AA", "",
                        getResources().getColor(R.color.theme_color_orange),
                        getResources().getColor(R.color.txt_black_color),
                        DensityUtil.sp2px(RouteDetailActivity.this, 20.0F),
                        DensityUtil.sp2px(RouteDetailActivity.this, 12.0F)));
            } else if (route.getPriceType().equals("3")) {
                priceText.setText(SpanUtils.buildColorAndSizeSpan(
                        "￥" + route.getPrice() + " ", "元起",
                        getResources().getColor(R.color.theme_color_orange),
                        getResources().getColor(R.color.txt_black_color),
                        DensityUtil.sp2px(RouteDetailActivity.this, 20.0F),
                        DensityUtil.sp2px(RouteDetailActivity.this, 12.0F)));

            }

            // The preview address is the route image plus a fixed query suffix. The listener
            // receives this RouteHeader, not the activity.
            final String url = route.getImageUrl() + "?imageView2/0/w/720/h/720";
            imageLoader.display(header.previewImage, url,
                    new RouteImageListener(this));

        }

        /**
         * Opens the date screen with the route's tours, the current pick and "from" set to
         * "route". The pick comes back in onActivityResult under REQUEST_CODE_TOUR.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.ly_all_date:
                Intent intent = new Intent(RouteDetailActivity.this,
                        TourDateActivity.class);
                intent.putExtra("tours", route.getTours());
                intent.putExtra("currentTour", currentTour);
                intent.putExtra("from", "route");
                startActivityForResult(intent, REQUEST_CODE_TOUR);
                break;
            }
        }
    }

    /**
     * The activity must be started with extras holding a Route under "route"; getExtras() returns
     * null when there are none.
     */
    private void readRouteFromIntent() {
        route = (Route) getIntent().getExtras().get("route");
    }

    /**
     * Shows loading, then posts the route id and the stored token. The response goes to a
     * RouteDetailRequestCallback built with this activity.
     */
    private void loadRouteDetail() {

        showLoading();
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("token", TravelPrefs.getToken(this));
        dataMap.put("routeId", route.getId());
        // The signature is computed while the map holds only token and routeId; version is added
        // afterwards, so it is not part of the signed set.
        dataMap.put("sign", RequestSigner.sign(dataMap));
        dataMap.put("version", "pea");
        RequestParams param = RequestSigner.buildParams(dataMap);
        HttpUtils httpClient = new HttpUtils();
        httpClient.send(HttpMethod.POST, AppConstants.ApiUrls.ROUTE_BROWSE_URL,
                param, new RouteDetailRequestCallback(this));

    }

    /**
     * Only switches to the error state; it does not send a new request.
     */
    final void reload() {
        showError();

    }

    /**
     * Limits the panel to five platforms in this order, then opens it with whatever content
     * shareService already holds; share sets that content.
     */
    private void openShareMenu() {
        shareService
                .getConfig()
                .setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
        shareService.openShare(this, false);
    }

    /**
     * Registers the SSO handlers before the content is set, so both are in place before the share
     * panel opens.
     */
    final void share() {
        configureSso();
        shareContent(route.getTitle(), route.getImageUrl(), shareUrl);
    }

    /**
     * Sina's handler goes on the config directly; the QQ, QZone and WeChat handlers register
     * through their own addToSocialSDK calls.
     */
    private void configureSso() {
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());

        configureQq();
        configureWeChat();

    }

    /**
     * Registers two handlers with the same credentials; the second one is switched to Moments by
     * setToCircle(true).
     */
    private void configureWeChat() {
        String appId = "YOUR_WECHAT_APP_ID";
        String appSecret = "YOUR_WECHAT_APP_SECRET";
        // 添加微信平台

        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);

        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * The QQ handler is given shareUrl as its target, so share must run after shareUrl is set.
     * QZone uses the same id and key.
     */
    private void configureQq() {

        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";

        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        qqSsoHandler.setTargetUrl(shareUrl);

        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId,
                appKey);
        qZoneSsoHandler.addToSocialSDK();

    }

    /**
     * Passes the route, the source tag and currentTour, which is null if no date was picked. The
     * apply screen is started without asking for a result.
     */
    private void openApply() {
        Intent intent = new Intent(this, ApplyActivity.class);
        intent.putExtra("route", route);
        intent.putExtra("from", "route");
        intent.putExtra("currentTour", currentTour);
        startActivity(intent);

    }

    /**
     * Sends the route detail request again through loadRouteDetail.
     */
    @Override
    protected void loadData() {
        loadRouteDetail();
    }

    /**
     * Order matters: views are injected before use, the image loader is set up before initListView
     * binds the header, and the route is read before both the header and the request use it.
     */
    @Override
    protected void initView() {
        setDefaultStatusBar();
        ViewInjector.inject(this);
        initImageOptions();
        bindTitleViews();
        bindNetworkViews();
        readRouteFromIntent();
        initListView();
        loadRouteDetail();

        routeMenu1.setOnClickListener(this);
        routeMenu2.setOnClickListener(this);
        routeMenu3.setOnClickListener(this);
        routeMenu4.setOnClickListener(this);
        routeMenu5.setOnClickListener(this);

        titleView.setText("线路详情");

        backButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        actionView.setText("分享");
        actionView.setOnClickListener(this);
        // The share action is hidden. The apply button shows only when the route has at least one
        // tour, so a null route, null tours or an empty list all hide it.
        actionView.setVisibility(View.GONE);
        if (route == null || route.getTours() == null) {
            applyButton.setVisibility(View.GONE);
        } else {
            if (route.getTours().size() == 0) {
                applyButton.setVisibility(View.GONE);
            } else {
                applyButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * A RESULT_OK under REQUEST_CODE_TOUR replaces currentTour and shows its start date in the
     * header; a cancelled result leaves it unchanged. Every result is then offered to the SSO
     * handler registered for that request code, so share-login flows can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_TOUR) {
                if (intent != null) {
                    // The result Intent must carry extras, because getExtras() is dereferenced
                    // directly.
                    currentTour = (AaMember) intent.getExtras().get(
                            "currentTour");
                    if (currentTour != null) {
                        header.activeDateText.setText(currentTour.getStartDate());
                    }
                }

            }
        }

        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }

    /**
     * The five menu cases compute the same thing: the row index from menuIndexMap plus the header
     * count, placed at the top with offset 0. tv_route_menu3 with one header gives 2 + 1 = 3. Back
     * finishes the activity, and the action view opens the share panel.
     */
    @Override
    public void onClick(View v) {

        int index;
        switch (v.getId()) {
        case R.id.tv_apply:
            openApply();
            break;
        case R.id.tv_route_menu1:
            index = menuIndexMap.get(v.getId());
            routeList.setSelectionFromTop(index
                    + routeList.getHeaderViewsCount(), 0);
            break;
        case R.id.tv_route_menu2:
            index = menuIndexMap.get(v.getId());
            routeList.setSelectionFromTop(index
                    + routeList.getHeaderViewsCount(), 0);
            break;
        case R.id.tv_route_menu3:
            index = menuIndexMap.get(v.getId());
            routeList.setSelectionFromTop(index
                    + routeList.getHeaderViewsCount(), 0);
            break;
        case R.id.tv_route_menu4:
            index = menuIndexMap.get(v.getId());
            routeList.setSelectionFromTop(index
                    + routeList.getHeaderViewsCount(), 0);
            break;
        case R.id.tv_route_menu5:
            index = menuIndexMap.get(v.getId());
            routeList.setSelectionFromTop(index
                    + routeList.getHeaderViewsCount(), 0);
            break;
        case R.id.tv_back:
            finish();
            break;
        case R.id.tv_action:
            openShareMenu();
            break;
        }
    }

    /**
     * The layout is set before initView, because view injection looks up ids in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.route_detail_layout);
        initView();
    }
}
