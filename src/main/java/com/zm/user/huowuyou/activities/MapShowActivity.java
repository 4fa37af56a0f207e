/*
 * Shows a map of the user's position while an order waits for a driver, and moves the screen on
 * when a driver accepts or cancels. onCreate reads the entry status and positions from the intent,
 * initView sets up the panels and order number for that status, and initMap configures the map,
 * whose location layer calls activate to start location updates. Each fix moves the marker,
 * accuracy circle and camera. onResume registers accept, cancel and push listeners on the
 * application. A 160-second priority countdown or a button tap pushes the order to all drivers,
 * and a chronometer leaves the screen after 30 minutes of waiting.
 */
package com.zm.user.huowuyou.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zm.user.huowuyou.CustomApplication;
import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.activities.orders.OrdersActivity;
import com.zm.user.huowuyou.amapSearch.RouteSearchUtil;
import com.zm.user.huowuyou.apis.CallServer;
import com.zm.user.huowuyou.apis.H;
import com.zm.user.huowuyou.apis.XCallBack;
import com.zm.user.huowuyou.beans.Driver;
import com.zm.user.huowuyou.beans.MyResult;
import com.zm.user.huowuyou.beans.Order;
import com.zm.user.huowuyou.callBacks.DriverAcceptListener;
import com.zm.user.huowuyou.callBacks.DriverCancelListener;
import com.zm.user.huowuyou.callBacks.PushOrderListener;
import com.zm.user.huowuyou.dialogs.AddTipDialog;
import com.zm.user.huowuyou.maptool.SensorEventHelper;
import com.zm.user.huowuyou.tools.ChronometerUtil;
import com.zm.user.huowuyou.tools.Data;
import com.zm.user.huowuyou.tools.DialogsUtil;
import com.zm.user.huowuyou.tools.GsonUtil;
import com.zm.user.huowuyou.tools.LocationUtil;
import com.zm.user.huowuyou.tools.StringUtils;
import com.zm.user.huowuyou.tools.SystemUtil;
import com.zm.user.huowuyou.tools.TimeCountUtil3;
import com.zm.user.huowuyou.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing LocationSource lets the map call activate and deactivate to start and stop this
 * screen's own location client.
 */
public class MapShowActivity extends BaseActivity implements LocationSource, View.OnClickListener {

    private MapView mMapView;
    private Marker mLocMarker;
    private SensorEventHelper mSensorHelper;
    private Circle mCircle;
    /**
     * The stroke is a semi-opaque blue and the fill is almost transparent, so the accuracy circle
     * does not hide the map under it.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Stays false until the first successful fix, and decides whether the listener creates the
     * circle and marker or only moves them.
     */
    private boolean mFirstFix;
    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate; location updates are ignored while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private Marker screenMarker = null;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private TextView mTitle, mTvAllDriver, mTvWait, tvDownTime;
    private LinearLayout mLlMatch;
    private BaseActivity activity;
    private TimeCountUtil3 countDownTimer;

    public static final String EXTRA = "MAP_SHOW_ACTIVITY";
    /**
     * Read from the GO_MAP_SHOW_ACTIVITY extra and matched against the constants below; the
     * default of 0 falls to the plain map-preview branch in initView.
     */
    private int GO_STATUS = 0;
    public static final int ORDER_GO = 1;
    public static final int ORDER_GO_FIRST = 2;
    public static final int ORDER_GO_NO_FIRST = 3;
    public static final int FROM_DRIVER_ACCEPT = 4;
    public static final String GO_MAP_SHOW_ACTIVITY = "GO_MAPSHOWACTIVITY";
    /**
     * Order number used by every server request on this screen; each initView branch sets it, and
     * a successful re-send replaces it.
     */
    private String order_sn;
    private Order mOrder;
    private Chronometer chronometer;
    private Driver mDriver;
    private static final String TAG_CANCEL_ORDER = "TAG_CANCEL_ORDER";
    private static final String TAG_ADD_TIP = "TAG_ADD_TIP";
    private static final String TAG_SEND_ALL_DRIVER = "TAG_SEND_ALL_DRIVER";
    /**
     * Application singleton that holds the event listeners and the last sent order used as a
     * fallback.
     */
    private CustomApplication app = CustomApplication.getInstance();
    private static final String TAG = "MapShowActivity";
    private String mFromPosition;
    private String mToPosition;
    public static final String T_P = "TO_POSITION";
    /**
     * Message shown in the dialog that opens when a driver cancels.
     */
    private String mCancelReason = "订单已取消";
    public static final String F_P = "FROM_POSITION";
    private boolean mIsFirst = true;

