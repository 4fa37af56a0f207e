/*
 * Lets the user pick a point on an AMap map as a start, destination or waypoint, chosen by an int
 * extra, and returns it as a LocationBean. A marker is pinned to the screen centre. Each time the
 * camera stops, that marker jumps, and the centre point is reverse-geocoded (or a picked search
 * tip is used instead) to fill the name and address labels and mLocationBean. Typing in the search
 * box requests input tips for a list, and picking a tip moves the map, which leads back into the
 * same camera-stop path. As the map's LocationSource, the activity runs a location client whose
 * fixes draw an accuracy circle and a location marker. Confirm only returns a result while the
 * button shows one of the three confirm labels, which successSearch restores after a camera move
 * has set it to a loading text.
 */
package com.zm.user.huowuyou.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.zm.user.huowuyou.CustomApplication;
import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.adapters.LocSearchAdapter;
import com.zm.user.huowuyou.amapSearch.InPutTipsUtil;
import com.zm.user.huowuyou.amapSearch.SearchAddressUtil;
import com.zm.user.huowuyou.beans.LocationBean;
import com.zm.user.huowuyou.beans.SearchData;
import com.zm.user.huowuyou.maptool.MapTools;
import com.zm.user.huowuyou.maptool.SensorEventHelper;
import com.zm.user.huowuyou.tools.Common;
import com.zm.user.huowuyou.tools.Data;
import com.zm.user.huowuyou.tools.LocationUtil;
import com.zm.user.huowuyou.tools.StringUtils;
import com.zm.user.huowuyou.tools.ToastUtils;
import com.zm.user.huowuyou.tools.siderbarUtil.SortModel;

