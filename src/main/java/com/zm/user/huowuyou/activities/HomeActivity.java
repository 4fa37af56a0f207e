/*
 * Runs the home screen for booking a vehicle. It gathers a start point, a destination, passing
 * stops, a vehicle type, extra needs, a note and two switch options into the application-wide
 * order object app.mSendOrder. It asks the server for a fee each time one of these changes, and it
 * lets the user open the confirmation screen only after a fee has arrived. Address pickers are
 * started for a result, and onActivityResult writes each picked place into both the views and the
 * shared order. Passing stops are also kept in the application's location map, keyed by each row's
 * tag_add_address value. A sliding left menu shows user data loaded from the server and links to
 * the account screens, and a route passed under EXTRA_HOME replaces the whole form through
 * addPath.
 */
package com.zm.user.huowuyou.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import cn.jpush.android.api.JPushInterface;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.zm.user.huowuyou.CustomApplication;
import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.activities.orders.ConfirmOrderActivity;
import com.zm.user.huowuyou.activities.orders.ConfirmPayActivity;
import com.zm.user.huowuyou.activities.orders.OrdersActivity;
import com.zm.user.huowuyou.activities.person.MessageActivity;
import com.zm.user.huowuyou.activities.person.MyCouponActivity;
import com.zm.user.huowuyou.activities.person.MyDriverActivity;
import com.zm.user.huowuyou.activities.person.MyMoneyActivity;
import com.zm.user.huowuyou.activities.setting.PersonEditActivity;
import com.zm.user.huowuyou.activities.setting.SettingActivity;
import com.zm.user.huowuyou.activityUtil.HomeUtil;
import com.zm.user.huowuyou.apis.CallServer;
import com.zm.user.huowuyou.apis.H;
import com.zm.user.huowuyou.apis.Url;
import com.zm.user.huowuyou.apis.XCallBack;
import com.zm.user.huowuyou.beans.FeeDetail;
import com.zm.user.huowuyou.beans.LocationBean;
import com.zm.user.huowuyou.beans.PathBean;
import com.zm.user.huowuyou.beans.SendOrder;
import com.zm.user.huowuyou.callBacks.FinishOrderListener;
import com.zm.user.huowuyou.callBacks.NewMessageLitener;
import com.zm.user.huowuyou.dialogs.BeiZhuDialog;
import com.zm.user.huowuyou.dialogs.NeedDialog;
import com.zm.user.huowuyou.resp.FeeDetailResp;
import com.zm.user.huowuyou.resp.UserResp;
import com.zm.user.huowuyou.tools.Data;
import com.zm.user.huowuyou.tools.DateUtil;
import com.zm.user.huowuyou.tools.DefaultUtils;
import com.zm.user.huowuyou.tools.DialogsUtil;
import com.zm.user.huowuyou.tools.GsonUtil;
import com.zm.user.huowuyou.tools.LocationUtil;
import com.zm.user.huowuyou.tools.PreferenceUtil;
import com.zm.user.huowuyou.tools.StringUtils;
import com.zm.user.huowuyou.tools.SystemUtil;
import com.zm.user.huowuyou.tools.ThemeUtil;
import com.zm.user.huowuyou.tools.ToastUtils;
import com.zm.user.huowuyou.tools.siderbarUtil.SortModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
public class HomeActivity extends SlidingActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "HomeActivity";
    /**
     * Sign strings for network requests; the same strings are passed to CallServer.cancelBySign to
     * cancel calls still pending.
     */
    private static final String TAG_USER_INFO = "TAG_USER_INFO";
    private static final String TAG_FEE_DETAIL = "TAG_FEE_DETAIL";
    private static final String TAG_IS_CAN_CHECK_MY_DRIVER = "TAG_IS_CAN_CHECK_MY_DRIVER";
    /**
     * Vehicle type codes. The selected one is kept in CAR_TYPE, sent as a string with the fee and
     * my-driver requests, and stored as the order's car_type.
     */
    private static final int TYPE_XIAO_MIAN_BAO = 1;
    private static final int TYPE_ZHONG_MIAN_BAO = 2;
    private static final int TYPE_XIAO_HUO_CHE = 3;
    private static final int TYPE_ZHONG_HUO_CHE = 4;
    /**
     * Each picker has a tag, sent as an extra, and a request code of equal value. onActivityResult
     * compares the result code with the tag and the request code with the request code.
     */
    private static final int TAG_LOCATION_CITY = 6;
    private static final int LOCATION_CITY_REQUEST_CODE = 6;
    private static final int TAG_LOCATION_END_ADDRESS = 7;
    private static final int LOCATION_END_ADDRESS_REQUEST_CODE = 7;

    private static final int TAG_LOCATION_START_ADDRESS = 9;
    private static final int LOCATION_START_ADDRESS_REQUEST_CODE = 9;
    /**
     * Shared by every picker launcher; each launch replaces it.
     */
    Intent intent;
    private LocationBean mLocationBean;
    /**
     * Starts at TYPE_XIAO_MIAN_BAO and changes only through onCheckedChanged.
     */
    private int CAR_TYPE = TYPE_XIAO_MIAN_BAO;

    // 用户
    private CircularImageView mUserImg;
    private TextView mPhone;
    private TextView mMoney;
    private ImageView mMessageDian;
    private ScrollView mScrollView;

    private SlidingMenu mSliding;
    private CustomApplication app = CustomApplication.getInstance();
    private boolean isLocation = true;//是否定位成功了

    // 这是我的地址UI
    private LinearLayout mLlStartAddress;
    private TextView mTvEndAddress;
    private TextView mTvEndAddressName;
    private TextView mTvStartAddress;
    private TextView mTvStartAddressName;
    private ImageView mIvDingWei;
    private TextView mTvMoney;
    private TextView mTvKM;
    private TextView tvDingWei;
    private RadioGroup mGroup;
    private TextView mTvNote;//备注
    private TextView mTvCoupon;
    private TextView mTvXuQiu;
    private ImageView mIvAddAddress;
    private LinearLayout mLlAddAddressView;
    private FeeDetail mFeeDetail;
    private LinearLayout ll_jisuan_feiyong;


    /**
     * True only after the latest fee request succeeded. It is cleared when a new request starts or
     * fails, and it is checked before booking or opening the fee detail.
     */
    private boolean mIsSearchFeeDetail;
    /**
     * 添加途经地址
     */
    private static int TAG_LOCATION_ADD_ADDRESS;
    private static int LOCATION_ADD_ADDRESS_REQUEST_CODE;

    /**
     * Result code and request code that onActivityResult checks for the needs result.
     */
    private static final int XUQIU = 8;
    private static final int XUQIU_REQUEST_CODE = 8;
    /**
     * Sent as "1" or "0"; getRequestData sets it from the protection switch before each fee
     * request.
     */
    private String is_security = "1";
    /**
     * "1" or "0" from the my-driver switch, written to the order only at booking time.
     */
    private String md_first = "1";


    private SwitchView mCheckBaoZhang;
    private SwitchView mCheckMyCar;
    /**
     * True when the user tapped the my-driver switch, false when a car-type change started the
     * check. isCanCheckMyDriver uses it to decide whether to keep the switch state and whether to
     * show a toast.
     */
    private boolean mIsFirstMyDriver;
    private TextView mEdit;
    /**
     * Next tag for a new passing-stop row. It rises on add, falls on delete and is reset to 0 by
     * addPath, so the tags follow the row order from 0.
     */
    private int viewCount;//动态添加的途经地址数


    private void print(String s) {
        System.out.println(s);
    }

    public static final String EXTRA_HOME = "EXTRA_HOME";
    private PathBean mPathBean;//常用目的和取件地址

    /**
     * Registers a callback on the application that makes the unread dot visible; onResume
     * registers it again and onDestroy clears it.
     */
    private void newMsgListener() {
        //有新消息了
        CustomApplication.getInstance().setNewMessageLitener(new NewMessageLitener() {
            @Override
            public void message(String message) {
                mMessageDian.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        addPath();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The menu layout is set as the behind view before initSliding, so the menu's views can be
        // looked up by id in initSlidingView.
        setBehindContentView(R.layout.layout_sliding_left_menu);

        ThemeUtil.setColor(this,getResources().getColor(R.color.colorPrimaryDark2));
        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        JPushInterface.clearAllNotifications(HomeActivity.this);
        if (isLocation) {
        }

        // Sets up the menu and its first user request, then the form, then the two application
        // callbacks.
        initSliding();
        initView();
        orderListener();
        newMsgListener();
    }

    /**
     * Lets the application hand a finished-order result to this screen. The result is JSON whose
     * order_sn opens the payment screen as EXTRA_CONFIRM_PAY; an empty order number shows an error
     * toast, an empty result is ignored, and malformed JSON is only printed.
     */
    private void orderListener() {
        app.setFinishOrderListener(new FinishOrderListener() {
            @Override
            public void finishOrder(String result) {
                if (!StringUtils.isEmptyNull(result)) {
                    try {
                        JSONObject mObject = new JSONObject(result);
                        String orderNum = mObject.getString("order_sn");
                        if (!StringUtils.isEmptyNull(orderNum)) {
                            Intent intent = new Intent(HomeActivity.this, ConfirmPayActivity.class);
                            intent.putExtra("EXTRA_CONFIRM_PAY", orderNum);
                            startActivity(intent);
                        } else {
                            ToastUtils.shortToast(HomeActivity.this, "订单异常，请联系客服");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    /**
     * 是否是第一次使用我的司机
     */
    private void isCanCheckMyDriver() {
        // Asks the server whether my-driver can be used for the current CAR_TYPE. On code 0, after
        // a tap the switch keeps the state the tap left, and after a car-type change it is turned
        // off. Any other code turns it off and, only after a tap, says no driver of this type is
        // saved. A failed request also turns it off.
        H.getInstance().requestIsCanFirstMyDriver(TAG_IS_CAN_CHECK_MY_DRIVER, this, String.valueOf(CAR_TYPE), new XCallBack() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 0) {
                        //第一次使用
                        if (mIsFirstMyDriver) {
                            print("mIsFirst = " + mIsFirstMyDriver + " , isOpened = " + mCheckMyCar.isOpened());
                            if (mCheckMyCar.isOpened()) {
                                mCheckMyCar.setOpened(true);
                            } else {
                                mCheckMyCar.setOpened(false);
                            }
                            print("mIsFirst = " + mIsFirstMyDriver + " , isOpened = 2" + mCheckMyCar.isOpened());
                        } else {
                            mCheckMyCar.setOpened(false);
                        }
                    } else {
                        mCheckMyCar.setOpened(false);
                        if (mIsFirstMyDriver)

                            ToastUtils.shortToast(HomeActivity.this, "您还没有收藏此车型司机");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                mCheckMyCar.setOpened(false);
            }
        });
    }

    /**
     * Looks up the form views and attaches listeners. The fee summary row stays hidden until a fee
     * request succeeds.
     */
    private void initView() {
        findViewById(R.id.tv_home_money_detail).setOnClickListener(this);
        mTvNote = (TextView) findViewById(R.id.tv_home_beizhu);
        //目的地
        mTvEndAddress = (TextView) findViewById(R.id.tv_home_end_address);
        //目的地下的名称
        mTvEndAddressName = (TextView) findViewById(R.id.tv_home_end_address_name);
        //起点地址
        mTvStartAddress = (TextView) findViewById(R.id.tv_home_start_address_address);
        //起点地址名称
        mTvStartAddressName = (TextView) findViewById(R.id.tv_home_start_address_name);
        mTvCoupon = (TextView) findViewById(R.id.tv_home_youhui);
        //当前定位
        tvDingWei = (TextView) findViewById(R.id.tv_home_address);
        tvDingWei.setOnClickListener(this);
        mTvXuQiu = (TextView) findViewById(R.id.tv_home_xuqiu);
        mLlAddAddressView = (LinearLayout) findViewById(R.id.ll_home_add_address);
        ll_jisuan_feiyong = (LinearLayout) findViewById(R.id.ll_jisuan_feiyong);

        ll_jisuan_feiyong.setVisibility(View.GONE);
        mCheckBaoZhang = (SwitchView) findViewById(R.id.check_home_baozhang);
        mCheckBaoZhang.setColor(getResources().getColor(R.color.color_app_title2),getResources().getColor(R.color.white));
        mCheckMyCar = (SwitchView) findViewById(R.id.check_home_send_my_car);
        mCheckMyCar.setColor(getResources().getColor(R.color.color_app_title2),getResources().getColor(R.color.white));
        mTvMoney = (TextView) findViewById(R.id.tv_home_money);
        mTvKM = (TextView) findViewById(R.id.tv_home_km);
        mGroup = (RadioGroup) findViewById(R.id.group_home_car_type);
        mGroup.setOnCheckedChangeListener(this);
        initData();
    }

    private void initData() {
        isLocationSuccess();
        // Tapping the my-driver switch marks the check as user-started before asking the server.
        mCheckMyCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsFirstMyDriver = true;
                isCanCheckMyDriver();
            }
        });
        // Toggling protection changes the fee, so a new fee is requested; getRequestData reads the
        // switch state.
        mCheckBaoZhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFeeDetail();
            }
        });
    }


    /**
     * 显示定位信息,未定位时开始定位
     */
    private void isLocationSuccess() {
        // Fills the start address from the location fields cached in Data. String concatenation
        // turns a null part into the text "null", which replace strips: district D, street null
        // and number 5 give Dnull5, shown as D5.
        if (!StringUtils.isEmptyNull(Data.city)) {
            //定位成功了
            tvDingWei.setText(Data.city);
            mTvStartAddress.setText((Data.district + Data.street + Data.streetNum).replace("null", ""));
            if (!StringUtils.isEmptyNull(Data.poiName)) {
                mTvStartAddressName.setVisibility(View.VISIBLE);
                mTvStartAddressName.setText(Data.poiName);
            } else {
                mTvStartAddressName.setVisibility(View.GONE);
            }
            // Only non-empty text becomes the order's from address.
            if (!StringUtils.isEmptyNull(mTvStartAddress.getText().toString())) {
                app.mSendOrder.setFrom_address(mTvStartAddress.getText().toString());
            }
            if (!StringUtils.isEmptyNull(Data.myLatLng)) {
                app.mSendOrder.setFrom_position(Data.myLatLng);
            }

        } else {
            //定位失败
            LocationUtil.startLocation(this);
            if (!StringUtils.isEmptyNull(Data.city) && !StringUtils.isEmptyNull(Data.district + Data.street + Data.streetNum)) {
                tvDingWei.setText(Data.city);
                mTvStartAddress.setText((Data.district + Data.street + Data.streetNum).replace("null", ""));
                if (!StringUtils.isEmptyNull(Data.poiName)) {
                    mTvStartAddressName.setVisibility(View.VISIBLE);
                    mTvStartAddressName.setText(Data.poiName);
                } else {
                    mTvStartAddressName.setVisibility(View.GONE);
                }
                app.mSendOrder.setFrom_position(Data.myLatLng);
            }

        }
    }


    /**
     * 初始化滑动菜单
     */
    private void initSliding() {

        mSliding = getSlidingMenu();
        // DefaultUtils applies the shared menu settings.
        DefaultUtils.setSlidingMenu(mSliding);
        initSlidingView();
        // Reloads user data each time the menu finishes opening, so the balance and phone are
        // current.
        getSlidingMenu().setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

            @Override
            public void onOpened() {
                //加载个人信息
                requestUser();
            }
        });
        getSlidingMenu().setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                // Scrolls the menu back to the top and gives it focus as it starts to open.
                mScrollView.setFocusable(true);
                mScrollView.smoothScrollTo(0, 0);
                mScrollView.setFocusableInTouchMode(true);
                mScrollView.requestFocus();
            }
        });
        getSlidingMenu().setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                ThemeUtil.setColor(HomeActivity.this,getResources().getColor(R.color.colorPrimaryDark2));
            }
        });
        // Restores the status bar colour and cancels any user-info request still pending under
        // TAG_USER_INFO.
        getSlidingMenu().setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                ThemeUtil.setColor(HomeActivity.this,getResources().getColor(R.color.colorPrimaryDark2));
                CallServer.getRequestInstance().cancelBySign(TAG_USER_INFO);
            }
        });
    }

    /**
     * 初始化滑动菜单的view
     */
    private void initSlidingView() {
        mScrollView = (ScrollView) findViewById(R.id.scrollView_sliding_menu);
        mMessageDian = (ImageView) findViewById(R.id.iv_my_center_message_dian);
        mUserImg = (CircularImageView) findViewById(R.id.iv_my_center_img);
        mPhone = (TextView) findViewById(R.id.tv_my_center_my_phone);
        mMoney = (TextView) findViewById(R.id.tv_my_center_my_money);
        // First load of user data, made before the menu is ever opened.
        requestUser();
    }

    /**
     * 用户信息
     */
    private void requestUser() {
        // Parses the reply into UserResp and saves its result as JSON in preferences under
        // Data.PRE_USER. It then shows the balance with a ￥ sign and the phone number;
        // getRequestData later copies this phone text into the order's tel. Errors are ignored,
        // leaving the old values.
        H.getInstance().requestUserInfo(TAG_USER_INFO, this, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                UserResp resp = GsonUtil.gson().fromJson(result, UserResp.class);
                PreferenceUtil.setString(HomeActivity.this, Data.PRE_USER, GsonUtil.gson().toJson(resp.getResult()));
                mMoney.setText("￥" + resp.getResult().getUser_money());
                mPhone.setText(resp.getResult().getMobile());
                // Backslashes are removed from the picture address before loading, and an empty
                // address loads nothing.
                String head = resp.getResult().getHead_pic().replace("\\", "");
                if (!StringUtils.isEmptyNull(head)) {
                    ImageLoader.getInstance().displayImage(head, mUserImg, CustomApplication.options, null);
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    //点击事件开始
    //---------------------------------------sliding----------------------------------------

    /**
     * 我的司机
     */
    public void myDriver(View v) {
        startActivity(new Intent(this, MyDriverActivity.class));

    }

    /**
     * 黑名单
     */
    public void blackList(View v) {
        startActivity(new Intent(this, BlackListActivity.class));

    }

    /**
     * 邀请好友
     */
    public void myShare(View v) {
        startActivity(new Intent(this, ShareActivity.class));
    }

    /**
     * 我的订单
     */
    public void myOrderCenter(View v) {
        startActivity(new Intent(this, OrdersActivity.class));
    }

    /**
     * 我的优惠券
     */
    public void myCoupon(View v) {
        startActivity(new Intent(this, MyCouponActivity.class));
    }

    /**
     * 优惠活动
     *
     * @param v
     */
    public void myYouHui(View v) {
        // Web pages open in WebActivity, with the address and the title passed as the WEB_URL and
        // WEB_TITLE extras.
        Intent intent = new Intent(this, WebActivity.class);
        String url = Url.promotion;
        intent.putExtra("WEB_URL", url);
        intent.putExtra("WEB_TITLE", "优惠活动");
        startActivity(intent);
    }

    /**
     * 客户守则
     *
     * @param v
     */
    public void myShouZe(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        String url = Url.userRules;
        intent.putExtra("WEB_URL", url);
        intent.putExtra("WEB_TITLE", "客户守则");
        startActivity(intent);
    }

    /**
     * 系统设置
     */
    public void mySetting(View v) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    /**
     * 编辑个人信息
     *
     * @param v
     */
    public void editPerson(View v) {
        startActivity(new Intent(this, PersonEditActivity.class));
    }

    /**
     * 消息
     */
    public void message(View v) {
        // Hides the unread dot before opening messages; newMsgListener shows it again on the next
        // message.
        mMessageDian.setVisibility(View.INVISIBLE);
        startActivity(new Intent(this, MessageActivity.class));
    }

    /**
     * 客服热线
     */
    public void myService(View v) {
        SystemUtil.callPhone(this, "1008611");
    }


    /**
     * 充值
     *
     * @param v
     */
    public void charge(View v) {
        startActivity(new Intent(this, ChargeActivity.class));

    }

    /**
     * 交易记录
     *
     * @param v
     */
    public void detail(View v) {
        startActivity(new Intent(this, TransactionDetailActivity.class));

    }

    /**
     * 我的钱包
     *
     * @param v
     */
    public void myMoney(View v) {
        startActivity(new Intent(this, MyMoneyActivity.class));
    }

    public void back(View view) {
        // The title's back button opens the menu instead of leaving the screen.
        mSliding.showMenu();
    }


    public void rightTitle(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        String url = com.zm.user.huowuyou.apis.Url.car_type;
        intent.putExtra("WEB_TITLE", "车型说明");
        intent.putExtra("WEB_URL", url);
        startActivity(intent);
    }


    /**
     * 添加途经地址
     *
     * @param view
     */
    public void addAddress(View view) {
        // The container holds two fixed children before the passing rows, so fewer than 7 children
        // means fewer than 5 rows. With 2 + 5 = 7 children, the next tap only shows the limit
        // toast; a null container also only shows the toast.
        if (mLlAddAddressView != null && mLlAddAddressView.getChildCount() < 7) {
            addAddressView();
        } else {
            ToastUtils.shortToast(this, "最多添加5个目的地址");
        }

    }

    /**
     * @param v 选择达到地址
     */
    public void endAddress(View v) {
        // The picked place returns in onActivityResult under TAG_LOCATION_END_ADDRESS.
        intent = new Intent(this, LocationActivity.class);
        intent.putExtra("LocationActivity", TAG_LOCATION_END_ADDRESS);
        startActivityForResult(intent, LOCATION_END_ADDRESS_REQUEST_CODE);
    }

    /**
     * @param v 选择起始地址
     */
    public void startAddress(View v) {
        intent = new Intent(this, LocationActivity.class);
        intent.putExtra("LocationActivity", TAG_LOCATION_START_ADDRESS);
        startActivityForResult(intent, LOCATION_START_ADDRESS_REQUEST_CODE);

    }

    /**
     * 添加途经地址
     */
    private void addAddressView() {
        // Inflates one passing-stop row tagged with viewCount. Tapping the row stores that tag in
        // the two static fields and opens the picker with it, so onActivityResult can find the row
        // at child index tag + 2. The row has no tag_add_address value until a place is picked.
        final View mView = LayoutInflater.from(this).inflate(R.layout.layout_add_address, null);
        final LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.ll_add_end_address);
        ImageView cancel = (ImageView) mView.findViewById(R.id.iv_home_cancel_add_address);
        mView.setTag(viewCount);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选取地址
                if (view != null) {
                    TAG_LOCATION_ADD_ADDRESS = (Integer) mView.getTag();
                    LOCATION_ADD_ADDRESS_REQUEST_CODE = (Integer) mView.getTag();
                    intent = new Intent(HomeActivity.this, LocationActivity.class);
                    intent.putExtra("LocationActivity", TAG_LOCATION_ADD_ADDRESS);
                    startActivityForResult(intent, LOCATION_ADD_ADDRESS_REQUEST_CODE);
                }
            }
        });
        //取消本次操作
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除该条记录
                deleteView(mView);
            }
        });
        mLlAddAddressView.addView(mView);
        viewCount++;
    }

    /**
     * 删除添加的view
     *
     * @param view
     */
    private void deleteView(View view) {
        if (view != null) {
            // The key is the row's tag_add_address value. String.valueOf turns a missing tag into
            // the text "null", and that text is then the key removed.
            Object s = view.getTag(R.id.tag_add_address);
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            String mS = String.valueOf(s);
            System.out.println("已删除----------------------s = " + mS);
            app.removeMapLocationKey(mS);
            // Requests a new fee right after removal, since the passing stops changed.
            requestFeeDetail();
            System.out.println("已删除----------------------map = " + app.mapLocation.toString());
            // viewCount drops with the row, so the next new row takes the tag after the last one.
            if (viewCount > 0) {
                viewCount--;
            }
            // The rows after the deleted one move up, so each row's tag is set again to its child
            // index minus 2.
            for (int i = 2; i < parent.getChildCount(); i++) {
                // Example: rows tagged 0, 1 and 2 sit at children 2, 3 and 4; deleting tag 1
                // leaves children 2 and 3, which are retagged 0 and 1.
                parent.getChildAt(i).setTag(i - 2);
            }
        }
    }

    public void dituweizhi(View view) {
        // Starts a location run and at once shows whatever street, number, place name and city
        // Data holds. The order's start address is not changed here.
        ToastUtils.shortToast(this, "正在定位");
        LocationUtil.startLocation(this);
        mTvStartAddress.setText(Data.street + Data.streetNum);
        if (!StringUtils.isEmptyNull(Data.poiName)) {
            mTvStartAddressName.setText(Data.poiName);
            mTvStartAddressName.setVisibility(View.VISIBLE);
        } else {
            mTvStartAddressName.setVisibility(View.GONE);
        }
        tvDingWei.setText(Data.city);


    }

    public void xuqiu(View view) {
        showNeedDialog();
    }

    private void showNeedDialog() {
        // The dialog returns the chosen needs joined by "|", and the last character is dropped
        // before use. For example, a|b| becomes a|b in the view and a,b in the order, followed by
        // a new fee request. An empty result clears the needs without a fee request.
        DialogsUtil.showNeedDialog(this, new NeedDialog.OnNeedResultListener() {
            @Override
            public void result(String s) {
                if (s.length() > 0) {
                    s = s.substring(0, s.length() - 1);
                    mTvXuQiu.setText(s);
                    app.mSendOrder.setOther_need(s.replace("|", ","));
                    requestFeeDetail();
                } else {
                    app.mSendOrder.setOther_need("");
                    mTvXuQiu.setText("");
                }
            }

            @Override
            public void result2(String money) {
                // A non-empty goods value from the dialog is stored as goods_money.
                if (!StringUtils.isEmptyNull(money)) {
                    app.mSendOrder.setGoods_money(money);
                }
            }
        });
    }

    /**
     * 保存数据到request_data
     */
    private void getRequestData() {
        // Copies the form's state into the order before a fee request: the protection switch as
        // "1" or "0", the car type, the phone shown in the menu, and the passing stops, which
        // HomeUtil builds from the rows.
        if (mCheckBaoZhang.isOpened()) {
            is_security = "1";
        } else {
            is_security = "0";
        }
        app.mSendOrder.setIs_security(is_security);//是否保障
        app.mSendOrder.setCar_type(String.valueOf(CAR_TYPE));//车型
        app.mSendOrder.setTel(mPhone.getText().toString());//手机号
        HomeUtil.splicePassingLocation(mLlAddAddressView);
    }

    /**
     * 请求运费
     */
    private void requestFeeDetail() {
        // Only prompts while the order has no to_address. Otherwise it clears mIsSearchFeeDetail,
        // refreshes the order fields, shows a calculating text in the three fee views, and sends
        // the start, end and passing positions, protection and needs.
        if (StringUtils.isEmptyNull(app.mSendOrder.getTo_address())) {
            ToastUtils.shortToast(this, "请输入目的地");
        } else {
            mIsSearchFeeDetail = false;
            // 获取网络参数数据
            getRequestData();
            mTvKM.setText("计算中...");
            mTvMoney.setText("计算中...");
            mTvCoupon.setText("计算中...");
            H.getInstance().requestCostDetail(TAG_FEE_DETAIL, this, String.valueOf(CAR_TYPE), app.mSendOrder.getFrom_position(),
                    app.mSendOrder.getTo_position(), app.mSendOrder.getPassing_position(), app.mSendOrder.getIs_security(),
                    app.mSendOrder.getOther_need(), new XCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            // On success the fee row becomes visible, and the distance, amount and
                            // coupon are shown and copied into the order. Only then is the flag
                            // set, which unlocks booking.
                            ll_jisuan_feiyong.setVisibility(View.VISIBLE);
                            print("HomeActivity FeeDetail result = " + result);
                            FeeDetailResp resp = GsonUtil.gson().fromJson(result, FeeDetailResp.class);
                            mFeeDetail = resp.getResult();
                            print("HomeActivity FeeDetail feeDetail = " + mFeeDetail.toString());
                            mTvKM.setText(mFeeDetail.getDistance() + "公里");
                            mTvMoney.setText("￥" + mFeeDetail.getFee_amount());
                            if (!StringUtils.isEmptyNull(mFeeDetail.getCoupon_name())) {
                                mTvCoupon.setText("优惠" + mFeeDetail.getCoupon_name() + "元");
                                mTvCoupon.setVisibility(View.VISIBLE);
                            } else {
                                // A missing coupon name shows a zero discount.
                                mTvCoupon.setVisibility(View.VISIBLE);
                                mTvCoupon.setText("优惠0元");
                            }
                            app.mSendOrder.setFee_ammount(mFeeDetail.getFee_amount());
                            app.mSendOrder.setDistance(mFeeDetail.getDistance());
                            app.mSendOrder.setCoupon_money(mFeeDetail.getCoupon_money());
                            mIsSearchFeeDetail = true;
                        }

                        @Override
                        public void onError() {
                            // On failure the views keep the calculating text, and booking stays
                            // locked until a new request succeeds.
                            mTvKM.setText("计算中...");
                            mTvMoney.setText("计算中...");
                            mTvCoupon.setText("计算中...");
                            mIsSearchFeeDetail = false;
                        }
                    });
        }
    }

    /**
     * Gate for both booking paths, checked in order. With no order object, one is created and
     * false is returned with no message. After that, a missing start position, a missing end
     * position and a fee not yet received each show a toast, and the last case also starts a fee
     * request. It returns true only when all checks pass.
     */
    private boolean isCanRequest() {
        boolean canRequest = false;
        if (app.mSendOrder == null) {
            //未填写地址
            app.setmSendOrder(new SendOrder());
        } else {
            if (StringUtils.isEmptyNull(app.mSendOrder.getFrom_position())) {
                ToastUtils.shortToast(this, "请输入起点地址");
            } else if (StringUtils.isEmptyNull(app.mSendOrder.getTo_position())) {
                ToastUtils.shortToast(this, "请输入终点地址");
            } else if (!mIsSearchFeeDetail) {
                ToastUtils.shortToast(this, "正在计算费用，请稍后");
                requestFeeDetail();//请求费用
            } else {
                canRequest = true;
            }
        }
        return canRequest;
    }

    public void InstantCar(View view) {
        if (isCanRequest()) {
            // The my-driver switch is read only now, at booking time.
            if (mCheckMyCar.isOpened()) {
                md_first = "1";
            } else {
                md_first = "0";
            }
            app.mSendOrder.setMd_first(md_first);
            // A start time of "0" marks an immediate order, unlike the picked time in BookingCar.
            app.mSendOrder.setStart_time("0");
            startActivity(new Intent(this, ConfirmOrderActivity.class));
        }
    }

    public void BookingCar(View view) {
        if (isCanRequest()) {
            // The switch is read when the time is chosen, not when the button is pressed.
            DateUtil.onLinkagePicker(this, new DateUtil.OnTimeListener() {
                @Override
                public void result(String year, String month, String day, String time) {
                    System.out.println("time = " + time);
                    if (mCheckMyCar.isOpened()) {
                        md_first = "1";
                    } else {
                        md_first = "0";
                    }
                    app.mSendOrder.setMd_first(md_first);
                    System.out.println("md_first = " + md_first);
                    app.mSendOrder.setStart_time(time);
                    startActivity(new Intent(HomeActivity.this, ConfirmOrderActivity.class));
                }
            });
        }
    }

    public void beizhu(View view) {
        // A non-empty note is stored and shown; an empty result clears the order note only.
        DialogsUtil.showBeiZhuDialog(this, new BeiZhuDialog.BeiZhuListener() {
            @Override
            public void result(String s) {
                if (!StringUtils.isEmptyNull(s)) {
                    app.mSendOrder.setNote(s);
                    mTvNote.setText(s);
                } else {
                    app.mSendOrder.setNote("");
                }
            }
        });
    }

    public void baozhang(View view) {
        //保障说明
        DialogsUtil.showBaoZhangDialog(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_address:
                // Tapping the city opens the city list; its result sets the shown city and
                // Data.adcode.
                intent = new Intent(this, OpenCityActivity.class);
                intent.putExtra("OPEN_CITY", TAG_LOCATION_CITY);
                startActivityForResult(intent, LOCATION_CITY_REQUEST_CODE);
                break;
            case R.id.tv_home_money_detail:
                // The cost detail opens only after a fee has arrived; otherwise a new fee request
                // starts.
                if (mIsSearchFeeDetail) {
                    intent = new Intent(this, CostDetailActivity.class);
                    if (mFeeDetail != null) {
                        intent.putExtra("data", mFeeDetail);
                    }
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast(this, "正在计算费用，请稍后");
                    requestFeeDetail();//请求费用
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each vehicle button sets CAR_TYPE and marks the my-driver check as not user-started, so
        // the check turns the switch off. It then stores the type in the order and requests a new
        // fee.
        switch (i) {
            case R.id.rb_home_min_mianbao:
                CAR_TYPE = TYPE_XIAO_MIAN_BAO;
                mIsFirstMyDriver = false;
                isCanCheckMyDriver();
                app.mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
                requestFeeDetail();
                break;
            case R.id.rb_home_common_mianbao:
                CAR_TYPE = TYPE_ZHONG_MIAN_BAO;
                mIsFirstMyDriver = false;
                isCanCheckMyDriver();
                app.mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
                requestFeeDetail();
                break;
            case R.id.rb_home_min_huoche:
                CAR_TYPE = TYPE_XIAO_HUO_CHE;
                mIsFirstMyDriver = false;
                isCanCheckMyDriver();
                app.mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
                requestFeeDetail();
                break;
            case R.id.rb_home_common_huoche:
                CAR_TYPE = TYPE_ZHONG_HUO_CHE;
                mIsFirstMyDriver = false;
                isCanCheckMyDriver();
                app.mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
                requestFeeDetail();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the share library first, whatever branch follows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. The branch is chosen by the result code, compared with
        // the tags sent as extras, and then the request code is checked against the matching
        // request code.
        if (data != null) {
            if (resultCode == XUQIU) {
                //需求
                if (requestCode == XUQIU_REQUEST_CODE) {
                    if (!StringUtils.isEmptyNull(mTvXuQiu.getText().toString())) {
                        mTvXuQiu.setText("");
                    }
                    // Same trimming as showNeedDialog: the last character is dropped and "|"
                    // becomes "," for the order. A null result clears the needs.
                    String s = data.getStringExtra("RESULT");
                    if (s == null) {
                        app.mSendOrder.setOther_need("");
                    } else {
                        s = s.substring(0, s.length() - 1);
                        mTvXuQiu.setText(s);
                        app.mSendOrder.setOther_need(s.replace("|", ","));
                        requestFeeDetail();
                    }
                }

            } else if (resultCode == TAG_LOCATION_CITY) {
                //定位
                if (requestCode == LOCATION_CITY_REQUEST_CODE) {
                    // Sets the shown city and Data.adcode from the picked city; the start address
                    // and the order are left as they are.
                    SortModel sortModel = (SortModel) data.getSerializableExtra("result");
                    tvDingWei.setText(sortModel.getName() + "  ");
                    Data.adcode = sortModel.getAdcode();
                    isLocation = false;
                }
            } else if (resultCode == TAG_LOCATION_END_ADDRESS) {
                if (requestCode == LOCATION_END_ADDRESS_REQUEST_CODE) {
                    LocationBean location = (LocationBean) data.getSerializableExtra("location");
                    // A place without coordinates is ignored. The street is shown, or the district
                    // when there is no street. The order's to_address is the place name plus that
                    // text with "null" removed, and the coordinates become to_position before a
                    // new fee request.
                    if (location != null && !StringUtils.isEmptyNull(location.getLatLonPoint())) {
                        mLocationBean = location;
                        if (!StringUtils.isEmptyNull(location.getStreet())) {
                            mTvEndAddress.setText(location.getStreet());
                        } else {
                            mTvEndAddress.setText(location.getDistrict());
                        }
                        if (!StringUtils.isEmptyNull(location.getPoiName())) {
                            mTvEndAddressName.setVisibility(View.VISIBLE);
                            mTvEndAddressName.setText(location.getPoiName());
                        } else {
                            mTvEndAddressName.setVisibility(View.GONE);
                            mTvEndAddressName.setText("");
                        }
                        app.mSendOrder.setTo_address(mTvEndAddressName.getText().toString().replace("null", "")  + mTvEndAddress.getText().toString());//终点地址
                        app.mSendOrder.setTo_position(location.getLatLonPoint());//终点经纬度
                        requestFeeDetail();//请求端到端的费用
                    }
                }
            } else if (resultCode == TAG_LOCATION_ADD_ADDRESS) {
                // The static tag of the last tapped row serves both as the result-code match and
                // as the row lookup.
                if (requestCode == LOCATION_ADD_ADDRESS_REQUEST_CODE) {
                    LocationBean location = (LocationBean) data.getSerializableExtra("location");
                    if (mLlAddAddressView == null || location == null)
                        return;
                    //数组的下标加2之后的view的标签
                    assert mLlAddAddressView != null;
                    // The child index is tag + 2 because two fixed children come first, so tag 0
                    // is child 2. Inside the row, child 2 holds the name at index 0 and the
                    // address at index 1.
                    LinearLayout linearLayout = (LinearLayout) mLlAddAddressView.getChildAt(TAG_LOCATION_ADD_ADDRESS + 2);
                    LinearLayout ll2 = (LinearLayout) linearLayout.getChildAt(2);
                    TextView tvEndAddress = (TextView) ll2.getChildAt(1);
                    TextView tvEndAddressName = (TextView) ll2.getChildAt(0);
                    if (!StringUtils.isEmptyNull(location.getPoiName())) {
                        tvEndAddressName.setText(location.getPoiName());
                        tvEndAddressName.setVisibility(View.VISIBLE);
                    } else {
                        tvEndAddressName.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmptyNull(location.getStreet())) {
                        tvEndAddress.setText(location.getStreet());
                    } else {
                        tvEndAddress.setText(location.getDistrict());
                    }
                    /**
                     * 存入map中
                     */
                    // A row picked again drops the entry of its earlier pick first.
                    app.removeMapLocationKey(String.valueOf(linearLayout.getTag(R.id.tag_add_address)));
                    // The shown address becomes the row's key both on the view and in the map, so
                    // deleteView can remove the entry later.
                    linearLayout.setTag(R.id.tag_add_address, tvEndAddress.getText().toString());//添加途经地址
                    app.addMapLocation(tvEndAddress.getText().toString(), location);
                    requestFeeDetail();//请求费用
                }

            } else if (resultCode == TAG_LOCATION_START_ADDRESS) {
                if (requestCode == LOCATION_START_ADDRESS_REQUEST_CODE) {
                    LocationBean location = (LocationBean) data.getSerializableExtra("location");
                    // A null location returns without a fee request. A location without
                    // coordinates changes nothing here but still reaches the fee request below.
                    if (location == null)
                        return;
                    if (!StringUtils.isEmptyNull(location.getLatLonPoint())) {
                        mLocationBean = location;
                        if (!StringUtils.isEmptyNull(location.getStreet())) {
                            mTvStartAddress.setText(location.getStreet());
                        } else {
                            mTvStartAddress.setText(location.getDistrict());
                        }
                        // Picking a start point also sets the shown city and the order's adcode.
                        tvDingWei.setText(location.getCity());
                        app.mSendOrder.setAdcode(location.getAdCode());//城市的adcode
                        if (!StringUtils.isEmptyNull(location.getPoiName())) {
                            mTvStartAddressName.setVisibility(View.VISIBLE);
                            mTvStartAddressName.setText(location.getPoiName());
                        } else {
                            mTvStartAddressName.setVisibility(View.GONE);
                            mTvStartAddressName.setText("");
                        }
                        app.mSendOrder.setFrom_address(mTvStartAddressName.getText().toString().replace("null", "")  + mTvStartAddress.getText().toString());//起点地址
                        app.mSendOrder.setFrom_position(location.getLatLonPoint());//起点经纬度
                    }
                }
                requestFeeDetail();//请求端到端的费用
            }
        }


    }

    /**
     * Loads a saved route from EXTRA_HOME into the form, replacing the current one; without that
     * extra nothing changes. Addresses come as name$address. The order gets them with "$" removed,
     * the part before "$" goes to the name view, and the part after it goes to the address view
     * when present. For example, N$A gives from_address NA, name N and address A.
     */
    private void addPath() {
        if (getIntent().getParcelableExtra(EXTRA_HOME) == null) {
            return;
        } else {
            mPathBean = getIntent().getParcelableExtra(EXTRA_HOME);
            print("HomeActivity addPath mPathBean = " + mPathBean);
            if (mPathBean != null) {
                // The old stops are dropped from the map before the saved ones are added.
                app.cleanMapLocation();
                app.mSendOrder.setFrom_address(mPathBean.getFrom_address().replace("$", ""));
                app.mSendOrder.setFrom_position(mPathBean.getFrom_location());
                app.mSendOrder.setTo_address(mPathBean.getTo_address().replace("$", ""));
                app.mSendOrder.setTo_position(mPathBean.getTo_location());
                print("HomeActivity addPath mPathBean = " + mPathBean.getFrom_address().replace("$", "") +
                        " , " + mPathBean.getTo_address().replace("$", ""));
                if (!StringUtils.isEmptyNull(mPathBean.getCar_type())) {
                    // performClick goes through onCheckedChanged when the checked button changes,
                    // which updates CAR_TYPE and the order. A car type matching none of the three
                    // labels selects the common minibus button.
                    if ("小型货车".equals(mPathBean.getCar_type())) {
                        findViewById(R.id.rb_home_min_huoche).performClick();
                    } else if ("小型面包".equals(mPathBean.getCar_type())) {
                        findViewById(R.id.rb_home_min_mianbao).performClick();
                    } else if ("中型货车".equals(mPathBean.getCar_type())) {
                        findViewById(R.id.rb_home_common_huoche).performClick();
                    } else {
                        findViewById(R.id.rb_home_common_mianbao).performClick();
                    }
                }
                String[] froms = mPathBean.getFrom_address().split("\\$");
                String[] ends = mPathBean.getTo_address().split("\\$");
                if (ends.length > 1) {
                    mTvEndAddress.setText(ends[1].replace("null", ""));
                }
                if (froms.length > 1) {
                    mTvStartAddress.setText(froms[1].replace("null", ""));
                }

                mTvStartAddressName.setText(froms[0].replace("null", ""));
                mTvStartAddressName.setVisibility(View.VISIBLE);

                mTvEndAddressName.setVisibility(View.VISIBLE);
                mTvEndAddressName.setText(ends[0].replace("null", ""));
                viewCount = 0;//需清0 不然会有错误
                if (mLlAddAddressView != null && mLlAddAddressView.getChildCount() > 1) {
                    // Removes each child from the last one down to index 2, keeping the two fixed
                    // ones; counting down keeps the remaining indexes valid.
                    for (int i = mLlAddAddressView.getChildCount() - 1; i > 1; i--) {
                        mLlAddAddressView.removeViewAt(i);
                    }
                }
                if (mPathBean.getPassing_address() != null && mPathBean.getPassing_address().size() > 0) {
                    // Each saved stop becomes a row built like addAddressView, with its raw
                    // name$address string as tag_add_address and as the map key. The map entry
                    // holds that text without "$" as its street, plus the coordinates at the same
                    // index when that list is long enough.
                    for (int i = 0; i < mPathBean.getPassing_address().size(); i++) {
                        LocationBean locationBean = new LocationBean();
                        String[] strings = mPathBean.getPassing_address().get(i).split("\\$");
                        final View mView = LayoutInflater.from(this).inflate(R.layout.layout_add_address, null);
                        final LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.ll_add_end_address);
                        ImageView cancel = (ImageView) mView.findViewById(R.id.iv_home_cancel_add_address);
                        TextView name = (TextView) mView.findViewById(R.id.tv_add_home_end_address_name);
                        TextView address = (TextView) mView.findViewById(R.id.tv_add_home_end_address);
                        name.setText(strings[0].replace("null", ""));
                        name.setVisibility(View.VISIBLE);
                        if (strings.length > 1) {
                            address.setText(strings[1].replace("null", ""));
                        }
                        mView.setTag(viewCount);
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //选取地址
                                if (view != null) {
                                    TAG_LOCATION_ADD_ADDRESS = (Integer) mView.getTag();
                                    LOCATION_ADD_ADDRESS_REQUEST_CODE = (Integer) mView.getTag();
                                    intent = new Intent(HomeActivity.this, LocationActivity.class);
                                    intent.putExtra("LocationActivity", TAG_LOCATION_ADD_ADDRESS);
                                    startActivityForResult(intent, LOCATION_ADD_ADDRESS_REQUEST_CODE);
                                }
                            }
                        });
                        //取消本次操作
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //删除该条记录
                                deleteView(mView);
                            }
                        });
                        mView.setTag(R.id.tag_add_address, mPathBean.getPassing_address().get(i));
                        mLlAddAddressView.addView(mView);
                        viewCount++;
                        locationBean.setStreet(mPathBean.getPassing_address().get(i).replace("$", ""));
                        if (mPathBean.getPassing_location() != null && mPathBean.getPassing_location().size() > i) {
                            locationBean.setLatLonPoint(mPathBean.getPassing_location().get(i));
                        }
                        print("HomeActivity AddPath LocationBean = " + locationBean.toString());
                        app.addMapLocation(mPathBean.getPassing_address().get(i), locationBean);
                    }
                }
                // One fee request covers the whole loaded route.
                requestFeeDetail();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stop map when the container has fewer than two children but the map still has
        // entries.
        if (mLlAddAddressView != null && mLlAddAddressView.getChildCount() < 2 && app.mapLocation.size() > 0) {
            app.cleanMapLocation();
        }
        // Registered again on each resume so the application's callbacks point at this screen.
        orderListener();
        newMsgListener();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the menu when the screen is left.
        if (mSliding.isMenuShowing()) {
            mSliding.toggle();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消请求
        CallServer.getRequestInstance().cancelBySign(TAG_FEE_DETAIL);
        CallServer.getRequestInstance().cancelBySign(TAG_IS_CAN_CHECK_MY_DRIVER);
        app.cleanMapLocation();
        // The application keeps no listener that leads to this destroyed screen.
        app.setFinishOrderListener(null);
        app.setNewMessageLitener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exitBy2Click and true is returned, so the default back handling is
        // skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//双击返回
            SystemUtil.exitBy2Click(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
