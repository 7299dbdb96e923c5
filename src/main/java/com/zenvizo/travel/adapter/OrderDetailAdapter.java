/*
 * Shows one order's details as a single list of mixed OrderStatus rows: order info, contact,
 * visitor, remark and four kinds of cost row. getView dispatches on each item's runtime class to a
 * bind method, which reuses or inflates the matching layout and then has a holder fill it. A row
 * shows its section title only when its category differs from the previous row's, so items must be
 * grouped by category for each section to get exactly one title. Modify taps on contact and
 * visitor rows reach the OnDetailActionListener through the holders' adapter field.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;

import annotation.ViewId;
import toolkit.ViewInjector;
import app.model.Booking;
import app.model.CastItem;
import app.model.Hotel;
import app.model.Itinerary;
import app.model.OrderStatus;
import app.model.RemarkItem;
import app.model.Receipt;
import app.model.Segment;
import app.model.StatisticsItem;
import app.model.Visitor;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    /**
     * Package-visible so ContactPhoneClickListener can reach it through a holder's adapter field.
     */
    Context context;
    /**
     * Every element must be an OrderStatus, because getView casts to it. An OrderStatus of a class
     * not tested in getView gets back the convertView it was passed.
     */
    private List items = new ArrayList();
    /**
     * May be null. Both modify click listeners check for null and then ignore the tap.
     */
    OnDetailActionListener listener;

    /**
     * Callbacks for the modify links of the contact and visitor sections. Neither one passes the
     * row item.
     */
    public interface OnDetailActionListener {
        void onContactModify();

        void onVisitorModify();
    }

    /**
     * Binds the order header row: the region as title, the note after the activity date label, and
     * the creator after the order status label.
     */
    private class OrderInfoViewHolder {
        @ViewId(R.id.ly_order_title)
        View titleLayout;

        @ViewId(R.id.tv_order_info_title)
        TextView titleView;
        @ViewId(R.id.tv_order_info_date)
        TextView dateView;
        @ViewId(R.id.tv_order_info_status)
        TextView statusView;

        public void bind(Receipt info, boolean isShowTitle) {
            // Every holder follows the same title rule: the caller passes true only for the first
            // row of a category. GONE removes the title from the layout instead of leaving a blank
            // gap.
            titleLayout.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            titleView.setText(info.getRegion());
            dateView.setText("活动日期 : " + info.getNote());
            statusView.setText("订单状态 : " + info.getCreatedBy());
        }
    }

    /**
     * Not private, so the listener classes in this package can hold it and read its adapter field.
     */
    class ContactViewHolder {
        // Lets the click listeners reach the adapter.
        final OrderDetailAdapter adapter = OrderDetailAdapter.this;

        @ViewId(R.id.ly_contact_title)
        View titleLayout;
        @ViewId(R.id.tv_contacts_modify)
        TextView modifyView;

        @ViewId(R.id.ly_contact_info)
        View infoLayout;
        @ViewId(R.id.ly_contact_name)
        TextView nameView;
        @ViewId(R.id.tv_contact_phone)
        TextView phoneView;

        private ContactViewHolder() {}

        public void bind(Hotel contact, boolean isShowTitle) {
            titleLayout.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            nameView.setText(contact.getName());
            phoneView.setText(contact.getPhone());
            // The phone text is tinted with the theme color. A tap on it dials the number through
            // ContactPhoneClickListener.
            phoneView.setTextColor(context.getResources().getColor(R.color.theme_color_mazarine));
            // Both listeners are replaced on every bind, so a recycled row acts on the contact it
            // now shows.
            modifyView.setOnClickListener(new ContactModifyClickListener(this));
            phoneView.setOnClickListener(new ContactPhoneClickListener(this, contact));
        }

    }

    /**
     * Has the same shape as the contact holder. The name line shows the visitor's name and the
     * second line the start address.
     */
    class VisitorViewHolder {
        // Lets the click listener reach the adapter.
        final OrderDetailAdapter adapter = OrderDetailAdapter.this;

        @ViewId(R.id.ly_visitor_title)
        View titleLayout;
        @ViewId(R.id.tv_visitor_modify)
        TextView modifyView;

        @ViewId(R.id.ly_visitor_info)
        View infoLayout;
        @ViewId(R.id.ly_visitor_name)
        TextView nameView;
        @ViewId(R.id.ly_visitor_add)
        TextView addView;

        private VisitorViewHolder() {}

        public void bind(Visitor visitor, boolean isShowTitle) {
            titleLayout.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            nameView.setText(visitor.getName());
            addView.setText(visitor.getStartAddress());
            // Only the modify link gets a listener here. The visitor itself is not passed on, so
            // the receiver gets no row data.
            modifyView.setOnClickListener(new VisitorModifyClickListener(this));
        }

    }

    /**
     * Binds one remark row, with a label before each of author, date and content.
     */
    private class RemarkViewHolder {
        @ViewId(R.id.ly_remark_title)
        View titleLayout;
        @ViewId(R.id.ly_remark_info)
        View infoLayout;
        @ViewId(R.id.tv_remark_person)
        TextView personView;
        @ViewId(R.id.tv_remark_date)
        TextView dateView;
        @ViewId(R.id.tv_remark_content)
        TextView contentView;

        public void bind(RemarkItem info, boolean isShowTitle) {
            titleLayout.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            // When author, date and content are all empty, the three views are cleared so a
            // recycled row keeps no old text and no bare labels show. If any one of them is set,
            // all three labels show, with empty parts after them.
            if (TextUtils.isEmpty(info.getAuthor())
                    && TextUtils.isEmpty(info.getDate())
                    && TextUtils.isEmpty(info.getContent())) {
                personView.setText("");
                dateView.setText("");
                contentView.setText("");
            } else {
                personView.setText("备注人:" + info.getAuthor());
                dateView.setText("时间:" + info.getDate());
                contentView.setText("备注内容:" + info.getContent());
            }
        }

    }

    /**
     * One layout serves four kinds of cost row. Each bind method shows its own sub-layout and
     * hides the other three, so a reused view always ends up with exactly one panel visible.
     */
    private class CastViewHolder {
        @ViewId(R.id.ly_cast_title)
        View titleLayout;

        @ViewId(R.id.ly_cast_info)
        View infoLayout;
        @ViewId(R.id.tv_cast_adult)
        TextView adultCountView;
        @ViewId(R.id.tv_cast_child)
        TextView childCountView;

        @ViewId(R.id.ly_cast_from_type_1)// 从XXX出发view
        View fromTypeOneLayout;
        @ViewId(R.id.tv_cast_from_name)
        TextView fromNameView;
        @ViewId(R.id.tv_cast_from_date)
        TextView fromDateView;
        @ViewId(R.id.tv_cast_from_place)
        TextView fromPlaceView;
        @ViewId(R.id.tv_cast_from_money)
        TextView fromMoneyView;

        @ViewId(R.id.ly_cast_from_type_2)// 从XXX单人价格view
        View fromTypeTwoLayout;
        @ViewId(R.id.tv_cast_from_sigle_name)
        TextView singleNameView;
        @ViewId(R.id.tv_cast_from_sigle_money)
        TextView singleMoneyView;

        @ViewId(R.id.ly_cast_statistics)
        View statisticsLayout;
        @ViewId(R.id.tv_cast_statistics_total_money)
        TextView totalMoneyView;
        @ViewId(R.id.tv_cast_statistics_unpaid_money)
        TextView unpaidMoneyView;

        /**
         * Uses the second panel for one payer's name and amount.
         */
        public void bindSingle(CastItem item, boolean isShowTitle) {
            titleLayout.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            infoLayout.setVisibility(View.GONE);
            fromTypeOneLayout.setVisibility(View.GONE);
            fromTypeTwoLayout.setVisibility(View.VISIBLE);
            statisticsLayout.setVisibility(View.GONE);
            singleNameView.setText(item.getPayerName());
            singleMoneyView.setText(item.getAmount());
        }

        public void bindStatistics(StatisticsItem statisticsItem, boolean isShowTitle) {
            titleLayout.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            infoLayout.setVisibility(View.GONE);
            fromTypeOneLayout.setVisibility(View.GONE);
            fromTypeTwoLayout.setVisibility(View.GONE);
            statisticsLayout.setVisibility(View.VISIBLE);
            // Example: a total of 300 and an unpaid amount of 100 read as 总金额 : 300元 and 未付金额 :
            // 100元.
            totalMoneyView.setText("总金额 : " + statisticsItem.getTotalMoney() + "元");
            unpaidMoneyView.setText("未付金额 : " + statisticsItem.getUnpaidMoney() + "元");
        }

        public void bindFrom(Itinerary itinerary, boolean isShowTitle) {
            titleLayout.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            fromTypeOneLayout.setVisibility(View.GONE);
            fromTypeTwoLayout.setVisibility(View.GONE);
            statisticsLayout.setVisibility(View.GONE);

            // The outbound segment fills the first line and the inbound segment the second. Each
            // line reads arrival time, origin and destination, as in 08:00 : A X B.
            Segment depart = itinerary.getOutbound();
            Segment returns = itinerary.getInbound();
            if (depart != null) {
                adultCountView.setVisibility(View.VISIBLE);
                adultCountView.setText(depart.getArriveTime() + " : " + depart.getFrom() + " X " + depart.getTo());
            } else {
                // INVISIBLE keeps the line's space, so the other line stays in place when one leg
                // is null.
                adultCountView.setVisibility(View.INVISIBLE);
            }

            if (returns != null) {
                childCountView.setVisibility(View.VISIBLE);
                childCountView.setText(returns.getArriveTime() + " : " + returns.getFrom() + " X " + returns.getTo());
            } else {
                childCountView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Fills the four fields of the first panel, in view order, from the booking's check-out,
         * check-in, price and room type.
         */
        public void bindFromItem(Booking bookingRecord, boolean isShowTitle) {
            titleLayout.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            infoLayout.setVisibility(View.GONE);
            fromTypeOneLayout.setVisibility(View.VISIBLE);
            fromTypeTwoLayout.setVisibility(View.GONE);
            statisticsLayout.setVisibility(View.GONE);

            fromNameView.setText(bookingRecord.getCheckOut());
            fromDateView.setText(bookingRecord.getCheckIn());
            fromPlaceView.setText(bookingRecord.getPrice());
            fromMoneyView.setText(bookingRecord.getRoomType());
        }

    }

    /**
     * Stores the list reference as given, with no copy, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    public OrderDetailAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnDetailActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Five matches the five layouts inflated here: info, contacts, visitors, remarks and cost.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base value instead of one type per row kind, so a recycled view may come
        // from any of the layouts. Each bind method therefore checks the view's class tag before
        // reusing it.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The category must not be null here, because equals is called on it below.
        OrderStatus status = (OrderStatus) items.get(position);
        // getCategory must not return null, since equals is called on it.
        String dele = status.getCategory();
        // The first row has no previous row, so it compares against this string. It shows its
        // title unless its own category equals "empty".
        String dele2 = "empty";
        // Example: categories A, A, B give titles on rows 0 and 2 only.
        if ((position - 1) >= 0) {
            OrderStatus status2 = (OrderStatus) items.get(position - 1);
            dele2 = status2.getCategory();
        }
        // The first instanceof match wins, which matters only if one model class extends another.
        if (status instanceof Receipt) {
            convertView = bindOrderInfo(convertView, parent, (Receipt) status, !(dele.equals(dele2)));
        } else if (status instanceof Hotel) {
            convertView = bindContact(convertView, parent, (Hotel) status, !(dele.equals(dele2)));
        } else if (status instanceof Visitor) {
            convertView = bindVisitor(convertView, parent, (Visitor) status, !(dele.equals(dele2))
            );
        } else if (status instanceof RemarkItem) {
            convertView = bindRemark(convertView, parent, (RemarkItem) status, !(dele.equals(dele2)));
        } else if (status instanceof Itinerary) {
            convertView = bindCastFrom(convertView, parent, (Itinerary) status, !(dele.equals(dele2)));
        } else if (status instanceof Booking) {
            convertView = bindCastFromItem(convertView, parent, (Booking) status, !(dele.equals(dele2)));
        } else if (status instanceof CastItem) {
            convertView = bindCastSingle(convertView, parent, (CastItem) status, !(dele.equals(dele2)));
        } else if (status instanceof StatisticsItem) {
            convertView = bindStatistics(convertView, parent, (StatisticsItem) status, !(dele.equals(dele2)));
        }
        return convertView;
    }

    private View bindOrderInfo(View convertView, ViewGroup parent, Receipt info, boolean isShowTitle) {
        OrderInfoViewHolder holder;
        // tag_first holds the holder and tag_second the holder's class. A view built for another
        // kind of row fails the check and is replaced by a fresh inflation.
        if (convertView == null || !convertView.getTag(R.id.tag_second).equals(OrderInfoViewHolder.class)) {
            holder = new OrderInfoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_item_info, parent, false);
            // inject fills the holder's @ViewId fields from the new view, so it must run before
            // bind.
            ViewInjector.inject(holder, convertView);
            convertView.setTag(R.id.tag_first, holder);
            convertView.setTag(R.id.tag_second, OrderInfoViewHolder.class);
        } else {
            // A matching class tag means tag_first holds a holder of this type, so the cast
            // succeeds.
            holder = (OrderInfoViewHolder) convertView.getTag(R.id.tag_first);
        }
        holder.bind(info, isShowTitle);
        return convertView;
    }

    private View bindContact(View convertView, ViewGroup parent, Hotel contact, boolean isShowTitle) {
        ContactViewHolder holder;
        if (convertView == null || !convertView.getTag(R.id.tag_second).equals(ContactViewHolder.class)) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_item_contacts, parent, false);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(R.id.tag_first, holder);
            convertView.setTag(R.id.tag_second, ContactViewHolder.class);
        } else {
            holder = (ContactViewHolder) convertView.getTag(R.id.tag_first);
        }
        holder.bind(contact, isShowTitle);
        return convertView;
    }

    /**
     * Same reuse check as the other binders, using the visitors layout and VisitorViewHolder.
     */
    private View bindVisitor(View convertView, ViewGroup parent, Visitor visitor, boolean isShowTitle) {
        VisitorViewHolder holder;
        if (convertView == null || !convertView.getTag(R.id.tag_second).equals(VisitorViewHolder.class)) {
            holder = new VisitorViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_item_visitors, parent, false);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(R.id.tag_first, holder);
            convertView.setTag(R.id.tag_second, VisitorViewHolder.class);
        } else {
            holder = (VisitorViewHolder) convertView.getTag(R.id.tag_first);
        }
        holder.bind(visitor, isShowTitle);
        return convertView;
    }

    /**
     * Same reuse check, using the remarks layout and RemarkViewHolder.
     */
    private View bindRemark(View convertView, ViewGroup parent, RemarkItem info, boolean isShowTitle) {
        RemarkViewHolder holder;
        if (convertView == null || !convertView.getTag(R.id.tag_second).equals(RemarkViewHolder.class)) {
            holder = new RemarkViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_item_remarks, parent, false);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(R.id.tag_first, holder);
            convertView.setTag(R.id.tag_second, RemarkViewHolder.class);
        } else {
            holder = (RemarkViewHolder) convertView.getTag(R.id.tag_first);
        }
        holder.bind(info, isShowTitle);
        return convertView;

    }

    /**
     * The four cost binders share the cast layout and the CastViewHolder tag, so a view built by
     * any of them is reused by the others. Each binder's own bind call then switches the panels.
     */
    private View bindCastFrom(View convertView, ViewGroup parent, Itinerary itinerary, boolean isShowTitle) {
        CastViewHolder holder;
        if (convertView == null || !convertView.getTag(R.id.tag_second).equals(CastViewHolder.class)) {
            holder = new CastViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_item_cast, parent, false);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(R.id.tag_first, holder);
            convertView.setTag(R.id.tag_second, CastViewHolder.class);
        } else {
            holder = (CastViewHolder) convertView.getTag(R.id.tag_first);
        }
        holder.bindFrom(itinerary, isShowTitle);
        return convertView;
    }

    /**
     * Same reuse as bindCastFrom. bindFromItem then shows the first panel.
     */
    private View bindCastFromItem(View convertView, ViewGroup parent, Booking bookingRecord, boolean isShowTitle) {
        CastViewHolder holder;
        if (convertView == null || !convertView.getTag(R.id.tag_second).equals(CastViewHolder.class)) {
            holder = new CastViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_item_cast, parent, false);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(R.id.tag_first, holder);
            convertView.setTag(R.id.tag_second, CastViewHolder.class);
        } else {
            holder = (CastViewHolder) convertView.getTag(R.id.tag_first);
        }
        holder.bindFromItem(bookingRecord, isShowTitle);
        return convertView;
    }

    /**
     * Same reuse as bindCastFrom. bindSingle then shows the second panel.
     */
    private View bindCastSingle(View convertView, ViewGroup parent, CastItem item, boolean isShowTitle) {
        CastViewHolder holder;
        if (convertView == null || !convertView.getTag(R.id.tag_second).equals(CastViewHolder.class)) {
            holder = new CastViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_item_cast, parent, false);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(R.id.tag_first, holder);
            convertView.setTag(R.id.tag_second, CastViewHolder.class);
        } else {
            holder = (CastViewHolder) convertView.getTag(R.id.tag_first);
        }
        holder.bindSingle(item, isShowTitle);
        return convertView;
    }

    /**
     * Same reuse as bindCastFrom. bindStatistics then shows the statistics panel.
     */
    private View bindStatistics(View convertView, ViewGroup parent, StatisticsItem item, boolean isShowTitle) {
        CastViewHolder holder;
        if (convertView == null || !convertView.getTag(R.id.tag_second).equals(CastViewHolder.class)) {
            holder = new CastViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_item_cast, parent, false);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(R.id.tag_first, holder);
            convertView.setTag(R.id.tag_second, CastViewHolder.class);
        } else {
            holder = (CastViewHolder) convertView.getTag(R.id.tag_first);
        }
        holder.bindStatistics(item, isShowTitle);
        return convertView;
    }

}
