/*
 * Shows one order's addresses, time, payment method and amount, together with its driver's plate,
 * name, phone, rating and photo, for the order number passed in under EXTRA. onCreate reads that
 * number, binds the views and fetches the order detail. The response fills the driver views first
 * and then the order views. Tapping confirm sends the confirm-pay request for the same number, and
 * on success it opens OrderSuccessActivity with that number and finishes. Both requests carry tags
 * so onDestroy can cancel whichever is still pending.
 */
package com.zm.user.huowuyou.activities.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zm.user.huowuyou.CustomApplication;
import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.activities.BaseActivity;
import com.zm.user.huowuyou.apis.CallServer;
import com.zm.user.huowuyou.apis.H;
import com.zm.user.huowuyou.apis.XCallBack;
import com.zm.user.huowuyou.beans.Driver;
import com.zm.user.huowuyou.beans.OrderBean;
import com.zm.user.huowuyou.resp.OrderDetailResp;
import com.zm.user.huowuyou.tools.DateUtil;
import com.zm.user.huowuyou.tools.GsonUtil;
import com.zm.user.huowuyou.tools.StringUtils;
import com.zm.user.huowuyou.tools.ToastUtils;

public class ConfirmPayActivity extends BaseActivity {

    private static final String TAG_CONFIRM_PAY = "TAG_CONFIRM_PAY";

    private static final String TAG_ORDER_DETAIL = "TAG_ORDER_DETAIL";

    public static final String EXTRA = "EXTRA_CONFIRM_PAY";

    private TextView pay_type;

    private TextView textView;

    private CircularImageView driverImg;
    private TextView driverName;
    private TextView driverPhone;
    private XLHRatingBar barDriver;
    private TextView tvRank;
    private TextView driverCarNum;

    private TextView start;
    private TextView end;
    private TextView time;

    /**
     * Order number from the launching intent, shared by both requests and handed on to the success
     * screen; it may be null if the extra was not set.
     */
    private String order_sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pay);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_name);
        tvTitle.setText("确认付款");
        // Read before initView, because initView starts the detail request that sends this number.
        order_sn = getIntent().getStringExtra(EXTRA);
        initView();

    }

    private void initView() {
        textView = (TextView) findViewById(R.id.tv_confirm_pay_order_sn);
        pay_type = (TextView) findViewById(R.id.pay_type);
        start = (TextView) findViewById(R.id.tv_confirm_pay_start);
        end = (TextView) findViewById(R.id.tv_confirm_pay_end);
        time = (TextView) findViewById(R.id.tv_confirm_pay_order_time);
        tvRank = (TextView) findViewById(R.id.tv_order_detail_rank);
        driverCarNum = (TextView) findViewById(R.id.tv_order_detail_car_num);

        driverImg = (CircularImageView) findViewById(R.id.iv_order_detail_img);
        driverName = (TextView) findViewById(R.id.tv_order_detail_name);
        driverPhone = (TextView) findViewById(R.id.tv_order_detail_phone);
        barDriver = (XLHRatingBar) findViewById(R.id.rating_bar_order_detail_driver_ranking);

        // Runs last in initView, since the callback writes into every view bound above.
        requestOrderDetail();
    }

    private void initDriver(Driver driver) {
        driverCarNum.setText(driver.getCar_plate());
        driverName.setText(driver.getNickname());
        driverPhone.setText(driver.getMobile());
        // The rank string is parsed as a double and truncated for the star count, so "4.8" shows
        // "4.8分" with 4 stars; an empty or null rank leaves the label and bar untouched.
        if (!StringUtils.isEmptyNull(driver.getRank())) {
            int count = (int) Double.parseDouble(driver.getRank());
            tvRank.setText(driver.getRank() + "分");
            barDriver.setCountNum(count);
            barDriver.setCountSelected(count);
        }
        if (!StringUtils.isEmptyNull(driver.getHead_pic())) {
            // Removing backslashes turns escaped slashes such as "\/" into "/" before the image
            // loader requests the path.
            ImageLoader.getInstance().displayImage(driver.getHead_pic().replace("\\", ""), driverImg, CustomApplication.options, null);
        }
    }

    private void initOrder(OrderBean orderBean) {
        textView.setText(order_sn);
        start.setText(orderBean.getFrom_address());
        end.setText(orderBean.getTo_address());
        // The time is filled only when the order carries an order number, and it is formatted from
        // add_time.
        if (!StringUtils.isEmptyNull(orderBean.getOrder_sn())) {
            time.setText(DateUtil.commonTime2(orderBean.getAdd_time()));
        }
        // Only these four pay_type values set the label; cash is labelled as an unpaid amount, the
        // other three as paid, and any other value leaves the label as laid out.
        if ("cash".equals(orderBean.getPay_type())) {
            pay_type.setText("支付方式：现金支付   未支付金额：" + orderBean.getFee_amount());
        } else if ("alipayApp".equals(orderBean.getPay_type())) {
            pay_type.setText("支付方式：支付宝支付   已支付金额：" + orderBean.getFee_amount());
        } else if ("weixinApp".equals(orderBean.getPay_type())) {
            pay_type.setText("支付方式：微信支付   已支付金额：" + orderBean.getFee_amount());
        } else if ("balance".equals(orderBean.getPay_type())) {
            pay_type.setText("支付方式：余额支付   已支付金额：" + orderBean.getFee_amount());
        }
    }

    /**
     * Takes a View so it can serve as a click handler; closing needs no cleanup beyond onDestroy.
     */
    public void back(View v) {
        finish();
    }


    public void confirm(View v) {
        requestConfirmPay();
    }

    private void requestOrderDetail() {
        H.getInstance().requestGetOrderDetail(TAG_ORDER_DETAIL, this, order_sn, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                OrderDetailResp resp = GsonUtil.gson().fromJson(result, OrderDetailResp.class);
                // Assumes the parsed response has a result holding both driver_info and order;
                // errors are ignored, so the screen stays unfilled.
                initDriver(resp.getResult().getDriver_info());
                initOrder(resp.getResult().getOrder());
            }

            @Override
            public void onError() {

            }
        });
    }

    private void requestConfirmPay() {
        H.getInstance().requestConfirmPay(TAG_CONFIRM_PAY, this, order_sn, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(ConfirmPayActivity.this, "支付成功");
                // With no order number the success toast still shows, but the screen stays open
                // instead of moving on.
                if (!StringUtils.isEmptyNull(order_sn)) {
                    Intent intent = new Intent(ConfirmPayActivity.this, OrderSuccessActivity.class);
                    intent.putExtra("EXTRA_ORDER_SUCCESS", order_sn);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same tags the requests were sent with, so no callback fills views after
        // the activity is gone.
        CallServer.getRequestInstance().cancelBySign(TAG_ORDER_DETAIL);
        CallServer.getRequestInstance().cancelBySign(TAG_CONFIRM_PAY);
    }
}
