/*
 * Shows the user's saved drivers for one of four vehicle types, chosen by tabs, in a
 * pull-to-refresh list. initView wires the tabs, list clicks and refresh handler and creates the
 * adapter. onCreate then shows the empty view and loads type mType through initData. Each load
 * goes through H under the TAG_DRIVER sign, and its answer either replaces or appends to the
 * adapter's list, depending on mIsRefresh. A long press offers blacklisting or deleting a driver;
 * on server success the row is removed from the adapter by id, and isHasData runs after every
 * change to toggle the no-data layout.
 */
package com.zm.user.huowuyou.activities.person;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.activities.AddDriverActivity;
import com.zm.user.huowuyou.activities.BaseActivity;
import com.zm.user.huowuyou.activities.DriverDetailActivity;
import com.zm.user.huowuyou.adapters.MyDriverAdapter;
import com.zm.user.huowuyou.apis.CallServer;
import com.zm.user.huowuyou.apis.H;
import com.zm.user.huowuyou.apis.XCallBack;
import com.zm.user.huowuyou.beans.Driver;
import com.zm.user.huowuyou.resp.DriverResp;
import com.zm.user.huowuyou.tools.GsonUtil;
import com.zm.user.huowuyou.tools.ToastUtils;
import com.zm.user.huowuyou.views.EndlessScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyDriverActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyDriverActivity";
    private static final String TAG_DEL_DRIVER = "TAG_DEL_DRIVER";
    private static final String TAG_DRIVER = "TAG_DRIVER";
    /**
     * Shared request client, used here only to cancel pending requests by their sign.
     */
    private CallServer callServer = CallServer.getRequestInstance();

    private TextView noData;
    /**
     * Tab labels and their underline views; onClick colours exactly one label and underline pair
     * as selected.
     */
    private TextView minHC, commonHC, minMB, commonMB;
    private View viewCommonHC, viewCommonMB, viewMinHC, viewMinMB;
    private PtrClassicFrameLayout mPtr;
    private ListView mListView;
    private MyDriverAdapter mAdapter;
    /**
     * checkColor marks the selected tab's text and underline; noCheckColor is the text colour and
     * noCheckColor2 the underline colour of the other tabs.
     */
    int checkColor, noCheckColor, noCheckColor2;
    int backStatus;
    /**
     * Type codes sent to the server for the four tabs; the list starts on TAG_MIN_MBC.
     */
    private static final int TAG_MIN_MBC = 1;
    private static final int TAG_COMMON_MBC = 2;
    private static final int TAG_MIN_HC = 3;
    private static final int TAG_COMMON_HC = 4;
    public int mType = TAG_MIN_MBC;
    private boolean mIsPause;
    /**
     * False only for the first load from onCreate, which appends into the empty adapter. Tab
     * clicks and pulls set it true, and nothing here sets it back, so every later answer replaces
     * the list.
     */
    private boolean mIsRefresh;
    private boolean mIsData;
    private LinearLayout mLlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_driver);
        backStatus = getIntent().getIntExtra("status", 0);
        initView();
        // Runs before the first answer arrives, so the new, empty adapter shows the no-data layout
        // until initData's callback calls this again.
        isHasData();
        initData(mType);
    }

    /**
     * Shows mLlNoData when the adapter is missing or has no rows, and hides it otherwise; it must
     * be called after any change to the adapter's contents.
     */
    private void isHasData() {
        if (mAdapter == null || mAdapter.getCount() <= 0 ) {
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mLlNoData.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        noData = (TextView) findViewById(R.id.tv_no_data);
        noData.setVisibility(View.VISIBLE);
        noData.setText("您还没有收藏司机哦");
        // Colours are read once here and reused by every tab switch in onClick.
        checkColor = getApplication().getResources().getColor(R.color.color_app_title);
        noCheckColor = getApplication().getResources().getColor(R.color.color_black_text);
        noCheckColor2 = getApplication().getResources().getColor(R.color.app_background);
        minHC = (TextView) findViewById(R.id.tv_my_driver_xiao_huo_che);
        minHC.setOnClickListener(this);
        commonHC = (TextView) findViewById(R.id.tv_my_driver_zhong_huo_che);
        commonHC.setOnClickListener(this);
        minMB = (TextView) findViewById(R.id.tv_my_driver_xiao_main_bao);
        minMB.setOnClickListener(this);
        commonMB = (TextView) findViewById(R.id.tv_my_driver_zhong_mian_bao);
        commonMB.setOnClickListener(this);
        viewCommonHC = findViewById(R.id.view_my_driver_zhong_huo_che);
        viewCommonMB = findViewById(R.id.view_my_driver_zhong_mian_bao);
        viewMinHC = findViewById(R.id.view_my_driver_xiao_huo_che);
        viewMinMB = findViewById(R.id.view_my_driver_xiao_main_bao);


        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_my_driver);
        // Keys the pull header's last-update time to this activity.
        mPtr.setLastUpdateTimeRelateObject(this);

        mListView = (ListView) findViewById(R.id.lv_my_driver);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives only the driver id, under the EXTRA_DRIVER_DETAIL
                // key.
                Driver driver = mAdapter.getItem(position);
                Intent intent = new Intent(MyDriverActivity.this, DriverDetailActivity.class);
                intent.putExtra("EXTRA_DRIVER_DETAIL", driver.getDriver_id());
                startActivity(intent);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The driver is captured now because the dialog buttons act later. Its row is
                // found again by its id once the server confirms.
                final Driver driver = mAdapter.getItem(position);
                // The first listener blacklists the driver and the second deletes it, both by
                // driver id.
                showMsgDialog(null, "你想对此司机进行什么操作？", "拉黑", "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestBlackDriver(driver.getDriver_id());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDelDriver(driver.getDriver_id());
                    }
                });

                // Returning true consumes the long press, so the item click does not also open the
                // detail screen.
                return true;
            }
        });

        mListView.setOnScrollListener(mEndListener);
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload starts 1500 ms after the pull. refreshComplete here closes the header
                // at once, and the request's callback calls it again when the answer lands.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsRefresh = true;
                        initData(mType);
                        mPtr.refreshComplete();
                    }
                }, 1500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list cannot scroll further up, that is, when it is
                // at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });


        // The listeners above read mAdapter only when an event fires, so creating it here, after
        // wiring them, is enough.
        mAdapter = new MyDriverAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Blacklists the driver on the server. On success its row is dropped from the adapter by id
     * and the empty view is re-checked; on error the list is left unchanged.
     */
    private void requestBlackDriver(final String id) {
        H.getInstance().requestBlackDriver(TAG_DEL_DRIVER, MyDriverActivity.this, id, new XCallBack() {

            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(MyDriverActivity.this, "拉黑成功");
                mAdapter.deleteDriver(id);
                isHasData();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Same flow as requestBlackDriver but deletes the saved driver; both requests share the
     * TAG_DEL_DRIVER sign.
     */
    private void requestDelDriver(final String id) {
        H.getInstance().requestDelDriver(TAG_DEL_DRIVER, MyDriverActivity.this, id, new XCallBack() {

            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(MyDriverActivity.this, "删除成功");
                mAdapter.deleteDriver(id);
                isHasData();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Loads the drivers of the given type. On both success and error the refresh header is closed,
     * the loading indicator dismissed and the empty view updated.
     */
    private void initData(final int type) {
        // A request still pending is dropped, so its late answer cannot replace this one's list.
        callServer.cancelBySign(TAG_DRIVER);
        H.getInstance().requestMyDriver(TAG_DRIVER, MyDriverActivity.this, type, new XCallBack() {

            @Override
            public void onSuccess(String result) {
                mPtr.refreshComplete();
                mIsPause = false;
                dismissloading();
                // A null answer leaves the list as it is but still re-checks the empty view.
                if (result != null) {
                    syso(TAG + " myDriver result = " + result);
                    DriverResp resp = GsonUtil.gson().fromJson(result, DriverResp.class);
                    syso(TAG + " myDriver result = " + result);
                    // On a refresh or tab change the list is replaced and scrolled to the top;
                    // otherwise the result is appended.
                    if (mIsRefresh) {
                        mAdapter.setGroup(resp.getResult());
                        mListView.setSelection(0);
                    } else {
                        mAdapter.addGroup(resp.getResult());
                    }
                }
                isHasData();
            }

            @Override
            public void onError() {
                mPtr.refreshComplete();
                dismissloading();
                isHasData();
            }
        });
    }

    /**
     * Attached as the list's scroll listener; onLoadMore returns false and starts no request, so
     * the list holds only what initData loads.
     */
    EndlessScrollListener mEndListener = new EndlessScrollListener(2) {
        @Override
        public boolean onLoadMore(int page, int totalItemsCount) {
            return false;
        }
    };

    /**
     * start add driver activity
     */
    public void add(View v) {
        startActivity(new Intent(this, AddDriverActivity.class));
    }

    public void back(View v) {
        finish();
    }

    public void help(View v) {

    }

    @Override
    public void onClick(View view) {
        // Each tab case colours its own label and underline with checkColor and the other three as
        // unselected, sets mType to its type code and reloads as a refresh. For example, tapping
        // tv_my_driver_xiao_huo_che sends type 3 (TAG_MIN_HC).
        switch (view.getId()) {
            case R.id.tv_my_driver_xiao_huo_che:
                minHC.setTextColor(checkColor);
                viewMinHC.setBackgroundColor(checkColor);
                minMB.setTextColor(noCheckColor);
                viewMinMB.setBackgroundColor(noCheckColor2);
                commonHC.setTextColor(noCheckColor);
                viewCommonHC.setBackgroundColor(noCheckColor2);
                commonMB.setTextColor(noCheckColor);
                viewCommonMB.setBackgroundColor(noCheckColor2);
                mType = TAG_MIN_HC;
                mIsRefresh = true;
                initData(mType);
                break;
            case R.id.tv_my_driver_xiao_main_bao:
                minHC.setTextColor(noCheckColor);
                viewMinHC.setBackgroundColor(noCheckColor2);
                minMB.setTextColor(checkColor);
                viewMinMB.setBackgroundColor(checkColor);
                commonHC.setTextColor(noCheckColor);
                viewCommonHC.setBackgroundColor(noCheckColor2);
                commonMB.setTextColor(noCheckColor);
                viewCommonMB.setBackgroundColor(noCheckColor2);
                mType = TAG_MIN_MBC;
                mIsRefresh = true;
                initData(mType);
                break;
            case R.id.tv_my_driver_zhong_mian_bao:
                minHC.setTextColor(noCheckColor);
                viewMinHC.setBackgroundColor(noCheckColor2);
                minMB.setTextColor(noCheckColor);
                viewMinMB.setBackgroundColor(noCheckColor2);
                commonHC.setTextColor(noCheckColor);
                viewCommonHC.setBackgroundColor(noCheckColor2);
                commonMB.setTextColor(checkColor);
                viewCommonMB.setBackgroundColor(checkColor);
                mType = TAG_COMMON_MBC;
                mIsRefresh = true;
                initData(mType);
                break;
            case R.id.tv_my_driver_zhong_huo_che:
                minHC.setTextColor(noCheckColor);
                viewMinHC.setBackgroundColor(noCheckColor2);
                minMB.setTextColor(noCheckColor);
                viewMinMB.setBackgroundColor(noCheckColor2);
                commonHC.setTextColor(checkColor);
                viewCommonHC.setBackgroundColor(checkColor);
                commonMB.setTextColor(noCheckColor);
                viewCommonMB.setBackgroundColor(noCheckColor2);
                mType = TAG_COMMON_HC;
                mIsRefresh = true;
                initData(mType);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recorded for onResume; a successful load clears it.
        mIsPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsPause) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending list request so its callback does not touch this finished screen's
        // views. Requests under TAG_DEL_DRIVER are not cancelled here.
        callServer.cancelBySign(TAG_DRIVER);
    }
}