public class LocationActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    /**
     * Request code for the city picker; onActivityResult also requires the result code to equal
     * this value.
     */
    private static final int LOCATION_CITY_REQUEST_CODE = 6;
    public static final String LOCATION_MARKER_FLAG = "mylocation";
    private static final String TAG = LocationActivity.class.getSimpleName();
    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    private MapView mMapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    private TextView mCurCity, mTitle, mTvShowAddress, mTvShowPoiName, mTvConfrim;
    private EditText mSearch;
    private ListView mListSearch;
    /**
     * Value sent to OpenCityActivity under "OPEN_CITY"; it equals the request code but is kept as
     * a separate constant.
     */
    private static final int TAG_LOCATION_CITY = 6;
    private InPutTipsUtil mInPutTips;
    private LocSearchAdapter mAdapter;
    String result;
    private SensorEventHelper mSensorHelper;
    private Circle mCircle;
    private Marker mLocMarker;
    private boolean mFirstFix;
    /**
     * Accuracy circle colours: the stroke is fairly opaque (alpha 180 of 255) and the fill almost
     * clear (alpha 10 of 255), so the map under the circle stays visible.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Mode read from the intent extra keyed by TAG: 9 picks a start, 7 a destination, and anything
     * else (including the default 0) a waypoint. It is also the result code passed to setResult.
     */
    private int mTag;
    private SearchAddressUtil mSearchAddress;
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * The point that confirm returns; it is replaced by searchAddress, by its geocode callback, or
     * by successSearch when that is given search data.
     */
    private LocationBean mLocationBean;
    CustomApplication app = CustomApplication.getInstance();
    /**
     * Marker pinned to the screen centre by pixels; it stays null until the map has loaded, and
     * both jump methods check for that.
     */
    private Marker screenMarker = null;
    /**
     * Reset on each onResume; it only gates a one-time log of the first camera stop.
     */
    private boolean mIsFirst = true;
    private LatLng mStartPosition;
    /**
     * Chooses which startJumpAnimation overload runs when the camera stops; any map touch sets it
     * to false.
     */
    private boolean isScrollMap;
    /**
     * City code sent with each tip search; it starts as Data.cityCode and is replaced by the
     * adcode picked in the city list.
     */
    private String mCityCode = Data.cityCode;
    private boolean mUseSearchData;
    private SearchData mSearchData;
    /**
     * Geographic point under the centre marker, stored by startJumpAnimation() and used as the
     * origin of the jump.
     */
    private LatLng lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // TAG, this class's simple name, doubles as the extra key, so callers must put the mode
        // under "LocationActivity".
        mTag = getIntent().getIntExtra(TAG, 0);
        mMapView = (MapView) findViewById(R.id.location_mapView);
        // The MapView must receive onCreate with the saved state before initMap calls getMap on
        // it.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        initMap(savedInstanceState);
        initView();
    }


    public void location(View v) {
        // The picked city comes back through onActivityResult, which updates the city label,
        // Data.adcode and mCityCode.
        Intent intent = new Intent(this, OpenCityActivity.class);
        intent.putExtra("OPEN_CITY", TAG_LOCATION_CITY);
        startActivityForResult(intent, LOCATION_CITY_REQUEST_CODE);
    }

    /**
     * This listener is given to the location client in activate, so the client's fixes arrive
     * here. Unlike the activity's own onLocationChanged, it does not pass them on to mListener.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (loc != null) {
                syso("LocationActivity onLocationChanged loc = " + loc.getPoiName());
            }
            // Fixes are ignored once deactivate has cleared mListener, and any fix with a nonzero
            // error code is dropped.
            if (mListener != null && loc != null) {
                if (loc.getErrorCode() == 0) {
                    LatLng location = new LatLng(loc.getLatitude(), loc.getLongitude());
                    // The first fix after start creates the circle and marker; the first after
                    // onPause hands the marker to the sensor helper again. Later fixes only move
                    // them.
                    if (!mFirstFix) {
                        mFirstFix = true;
                        addCircle(location, loc.getAccuracy());//添加定位精度圆
                        addMarker(location);//添加定位图标
                        mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
                    } else {
                        mCircle.setCenter(location);
                        mCircle.setRadius(loc.getAccuracy());
                        mLocMarker.setPosition(location);
                    }
                    // Each successful fix recentres the camera on it at zoom 14, replacing the
                    // zoom 17 set in initMap.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
                }
            }
        }
    };


    private void initView() {
        mCurCity = (TextView) findViewById(R.id.tv_location_cur_city);
        // The current-city label is hidden when StringUtils.isEmptyNull reports Data.city as
        // empty.
        if (!StringUtils.isEmptyNull(Data.city)) {
            mCurCity.setText(Data.city);
            mCurCity.setVisibility(View.VISIBLE);
        } else {
            mCurCity.setVisibility(View.GONE);
        }

        mTitle = (TextView) findViewById(R.id.tv_location_title);
        mSearch = (EditText) findViewById(R.id.et_location);
        mTvConfrim = (TextView) findViewById(R.id.tv_location_confirm);
        mTvShowAddress = (TextView) findViewById(R.id.tv_location_show_address);
        mTvShowPoiName = (TextView) findViewById(R.id.tv_location_show_poiName);
        mListSearch = (ListView) findViewById(R.id.lv_location_search);
        mAdapter = new LocSearchAdapter(this);
        mListSearch.setAdapter(mAdapter);
        mListSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting mUseSearchData makes the next onCameraChangeFinish show this result's
                // name and address, instead of reverse-geocoding the map centre.
                SearchData data = mAdapter.getItem(position);
                // A null item only hides the list.
                if (data == null) {
                    mListSearch.setVisibility(View.GONE);
                } else {
                    // Clearing the text fires the watcher with an empty string, which starts no
                    // new search.
                    mSearch.setText("");
                    mListSearch.setVisibility(View.GONE);
                    // A tip without a point cannot be placed on the map, so the user gets a toast
                    // and the selection is dropped.
                    if (data.getPoint() == null) {
                        ToastUtils.shortToast(LocationActivity.this, "您定位的目标太大，无法定位");
                    } else {
                        if (aMap != null) {
                            mUseSearchData = true;
                            mSearchData = data;
                            MapTools.moveMap(data.getPoint(), aMap);
                        }
                        syso("LocationActivity jiaodian listVIew ONItemclick = " + data.toString());
                    }
                }
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The tips helper is fetched again before each edit, so mInPutTips is set by the
                // time onTextChanged uses it.
                mInPutTips = InPutTipsUtil.getInstance(LocationActivity.this, mAdapter, mListSearch);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both onTextChanged and afterTextChanged search on non-empty text, so each edit
                // issues two tip searches with the current city code. The helper was given
                // mAdapter and the list view.
                if (!StringUtils.isEmptyNull(s.toString())) {
                    mInPutTips.search(s.toString(), mCityCode);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmptyNull(s.toString())) {
                    mInPutTips.search(s.toString(), mCityCode);
                }
            }
        });
        // The labels follow mTag. The confirm label set here is one of the three texts that
        // confirm accepts.
        if (mTag == 9) {
            mTitle.setText("选择起点");
            mTvConfrim.setText("确认起点");
        } else if (mTag == 7) {
            mTitle.setText("选择目的地");
            mTvConfrim.setText("确认目的地");
        } else {
            mTitle.setText("选择中间点");
            mTvConfrim.setText("确认中间点");
        }
    }


    /**
     * Fills the result labels and restores the confirm label. With data, it builds a new
     * mLocationBean from the search result; with null, it keeps the bean set by the geocode
     * callback.
     */
    private void successSearch(String name, String address, SearchData data) {
        if (data != null) {
            mLocationBean = new LocationBean();
            mLocationBean.setPoiName(data.getName());
            mLocationBean.setStreet(data.getAddress());
            mLocationBean.setAddress(data.getAddress());
            // Coordinates are stored as "longitude,latitude". For example, latitude 39.9 and
            // longitude 116.4 become "116.4,39.9", the same order in which initMap reads
            // Data.myLatLng.
            mLocationBean.setLatLonPoint(data.getPoint().getLongitude() + "," + data.getPoint().getLatitude());
        }
        if (mTag == 9) {
            mTvConfrim.setText("确认起点");
        } else if (mTag == 7) {
            mTvConfrim.setText("确认目的地");
        } else {
            mTvConfrim.setText("确认中间点");
        }
        // The POI name is always shown, while the address line is hidden when empty.
        mTvShowPoiName.setVisibility(View.VISIBLE);
        mTvShowPoiName.setText(name);
        if (!StringUtils.isEmptyNull(address)) {
            mTvShowAddress.setText(address);
            mTvShowAddress.setVisibility(View.VISIBLE);
        } else {
            mTvShowAddress.setVisibility(View.GONE);
        }
    }


    /**
     * Reverse-geocodes the point asynchronously. A blank bean is installed first and handed to the
     * helper, and the callback later replaces it and fills the labels.
     */
    private void searchAddress(LatLonPoint point) {
        syso("point searchAddress");
        mLocationBean = new LocationBean();
        mSearchAddress = SearchAddressUtil.getInstanse(app);
        mSearchAddress.setLocationBean(mLocationBean);
        mSearchAddress.regocodeSearch(point, 10, new SearchAddressUtil.OnGeocodeResultListener() {
            @Override
            public void result(LocationBean bean) {

                mLocationBean = bean;
                // The street is preferred as the address line, with the district as the fallback
                // when no street is returned.
                if (!StringUtils.isEmptyNull(bean.getStreet())) {
                    successSearch(bean.getPoiName(), bean.getStreet(), null);
                } else {
                    successSearch(bean.getPoiName(), bean.getDistrict(), null);
                }
            }
        });
    }

    /**
     * Geocodes one search point and moves the camera there. The bounds use the same point for both
     * corners, so the camera centres on it with 10 pixels of padding on each side.
     */
    private void moveMap(SearchData data) {
        if (aMap != null) {
            searchAddress(data.getPoint());
            data.getPoint();
            aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);// 设置成我的位置可见
            aMap.setLoadOfflineData(true);
            LatLngBounds latLngBounds = new LatLngBounds(LocationUtil.convertToLatLng(data.getPoint()), LocationUtil.convertToLatLng(data.getPoint()));
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, 10, 10, 10, 10));
        }
    }

    /**
     * The map is set up only on the first call. setLocationSource(this) together with
     * setMyLocationEnabled(true) makes the map call activate, which starts the location client.
     */
    private void initMap(Bundle savedInstanceState) {
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            aMap.setLocationSource(this);// 设置定位监听

            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式
        }
        // A separate location request through LocationUtil and the sensor helper that rotates the
        // location marker are started here as well.
        LocationUtil.startLocation(this);
        mSensorHelper = new SensorEventHelper(this);
        mSensorHelper.registerSensorListener();

        // The centre marker needs a laid-out map, so it is added only once the map has loaded.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkersToMap();
            }
        });
        // Data.myLatLng holds "longitude,latitude", so "116.4,39.9" is split and passed as
        // LatLonPoint(39.9, 116.4) to centre the map.
        if (!StringUtils.isEmptyNull(Data.myLatLng)) {
            String[] s = Data.myLatLng.split(",");
            MapTools.moveMap(new LatLonPoint(Double.parseDouble(s[1]), Double.parseDouble(s[0])), aMap);
        }
    }


    /**
     * The button text doubles as state: it reads "定位中..." while the camera moves and goes back to
     * a confirm label once an address is found, so a click in between only shows a wait toast.
     */
    public void confirm(View v) {
        if ("确认目的地".equals(mTvConfrim.getText().toString())
                || "确认起点".equals(mTvConfrim.getText().toString())
                || "确认中间点".equals(mTvConfrim.getText().toString())) {
            if (mLocationBean != null) {
                Intent intent = new Intent();
                intent.putExtra("location", mLocationBean);
                // The caller gets mTag as the result code and the bean under the "location" extra.
                setResult(mTag, intent);
                finish();
            } else {
                ToastUtils.shortToast(this, "获取地址失败，请重新获取");
            }
        } else {
            ToastUtils.shortToast(this, "定位中，请稍后...");
        }
    }

    public void back(View v) {
        finish();
    }

    public void titleRight(View v) {
        startActivity(new Intent(this, PathActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        // The map listeners are set again on every resume, and mIsFirst is reset with them.
        initMapListeners();
    }

    private void initMapListeners() {
        mIsFirst = true;
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Any camera move blanks the result and sets the button to the loading text, so
                // confirm refuses until a new address arrives.
                mTvShowAddress.setText("定位中...");
                mTvConfrim.setText("定位中...");
                mTvShowPoiName.setVisibility(View.GONE);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition postion) {
                mStartPosition = postion.target;
                syso("LocationActivity onCameraChangeFinish isScrollMap =  " + isScrollMap);
                // Both overloads use the new centre. The one taking a point geocodes
                // mStartPosition; the other reads the marker position and can use a picked search
                // tip.
                if (isScrollMap) {
                    startJumpAnimation(LocationUtil.convertToLatLonPoint(mStartPosition));
                } else {
                    startJumpAnimation();
                }

                if (mIsFirst) {
                    System.out.println("LocationActivity mStartPosition" + String.valueOf(mStartPosition));
                    mIsFirst = false;
                }
            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                syso("LocationActivity setOnMapTouchListener isScrollMap =  " + isScrollMap);
                // Any touch clears isScrollMap, so the camera stop that follows uses the
                // no-argument startJumpAnimation.
                isScrollMap = false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorHelper != null) {
            // The helper is unregistered here but kept: onResume registers it again, and the
            // next fix, which goes through the first-fix branch, hands it the marker again.
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
        }
        mMapView.onPause();
        mFirstFix = false;
    }

    @Override
    protected void onDestroy() {
        // deactivate stops and destroys the location client and clears mListener, so later fixes
        // are ignored.
        super.onDestroy();
        mMapView.onDestroy();
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            syso("LocationActivity onLocationChanged amapLocation.getErrorCode()== " + amapLocation.getErrorCode());
            if (amapLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (!mFirstFix) {
                    mFirstFix = true;
                    addCircle(location, amapLocation.getAccuracy());//添加定位精度圆
                    addMarker(location);//添加定位图标
                    mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
                } else {
                    mCircle.setCenter(location);
                    mCircle.setRadius(amapLocation.getAccuracy());
                    mLocMarker.setPosition(location);
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
                mListener.onLocationChanged(amapLocation);
            }
        }
    }

    /**
     * 往地图上添加marker
     */
    private void addMarker(LatLng latlng) {
        // Only one location marker is made; later calls return at once, and fixes move the
        // existing marker instead.
        if (mLocMarker != null) {
            return;
        }
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.tx);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        // A centred anchor keeps the middle of the icon on the fix.
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        mLocMarker = aMap.addMarker(options);
        mLocMarker.setTitle(LOCATION_MARKER_FLAG);
    }

    /**
     * 添加定位精度圆
     *
     * @param latlng 经纬度
     * @param radius 半径
     */
    private void addCircle(LatLng latlng, double radius) {
        // Only one circle is ever created; a first fix after a pause moves it.
        if (mCircle != null) {
            mCircle.setCenter(latlng);
            mCircle.setRadius(radius);
            return;
        }
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        options.radius(radius);
        mCircle = aMap.addCircle(options);
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map's listener is replaced on each call, but the client is built and started only
        // when none exists, so a repeat call does not start a second client.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(locationListener);
            mlocationClient.setLocationOption(LocationUtil.getDefaultOption());
            mlocationClient.startLocation();
        }

    }


    @Override
    public void deactivate() {
        mListener = null;
        // The client is stopped before it is destroyed and then dropped, so a later activate
        // builds a new one.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 6; only then is the picked SortModel read from the "result" extra.
        if (resultCode == LOCATION_CITY_REQUEST_CODE && requestCode == LOCATION_CITY_REQUEST_CODE) {
            SortModel m = (SortModel) data.getSerializableExtra("result");
            mCurCity.setText(m.getName());
            // The picked adcode updates the shared Data.adcode and scopes later tip searches
            // through mCityCode.
            Data.adcode = m.getAdcode();
            mCityCode = m.getAdcode();
        }
    }

    private void addMarkersToMap() {
        addMarkerInScreenCenter();
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter() {
        LatLng latLng = aMap.getCameraPosition().target;
        aMap.getProjection().toScreenLocation(latLng);

        // The marker is pinned at half the width and height that Common reports, so it stays at
        // that pixel while the map pans under it. setToTop draws it above the other markers, and
        // the (0.1, 0.9) anchor puts the icon's lower-left area on that pixel.
        screenMarker = aMap.addMarker(new MarkerOptions().
                anchor(0.1f, 0.9f).icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_location)));
        screenMarker.setPositionByPixels(Common.getDeviceWidth(this) / 2, Common.getDeviceHeight(this) / 2);
        screenMarker.setToTop();
    }

    /**
     * 开始跳动
     */
    private void startJumpAnimation(final LatLonPoint latLonPoint) {

        // Geocodes the point passed in, then plays the jump from the centre point last stored in
        // lat.
        if (screenMarker != null) {
            screenMarker.setPositionByPixels(Common.getDeviceWidth(this) / 2, Common.getDeviceHeight(this) / 2);
            searchAddress(latLonPoint);
            // The jump target is found in screen space: take the point's pixel position, move it
            // 125 dp up (a smaller y), and convert it back to a LatLng.
            Point startPoint = aMap.getProjection().toScreenLocation(lat);
            startPoint.y = startPoint.y - Common.dip2px(this, 125);
            LatLng startLatLng = aMap.getProjection().fromScreenLocation(startPoint);
            Animation animation = new TranslateAnimation(startLatLng);
            //动画效果
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {

                    // The fraction rises and falls. Input 0 gives 0, 0.25 gives 0.375, 0.5 gives
                    // 0.5, 0.75 gives about 0.067, and 1 gives 0, so the marker moves part way
                    // toward the raised point and returns to its start within the 600 ms.
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {

                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    /**
     * Handles a camera stop: it reads the geographic point under the pinned marker, fills the
     * result from a picked tip or from a reverse geocode, and then plays the jump.
     */
    private void startJumpAnimation() {
        if (screenMarker != null) {
            lat = screenMarker.getPosition();
            // A tip picked from the list is used once. Its name and address (or district) fill the
            // labels and mLocationBean, and the flag is cleared so the next stop geocodes again.
            if (mUseSearchData && mSearchData != null && mSearchData.getPoint() != null) {
                if (!StringUtils.isEmptyNull(mSearchData.getAddress())) {
                    successSearch(mSearchData.getName(), mSearchData.getAddress(), mSearchData);
                } else {
                    successSearch(mSearchData.getName(), mSearchData.getDistrict(), mSearchData);
                }
                mUseSearchData = false;
            } else {
                searchAddress(LocationUtil.convertToLatLonPoint(lat));
            }
            // Same jump as the other overload, but starting from the centre point just read.
            Point startPoint = aMap.getProjection().toScreenLocation(lat);
            startPoint.y = startPoint.y - Common.dip2px(this, 125);
            LatLng startLatLng = aMap.getProjection().fromScreenLocation(startPoint);
            Animation animation = new TranslateAnimation(startLatLng);
            //动画效果
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {

                    // Same curve as above: 0 at the start and end, and 0.5 at the midpoint.
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {

                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }
}
