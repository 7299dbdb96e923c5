/*
 * Drives a sign-up form for a tour route: the user picks a route (which also fills the date), a
 * contact, a message and adult and child head counts, then submits an order by HTTP POST. The
 * pickers are separate activities started for result, and onActivityResult writes their replies
 * back into the form and the route field, keyed by three request codes. The route and the two
 * counters are shared state that commit validates before posting. On a successful reply the order
 * number feeds a dialog that leads either to visitor entry or to the main tabs, and the form is
 * reset.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseFragment;
import com.zenvizo.travel.bean.ContactsBean;
import com.zenvizo.travel.bean.Route;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import com.zenvizo.travel.widget.MsgTipsDilaog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes let onActivityResult tell apart replies from the message list, the contact
     * picker and the route picker, so each must stay distinct from the other two.
     */
    private static final int MSG_REQUEST_CODE = 1002;

    private static final int CONTACT_CODE = 1003;

    private static final int ROUTE_CODE = 1004;

    private View root;

    private TextView tv_read_msg;

    private TextView tv_select_route;

    private TextView tv_select_contact;

    private TextView tv_select_date;

    private TextView tv_adults_count;

    private TextView tv_children_count;

    private TextView tv_apply_right_away;

    private ImageView iv_adults_plus;

    private ImageView iv_adults_minus;

    private ImageView iv_children_plus;

    private ImageView iv_children_minus;

    private EditText ed_nickname;

    private EditText ed_name;

    private EditText ed_phone;

    private EditText ed_msg;

    /**
     * Head counts kept in step with tv_adults_count and tv_children_count. onClick keeps them at
     * zero or more, and commit requires their sum to be above zero.
     */
    private int adults_count = 0;

    private int children_count = 0;

    /**
     * Currently chosen route, whose id commit sends as routeTourId. It starts as an empty Route
     * and may be replaced from the host activity's intent or by the route picker. It is set to
     * null after a successful order, so a route must be picked again before the next submit.
     */
    private Route route = new Route();

    /**
     * Becomes 1 only when the host activity's intent carries a route, and initResource then shows
     * the back control.
     */
    private int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view and its state are built once and reused on later calls, so counts and typed
        // text survive while the fragment's view is recreated.
        if (root == null) {
            root = inflater.inflate(R.layout.tab_apply_layout, container, false);
            // Order matters: initExtra must run before initResource, which reads type, and
            // initConfig needs the views that initResource finds. initConfig blanks the route and
            // date text, so the block that follows restores them from route.
            initExtra();
            initResource();
            initConfig();
            if(route != null) {
                tv_select_route.setText(route.getName());
                tv_select_date.setText(route.getDate());
            }
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    private void initExtra() {
        // With no extras the fragment keeps its empty route and type 0.
        if(this.getActivity().getIntent().getExtras() == null) {
            return ;
        }
        if(this.getActivity().getIntent().getExtras().containsKey("route")) {
            route = (Route) this.getActivity().getIntent().getExtras().get("route");
            type = 1;
        }
    }

    private void initConfig() {
        // Resets the counters and every input to empty so the form matches a fresh order. It runs
        // at first build and again after a successful submit.
        children_count = 0;
        adults_count = 0;

        tv_select_date.setText("");
        tv_select_route.setText("");

        tv_adults_count.setText(String.valueOf(adults_count));
        tv_children_count.setText(String.valueOf(children_count));

        ed_nickname.setText("");
        ed_name.setText("");
        ed_phone.setText("");
        ed_msg.setText("");

    }

    @Override
    protected void initResource() {
        // Runs first because tv_back and tv_title, used below, are not assigned in this class.
        initTitleResource(root);
        tv_read_msg = (TextView) root.findViewById(R.id.tv_read_msg);
        tv_select_route = (TextView) root.findViewById(R.id.tv_select_route);
        tv_select_contact = (TextView) root.findViewById(R.id.tv_select_contact);
        tv_select_date = (TextView) root.findViewById(R.id.tv_select_date);
        tv_adults_count = (TextView) root.findViewById(R.id.tv_adults_count);
        tv_children_count = (TextView) root.findViewById(R.id.tv_children_count);
        tv_apply_right_away = (TextView) root.findViewById(R.id.tv_apply_right_away);
        ed_msg = (EditText) root.findViewById(R.id.ed_msg);
        iv_adults_plus = (ImageView) root.findViewById(R.id.iv_adults_plus);
        iv_adults_minus = (ImageView) root.findViewById(R.id.iv_adults_minus);
        iv_children_plus = (ImageView) root.findViewById(R.id.iv_children_plus);
        iv_children_minus = (ImageView) root.findViewById(R.id.iv_children_minus);

        ed_nickname = (EditText) root.findViewById(R.id.ed_nickname);
        ed_name = (EditText) root.findViewById(R.id.ed_name);
        ed_phone = (EditText) root.findViewById(R.id.ed_phone);
        ed_msg = (EditText) root.findViewById(R.id.ed_msg);
        // back navbar show
        if(1 == type) {
            tv_back.setVisibility(View.VISIBLE);
        }
        tv_title.setText("报名");
        // This fragment is the single click listener for all these views, and onClick dispatches
        // on the view id.
        tv_read_msg.setOnClickListener(this);
        tv_select_contact.setOnClickListener(this);
        tv_select_route.setOnClickListener(this);
        tv_select_date.setOnClickListener(this);
        tv_apply_right_away.setOnClickListener(this);
        iv_adults_plus.setOnClickListener(this);
        iv_adults_minus.setOnClickListener(this);
        iv_children_plus.setOnClickListener(this);
        iv_children_minus.setOnClickListener(this);
        tv_back.setOnClickListener(this);

    }

    @Override
    protected void onNetworkRetryClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each reply is applied only when the picker returned RESULT_OK with data, so a cancelled
        // picker leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK && MSG_REQUEST_CODE == requestCode
                && data != null) {
            ed_msg.setText(data.getExtras().getString("msg"));
        }
        if (resultCode == Activity.RESULT_OK && CONTACT_CODE == requestCode
                && data != null) {
            // A contact choice overwrites the nickname, name and phone together.
            ContactsBean bean = (ContactsBean) data.getExtras().get("person");
            if(bean != null) {
                ed_nickname.setText(bean.getNickName());
                ed_name.setText(bean.getName());
                ed_phone.setText(bean.getPhone());
            }
        }
        if (resultCode == Activity.RESULT_OK && ROUTE_CODE == requestCode
                && data != null) {
            // route is replaced even when the reply holds no route. In that case it becomes null
            // and commit will ask for a route again.
            route = (Route) data.getExtras().get("route");
            if(route != null) {
                tv_select_route.setText(route.getName());
                tv_select_date.setText(route.getDate());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_select_route :
            // Route and date share one picker because the date is taken from the chosen route.
            case R.id.tv_select_date :
                Intent intentRoute = new Intent(getActivity(),RouteSelect.class);
                startActivityForResult(intentRoute,ROUTE_CODE);
                break;
            case R.id.iv_adults_plus :
                // The count has no upper bound. The minus buttons below stop at zero, so pressing
                // minus at 0 does nothing.
                adults_count++;
                tv_adults_count.setText(String.valueOf(adults_count));
                break;
            case R.id.iv_adults_minus :
                if(adults_count > 0) {
                    adults_count--;
                    tv_adults_count.setText(String.valueOf(adults_count));
                }
                break;
            case R.id.iv_children_plus :
                children_count++;
                tv_children_count.setText(String.valueOf(children_count));
                break;
            case R.id.iv_children_minus :
                if(children_count > 0) {
                    children_count--;
                    tv_children_count.setText(String.valueOf(children_count));
                }
                break;
            case R.id.tv_select_contact:
                Intent intentContacts = new Intent(getActivity(),ContactsPageSearch.class);
                // These extras configure the contact picker, whose answer comes back under
                // CONTACT_CODE as a person extra.
                intentContacts.putExtra("type",2);
                intentContacts.putExtra("attachDetails",2);
                intentContacts.putExtra("cantact_type",5);
                startActivityForResult(intentContacts,CONTACT_CODE);
                break;
            case R.id.tv_read_msg:
                Intent intent = new Intent(getActivity(), MsgList.class);
                startActivityForResult(intent, MSG_REQUEST_CODE);
                break;

            case R.id.tv_apply_right_away:
                commit();
                break;

            case R.id.tv_back:
                // Back finishes the whole host activity, not just this fragment.
                this.getActivity().finish();
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: a route with a non-empty id,
     * a total head count above zero, a non-empty name, and a phone number that UIHelper.isMobileNO
     * accepts. Nickname and message may be empty. For example, 2 adults and 0 children give a
     * count of 2, which passes.
     */
    private void commit() {
        String nick_name_str = ed_nickname.getText().toString();
        String name_str = ed_name.getText().toString();
        String phone_str =  ed_phone.getText().toString();

        int count = adults_count + children_count;

        if(route == null || TextUtils.isEmpty(route.getId()) ) {
            UIHelper.showToast(getActivity(), "请选择线路", Toast.LENGTH_SHORT);
            return;
        }

        if(count <= 0) {
            UIHelper.showToast(getActivity(), "人数不能为0", Toast.LENGTH_SHORT);
            return;
        }

        if(TextUtils.isEmpty(name_str)) {
            UIHelper.showToast(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT);
            return;
        }

        if(!UIHelper.isMobileNO(phone_str)) {
            UIHelper.showToast(getActivity(), "请正确输入手机号码", Toast.LENGTH_SHORT);
            return;
        }


        // The progress dialog is hidden in both callbacks, including when the reply cannot be
        // parsed.
        this.getDialogInstance().setTips("正在报名,请稍后...").show();

        String url = "https://assist.example/app/order/save";
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", PropertyConfig.getGuideToken(getActivity()));
        hashMap.put("routeTourId",route.getId());
        // Counts are sent from the displayed text, which onClick and initConfig keep equal to the
        // counters.
        hashMap.put("adultNum", tv_adults_count.getText().toString());
        hashMap.put("childNum", tv_children_count.getText().toString());
        hashMap.put("contactName", name_str);
        hashMap.put("contactNickName", nick_name_str);
        hashMap.put("contactMobile",phone_str);
        hashMap.put("contactRemark", ed_msg.getText().toString());

        // SKHttpRequest turns the map into the parameters posted below, and the reply arrives
        // asynchronously in one of the two callbacks.
        RequestParams params = SKHttpRequest.getRequestParams(hashMap);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        ApplyFragment.this.getDialogInstance().hide();
                        UIHelper.showNetWorkFailureToast(getActivity());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ApplyFragment.this.getDialogInstance().hide();
                        try {
                            // statusCode 1 means the order was saved. The reply is then parsed
                            // again for data.orderNo; otherwise it is parsed for the info message
                            // shown to the user.
                            int code = new JSONObject(responseInfo.result)
                                    .getInt("statusCode");
                            if (1 == code) {
                                String orderNum = new JSONObject(responseInfo.result).getJSONObject("data").getString("orderNo");
                                tipGotoVisterMsg(orderNum);
                                UIHelper.showToast(getActivity(), "报名成功~",
                                        Toast.LENGTH_LONG);
                                // With route cleared and the form reset, a repeat tap on apply
                                // stops at the route check instead of posting the same order
                                // again.
                                route = null;
                                initConfig();
                            } else {
                                String info = new JSONObject(
                                        responseInfo.result).getString("info");
                                UIHelper.showToast(getActivity(), info,
                                        Toast.LENGTH_SHORT);
                            }

                        } catch (JSONException e) {
                            // A reply missing statusCode, data.orderNo or info lands here and is
                            // reported like a network failure.
                            e.printStackTrace();
                            UIHelper.showNetWorkFailureToast(getActivity());
                        }
                    }
                });

    }

    /**
     * tip goto input visiter message or refuse later
     */
    private void tipGotoVisterMsg(final String orderNum) {
        // Offers two paths after an order is saved. Cancel opens MainTabHost with order set to 1,
        // and confirm opens visitor entry for this order number. Either way the dialog is
        // dismissed after the new activity is started.
        final  MsgTipsDilaog dialog = new MsgTipsDilaog(getActivity());
        dialog.setTitle("提示")
                .setTips("订单编号:" + orderNum + "\n是否立刻输入游客信息?")
                .setOnCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),  MainTabHost.class);
                        intent.putExtra("order",1);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).setOnSureClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOrderPersonModify(orderNum);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     *  goto Visiter input
     */
    private void gotoOrderPersonModify(String orderNo) {
        // The order number is the only extra passed, under the key orderNo.
        Intent personIntent = new Intent(getActivity(), OrderPersonModify.class);
        personIntent.putExtra("orderNo", orderNo);
        startActivity(personIntent);
    }
}
