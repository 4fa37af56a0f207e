/*
 * Renders each order as a list row, choosing which action panels are visible from the order's
 * status string and wiring buttons that open the rating, map, complaint or payment screens.
 * getView reuses a recycled row through the ViewHolder kept in its tag and fills the text fields
 * from the Order at that position. It then runs one status branch that sets the visibility of the
 * panels it touches, so a reused row does not keep the previous order's layout. car_type picks the
 * vehicle icon. Each listener captures the row's current Order, so listeners are reattached on
 * every getView call.
 */
package com.zm.user.huowuyou.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.activities.MapShowActivity;
import com.zm.user.huowuyou.activities.orders.ConfirmPayActivity;
import com.zm.user.huowuyou.activities.orders.OrderComplaintsActivity;
import com.zm.user.huowuyou.activities.orders.PingJiaActivity;
import com.zm.user.huowuyou.beans.Order;
import com.zm.user.huowuyou.tools.Data;
import com.zm.user.huowuyou.tools.DateUtil;
import com.zm.user.huowuyou.tools.StringUtils;
import com.zm.user.huowuyou.tools.ToastUtils;

/**
 * 订单列表适配器
 */
public class OrderAdapter extends BaseGroupAdapter<Order> {

    /**
     * Used to start each target screen and to read the status text colors.
     */
    private Context mContext;
    private LayoutInflater mInflater;