    /**
     * 监听器
     */
    private Chronometer.OnChronometerTickListener chronometerTickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // The wait ends once the display reads 30:00 or more than 1800 seconds have passed.
            // For example, with the base set 1801 seconds ago, t is 1801 and the check fires. The
            // one-second delay leaves the toast visible before the screen closes, and CLEAR_TOP
            // returns to the home screen on the back stack.
            String content = chronometer.getText().toString();
            int t = ChronometerUtil.getChronometerSecondsToInt(chronometer);
            if ("30:00".equals(content) || t > 30 * 60) {
                chronometer.stop();
                chronometer.setVisibility(View.GONE);
                ToastUtils.shortToast(MapShowActivity.this, "订单超时，已被自动取消");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(MapShowActivity.this, HomeActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MapShowActivity.this.startActivity(i);
                        MapShowActivity.this.finish();
                    }
                }, 1000);

            }
        }
    };
    String result;
    /**
     * Cancel payload passed in through the "notification" extra; onResume hands it on once and
     * then clears it.
     */
    private String mCancelNotication;
    private RelativeLayout mCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_show);
        activity = this;
        // Must be read before initView, which switches on it to choose the panels and the order
        // number.
        GO_STATUS = getIntent().getIntExtra(GO_MAP_SHOW_ACTIVITY, 0);

        mFromPosition = getIntent().getStringExtra(F_P);
        mToPosition = getIntent().getStringExtra(T_P);
        initView();
        initMap(savedInstanceState);
        // A route is drawn only when both endpoints arrived in the intent.
        if (!TextUtils.isEmpty(mFromPosition) && !TextUtils.isEmpty(mToPosition)) {
            drawFromAndToRoute(mFromPosition, mToPosition);
        }
        mCancelNotication = getIntent().getStringExtra("notification");
        // Coming from the driver-accept screen the order is already taken, so the cancel control
        // is hidden.
        if (FROM_DRIVER_ACCEPT == GO_STATUS) {
            mCancel.setVisibility(View.INVISIBLE);
        } else {
            mCancel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Replaces the application's accept, cancel and push listeners with ones bound to this screen.
     * onResume calls it each time the screen is in the foreground, so these listeners win over
     * ones from earlier screens.
     */
    private void orderListener() {
        app.setDriverAcceptListener(new DriverAcceptListener() {
            @Override
            public void result(String result) {
                // The application keeps this listener until another screen sets its own, so a
                // finished screen leaves the event alone.
                if (!SystemUtil.activityIsActive(MapShowActivity.this)) {
                    return;
                }
                syso("MapShowActivity , orderListener result = " + result);
                // The match panel and countdown are hidden before moving on. Only the payload's
                // result string is passed to DriverAcceptActivity, together with a flag marking
                // this screen as the source.
                mLlMatch.setVisibility(View.GONE);
                tvDownTime.setVisibility(View.GONE);
                MyResult myResult = GsonUtil.gson().fromJson(result, MyResult.class);
                String s = myResult.getResult();
                Intent GO_DRIVER_ACCEPT = new Intent(MapShowActivity.this, DriverAcceptActivity.class);
                GO_DRIVER_ACCEPT.putExtra("EXTRA_DRIVER_ACCEPT_STR", s);
                GO_DRIVER_ACCEPT.putExtra("EXTRA_GO_DRIVER_ACCEPT_STATUS", DriverAcceptActivity.FROM_MAP_SHOW);
                startActivity(GO_DRIVER_ACCEPT);

            }
        });

        app.setDriverCancelListener(new DriverCancelListener() {
            @Override
            public void result(String result) {
                if (!SystemUtil.activityIsActive(MapShowActivity.this)) {
                    return;
                }
                // This local order number shadows the field. It is the one the re-send button
                // passes to restOrder.
                MyResult myResult = GsonUtil.gson().fromJson(result, MyResult.class);
                String order_sn = myResult.getResult();
                ToastUtils.shortToast(MapShowActivity.this, "订单已取消");
                DialogsUtil.showMsgDialog(MapShowActivity.this, null, mCancelReason, "重新下单", "返回首页", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restOrder(order_sn);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Returns home after half a second, clearing the activities above the home
                        // screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(activity, HomeActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        }, 500);
                    }
                });
            }
        });


        app.setmPushOrderListener(new PushOrderListener() {
            @Override
            public void pushOrderStatus(int result) {
                if (!SystemUtil.activityIsActive(MapShowActivity.this)) {
                    return;
                }
                // Codes 1 and 2 each show a one-button information dialog; any other code shows
                // nothing.
                if (result == 1) {
                    DialogsUtil.showMsgDialog(MapShowActivity.this, null, "已推送给我的司机", "我知道了", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else if (result == 2) {
                    DialogsUtil.showMsgDialog(MapShowActivity.this, null, "已推送给附近所有司机", "我知道了", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 重新发单
     */
    private void restOrder(String order_sn) {
        // No request is sent when the order number is empty.
        if (!StringUtils.isEmptyNull(order_sn)) {
            H.getInstance().requestReSendOrder("restOrder", this, order_sn, new XCallBack() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.shortToast(MapShowActivity.this, "发单成功");
                    // Success puts the screen back into the waiting-for-all-drivers state and
                    // restarts the chronometer. The returned result.order_sn replaces the field,
                    // so later cancel, tip and push requests target the new order. If parsing
                    // fails, the old number stays.
                    mTvAllDriver.setText("正在等候司机接单");
                    mTitle.setText("已推送给附近所有司机");
                    mLlMatch.setVisibility(View.VISIBLE);
                    tvDownTime.setVisibility(View.GONE);
                    chronometer.setVisibility(View.VISIBLE);
                    chronometer.start();
                    try {
                        JSONObject object = new JSONObject(result).getJSONObject("result");
                        MapShowActivity.this.order_sn = object.getString("order_sn");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A failed re-send leaves the screen as it was.
                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Binds the views and then sets up the panels, title, timers and order number for the entry
     * status.
     */
    private void initView() {
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        chronometer.setOnChronometerTickListener(chronometerTickListener);
        mTvAllDriver = (TextView) findViewById(R.id.tv_map_show_all_driver);
        tvDownTime = (TextView) findViewById(R.id.tv_show_map_down_time);
        mMapView = (MapView) findViewById(R.id.show_mapView);
        mTitle = (TextView) findViewById(R.id.tv_map_show_title);
        mLlMatch = (LinearLayout) findViewById(R.id.ll_map_show_match);
        mCancel = (RelativeLayout) findViewById(R.id.ll_cancel_order);
        mTvWait = (TextView) findViewById(R.id.tv_map_show_wait_time);
        switch (GO_STATUS) {
            case ORDER_GO:
                // The whole order arrives as a Serializable extra. A successful order shows the
                // chronometer counted from add_time.
                mOrder = (Order) getIntent().getSerializableExtra(EXTRA);
                order_sn = mOrder.getOrder_sn();
                if (Data.ORDER_STATUS_SUCCESS.equals(mOrder.getOrder_status())) {
                    mTitle.setText("已推送给附近所有司机");
                    mLlMatch.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmptyNull(mOrder.getAdd_time())) {
                        chronometer.setVisibility(View.VISIBLE);
                        // add_time is treated as Unix seconds, and the chronometer base is moved
                        // back by the time since then. An order added 1000 seconds ago gets a base
                        // of elapsedRealtime minus 1,000,000 ms and shows 16:40. Anything older
                        // than 1800 seconds ends the wait on the first tick.
                        long time = System.currentTimeMillis() / 1000 - Long.parseLong(mOrder.getAdd_time());
                        chronometer.setBase(SystemClock.elapsedRealtime() - time * 1000);
                        chronometer.start();
                    }
                } else {
                    mTitle.setText("已推送给附近所有司机");
                    mLlMatch.setVisibility(View.GONE);
                }
                break;

            case ORDER_GO_FIRST:
                // Falls back to the application's last sent order when the intent carries no order
                // number.
                order_sn = getIntent().getStringExtra(EXTRA);
                if (StringUtils.isEmptyNull(order_sn)) {
                    order_sn = app.mSendOrder.getOrder_sn();
                }
                mTvAllDriver.setText("推送给附近所有司机");
                mTitle.setText("已优先推送给我的司机");
                mLlMatch.setVisibility(View.VISIBLE);
                tvDownTime.setVisibility(View.VISIBLE);
                mTvWait.setVisibility(View.GONE);
                chronometer.setVisibility(View.GONE);
                // tvDownTime was made visible just above, so this branch always starts the
                // priority countdown.
                if (tvDownTime.getVisibility() == View.VISIBLE) {
                    mTvWait.setVisibility(View.GONE);
                    // Non-empty text picks the 160-second countdown, which pushes to all drivers
                    // when it ends.
                    downTime(tvDownTime, R.color.white, "s后推送附近所有司机");
                }
                break;

            case ORDER_GO_NO_FIRST:
                order_sn = getIntent().getStringExtra(EXTRA);
                if (StringUtils.isEmptyNull(order_sn)) {
                    order_sn = app.mSendOrder.getOrder_sn();
                }
                mTvAllDriver.setText("正在等候司机接单");
                mTitle.setText("已推送给附近所有司机");
                mLlMatch.setVisibility(View.VISIBLE);
                tvDownTime.setVisibility(View.GONE);
                chronometer.setVisibility(View.VISIBLE);
                chronometer.start();
                break;

            case FROM_DRIVER_ACCEPT:
                mLlMatch.setVisibility(View.GONE);
                mTitle.setText("地图预览");
                // The driver arrives as a Serializable extra. Its location is used later by
                // initMap to place the driver on the map.
                mDriver = (Driver) getIntent().getSerializableExtra(EXTRA);
                order_sn = mDriver.getOrder_sn();
                break;
            default:
                order_sn = getIntent().getStringExtra(EXTRA);
                // A reason in the intent replaces the default message shown in the dialog when a
                // driver cancels.
                if (getIntent().getStringExtra("cancelReason") != null) {
                    mCancelReason = getIntent().getStringExtra("cancelReason");
                }
                mLlMatch.setVisibility(View.GONE);
                mTitle.setText("地图预览");
                break;
        }
    }


    /**
     * A non-empty content picks a 160-second countdown and an empty one picks 10 seconds, both
     * ticking once a second. When a countdown with content ends, the countdown is swapped for the
     * chronometer and the push to all drivers is sent 200 ms later. An empty-content countdown
     * only hides the wait text when it ends.
     */
    private void downTime(final TextView textView, int id, final String content) {
        syso("MapShowActivity downTime start");
        if (countDownTimer != null) {
            countDownTimer = null;
        }
        if (!StringUtils.isEmptyNull(content)) {
            countDownTimer = new TimeCountUtil3(this, 160 * 1000, 1000, textView);
        } else {
            countDownTimer = new TimeCountUtil3(this, 10 * 1000, 1000, textView);
        }
        countDownTimer.setData(content, id);
        countDownTimer.setListener(new TimeCountUtil3.OnTimeFinishListener() {
            @Override
            public void result() {
                if (!StringUtils.isEmptyNull(content)) {
                    chronometer.setVisibility(View.VISIBLE);
                    tvDownTime.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestAllDriver();
                        }
                    }, 200);
                } else {
                    mTvWait.setVisibility(View.GONE);
                }
            }
        });
        countDownTimer.start();
    }


    public void addAllDriver(View v) {
        // Acts only while the button still offers the push. requestAllDriver changes the text on
        // success, so later taps do nothing.
        if ("推送给附近所有司机".equals(mTvAllDriver.getText().toString())) {
            showMsgDialog("您确定要推送给附近所有司机？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestAllDriver();
                }
            });
        }
    }

    /**
     * 全部推一遍
     */

    private void requestAllDriver() {
        // Called from the confirm dialog or when the priority countdown ends. Success changes the
        // button text, cancels the countdown if the user pushed before it finished, and starts the
        // chronometer.
        H.getInstance().requestSendAllDriver(TAG_SEND_ALL_DRIVER, this, order_sn, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                dismissloading();
                ToastUtils.shortToast(MapShowActivity.this, "已推送给所有司机");
                mTvWait.setVisibility(View.VISIBLE);
                mTvAllDriver.setText("已推送给附近所有司机");
                if (tvDownTime.getVisibility() == View.VISIBLE) {
                    tvDownTime.setVisibility(View.GONE);
                    countDownTimer.cancel();
                }
                chronometer.start();
            }

            @Override
            public void onError() {
                dismissloading();
            }
        });
    }

    /**
     * A tip of "0" from the dialog sends no request.
     */
    public void addCost(View v) {
        DialogsUtil.showAddTipDialog(this, new AddTipDialog.OnAddTipListener() {
            @Override
            public void result(String s) {
                if (!"0".equals(s)) {
                    requestAddTip(s);
                }
            }
        });
    }

    private void requestAddTip(final String tip) {
        H.getInstance().requestAddTip(TAG_ADD_TIP, this, order_sn, tip, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The parsed value is discarded; a parse failure is only logged, and the
                    // success toast still shows.
                    new JSONObject(result).getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ToastUtils.shortToast(MapShowActivity.this, "添加小费成功");
                dismissloading();
            }

            @Override
            public void onError() {
                dismissloading();
            }
        });
    }


    /**
     * 初始化AMap对象
     */
    private void initMap(Bundle savedInstanceState) {
        //初始化地图：
        mMapView.onCreate(savedInstanceState);
        // The map object is set up only on the first call. Zoom 14 sits in the 3 to 19 range noted
        // above.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            //缩放比例，3-19之间，3是最大全局，19是最小建筑物
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            // Registering this activity as the location source makes the map call activate once
            // the location layer is enabled on the next line.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        }
        // Registered here and unregistered in onDestroy; it rotates the location marker once the
        // first fix hands it over.
        mSensorHelper = new SensorEventHelper(this);
        mSensorHelper.registerSensorListener();
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
        // The driver location is a "longitude,latitude" string, so index 1 is the latitude. For
        // example, "120.1,30.2" becomes LatLng(30.2, 120.1).
        if (GO_STATUS == FROM_DRIVER_ACCEPT && mDriver != null && !StringUtils.isEmptyNull(mDriver.getLocation())) {
            System.out.println("MapShowActivity , From driver accept location = " + mDriver.getLocation());
            String[] s = mDriver.getLocation().split(",");
            LatLng latLng = new LatLng(Double.parseDouble(s[1]), Double.parseDouble(s[0]));
            LocationUtil.addOneEmulateData(aMap, latLng);
        }
    }

    private void addMarkersToMap() {
        //获取屏幕
        addMarkerInScreenCenter();
    }

    private void addMarkerInScreenCenter() {
        // The marker is pinned to the screen pixel of the camera target, so it stays fixed while
        // the map pans under it. The 0.1/0.9 anchor places that point near the icon's lower-left,
        // and setToTop draws it above the other markers.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions().anchor(0.1f, 0.9f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        screenMarker.setToTop();
    }

    /**
     * 返回按钮
     */
    public void back(View v) {
        // From the driver-accept screen, finishing simply returns there; every other entry opens
        // the order list first.
        if (FROM_DRIVER_ACCEPT != GO_STATUS) {
            startActivity(new Intent(this, OrdersActivity.class));
        }
        finish();
    }

    /**
     * 取消订单
     */
    public void titleRight(View v) {
        // Only the confirm button sends the cancel; the other button keeps the order.
        showMsgDialog(null, "正在为您匹配附近司机，您确定要取消订单么？", "确定取消", "继续订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestCancel();
            }
        });
    }

    private void requestCancel() {
        H.getInstance().requestCancelOrder(TAG_CANCEL_ORDER, this, order_sn, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(MapShowActivity.this, "取消成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a successful cancel, the two fresh-order entries just close, while
                        // the others open the order list first. The close happens half a second
                        // after the toast.
                        if (ORDER_GO_FIRST != GO_STATUS && GO_STATUS != ORDER_GO_NO_FIRST) {
                            startActivity(new Intent(MapShowActivity.this, OrdersActivity.class));
                        }
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 添加标记
     */
    private void addMarker(LatLng latlng) {
        // Only one location marker is ever created; later fixes move it with setPosition.
        if (mLocMarker != null) {
            return;
        }
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.tx);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        mLocMarker = aMap.addMarker(options);
    }

    /**
     * 定位精度圆
     */
    private void addCircle(LatLng latlng, double radius) {
        // The circle's radius comes from the fix accuracy, so a less precise fix draws a larger
        // circle.
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        options.radius(radius);
        mCircle = aMap.addCircle(options);
    }

    /**
     * 定位成功后回调函数
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // The POI name is logged for every non-null fix, even one that failed.
            if (loc != null) {
                syso("LocationActivity onLocationChanged loc = " + loc.getPoiName());
            }
            if (mListener != null && loc != null) {
                if (loc != null
                        && loc.getErrorCode() == 0) {
                    LatLng location = new LatLng(loc.getLatitude(),
                            loc.getLongitude());

                    if (!mFirstFix) {
                        mFirstFix = true;
                        addCircle(location, loc.getAccuracy());// 添加定位精度圆
                        addMarker(location);// 添加定位图标
                        mSensorHelper.setCurrentMarker(mLocMarker);// 定位图标旋转
                    } else {
                        mCircle.setCenter(location);
                        mCircle.setRadius(loc.getAccuracy());
                        mLocMarker.setPosition(location);
                    }
                    // Every fix re-centres the camera at zoom 14, so a user who pans away is
                    // brought back at the next update.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
                }
            }
        }
    };

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The client is created only once per activation, with options from LocationUtil, and its
        // fixes go to locationListener.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(locationListener);
            mlocationClient.setLocationOption(LocationUtil.getDefaultOption());
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client so that the next activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        // Forwards the pause to the MapView and to JPush, mirroring onResume.
        super.onPause();
        mMapView.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        mMapView.onResume();
        // Listeners are registered only while this screen is in the foreground. The pending cancel
        // notification is cleared before it is handed to the application, so a later resume does
        // not replay it.
        if (SystemUtil.isForeground2(this, MapShowActivity.class.getName())) {
            orderListener();
            if (!StringUtils.isEmptyNull(mCancelNotication)) {
                String result = mCancelNotication;
                mCancelNotication = null;
                app.addCancelOrderListener(result);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the map and the sensor listener.
        super.onDestroy();
        mMapView.onDestroy();
        mSensorHelper.unRegisterSensorListener();
        // The priority countdown would otherwise push the order to all drivers from this
        // destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Cancels outstanding requests by the same tags used when sending them, so their callbacks
        // do not run on the destroyed screen.
        CallServer.getRequestInstance().cancelBySign(TAG_CANCEL_ORDER);
        CallServer.getRequestInstance().cancelBySign(TAG_ADD_TIP);
        CallServer.getRequestInstance().cancelBySign(TAG_SEND_ALL_DRIVER);
        CallServer.getRequestInstance().cancelBySign("restOrder");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state, which the MapView receives back in onCreate through initMap.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * 根据起点和终点坐标规划路线
     */
    private void drawFromAndToRoute(String from, String to) {
        // Hands both position strings and this map to RouteSearchUtil, which plans and draws the
        // route.
        new RouteSearchUtil(this, aMap).setData(from, to);
    }
}
