/*
 * Builds the order detail screen from the reply. Sections are read from "orderDetailInfo", and the
 * order summary, contact and fee items are stored on the activity. orderList is filled in a fixed
 * sequence before the adapter is notified. The payable and paid strings give the unpaid and refund
 * amounts. Parse problems and refusals call reloadOrder and show a toast.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.model.StatisticsItem;
import app.util.AppUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderDetailParseCallback implements ResponseCallback {
    final OrderDetailLoadCallback parent;
    private final ResponseInfo response;

    OrderDetailParseCallback(OrderDetailLoadCallback parent, ResponseInfo response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onException() {
        parent.activity.reloadOrder();
        AppUtils.showToast(parent.activity,
                parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        JSONObject json = new JSONObject((String) response.result);
        // 解析订单基本信息
        JSONObject orderDetailInfo = json.getJSONObject("orderDetailInfo");
        // 先将detaiList解析
        JSONObject detailjson = orderDetailInfo.getJSONObject("detailInfo");

        // getJSONObject and getJSONArray throw JSONException when a key is missing, so every
        // section used here is required. When one throws, nothing after it runs, and fields set
        // earlier keep their new values.
        JSONArray detailList = detailjson.getJSONArray("detailList");
        JSONArray reDetailList = detailjson.getJSONArray("reDetailList");

        JSONObject orderInfoJson = orderDetailInfo.getJSONObject("orderInfo");
        parent.activity.orderInfo = JsonModelParser.parseOrderSummary(orderInfoJson);
        // orderNo is taken from the summary's getStatus value; OrderDetailActionListener passes it
        // on as "orderId".
        parent.activity.orderNo = parent.activity.orderInfo.getStatus();

        // updateButtons receives the summary's level before any list content is added.
        parent.activity.updateButtons(parent.activity.orderInfo.getLevel());

        JSONObject contactInfo = orderDetailInfo.getJSONObject("contactInfo");
        parent.activity.contactsInfo = JsonModelParser.parseContact(contactInfo);

        JSONArray relativeList = orderDetailInfo.getJSONArray("relativeList");
        List visitors = JsonModelParser.parseVisitors(relativeList);

        JSONArray historyList = orderDetailInfo.getJSONArray("historyList");
        List remarks = JsonModelParser.parseRemarks(historyList);

        JSONArray fundList = orderDetailInfo.getJSONArray("fundList");
        List costDetails = JsonModelParser.parseFeeGroups(fundList);
        // fundList is cleared before refilling so a reload does not duplicate fee items. The same
        // "fundList" array also feeds parseFeeGroups for orderList.
        parent.activity.fundList.clear();
        parent.activity.fundList.addAll(
                JsonModelParser.parseFeeItems(orderDetailInfo.getJSONArray("fundList")));

        // orderList then receives, in this sequence: summary, fee groups, payment records, payer
        // records, the statistics item, contact, visitors and remarks.
        List parserDetail = JsonModelParser.parsePaymentRecords(detailList);
        List parserReDetailList = JsonModelParser.parsePayerRecords(reDetailList);
        // 注意添加的顺序
        parent.activity.orderList.add(parent.activity.orderInfo);
        parent.activity.orderList.addAll(costDetails);
        parent.activity.orderList.addAll(parserDetail);
        parent.activity.orderList.addAll(parserReDetailList);
        // 应付金额
        parent.activity.payableAmount = parent.activity.orderInfo.getType();
        // paidAmount comes from getOwner and payableAmount from getType. Both must be decimal
        // strings after trim, or new BigDecimal throws NumberFormatException.
        parent.activity.paidAmount = parent.activity.orderInfo.getOwner();

        DecimalFormat decimalFormat = new DecimalFormat("##0.00");

        // Payable minus paid, computed in decimal; for example "100.00" payable and "30.5" paid give
        // "69.50".
        parent.activity.unpayAmount =
                decimalFormat.format(new BigDecimal(parent.activity.payableAmount.trim())
                        .subtract(new BigDecimal(parent.activity.paidAmount.trim())));

        // Paid minus payable, the reverse of unpayAmount, so one of the two is negative unless the
        // amounts are equal. Example: with "100.00" payable and "30.5" paid this gives "-69.50";
        // with "120" paid it gives "20.00".
        parent.activity.refundAmount =
                decimalFormat.format(new BigDecimal(parent.activity.paidAmount.trim())
                        .subtract(new BigDecimal(parent.activity.payableAmount.trim())));

        // The statistics item pairs the payable amount with the unpaid amount under the label
        // "found".
        StatisticsItem foundItem =
                new StatisticsItem(parent.activity.payableAmount, parent.activity.unpayAmount,
                        "found");

        parent.activity.orderList.add(foundItem);

        parent.activity.orderList.add(parent.activity.contactsInfo);

        parent.activity.orderList.addAll(visitors);

        parent.activity.orderList.addAll(remarks);

        parent.activity.orderAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        parent.activity.reloadOrder();
        AppUtils.showToast(parent.activity, message);
    }

}