    public OrderAdapter(Context context) {
        super(context);
        mContext = context;
        // The inflater is created once here and reused for every new row.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a fresh item_orders layout is
        // inflated and its ViewHolder stored as the tag; otherwise the stored holder spares
        // repeating the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_orders, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // mGroup, from the base class, holds the orders in display order and position indexes it
        // directly; final so the click listeners below can capture it.
        final Order order = mGroup.get(position);

        // The time is only written when add_time is non-empty; DateUtil.toDate converts the raw
        // value for display.
        if (!StringUtils.isEmptyNull(order.getAdd_time())) {
            holder.ordersTime.setText(DateUtil.toDate(order.getAdd_time()));
        }
        //订单车辆类型
        car_type(order.getCar_type(), holder.iv);
        // Units are appended as plain text, e.g. a fee of 35 shows as "35元" and a distance of 12
        // as "12km".
        holder.ordersPrice.setText(order.getFee_amount() + "元");
        holder.ordersDestination.setText(order.getTo_address());
        holder.ordersShipAddress.setText(order.getFrom_address());
        holder.ordersKm.setText(order.getDistance() + "km");
        holder.ordersNum.setText(order.getOrder_sn());
        // Status is compared with the constant first, so a null status matches no branch and falls
        // through to the final cancelled case.
        String status = order.getOrder_status();
        //正在匹配或服务中
        if ("0".equals(status) || "1".equals(status) || "2".equals(status) ||
                "3".equals(status) || "4".equals(status)) {
            // Statuses 0 to 4 show only the matching panel: both rating rows are removed, while
            // the pay button and status label are hidden but keep their space (INVISIBLE).
            holder.yiPingJia.setVisibility(View.GONE);
            holder.llNoPingJia.setVisibility(View.GONE);
            holder.llPiPei.setVisibility(View.VISIBLE);
            holder.noPay.setVisibility(View.INVISIBLE);
            holder.showStatus.setVisibility(View.INVISIBLE);
            // Example: status "0" shows 正在匹配, while "3" shows 服务中 on the same button.
            if ("0".equals(status)) {
                holder.piPei.setText("正在匹配");
            } else {
                holder.piPei.setText("服务中");
            }
            holder.piPei.setVisibility(View.VISIBLE);
            holder.llYiPingJia.setVisibility(View.GONE);

        } else if ("5".equals(status)) {//待付款
            // Status 5 reuses the matching panel but swaps its contents: the pay button is shown
            // and the matching button hidden.
            holder.yiPingJia.setVisibility(View.GONE);
            holder.llNoPingJia.setVisibility(View.GONE);
            holder.llPiPei.setVisibility(View.VISIBLE);
            holder.noPay.setVisibility(View.VISIBLE);
            holder.showStatus.setVisibility(View.INVISIBLE);
            holder.piPei.setVisibility(View.INVISIBLE);
            holder.llYiPingJia.setVisibility(View.GONE);
        } else if ("6".equals(status)) {//已完成
            // Status 6 shows the 已完成 label in qingse, then comment_status decides between the
            // rate-and-complain row and the already-rated row.
            holder.showStatus.setVisibility(View.VISIBLE);
            holder.showStatus.setText("已完成");
            holder.showStatus.setTextColor(mContext.getResources().getColor(R.color.qingse));

            // Only an exact "0" counts as not rated; any other value, including null, takes the
            // already-rated branch.
            if ("0".equals(order.getComment_status())) {//未评价
                holder.yiPingJia.setVisibility(View.GONE);
                holder.llNoPingJia.setVisibility(View.VISIBLE);
                holder.complaints.setVisibility(View.VISIBLE);
                holder.llPiPei.setVisibility(View.GONE);
                holder.llYiPingJia.setVisibility(View.GONE);
            } else {//已评价
                holder.yiPingJia.setVisibility(View.VISIBLE);
                holder.llNoPingJia.setVisibility(View.GONE);
                holder.llYiPingJia.setVisibility(View.VISIBLE);
                holder.llPiPei.setVisibility(View.GONE);
            }
        } else {
            // Any other status, e.g. "7" or null, removes all action panels and shows 已取消 in
            // cancel_red.
            holder.yiPingJia.setVisibility(View.GONE);
            holder.llNoPingJia.setVisibility(View.GONE);
            holder.llPiPei.setVisibility(View.GONE);
            holder.llYiPingJia.setVisibility(View.GONE);
            holder.showStatus.setVisibility(View.VISIBLE);
            holder.showStatus.setText("已取消");
            holder.showStatus.setTextColor(mContext.getResources().getColor(R.color.cancel_red));
        }
        //评价
        holder.noPingJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PingJiaActivity.class);
                // The rating screen receives the order number plus FROM_ORDER_CENTER marking that
                // it was opened from the order list.
                intent.putExtra("PING_JIA", order.getOrder_sn());
                intent.putExtra("EXTRA_GO_PING_JIA_TYPE", PingJiaActivity.FROM_ORDER_CENTER);
                mContext.startActivity(intent);
            }
        });
        //查看匹配
        holder.piPei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MapShowActivity.class);
                intent.putExtra("GO_MAPSHOWACTIVITY", MapShowActivity.ORDER_GO);
                // The map screen gets the whole Order object rather than only its number.
                intent.putExtra("MAP_SHOW_ACTIVITY", order);
                mContext.startActivity(intent);
            }
        });
        //投诉
        holder.complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // complain_status is read at click time: only "0" opens the complaint form;
                // otherwise the button is removed from this row and a toast says a complaint was
                // already made.
                if ("0".equals(order.getComplain_status())) {
                    Intent intent = new Intent(mContext, OrderComplaintsActivity.class);
                    intent.putExtra("ORDER_COMPLAINTS", order.getOrder_sn());
                    mContext.startActivity(intent);
                } else {
                    holder.complaints.setVisibility(View.GONE);
                    ToastUtils.shortToast(mContext, "已投诉，不可重复投诉");
                }
            }
        });
        //待付款点击跳转到确认支付界面
        holder.noPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConfirmPayActivity.class);
                // Only the order number is passed to the payment screen.
                intent.putExtra("EXTRA_CONFIRM_PAY", order.getOrder_sn());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's view references so they are looked up once per inflated layout and reused
     * each time the row is recycled.
     */
    class ViewHolder {
        TextView showStatus;//显示状态
        ImageView iv;//车图标
        TextView ordersDestination;//目的地
        TextView ordersKm;//公里
        TextView ordersNum;//订单号
        TextView ordersShipAddress;//发货地
        TextView ordersPrice;//价格
        TextView ordersTime;//时间
        LinearLayout llNoPingJia;//显示未评价和投诉的布局
        LinearLayout llYiPingJia;//显示评价的布局
        LinearLayout llPiPei;//匹配中的布局
        TextView complaints;//投诉
        TextView noPingJia;//未评价
        TextView piPei;//匹配中
        TextView yiPingJia;//已评价
        TextView noPay;//待付款

        public ViewHolder(View v) {
            showStatus = (TextView) v.findViewById(R.id.tv_item_order_show_status);
            iv = (ImageView) v.findViewById(R.id.iv_item_order_type);
            ordersDestination = (TextView) v.findViewById(R.id.tv_item_order_end_address);
            ordersKm = (TextView) v.findViewById(R.id.tv_item_order_km);
            ordersNum = (TextView) v.findViewById(R.id.tv_orders_item_orders_number);
            ordersShipAddress = (TextView) v.findViewById(R.id.tv_item_order_start_address);
            ordersPrice = (TextView) v.findViewById(R.id.tv_item_order_cost);
            ordersTime = (TextView) v.findViewById(R.id.tv_orders_item_time);
            llNoPingJia = (LinearLayout) v.findViewById(R.id.ll_item_order_no_pingjia);
            llYiPingJia = (LinearLayout) v.findViewById(R.id.ll_item_order_yi_ping_jia);
            llPiPei = (LinearLayout) v.findViewById(R.id.ll_item_order_pi_pei);
            complaints = (TextView) v.findViewById(R.id.tv_item_order_complaints);
            noPingJia = (TextView) v.findViewById(R.id.tv_item_order_no_pingjia);
            piPei = (TextView) v.findViewById(R.id.tv_item_order_pi_pei);
            yiPingJia = (TextView) v.findViewById(R.id.tv_item_order_yi_ping_jia);
            noPay = (TextView) v.findViewById(R.id.tv_item_order_no_pay);
        }

    }

    /**
     * 使用车辆图标
     *
     * @param car_type 车辆类型
     */
    private void car_type(String car_type, ImageView iv) {
        // Both mid-size constants map to the same zhongxingmianbaoche icon; any value matching
        // none of the three constants gets the small van icon.
        if (Data.CAR_TYPE_COMMON_HC.equals(car_type)) {
            iv.setImageResource(R.mipmap.zhongxingmianbaoche);// 中型厢式货车
        } else if (Data.CAR_TYPE_COMMON_MB.equals(car_type)) {
            iv.setImageResource(R.mipmap.zhongxingmianbaoche);// 中型面包车
        } else if (Data.CAR_TYPE_MIN_HC.equals(car_type)) {
            iv.setImageResource(R.mipmap.xiaoxinghuoche);// 小型厢式货车
        } else {
            iv.setImageResource(R.mipmap.xiaoxingmianbao);// 小型面包车
        }
    }
}
