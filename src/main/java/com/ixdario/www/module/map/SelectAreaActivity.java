/*
 * Lets the user choose one or more places near a map point and hands the choice back to the
 * calling screen. A continuous location request runs until a fix arrives. That fix centers the
 * map, pins a marker to the middle of the screen and starts a 1000 m nearby POI search into pois.
 * Once the camera listener is attached, each later camera stop repeats that search at the new
 * center. A keyword panel fills pois2SearchList through a second search, and picks from either
 * list go into pois3SelectList, with rows marked as chosen by matching detail addresses. The save
 * button packs pois3SelectList into a QuData and finishes with result code 222.
 */
package com.ixdario.www.module.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.QuData;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaActivity extends BaseActivity implements AMap.OnCameraChangeListener, View.OnClickListener {

    private MapView mapView;
    private AMap aMap;
    /**
     * Set from the first successful fix and used by the myLocation button to recenter the map;
     * null until then.
     */
    private LatLng myLocation = null;
    //当前的位置
    private LatLng selectLocation = null;

    private ListView listview_poi;
    /**
     * Results of the nearby search around the map center, shown by poiAdapter through listview_poi
     * and replaced on each non-empty result.
     */
    private List<PoiAddressBean> pois = new ArrayList<>();
    /**
     * Results of the keyword search, shown by poiSearchAdapter through address_search2.
     */
    private List<PoiAddressBean> pois2SearchList = new ArrayList<>();
    /**
     * The chosen places. Entries added from either result list are the same objects as those rows,
     * and every check of whether a place is chosen compares getDetailAddress strings.
     */
    private List<PoiAddressBean> pois3SelectList = new ArrayList<>();
    RecomandAdapter poiAdapter;

    private View empty;
    private View load;

    /**
     * Set the first time the search panel opens, so the status bar is moved to topview2 only once.
     */
    private boolean isFirstIn;
    private boolean isFirstInAct;
    /**
     * Latest keyword query; a callback whose result carries a different query is ignored.
     */
    private PoiSearch.Query query2;
    private PoiSearch poiSearch2;
    RecomandAdapter poiSearchAdapter;
    /**
     * Kept at the screen center by pixel position; null until the first fix.
     */
    private Marker centerMarker;
    private PoiSearch poiSearch;

    private Handler handler = new Handler();

    private BitmapDescriptor successDescriptor;

    /**
     * True once a drag has swapped in the moving icon, so onCameraChange makes that swap only once
     * per drag.
     */
    private boolean isMovingMarker = false;
    private BitmapDescriptor movingDescriptor;
    private BitmapDescriptor chooseDescriptor;
    /**
     * Latest nearby query; results for any earlier query are dropped in the callback.
     */
    private PoiSearch.Query query;
    /**
     * Always 0, so every nearby search replaces pois instead of appending to it.
     */
    private int currentPage;

    Bundle savedInstanceState;

    @InjectView(R.id.back)
    View back;

    @InjectView(R.id.service)
    TextView service;

    @InjectView(R.id.task)
    TextView task;

    @InjectView(R.id.service_line)
    View service_line;

    @InjectView(R.id.task_line)
    View task_line;

    @InjectView(R.id.fl_select)
    View fl_select;

    @InjectView(R.id.fl_poi_list)
    View fl_poi_list;

    @InjectView(R.id.ll_nodata)
    View ll_nodata;

    @InjectView(R.id.et_search)
    EditText etSearch;

    ListSelectAdapter listSelectAdapter;

    @InjectView(R.id.listview_select)
    ListView listview_select;

    @InjectView(R.id.address_search2)
    ListView address_search2;

    @InjectView(R.id.loadview2)
    LinearLayout loadview2;

    @InjectView(R.id.empty2)
    LinearLayout empty2;

    @InjectView(R.id.empty3)
    LinearLayout empty3;

    @InjectView(R.id.searchLL)
    View searchLL;

    @InjectView(R.id.ll_pi)
    View ll_pi;

    AMapLocation aMapLocation;
    private QuData quData;

    /**
     * Longitude and latitude of the last successful fix as strings, sent back by save; null if no
     * fix arrived.
     */
    String lng, lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // mapView is read here, so it must already have been set by initUI during super.onCreate.
        // The MapView gets onCreate before the lifecycle calls forwarded below.
        mapView.onCreate(savedInstanceState);
    }

    protected RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_area;
    }

    @Override
    protected void initViews() {

        setTitle("选择覆盖小区");

        // A list chosen earlier can come in as the info extra; it is loaded into pois3SelectList
        // further down.
        if (getIntent().getSerializableExtra("info") != null) {
            quData = (QuData) getIntent().getSerializableExtra("info");
        }
        listview_poi = (ListView) findViewById(R.id.listview_poi);

        empty = findViewById(R.id.empty);
        load = findViewById(R.id.load);

        // Title bar padding comes from topview here; opening the search panel moves it to
        // topview2.
        ImmersionBar.with(this).titleBar(R.id.topview).statusBarDarkFont(true, 0.2f).init();
        pois = new ArrayList<>();
        poiAdapter = new RecomandAdapter(this, pois);
        listview_poi.setAdapter(poiAdapter);

        // Opens the keyword search panel. It is closed again through closeSearchView, either from
        // the back view or from the back key in dispatchKeyEvent.
        ll_pi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLL.setVisibility(View.VISIBLE);
                if (!isFirstIn) {
                    isFirstIn = true;

                    ImmersionBar.with(SelectAreaActivity.this).reset();

                    ImmersionBar.with(SelectAreaActivity.this).titleBar(R.id.topview2).statusBarDarkFont(true, 0.2f).init();
                }
            }
        });

        listview_poi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int listPosition, long id) {
                // Header rows shift ListView positions: with one header, a tap at listPosition 3
                // is pois index 2.
                int position = listPosition - listview_poi.getHeaderViewsCount();
                PoiAddressBean poi = pois.get(position);
                // Marked selected before the check below, which unmarks it again if the place was
                // already chosen, so a tap toggles the choice.
                poi.setSelected(true);

                // An already chosen place is removed from the chosen list and unmarked in the
                // search results too. Only the first matching search row is unmarked, and the
                // method returns before the add below.
                for (int i = 0; i < pois3SelectList.size(); i++) {
                    if (pois3SelectList.get(i).getDetailAddress().equals(poi.getDetailAddress())) {
                        listSelectAdapter.removePoi(poi);
                        poi.setSelected(false);
                        poiAdapter.notifyDataSetChanged();

                        for (int j = 0; j < pois2SearchList.size(); j++) {
                            if (pois2SearchList.get(j).getDetailAddress().equals(poi.getDetailAddress())) {
                                pois2SearchList.get(j).setSelected(false);
                                poiSearchAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        return;
                    }
                }
                poiAdapter.notifyDataSetChanged();

                // Adds the tapped row object itself, so the row in pois and the chosen entry are
                // one object.
                listSelectAdapter.addPoi(poi);
                // Swaps the empty placeholder and the chosen list. The same block follows each
                // change to the chosen list.
                if (listSelectAdapter.getPois().size() == 0) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    listview_select.setVisibility(View.GONE);
                } else {
                    ll_nodata.setVisibility(View.GONE);
                    listview_select.setVisibility(View.VISIBLE);
                }
            }
        });

        pois2SearchList = new ArrayList<>();
        poiSearchAdapter = new RecomandAdapter(this, pois2SearchList);
        address_search2.setAdapter(poiSearchAdapter);
        address_search2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header adjustment is made here, so position indexes pois2SearchList directly.
                PoiAddressBean poi = pois2SearchList.get(position);

                //是否已经存在
                for (int i = 0; i < pois3SelectList.size(); i++) {
                    if (pois3SelectList.get(i).getDetailAddress().equals(poi.getDetailAddress())) {
                        showToastError("小区已选择!");
                        return;
                    }
                }

                poi.setSelected(true);
                poiSearchAdapter.notifyDataSetChanged();

                // Mirrors the mark into the nearby results so the same place shows as chosen
                // there; only the first row with that address is marked.
                for (int i = 0; i < pois.size(); i++) {
                    if (pois.get(i).getDetailAddress().equals(poi.getDetailAddress())) {
                        pois.get(i).setSelected(true);
                        poiAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                KeyBoardUtils.closeKeybord(SelectAreaActivity.this);

                // Choosing from the search closes the panel, unlike a tap in the nearby list.
                searchLL.setVisibility(View.GONE);
                listSelectAdapter.addPoi(poi);
                if (listSelectAdapter.getPois().size() == 0) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    listview_select.setVisibility(View.GONE);
                } else {
                    ll_nodata.setVisibility(View.GONE);
                    listview_select.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // n counts the chosen places and s joins their addresses with commas. Both are
                // logged, and n goes back as a string.
                int n = 0;
                String s = "";

                // A fresh QuData replaces the one passed in, so removed places do not survive.
                // Each entry keeps the name, lat and lng, plus the code read from getTypeCode.
                quData = new QuData();
                ArrayList<QuData.Data> dataList = new ArrayList<>();
                for (int i = 0; i < pois3SelectList.size(); i++) {
                    s = s + pois3SelectList.get(i).getDetailAddress() + ",";

                    QuData.Data data = new QuData.Data();
                    data.setName(pois3SelectList.get(i).getDetailAddress());
                    data.setLat(pois3SelectList.get(i).getLatitude());
                    data.setLng(pois3SelectList.get(i).getLongitude());
                    data.setCitycode(pois3SelectList.get(i).getTypeCode());
                    dataList.add(data);
                    n++;
                }
                quData.setDataList(dataList);
                Log.e("gaom  s =  ", s);
                Log.e("gaom  n =  ", n + "");

                // Drops the trailing comma: places A and B give s = "A,B," and then "A,B". With
                // nothing chosen, s stays empty and the check keeps substring from being given an
                // end of -1.
                if (!TextUtils.isEmpty(s)) {
                    s = s.substring(0, s.length() - 1);
                }

                Intent intent = new Intent();
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                intent.putExtra("info", quData);
                intent.putExtra("n", n + "");
                // Result code 222 with extras lng, lat, info and n. lng and lat are the device
                // fix, not the chosen places, and are null if no fix arrived.
                setResult(222, intent);

                finish();
            }
        });

        // Order matters: initUI sets mapView, initAmap reads it and starts location, and
        // setUpLocationStyle needs the aMap that initAmap set.
        initUI();
        initAmap();
        setUpLocationStyle();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action hides the keyboard and runs the keyword search; returning true
                // consumes the action.
                InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                String s = etSearch.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    showToast("请输入搜索内容!");
                } else {
                    doSearchQuery2(s);
                }
                return true;
            }
        });

        //设置已经选择的小区
        if (quData != null && quData.getDataList() != null) {
            // Rebuilds the chosen list from the QuData extra. Only lng, lat, name and city code
            // are known, so the other fields are empty strings.
            for (int i = 0; i < quData.getDataList().size(); i++) {
                PoiAddressBean poi = new PoiAddressBean(quData.getDataList().get(i).getLng(), quData.getDataList().get(i).getLat(),
                        quData.getDataList().get(i).getName(), "", "", "", "", quData.getDataList().get(i).getCitycode());
                pois3SelectList.add(poi);
            }
        }
        // pois3SelectList is handed to the adapter and also changed here directly, so both work on
        // one list.
        listSelectAdapter = new ListSelectAdapter(this, pois3SelectList, ll_nodata, listview_select);
        listview_select.setAdapter(listSelectAdapter);
        listSelectAdapter.setOnItemClickLitener(new ListSelectAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
                // Removing a chosen place first unmarks the first matching row in each result
                // list, then removes the place by position.
                PoiAddressBean poi = pois3SelectList.get(position);

                for (int i = 0; i < pois.size(); i++) {
                    if (pois.get(i).getDetailAddress().equals(poi.getDetailAddress())) {
                        pois.get(i).setSelected(false);
                        poiAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                for (int i = 0; i < pois2SearchList.size(); i++) {
                    if (pois2SearchList.get(i).getDetailAddress().equals(poi.getDetailAddress())) {
                        pois2SearchList.get(i).setSelected(false);
                        poiSearchAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                pois3SelectList.remove(position);
                listSelectAdapter.notifyDataSetChanged();

                if (listSelectAdapter.getPois().size() == 0) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    listview_select.setVisibility(View.GONE);
                } else {
                    ll_nodata.setVisibility(View.GONE);
                    listview_select.setVisibility(View.VISIBLE);
                }
            }
        });
        // Sets the placeholder for the list loaded from the extra.
        if (listSelectAdapter.getPois().size() == 0) {
            ll_nodata.setVisibility(View.VISIBLE);
            listview_select.setVisibility(View.GONE);
        } else {
            ll_nodata.setVisibility(View.GONE);
            listview_select.setVisibility(View.VISIBLE);
        }
        // The screen starts on the chosen-list tab.
        setViewVisible(true);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    private void initUI() {
        mapView = (MapView) findViewById(R.id.mapview);
        if (mapView == null) {
            KLog.e("mapView == null");
        }
    }

    private void initAmap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        if (aMap == null) {
            KLog.e("aMap == null");
        }
        // Zoom buttons are hidden and the camera starts at zoom 15; addChooseMarker later zooms to
        // 17.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationType(1);
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15);
        aMap.moveCamera(cameraUpdate);
        // All three icons use one drawable, so the swaps in setMovingMarker and animMarker do not
        // change the picture.
        movingDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        chooseDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        successDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);

        // Location starts only after aMap is set, since the listener moves its camera and adds a
        // marker.
        initLocation();
    }

    protected void doSearchQuery(double longitude, double latitude, String city) {
        // Shows the loading view and hides both the list and the empty view until the callback
        // answers.
        load.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        listview_poi.setVisibility(View.GONE);

        currentPage = 0;// 第一页开始搜索
        // Uses an empty keyword and the type code string as given, limited to city.
        query = new PoiSearch.Query("", "120000", city);
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        // Limits the search to a 1000 m circle around the point. LatLonPoint takes latitude first,
        // so the order is the reverse of this method's parameters.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int i) {
                KLog.e("gaom i=", i + "");
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    KLog.e("gaom  result", "result != null");
                    // Each call replaces query, so a result from an earlier camera stop no longer
                    // equals it and is dropped. The newer search's loading view then stays in
                    // place.
                    if (result.getQuery().equals(query)) {// 是否是同一条
                        ArrayList<PoiAddressBean> data = new ArrayList<>();
                        List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                        for (PoiItem item : poiItems) {
                            LatLonPoint llp = item.getLatLonPoint();
                            double lon = llp.getLongitude();
                            double lat = llp.getLatitude();
                            String title = item.getTitle();
                            String text = item.getSnippet();
                            String provinceName = item.getProvinceName();
                            String cityName = item.getCityName();
                            String adName = item.getAdName();
                            String typeCode = item.getCityCode();
                            KLog.e("gaom cityCode=", item.getCityCode());

                            // The city code goes into the bean's last field, which save reads back
                            // through getTypeCode.
                            PoiAddressBean poiAddressBean = new PoiAddressBean(String.valueOf(lon), String.valueOf(lat), title, text, provinceName, cityName, adName, typeCode);
                            data.add(poiAddressBean);
                        }
                        load.setVisibility(View.GONE);
                        // An empty result leaves pois as it was but hides the list behind the
                        // empty view.
                        if (data.size() > 0) {
                            if (currentPage == 0) {
                                pois.clear();
                            }
                            pois.addAll(data);

                            // Marks every chosen place among the new rows by address, so places
                            // chosen earlier show as chosen in fresh results; the cost is the
                            // chosen count times the result count.
                            for (int i1 = 0; i1 < pois3SelectList.size(); i1++) {
                                for (int j = 0; j < pois.size(); j++) {
                                    if (pois3SelectList.get(i1).getDetailAddress().equals(pois.get(j).getDetailAddress())) {
                                        pois.get(j).setSelected(true);
                                    }
                                }
                            }

                            poiAdapter.notifyDataSetChanged();

                            // Scrolls back to the top for each new result set.
                            listview_poi.setSelection(0);
                            listview_poi.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            listview_poi.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed search (an error code and no result) ends like an empty one.
                    load.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });

        poiSearch.searchPOIAsyn();//配置条件后，调用此方法发起搜索请求。异步
    }

    protected void doSearchQuery2(String keyWord) {

        // Called from both the editor action and the cancel button; both check first that the
        // keyword is not empty.
        KeyBoardUtils.closeKeybord(this);

        KLog.e("gaom keyWord=", keyWord);
        loadview2.setVisibility(View.VISIBLE);
        empty2.setVisibility(View.GONE);
        empty3.setVisibility(View.GONE);
        address_search2.setVisibility(View.GONE);

        // 尚未定位成功时不限定城市
        query2 = new PoiSearch.Query(keyWord, "", aMapLocation != null ? aMapLocation.getCity() : "");
        // Only the first page of up to 50 items is requested.
        query2.setPageSize(50);// 设置每页最多返回多少条poiitem
        query2.setPageNum(0);
        poiSearch2 = new PoiSearch(this, query2);
        poiSearch2.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int i) {
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    // Results of an older keyword are dropped, as in doSearchQuery.
                    if (result.getQuery().equals(query2)) {// 是否是同一条
                        ArrayList<PoiAddressBean> data = new ArrayList<>();
                        List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        KLog.e("gaom poiItems size=", poiItems.size());
                        for (PoiItem item : poiItems) {
                            LatLonPoint llp = item.getLatLonPoint();
                            double lon = llp.getLongitude();
                            double lat = llp.getLatitude();
                            String title = item.getTitle();
                            String text = item.getSnippet();
                            String provinceName = item.getProvinceName();
                            String cityName = item.getCityName();
                            String adName = item.getAdName();
                            String typeCode = item.getCityCode();
                            KLog.e("gaom cityCode=", item.getCityCode());

                            PoiAddressBean poiAddressBean = new PoiAddressBean(String.valueOf(lon), String.valueOf(lat), title, text, provinceName, cityName, adName, typeCode);
                            data.add(poiAddressBean);
                        }

                        loadview2.setVisibility(View.GONE);
                        // There is no page check here: a non-empty result always replaces
                        // pois2SearchList, and an empty one keeps the old rows hidden behind
                        // empty2.
                        if (data.size() > 0) {
                            pois2SearchList.clear();
                            pois2SearchList.addAll(data);

                            for (int i1 = 0; i1 < pois3SelectList.size(); i1++) {
                                for (int j = 0; j < pois2SearchList.size(); j++) {
                                    if (pois3SelectList.get(i1).getDetailAddress().equals(pois2SearchList.get(j).getDetailAddress())) {
                                        pois2SearchList.get(j).setSelected(true);
                                    }
                                }
                            }

                            poiSearchAdapter.notifyDataSetChanged();
                            address_search2.setSelection(0);
                            address_search2.setVisibility(View.VISIBLE);
                            empty2.setVisibility(View.GONE);
                        } else {
                            empty2.setVisibility(View.VISIBLE);
                            address_search2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed search (an error code and no result) ends like an empty one.
                    loadview2.setVisibility(View.GONE);
                    empty2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch2.searchPOIAsyn();//配置条件后，调用此方法发起搜索请求。异步
    }

    private void setUpLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Stroke width 0 and fill color 0, which is fully transparent, leave no accuracy circle
        // around the icon.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_location_now));//设置小蓝点的图标
        myLocationStyle.strokeWidth(0);//设置圆形的边框粗细
        myLocationStyle.radiusFillColor(0);//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView is given the activity's resume, pause and saved state here, as MapView
        // expects.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The pending zoom, the map and the location client are released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        destroyLocation();
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Location runs every 2000 ms until stopped. The first fix with error code 0 stops it
            // and sets up the map, and code 10 stops it without a fix. Any other code keeps it
            // running, so a later attempt can succeed.
            if (null != location) {
                KLog.e("lat onLocationChanged getErrorCode = " + location.getErrorCode());

                //errCode等于0代表定位成功
                if (location.getErrorCode() == 0) {
                    stopLocation();
                    KLog.e("lat getLatitude", location.getLatitude());
                    KLog.e("lat getLongitude", location.getLongitude());

                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    CameraUpdate position = CameraUpdateFactory.changeLatLng(myLocation);
                    // Pans to the fix at the zoom set in initAmap; addChooseMarker then schedules
                    // the zoom to 17.
                    aMap.animateCamera(position);

                    // addChooseMarker runs before aMapLocation is set. The camera listener it
                    // attaches waits at least a second, so onCameraChangeFinish always finds
                    // aMapLocation set.
                    addChooseMarker(myLocation);

                    aMapLocation = location;

                    selectLocation = new LatLng(location.getLatitude(), location.getLongitude());

                    // Starts the first nearby search at the fix itself.
                    locationSuccess(location);
                } else if (location.getErrorCode() == 10) {
                    KLog.e("gaom getErrorCode", location.getErrorCode());
                    stopLocation();
                } else {
                    KLog.e("gaom null != location");
                }
            }
        }
    };

    private void stopLocation() {
        // destroyLocation sets locationClient to null, so this only works before onDestroy.
        locationClient.stopLocation();
    }

    private void locationSuccess(AMapLocation location) {
        if (null != location) {
            // Any exception from reading the fix or starting the search is printed and swallowed,
            // so the location callback does not throw.
            try {
                KLog.e("gaom getLocationType", location.getLocationType());
                location.getCity(); //城市
                Log.e("getLongitude", location.getLongitude() + "");
                Log.e("getLatitude", location.getLatitude() + "");

                lng = location.getLongitude() + "";
                lat = location.getLatitude() + "";

                String locationInfo = " getProvince=" + location.getProvince()//省
                        + ", getCity=" + location.getCity()//城市
                        + ", getDistrict=" + location.getDistrict()//区域
                        + ", getAddress=" + location.getAddress()//地址
                        + ", getCountry=" + location.getCountry()//国家
                        + ", getPoiName loc_title =" + location.getPoiName()//当前位置信息
                        + ", getRoad=" + location.getRoad()//道路
                        + ", getStreet=" + location.getStreet()//街道
                        + ",";
                KLog.e("gaom ", locationInfo);

                // The city comes from the address data that getDefaultOption asks for.
                doSearchQuery(location.getLongitude(), location.getLatitude(), location.getCity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    @OnClick({R.id.back, R.id.head_back, R.id.ll_poi, R.id.ll_select, R.id.myLocation, R.id.cancel})
    public void onClick(View v) {
        // The ids match the click bindings made by the view injector; any other id falls through
        // with no effect.
        switch (v.getId()) {

            case R.id.head_back:
                finish();
                break;

            // The cancel id runs the keyword search, just as the editor action does.
            case R.id.cancel:
                String s = etSearch.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    showToast("请输入搜索内容!");
                } else {
                    doSearchQuery2(s);
                }
                break;

            // back only closes the search panel, while head_back leaves the activity.
            case R.id.back:
                closeSearchView();
                break;

            // ll_select shows the chosen list, and ll_poi shows the nearby list.
            case R.id.ll_select:
                setViewVisible(true);
                break;

            case R.id.ll_poi:
                setViewVisible(false);
                break;

            case R.id.myLocation:
                KLog.e("gaom ", "myLocation");
                // Before the first fix there is no location to go back to.
                if (myLocation != null) {
                    CameraUpdate position = CameraUpdateFactory.changeLatLng(myLocation);
                    aMap.animateCamera(position);
                }
                break;
        }
    }

    private void closeSearchView() {
        // Hides the panel and the keyboard tied to etSearch. The results stay in pois2SearchList
        // for the next time the panel opens.
        searchLL.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(etSearch, this);
    }

    private void setViewVisible(boolean b) {
        // true shows fl_select with the service tab underlined and dark. false shows fl_poi_list
        // with the task tab highlighted instead.
        if (b) {
            fl_select.setVisibility(View.VISIBLE);
            fl_poi_list.setVisibility(View.GONE);
            task_line.setVisibility(View.GONE);
            service_line.setVisibility(View.VISIBLE);
            task.setTextColor(ContextCompat.getColor(this, R.color.text_color_five));
            service.setTextColor(ContextCompat.getColor(this, R.color.text_black2b));
        } else {
            fl_select.setVisibility(View.GONE);
            fl_poi_list.setVisibility(View.VISIBLE);
            task_line.setVisibility(View.VISIBLE);
            service_line.setVisibility(View.GONE);
            task.setTextColor(ContextCompat.getColor(this, R.color.text_black2b));
            service.setTextColor(ContextCompat.getColor(this, R.color.text_color_five));
        }
    }

    private void addChooseMarker(LatLng myLocation) {
        KLog.e("gaom ", "addChooseMarker");
        MarkerOptions centerMarkerOption = new MarkerOptions()
                .position(myLocation)
                .icon(chooseDescriptor);
        // clear removes every marker and overlay from the map, so only one center marker exists
        // after each fix.
        aMap.clear();
        centerMarker = aMap.addMarker(centerMarkerOption);
        // Pins the marker to the screen center by pixels, so panning moves the map under it. With
        // a view 1081 pixels wide, integer division gives x = 540.
        centerMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);

        // After 1000 ms the camera zooms to 17 over 1000 ms. The camera listener is attached only
        // when that zoom ends, so the startup moves do not trigger searches. A zoom cancelled by
        // the user's own move attaches it too.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUpdate update = CameraUpdateFactory.zoomTo(17);
                aMap.animateCamera(update, 1000, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        aMap.setOnCameraChangeListener(SelectAreaActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        aMap.setOnCameraChangeListener(SelectAreaActivity.this);
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Before the first fix there is no marker to change.
        if (centerMarker != null) {
            setMovingMarker();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera target is the point under the pinned marker, so the nearby search runs
        // wherever the user left the marker.
        LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);

        selectLocation = new LatLng(point.getLatitude(), point.getLongitude());
        KLog.e("lat getLatitude", selectLocation.latitude);
        KLog.e("lat getLongitude", selectLocation.longitude);
        if (centerMarker != null) {
            animMarker();
        }

        // aMapLocation.getCity() keeps the search in the city of the device fix, even after the
        // map has been panned elsewhere.
        doSearchQuery(point.getLongitude(), point.getLatitude(), aMapLocation.getCity());

    }


    private ValueAnimator animator = null;

    /**
     * Clears the drag flag so the next drag swaps the icon again, then bounces the marker.
     */
    private void animMarker() {
        isMovingMarker = false;
        if (animator != null) {
            animator.start();
        } else {
            // Built once, on first use. It runs from half the map height up 30 px and back, 150 ms
            // each way because of one reversed repeat: with a height of 1000, y goes from 500 to
            // 470 and back to 500. The heights are read only here, so a later change in map size
            // keeps the old values.
            animator = ValueAnimator.ofFloat(mapView.getHeight() / 2, mapView.getHeight() / 2 - 30);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(150);
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float f = (Float) animation.getAnimatedValue();
                    centerMarker.setPositionByPixels(mapView.getWidth() / 2, Math.round(f));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the bounce ends, the marker gets the resting icon back.
                    centerMarker.setIcon(chooseDescriptor);
                }
            });
            animator.start();
        }
    }

    private void setMovingMarker() {
        // Called on every camera move during a drag; the flag limits the icon swap to the first
        // move.
        if (!isMovingMarker) {
            isMovingMarker = true;
            centerMarker.setIcon(movingDescriptor);
        }
    }


    private void destroyLocation() {
        // The null check lets this run before initLocation or a second time. onDestroy on the
        // client releases it, and both fields are then cleared.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.setLocationOption(locationOption);
        // The listener is set before startLocation, so the first fix reaches onLocationChanged.
        locationClient.startLocation();
    }

    private AMapLocationClientOption getDefaultOption() {
        // Uses high-accuracy mode, a 30 s network timeout and a fix every 2000 ms, with continuous
        // rather than single location. The address is requested because both searches need
        // getCity.
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络

        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is static, so it is set on the class rather than on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true);//可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true);//可选，设置是否使用缓存定位
        return mOption;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.e("ww", "server=dispatchKeyEvent");
        // While the search panel is open, a back key press closes it and is consumed; in every
        // other case the event gets the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (searchLL.getVisibility() == View.VISIBLE) {
                closeSearchView();
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }
}
