/*
 * Lets the user build or edit a route: a start point, an end point, up to five via points and a
 * car type, then sends it through H as a new route or as an edit. Each point is chosen in
 * LocationActivity, which is started for a result. onActivityResult copies the pick into
 * mSendOrder and the labels, and keeps via points in mapLocation, keyed by address, and as rows in
 * mLlAddView after its first two children. In edit mode, getData fills the same state from a
 * PathBean extra. confirm checks the start and end, stamps the car type, joins the via points into
 * '|' separated strings and calls requestSavePath.
 */
package com.zm.user.huowuyou.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.apis.CallServer;
import com.zm.user.huowuyou.apis.H;
import com.zm.user.huowuyou.apis.XCallBack;
import com.zm.user.huowuyou.beans.LocationBean;
import com.zm.user.huowuyou.beans.PathBean;
import com.zm.user.huowuyou.beans.SendOrder;
import com.zm.user.huowuyou.tools.StringUtils;
import com.zm.user.huowuyou.tools.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Listens to its own car type RadioGroup; each checked button sets CAR_TYPE and the car type in
 * mSendOrder.
 */
public class AddPathActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Values of the FROM_TYPE extra. onCreate treats a missing extra as FROM_ACTIVITY, and only
     * FROM_ADAPTER makes getData load a PathBean and requestSavePath send an edit.
     */
    public static final int FROM_ACTIVITY = 0;
    public static final int FROM_ADAPTER = 1;
    public static final String FROM_TYPE = "FROM_TYPE";
    /**
     * Extra key under which an edit caller passes the PathBean that getData reads.
     */
    public static final String EXTRA = "AddPath";
    private EditText editText;
    private TextView fromAddress;
    private TextView fromName;
    private TextView toAddress;
    /**
     * Count of via rows added. Each new row takes it as its tag before it is incremented, so tags
     * run 0, 1, 2..., which matches each row's child index minus 2.
     */
    private int viewCount;
    private LinearLayout mLlAddView;
    /**
     * Tag of the via row last clicked. It is passed to LocationActivity and used as the request
     * code; onActivityResult compares the result code to it and finds the row at child index value
     * plus 2. It is static, so every instance of the activity shares it.
     */
    private static int TAG_LOCATION_ADD_ADDRESS;
    private static int LOCATION_ADD_ADDRESS_REQUEST_CODE;

    /**
     * Defaults to 1 (TYPE_XIAO_MIAN_BAO), so a route saved without touching the radio group is
     * sent with that type.
     */
    private int CAR_TYPE = 1;
    private TextView toName;

    private RadioButton rbMinMB;
    private RadioButton rbMinHC;
    private RadioButton rbCommonMB;
    private RadioButton rbCommonHC;

    Intent intent;

    private SendOrder mSendOrder = new SendOrder();
    /**
     * Via points keyed by the picked address; the same LocationBean holds the point, name, address
     * and building that spliceString joins.
     */
    private HashMap<String, LocationBean> mapLocation = new HashMap<>();
    private final static int LOCATION_CITY_REQUEST_CODE = 6;
    /**
     * The end and start picks each use one number as the request code and as the extra sent to
     * LocationActivity, and onActivityResult expects that number back as the result code.
     */
    private final static int LOCATION_END_ADDRESS_REQUEST_CODE = 7;
    private final static int TAG_LOCATION_END_ADDRESS = 7;

    private static final int TYPE_XIAO_MIAN_BAO = 1;
    private static final int TYPE_ZHONG_MIAN_BAO = 2;
    private static final int TYPE_XIAO_HUO_CHE = 3;
    private static final int TYPE_ZHONG_HUO_CHE = 4;
    /**
     * Request signs, also passed to cancelBySign in onDestroy.
     */
    private final static String TAG_ADD_PATH = "TAG_ADD_PATH";
    private final static String TAG_EDIT_PATH = "TAG_EDIT_PATH";
    private final static int LOCATION_START_ADDRESS_REQUEST_CODE = 9;
    private final static int TAG_LOCATION_START_ADDRESS = 9;

    //进入当前Activity的状态
    private int GO_STATUS;

    //修改线路的线路ID
    private String mPathId;

    private void setMapLocation(HashMap<String, LocationBean> map) {
        mapLocation = map;
    }

    /**
     * add a passing location unless its key is already present
     */
    private void addMapLocation(String s, LocationBean bean) {
        // Keyed by address, so two via rows that pick the same address share one entry, and
        // removing either row drops it.
        if (mapLocation !=null && !mapLocation.containsKey(s)) {
            mapLocation.put(s, bean);
        }
    }

    /**
     * call to del
     */
    private void removeMapLocationKey(String s) {
        // A missing key, such as the string "null" from a row that never got a tag_add_address,
        // only logs a message.
        if (mapLocation != null) {
            if (mapLocation.containsKey(s)) {
                mapLocation.remove(s);
            } else {
                System.out.println("AddPathActivity 没有此Key");
            }
        }
    }

    /**
     * reset
     */
    private void cleanMapLocation() {
        if (mapLocation != null) {
            mapLocation.clear();
            if (mapLocation == null) {
                mapLocation = new HashMap<>();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_path);
        //0 FROM_ACTIVITY activity中
        //1 FROM_ADAPTER adapter中（编辑）
        GO_STATUS = getIntent().getIntExtra(FROM_TYPE, FROM_ACTIVITY);
        // initView runs getData, which reads GO_STATUS, so the status must be read first.
        initView();
    }

    /**
     * reset
     */
    public void titleRight(View v) {
        // Clears the start, end and via points but leaves the route name and the radio selection;
        // CAR_TYPE keeps its value and is written into the new SendOrder again on confirm.
        mSendOrder = null;
        mSendOrder = new SendOrder();
        toAddress.setText("");
        toName.setText("");
        toName.setVisibility(View.GONE);
        fromName.setVisibility(View.GONE);
        fromName.setText("");
        fromAddress.setText("");
        viewCount = 0;
        cleanMapLocation();
        if (mLlAddView != null && mLlAddView.getChildCount() > 2) {
            // Removes the last child until only the two fixed children remain; with 5 children it
            // removes index 4, then index 3, then index 2.
            while (mLlAddView.getChildCount() > 2) {
                int length = mLlAddView.getChildCount() - 1;
                mLlAddView.removeViewAt(length);
            }
        }
    }

    /**
     * 初始化
     */
    private void getData() {
        //1 FROM_ADAPTER adapter中（编辑）
        if (GO_STATUS == FROM_ADAPTER) {
            // When the extra is missing, loading stops and no fields are filled.
            PathBean bean = getIntent().getParcelableExtra(AddPathActivity.EXTRA);
            if (bean != null) {
                syso("addpathactivity bean = " + bean.toString());
            } else {
                return;
            }
            mPathId = bean.getPath_id();
            String to_address = bean.getTo_address();
            // Stored addresses have the form name$address. For example, "Depot$North Rd" splits to
            // ["Depot", "North Rd"], so index 0 fills the name label and index 1 fills the address
            // label; an empty name, as in "$North Rd", hides the name label.
            String[] s_to = to_address.split("\\$");
            if (s_to.length > 0) {
                if (!StringUtils.isEmptyNull(s_to[0])) {
                    toName.setText(s_to[0]);
                    toName.setVisibility(View.VISIBLE);
                } else {
                    toName.setVisibility(View.GONE);
                }
                if (s_to.length > 1) {
                    toAddress.setText(s_to[1]);
                }
                // The full stored string, not only the split parts, goes back into mSendOrder, so
                // an end point left unchanged is resent exactly as loaded.
                mSendOrder.setTo_position(bean.getTo_location());
                mSendOrder.setTo_address(bean.getTo_address());
            } else {
                // A value of only "$" splits to an empty array, because trailing empty strings are
                // dropped, so loading stops here with the rest of the form untouched.
                return;
            }
            String from_address = bean.getFrom_address();
            String[] s_from = from_address.split("\\$");
            if (s_from.length > 0) {
                if (s_from.length > 1) {
                    fromAddress.setText(s_from[1]);
                }
                if (!StringUtils.isEmptyNull(s_from[0])) {
                    fromName.setText(s_from[0]);
                    fromName.setVisibility(View.VISIBLE);
                } else {
                    fromName.setVisibility(View.GONE);
                }
                mSendOrder.setFrom_position(bean.getFrom_location());
                mSendOrder.setFrom_address(bean.getFrom_address());
            } else {
                return;
            }
            if (!StringUtils.isEmptyNull(bean.getPath_name())) {
                editText.setText(bean.getPath_name());
            }

            // Each via entry is name$address. Its point is taken from passing_location at the same
            // index when that list is long enough; otherwise the LocationBean has no point.
            List<String> passing_address = bean.getPassing_address();
            if (passing_address.size() > 0) {
                for (int i = 0; i < passing_address.size(); i++) {
                    String[] ss = passing_address.get(i).split("\\$");
                    // An entry without a '$' part is skipped; later entries and the car type
                    // selection are still restored.
                    if (ss.length <= 1) {
                        continue;
                    }
                    // The row is tagged with the address, the same key addMapLocation uses below,
                    // so deleting the row removes this entry.
                    addAddressView(ss[0], ss[1]);
                    LocationBean l = new LocationBean();
                    l.setAddress(ss[1]);
                    l.setPoiName(ss[0]);
                    if (bean.getPassing_location()!= null
                            && bean.getPassing_location().size() > 0
                            && bean.getPassing_location().size() > i) {
                        l.setLatLonPoint(bean.getPassing_location().get(i));
                    }
                    addMapLocation(ss[1], l);
                }
            }

            // performClick checks the button, which calls onCheckedChanged and sets CAR_TYPE. Any
            // car_type other than the first three literals, null included, selects rbCommonHC.
            if ("小型面包".equals(bean.getCar_type())) {
                rbMinMB.performClick();
                return;
            }
            if ("小型货车".equals(bean.getCar_type())) {
                rbMinHC.performClick();
                return;
            }
            if ("中型面包".equals(bean.getCar_type())) {
                rbCommonMB.performClick();
                return;
            }
            rbCommonHC.performClick();
        }
    }

    private void initView() {
        ((RadioGroup) findViewById(R.id.group_add_path_car_type)).setOnCheckedChangeListener(this);

        mLlAddView = (LinearLayout) findViewById(R.id.ll_add_path);
        editText = (EditText) findViewById(R.id.et_add_path);
        fromAddress = (TextView) findViewById(R.id.tv_add_path_from_address);
        fromName = (TextView) findViewById(R.id.tv_add_path_from_name);
        toAddress = (TextView) findViewById(R.id.tv_add_path_to_address);
        toName = (TextView) findViewById(R.id.tv_add_path_to_name);
        toAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the end address starts a pick whose result arrives in onActivityResult
                // under LOCATION_END_ADDRESS_REQUEST_CODE.
                intent = new Intent(AddPathActivity.this, LocationActivity.class);
                intent.putExtra("LocationActivity", TAG_LOCATION_END_ADDRESS);
                startActivityForResult(intent, LOCATION_END_ADDRESS_REQUEST_CODE);
            }
        });
        rbCommonHC = (RadioButton) findViewById(R.id.rb_add_path_common_huoche);
        rbCommonMB = (RadioButton) findViewById(R.id.rb_add_path_common_mianbao);
        rbMinHC = (RadioButton) findViewById(R.id.rb_add_path_min_huoche);
        rbMinMB = (RadioButton) findViewById(R.id.rb_add_path_min_mianbao);

        //初始化界面
        getData();
    }

    /**
     * request http to save path
     */
    private void requestSavePath() {
        // Edit mode needs the path id that getData read; without one, nothing is sent and no
        // message is shown.
        if (GO_STATUS == FROM_ADAPTER) {
            if (StringUtils.isEmptyNull(mPathId)) {
                return;
            }
            H.getInstance().requestEditPath(TAG_EDIT_PATH,
                    this,
                    mPathId,
                    mSendOrder.getCar_type(),
                    mSendOrder.getFrom_position(),
                    mSendOrder.getTo_position(),
                    mSendOrder.getPassing_position(),
                    mSendOrder.getFrom_address(),
                    editText.getText().toString(),
                    mSendOrder.getTo_address(),
                    mSendOrder.getPassing_address(),
                    new XCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            // On success a toast is shown and the screen closes; onError does
                            // nothing, so the form stays open with its data.
                            ToastUtils.shortToast(AddPathActivity.this, "修改路线成功");
                            AddPathActivity.this.finish();
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            // Add mode sends the same fields as an edit, without the path id.
            H.getInstance().requestAddPath(TAG_ADD_PATH,
                    this,
                    mSendOrder.getCar_type(),
                    mSendOrder.getFrom_position(),
                    mSendOrder.getTo_position(),
                    mSendOrder.getPassing_position(),
                    mSendOrder.getFrom_address(),
                    editText.getText().toString(),
                    mSendOrder.getTo_address(),
                    mSendOrder.getPassing_address(),
                    new XCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            ToastUtils.shortToast(AddPathActivity.this, "添加路线成功");
                            AddPathActivity.this.finish();
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }

    /**
     * check start and end addresses
     */
    private boolean isCanRequest(){
        // Only the coordinates are checked; the address text, the route name and the via points
        // may be empty.
        if (StringUtils.isEmptyNull(mSendOrder.getFrom_position())) {
            ToastUtils.shortToast(this, "请输入起点地址");
            return false;
        }
        if (StringUtils.isEmptyNull(mSendOrder.getTo_position())) {
            ToastUtils.shortToast(this, "请输入终点地址");
            return false;
        }
        return true;
    }

    /**
     * splicing passing_address and passing_position
     */
    private void spliceString(){
        String p = "";
        String a = "";
        // With no via entries, both passing fields become empty strings. With entries but fewer
        // than two children in mLlAddView, the map is cleared and the passing fields keep whatever
        // they held.
        if (mapLocation.size() > 0) {
            if (mLlAddView != null && mLlAddView.getChildCount() < 2) {
                if (mapLocation.size() > 0) {
                    cleanMapLocation();
                }
            } else {
                // Entries are joined in the HashMap's iteration order. Example: two entries with
                // points P1 and P2, names Store and Dock, addresses A and B, and no building give
                // p = "P1|P2|" and a = "Store$Anull|Dock$Bnull|". Trimming the last '|' and
                // removing "null" yields "P1|P2" and "Store$A|Dock$B".
                for (Object m: mapLocation.keySet()){
                    LocationBean bean = mapLocation.get(m.toString());
                    // An entry without a point adds to the address string but not to the position
                    // string, so the two lists can differ in length.
                    if (!StringUtils.isEmptyNull(bean.getLatLonPoint())) {
                        p += bean.getLatLonPoint() + "|";
                    }
                    a += bean.getPoiName() + "$" + bean.getAddress()+bean.getBuilding()+ "|";
                }
                if (p.length() > 1) {
                    mSendOrder.setPassing_position(p.substring(0, p.length() - 1).replace("null",""));
                }
                if (a.length() > 1) {
                    mSendOrder.setPassing_address(a.substring(0, a.length() - 1).replace("null",""));
                }
            }
        } else {
            mSendOrder.setPassing_address("");
            mSendOrder.setPassing_position("");
        }
        syso("AddPathActivity spliceString mapLocation = " + mapLocation.toString());
        syso("AddPathActivity spliceString passing_position = "
                + mSendOrder.getPassing_position() + "\n address = "
                + mSendOrder.getPassing_address() + "\n map = " + mapLocation.toString());
    }

    /**
     * set all data to mSendOrder
     */
    private void getRequestData(){
        // CAR_TYPE is written again here, so the order carries a type even when no radio button
        // fired, for example after titleRight replaced mSendOrder.
        mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
        spliceString();
    }

    public void back(View v) {
        finish();
    }

    /**
     * 保存路线
     */
    public void confirm(View v) {
        // The order of steps matters: the check reads the positions in mSendOrder, getRequestData
        // then fills the type and via fields, and the request reads them.
        if (isCanRequest()) {
            getRequestData();
            requestSavePath();
        }
    }

    public void addStart(View v) {
        intent = new Intent(AddPathActivity.this, LocationActivity.class);
        intent.putExtra("LocationActivity", TAG_LOCATION_START_ADDRESS);
        startActivityForResult(intent, LOCATION_START_ADDRESS_REQUEST_CODE);
    }

    /**
     * add address
     */
    public void addEnd(View v) {
        // The layout holds two fixed children, so 7 children means five via rows, the limit the
        // toast names.
        if (mLlAddView.getChildCount() < 7) {
            addAddressView();
        } else {
            ToastUtils.shortToast(this, "最多添加5个");
        }
    }

    /**
     * 添加地址后+地址
     */
    private void addAddressView(){
        // A new row has no address text and no tag_add_address; onActivityResult sets both after
        // the user picks a point.
        LayoutInflater inflater = LayoutInflater.from(this);
        final View mView = inflater.inflate(R.layout.layout_add_address,null);
        LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.ll_add_end_address);
        TextView address = (TextView) mView.findViewById(R.id.tv_add_home_zhong_dian);
        ImageView iv = (ImageView) mView.findViewById(R.id.iv_add_home_zhong_dian);
        address.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        ImageView cancel = (ImageView) mView.findViewById(R.id.iv_home_cancel_add_address);
        // The tag equals the row's index among the via rows; deleteView renumbers it when earlier
        // rows are removed.
        mView.setTag(viewCount);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    // The row's tag, read at click time, becomes both the extra and the request
                    // code, so onActivityResult can match the returned result code and find the
                    // row at child index tag plus 2.
                    TAG_LOCATION_ADD_ADDRESS = (int) mView.getTag();
                    LOCATION_ADD_ADDRESS_REQUEST_CODE = (int) mView.getTag();
                    intent = new Intent(AddPathActivity.this, LocationActivity.class);
                    intent.putExtra("LocationActivity", TAG_LOCATION_ADD_ADDRESS);
                    startActivityForResult(intent, LOCATION_ADD_ADDRESS_REQUEST_CODE);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteView(mView);
            }
        });
        mLlAddView.addView(mView);
        viewCount++;
    }

    /**
     * delete an address view
     */
    private void deleteView(View view){
        if (view != null) {
            // Returns "null" for a row that was never picked, which removeMapLocationKey ignores
            // apart from logging.
            String s = String.valueOf(view.getTag(R.id.tag_add_address));
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            removeMapLocationKey(s);
            System.out.println("AddPathActivity 已删除------s  =  " + s + "----------map = " + mapLocation.toString());
            // Keeps viewCount equal to the number of via rows, so the next row added gets the next
            // free index.
            if (viewCount > 0) {
                viewCount--;
            }
            // The rows after the deleted one move up, so each row's tag is set again to its child
            // index minus 2.
            for (int i = 2; i < parent.getChildCount(); i++) {
                parent.getChildAt(i).setTag(i - 2);
            }
        }
    }

    /**
     * 编辑时候+地址
     */
    private void addAddressView(String name, String detail) {
        syso("AddPathActivity addView naem = " + name + " , s = " + detail);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View mView = inflater.inflate(R.layout.layout_add_address,null);
        LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.ll_add_end_address);
        // Unlike a row from addEnd, this one fills its name and address labels from the stored
        // entry at once.
        TextView address = (TextView) mView.findViewById(R.id.tv_add_home_end_address);
        TextView addressName = (TextView) mView.findViewById(R.id.tv_add_home_end_address_name);
        ImageView cancel = (ImageView) mView.findViewById(R.id.iv_home_cancel_add_address);
        ImageView iv = (ImageView) mView.findViewById(R.id.iv_add_home_zhong_dian);
        TextView tv = (TextView) mView.findViewById(R.id.tv_add_home_zhong_dian);
        iv.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
        address.setText(detail);
        if (StringUtils.isEmptyNull(name)) {
            addressName.setVisibility(View.GONE);
        } else {
            addressName.setText(name);
            addressName.setVisibility(View.VISIBLE);
        }
        mView.setTag(viewCount);
        // The map key getData keeps this via under, so deleteView can remove it.
        mView.setTag(R.id.tag_add_address, detail);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    TAG_LOCATION_ADD_ADDRESS = (int) mView.getTag();
                    LOCATION_ADD_ADDRESS_REQUEST_CODE = (int) mView.getTag();
                    intent = new Intent(AddPathActivity.this, LocationActivity.class);
                    intent.putExtra("LocationActivity", TAG_LOCATION_ADD_ADDRESS);
                    startActivityForResult(intent, LOCATION_ADD_ADDRESS_REQUEST_CODE);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteView(mView);
            }
        });
        mLlAddView.addView(mView);
        viewCount++;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case stores the type both in CAR_TYPE and in mSendOrder; an unknown id changes
        // neither.
        switch (checkedId) {
            case R.id.rb_add_path_min_mianbao:
                CAR_TYPE = TYPE_XIAO_MIAN_BAO;
                mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
                break;
            case R.id.rb_add_path_common_mianbao:
                CAR_TYPE = TYPE_ZHONG_MIAN_BAO;
                mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
                break;
            case R.id.rb_add_path_min_huoche:
                CAR_TYPE = TYPE_XIAO_HUO_CHE;
                mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
                break;
            case R.id.rb_add_path_common_huoche:
                CAR_TYPE = TYPE_ZHONG_HUO_CHE;
                mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick that returns no data is ignored, and the form stays unchanged.
        if (data == null) {
            return;
        }
        // Each branch takes a result only when the result code equals the number sent as the extra
        // and the request code equals the one used to start the pick.
        if (resultCode == TAG_LOCATION_END_ADDRESS) {
            switch (requestCode) {
                case LOCATION_END_ADDRESS_REQUEST_CODE:
                    LocationBean bean = (LocationBean) data.getSerializableExtra("location");
                    if (bean != null) {
                        if (mSendOrder == null) {
                            mSendOrder = new SendOrder();
                        }
                        // A pick without a point is refused with a toast and changes nothing. The
                        // street is preferred for the label and the stored text, and the district
                        // is used when the street is empty.
                        if (!StringUtils.isEmptyNull(bean.getLatLonPoint())) {
                            if (!StringUtils.isEmptyNull(bean.getStreet())) {
                                toAddress.setText(bean.getStreet());
                                // Stored as name$street, the same format getData splits.
                                mSendOrder.setTo_address(bean.getPoiName() + "$" + bean.getStreet());
                            } else {
                                toAddress.setText(bean.getDistrict());
                                mSendOrder.setTo_address(bean.getPoiName() + "$" + bean.getDistrict());
                            }
                            mSendOrder.setTo_position(bean.getLatLonPoint());
                            if (!StringUtils.isEmptyNull(bean.getPoiName())) {
                                toName.setVisibility(View.VISIBLE);
                                toName.setText(bean.getPoiName());
                            } else {
                                toName.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.shortToast(this, "选取失败，请重新选择");
                        }
                    }
                    break;
            }
        } else if (resultCode == TAG_LOCATION_ADD_ADDRESS) {
            if (requestCode == LOCATION_ADD_ADDRESS_REQUEST_CODE) {
                LocationBean bean = (LocationBean) data.getSerializableExtra("location");
                if (mLlAddView == null || bean == null) {
                    return;
                }
                if (!StringUtils.isEmptyNull(bean.getLatLonPoint())) {
                    assert mLlAddView != null;
                    // The row index is the tag plus 2, skipping the two fixed children. Inside the
                    // row, child 2 is a LinearLayout whose child 0 is the name label and child 1
                    // the address label, so changing that layout changes these lookups.
                    LinearLayout linearLayout = (LinearLayout) mLlAddView.getChildAt(TAG_LOCATION_ADD_ADDRESS + 2);
                    LinearLayout linearLayout2 = (LinearLayout) linearLayout.getChildAt(2);
                    TextView endAddress = (TextView) linearLayout2.getChildAt(1);
                    TextView endAddressName = (TextView) linearLayout2.getChildAt(0);
                    if (!StringUtils.isEmptyNull(bean.getPoiName())) {
                        endAddressName.setText(bean.getPoiName());
                        endAddressName.setVisibility(View.VISIBLE);
                    } else {
                        endAddressName.setVisibility(View.GONE);
                    }
                    // Records the map key on the row so deleteView can remove this entry; a row
                    // picked again drops the entry of its earlier pick first.
                    removeMapLocationKey(String.valueOf(linearLayout.getTag(R.id.tag_add_address)));
                    linearLayout.setTag(R.id.tag_add_address,bean.getAddress());
                    // The bean itself is stored, so spliceString later reads its point, name,
                    // address and building.
                    addMapLocation(bean.getAddress(), bean);
                    if (!StringUtils.isEmptyNull(bean.getStreet())) {
                        endAddress.setText(bean.getStreet());
                    } else {
                        endAddress.setText(bean.getDistrict());
                    }
                } else {
                    ToastUtils.shortToast(this, "选取失败，请重新选择");
                }
            }
        } else if (resultCode == TAG_LOCATION_START_ADDRESS) {
            switch (requestCode) {
                case LOCATION_START_ADDRESS_REQUEST_CODE:
                    LocationBean bean = (LocationBean) data.getSerializableExtra("location");
                    if (bean != null) {
                        if (mSendOrder == null) {
                            mSendOrder = new SendOrder();
                        }
                        if (!StringUtils.isEmptyNull(bean.getLatLonPoint())) {
                            mSendOrder.setFrom_position(bean.getLatLonPoint());
                            // Literal "null" text is removed before the emptiness check, so a
                            // street reading "null" falls back to the district. A street, district or
                            // place name the pick lacks is null, and reads as "null" too.
                            if (!StringUtils.isEmptyNull(String.valueOf(bean.getStreet()).replace("null",""))) {
                                fromAddress.setText(String.valueOf(bean.getStreet()).replace("null",""));
                                mSendOrder.setFrom_address(
                                        String.valueOf(bean.getPoiName()).replace("null","")
                                                + "$" + String.valueOf(bean.getStreet()).replace("null",""));
                            } else {
                                fromAddress.setText(String.valueOf(bean.getDistrict()).replace("null",""));
                                mSendOrder.setFrom_address(
                                        String.valueOf(bean.getPoiName()).replace("null","")
                                                + "$" + String.valueOf(bean.getDistrict()).replace("null",""));
                            }
                            if (!StringUtils.isEmptyNull(String.valueOf(bean.getPoiName()).replace("null",""))) {
                                fromName.setVisibility(View.VISIBLE);
                                // The label shows the name as picked; the check above has already
                                // ruled out an empty name or one reading "null".
                                fromName.setText(bean.getPoiName());
                            } else {
                                fromName.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.shortToast(this, "选取失败，请重新选择");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both request signs are cancelled, whichever mode was used.
        CallServer.getRequestInstance().cancelBySign(TAG_EDIT_PATH);
        CallServer.getRequestInstance().cancelBySign(TAG_ADD_PATH);
    }
}
