/*
 * Home screen that shows a Baidu map with golf court markers in three map tabs, and a tour page in
 * a fourth tab. initViews binds the views, adds the map fragment and starts a background update
 * check. Two seconds later it takes the BaiduMap and starts the location client. The first fix
 * whose city is in the known city list stores the city and coordinates, centres the map and posts
 * a handler message that selects tab 0 and requests "reserve" courts. Every court request goes
 * through requestCourtListResult, and its response reaches PageResponseHandler, which draws
 * markers via dealData. Tab clicks, the city picker and Keyword events change the shared fields
 * clickid, mCurrentSelectedPosition, isFirstEntered and courtListRes, which later callbacks read.
 */
package com.lorvavo.golf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lorvavo.baseuilibrary.ui.BaseFragment;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.PageUtils;
import com.lorvavo.commonui.customer.BaseApplication;
import com.lorvavo.commonui.entity.CityBean;
import com.lorvavo.commonui.utils.AppUpdateUtils;
import com.lorvavo.golf.GolfApplication;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.CityListActivty;
import com.lorvavo.golf.activity.CourtDetailActivty;
import com.lorvavo.golf.activity.CourtListActivity;
import com.lorvavo.golf.activity.SearchActivity;
import com.lorvavo.golf.entity.CourtHomeBean;
import com.lorvavo.golf.entity.CourtListRes;
import com.lorvavo.golf.entity.SearchLinkRes;
import com.lorvavo.golf.event.Keyword;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.golf.utils.AppLocalUtils;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainHomeFragment extends BaseFragment implements View.OnClickListener{
  /**
   * Request code for the city picker, checked in onActivityResult together with RESULT_OK.
   */
  public static final int request_code_city = 100;
  public static final int request_code_search = 101;
  @BindView(R.id.fl_content)
  FrameLayout flContent;
  @BindView(R.id.rl_search)
  RelativeLayout rl_search;
  @BindView(R.id.rl_location)
  RelativeLayout rl_location;
  @BindView(R.id.tv_city)
  TextView tvCity;
  @BindView(R.id.ll_one)
  LinearLayout llOne;
  @BindView(R.id.ll_two)
  LinearLayout llTwo;
  @BindView(R.id.ll_three)
  LinearLayout llThree;
  @BindView(R.id.ll_four)
  LinearLayout llFour;
  @BindView(R.id.iv_earth)
  ImageView iv_earth;

  @BindView(R.id.iv_tag_qiuchang)
  ImageView iv_tag_qiuchang;
  @BindView(R.id.iv_tag_lianxichang)
  ImageView iv_tag_lianxichang;

  /**
   * Set in initViews and released first thing in onDestroyView.
   */
  Unbinder unbinder;
  SupportMapFragment mapFragment;
  BaiduMap mBaiduMap;
  RotateAnimation mFlipAnimation;
  TourFragment tourFragment;
  Marker mMarkerA;
  Marker mMarkerB;
  String provider;
  /**
   * Stays true until the user picks a city or a Keyword event arrives. While it is true,
   * successful responses skip geocode, so the map stays on the GPS position.
   */
  boolean isFirstEntered = true;

  private Class[] mFragments = {
          SupportMapFragment.class, SupportMapFragment.class,
          SupportMapFragment.class, TourFragment.class,
   };

  /**
   * Replaced in initViews by the four tab views. From then on the array index is the tab position
   * 0 to 3 that getAction, showMapFragment and showTourFragment rely on.
   */
  View[] menus = new View[5];

  @Override
  protected int getContentViewResId() {
    return R.layout.fragment_home;
  }

  @Override public int getSystemStatusColor() {
    return R.color.white;
  }

  @Override public boolean isSysytemStatusLight() {
    return true;
  }

  @Override public int getTopBarBgColorID() {
    return R.color.white;
  }

  @Override public String getTitleString() {
    return "";
  }

  @Override public String getRightString() {
    return "";
  }

  @Override public boolean isHasLeftButton() {
    return false;
  }

  @Override public boolean isHasRightButton() {
    return false;
  }


  @Override protected void initViews() {
    super.initViews();
    unbinder = ButterKnife.bind(this,mView);
    AutoUtils.auto(mView);

    // One full turn around the view's own centre every 5000 ms, at constant speed, repeated
    // without end.
    mFlipAnimation =
            new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    LinearInterpolator lir = new LinearInterpolator();
    mFlipAnimation.setInterpolator(lir);
    mFlipAnimation.setDuration(5000);
    mFlipAnimation.setFillAfter(true);// 设置保持动画最后的状态
    mFlipAnimation.setRepeatCount(RotateAnimation.INFINITE);

    // The order here fixes the tab indexes: ll_one is 0 and ll_four is 3.
    menus = new View[]{llOne, llTwo, llThree,llFour};

    // Has to run after binding, because it posts its delayed map setup through tvCity.
    addMapFragment();
    // Update check runs with isBackGroudRunning set, and its finish callback ignores the result.
    CheckVesion();
  }

  private void CheckVesion() {
    AppUpdateUtils appUpdateUtils=new AppUpdateUtils(getActivity());
    appUpdateUtils.isBackGroudRunning=true;
    appUpdateUtils.setOnUpdateCheckListener(new AppUpdateUtils.OnUpdateCheckListener() {
      @Override
      public void onUpdateCheckFinish(boolean isUpdate, boolean isForce) {

      }
    });
    appUpdateUtils.checkUpdate();
  }

  @Override protected void initEvents() {
    super.initEvents();
    rl_search.setOnClickListener(this);
    rl_location.setOnClickListener(this);
    llOne.setOnClickListener(this);
    llTwo.setOnClickListener(this);
    llThree.setOnClickListener(this);
    llFour.setOnClickListener(this);
    iv_tag_qiuchang.setOnClickListener(this);
    iv_tag_lianxichang.setOnClickListener(this);
  }

  /**
   * A Keyword event counts as user input, so the response will recentre on the city. The search
   * uses the action of whichever tab is currently selected.
   */
  @Override public void onEventReceive(Object mEvent) {
    super.onEventReceive(mEvent);
    if(mEvent instanceof Keyword ){
      Keyword keyword = (Keyword) mEvent;
      isFirstEntered=false;
      requestCourtListResult(keyword.getKeyword(),getAction());
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_one:
        rl_search.setVisibility(View.VISIBLE);
        showMapFragment(0);
        break;
      case R.id.ll_two:
        rl_search.setVisibility(View.VISIBLE);
        showMapFragment(1);
        break;
      case R.id.ll_three:
        rl_search.setVisibility(View.VISIBLE);
        showMapFragment(2);
        break;
      case R.id.ll_four:
        // The tour tab needs a stored token. Without one, the login screen opens by action and the
        // selected tab does not change.
        if(TextUtils.isEmpty(UserUtils.getToken(mContext))){//判断内存中是否存储token
          PageUtils.startActivityByAction(mContext, "com.lorvavo.golf.login",null);
        }else{
          rl_search.setVisibility(View.GONE);
          showTourFragment();
        }
        break;
      case R.id.rl_location:
        Intent intent = new Intent(mContext, CityListActivty.class);
        startActivityForResult(intent,request_code_city);
        break;
      // TYPE copies clickid for the map tabs. The tour tab (3) sends 0, and clickid starts at 0
      // before any tab click.
      case R.id.rl_search:
        intent = new Intent(mContext, SearchActivity.class);
        if(clickid==0){
          intent.putExtra("TYPE",0);
        }else if(clickid==1){
          intent.putExtra("TYPE",1);
        }else if(clickid==2){
          intent.putExtra("TYPE",2);
        }else if(clickid==3){
          intent.putExtra("TYPE",0);
        }
        startActivityForResult(intent,request_code_search);
        break;
      // court_type 1 asks for courts and court_type 2 (below) for practice ranges. Any clickid
      // other than 0 or 1 sends TYPE 2.
      case R.id.iv_tag_qiuchang:
        intent = new Intent(mContext, CourtListActivity.class);
        intent.putExtra("city_id",GolfApplication.instance.city_id);
        intent.putExtra("city_name",GolfApplication.instance.city_name);
        intent.putExtra("court_type",1);
        if(clickid==0){
          intent.putExtra("TYPE",0);
        }else if(clickid==1){
          intent.putExtra("TYPE",1);
        }else{
          intent.putExtra("TYPE",2);
        }
        startActivity(intent);
        break;
      case R.id.iv_tag_lianxichang:
        intent = new Intent(mContext, CourtListActivity.class);
        intent.putExtra("city_id",GolfApplication.instance.city_id);
        intent.putExtra("city_name",GolfApplication.instance.city_name);
        intent.putExtra("court_type",2);
        if(clickid==0){
          intent.putExtra("TYPE",0);
        }else if(clickid==1){
          intent.putExtra("TYPE",1);
        }else{
          intent.putExtra("TYPE",2);
        }
        startActivity(intent);
        break;
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // On RESULT_OK the intent is expected to carry a CityBean under "city". region_id must be
    // numeric or parseLong throws.
    if(requestCode==request_code_city&&resultCode==Activity.RESULT_OK){
      CityBean cityBean = (CityBean) data.getSerializableExtra("city");
      // Only the label drops "市". The full region name is stored in city_name, which other screens
      // receive as an extra.
      tvCity.setText(cityBean.getRegion_name().replace("市",""));
      GolfApplication.instance.city_id= Long.parseLong(cityBean.getRegion_id());
      GolfApplication.instance.city_name=cityBean.getRegion_name();
      // Clears the keyword so the new city shows all courts for the current tab. The tour
      // fragment, if it was created, reloads its own data.
      keyword="";
      isFirstEntered=false;
      requestCourtListResult(keyword,getAction());
      if(tourFragment!=null){
        tourFragment.requestData();
      }
    }
  }

  @Override public void onDestroyView() {
    unbinder.unbind();
    // mLocClient is only created by the delayed openLocation. If the view goes away within those
    // two seconds, the null access here is caught instead of crashing teardown.
    try{
      if(myListener!=null){
        mLocClient.unRegisterLocationListener(myListener);
      }
      mLocClient.stop();
    }catch (Exception e){
      e.printStackTrace();
    }

    super.onDestroyView();
  }

  protected void addMapFragment(){
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    BaiduMapOptions bo = new BaiduMapOptions();
    MapStatus.Builder builder = new MapStatus.Builder();
    // Starting camera: tilted by -20 at zoom 15, with compass, zoom buttons and tilt gestures off.
    builder.overlook(-20f).zoom(15);
    bo.mapStatus(builder.build()).compassEnabled(false).zoomControlsEnabled(false).overlookingGesturesEnabled(false);
    mapFragment=SupportMapFragment.newInstance(bo);
    transaction.add(R.id.fl_content,mapFragment).commitAllowingStateLoss();

    // The map is read after a 2000 ms delay so the newly committed map fragment has had time to
    // build its map. openLocation then uses mBaiduMap directly.
    tvCity.postDelayed(new Runnable() {
      @Override public void run() {
        mBaiduMap=mapFragment.getBaiduMap();
        openLocation();
      }
    },2000);
  }

  /**
   * -1 means no tab has been shown yet, so the first showMapFragment call always runs its
   * transaction.
   */
  int mCurrentSelectedPosition=-1;
  int clickid;
  /**
   * The three map tabs share one map fragment, so switching only changes the selection, clickid
   * and the action of later requests. Data is re-requested only after the first fix and only when
   * nothing is loaded. For example, going from tab 0 with five courts loaded to tab 1 keeps the
   * tab 0 markers.
   */
  protected void showMapFragment(int position){
    clickid=position;
    iv_tag_qiuchang.setVisibility(View.VISIBLE);
    iv_tag_lianxichang.setVisibility(View.VISIBLE);
    if(mCurrentSelectedPosition!=position){
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      transaction.show(mapFragment);
      if(tourFragment!=null){
        transaction.hide(tourFragment);
      }
      transaction.commitAllowingStateLoss();
      mCurrentSelectedPosition=position;
      for(int i=0;i<menus.length;i++){
        if(i==position){
          menus[i].setSelected(true);
        }else{
          menus[i].setSelected(false);
        }
      }
      if(!isFirstLoc){
          if(courtListRes==null||courtListRes.getData()==null||courtListRes.getData().size()==0){
            requestCourtListResult("",getAction());
          }
        }
    }
  }

  /**
   * The tour fragment is created and added to the same container on first use, and only shown or
   * hidden after that. The court tag buttons are hidden because they only apply to map tabs.
   */
  protected void showTourFragment(){
    clickid=3;
    iv_tag_qiuchang.setVisibility(View.GONE);
    iv_tag_lianxichang.setVisibility(View.GONE);
    if(mCurrentSelectedPosition!=3){
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      if(tourFragment==null){
        tourFragment=(TourFragment) newInstance(TourFragment.class,null);
        transaction.add(R.id.fl_content,tourFragment);
      }else{
        transaction.show(tourFragment);
      }
      if(mapFragment!=null){
        transaction.hide(mapFragment);
      }
      transaction.commitAllowingStateLoss();
      for(int i=0;i<menus.length;i++){
        if(i==3){
          menus[i].setSelected(true);
        }else{
          menus[i].setSelected(false);
        }
      }
      mCurrentSelectedPosition=3;
    }
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  /**
   * Removes every marker still tracked, so none stay on the map after the fragment goes away.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    for(Marker marker:markerList){
      marker.remove();
    }
    markerList.clear();
  }

  //MARKER
  String types[]=new String[]{"reserve","card","accompany","travel"};
  List<Marker> markerList = new ArrayList<>();
  BitmapDescriptor bdA;
  BitmapDescriptor bdB;
  /**
   * Last successful court response. showMapFragment checks it to decide whether a tab switch needs
   * a new request.
   */
  CourtListRes courtListRes;
  /**
   * Removes the old markers from the map. Each court is then drawn as an inflated layout showing
   * its name, turned into a bitmap icon. Its CourtHomeBean rides in the marker's extra bundle
   * under "data" for the click handler. The user's own marker is then redrawn, the zoom is reset
   * to 12, and the click listener is replaced on every call.
   */
  protected void dealData(int position,List<CourtHomeBean> list){
    for(Marker marker:markerList){
      marker.remove();
    }
    for(CourtHomeBean courtHomeBean : list){
      LatLng llA = new LatLng(courtHomeBean.getLat(),courtHomeBean.getLng());
      View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_map_marker,null);
      TextView tv_place_name = (TextView) view.findViewById(R.id.tv_place_name);
      tv_place_name.setText(courtHomeBean.getName());
      bdA = BitmapDescriptorFactory
              .fromView(view);
      OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
              .zIndex(1).draggable(false);
      mMarkerA = (Marker) mBaiduMap.addOverlay(ooA);
      Bundle bundle = new Bundle();
      bundle.putSerializable("data",courtHomeBean);
      mMarkerA.setExtraInfo(bundle);
      markerList.add(mMarkerA);
    }
    setMyLocation(mylocation);
    MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoom);
    mBaiduMap.setMapStatus(msu);
    // Without a token, a tap opens login and returns false. With one, it opens court details using
    // the bundle's court id and a TYPE taken from clickid. A marker with no "data" bundle, such as
    // the user's own, opens nothing but still consumes the tap.
    mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener(){
      @Override public boolean onMarkerClick(Marker marker) {
        if(TextUtils.isEmpty(UserUtils.getToken(mContext))){//判断内存中是否存储token
          PageUtils.startActivityByAction(mContext, "com.lorvavo.golf.login",null);
          return false;
        }else{
          Bundle bundle = marker.getExtraInfo();
          if(bundle!=null&&bundle.containsKey("data")){
            CourtHomeBean courtHomeBean = (CourtHomeBean) bundle.getSerializable("data");

            Intent intent = new Intent(mContext, CourtDetailActivty.class);
            if(clickid==0){
              intent.putExtra("TYPE",0);
            }else if(clickid==1){
              intent.putExtra("TYPE",1);
            }else{
              intent.putExtra("TYPE",2);
            }

            intent.putExtra("court_id",courtHomeBean.getId());
            startActivity(intent);
          }
        }


        return true;
      }
    });
    doMap();
  }

  BDLocation mylocation;
  Marker myMarker;
  /**
   * Null is ignored. If a user marker already sits at exactly the same latitude and longitude
   * (exact double equality), nothing is redrawn. Otherwise the old marker is removed and a new one
   * is added from the location_my_marker layout.
   */
  private void setMyLocation(BDLocation location){
    if(location==null){
      return;
    }
    if(mylocation!=null){
      if(myMarker!=null&&myMarker.getPosition().latitude == location.getLatitude()&&myMarker.getPosition().longitude==location.getLongitude()){
        return;
      }else if(myMarker!=null){
        myMarker.remove();
      }
    }
    mylocation=location;
    LatLng llA = new LatLng(mylocation.getLatitude(),mylocation.getLongitude());
    View view = LayoutInflater.from(mContext).inflate(R.layout.location_my_marker,null);
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromView(view);
    OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
            .zIndex(1).draggable(false);
    myMarker = (Marker) mBaiduMap.addOverlay(ooA);
  }

  private void doMap() {
    mBaiduMap.setMyLocationEnabled(true);
  }

  /**
   * Zoom applied after markers are drawn and in geocode. After the first response it overrides the
   * 14 used when centring on the first fix.
   */
  private float zoom=12.0f;
  public MyLocationListenner myListener = new MyLocationListenner();
  LocationClient mLocClient;
  boolean isFirstLoc = true;// 是否首次定位

  /**
   * The handler is built on the thread that creates the fragment and selects tab 0 directly. It
   * does not go through showMapFragment, so mCurrentSelectedPosition stays -1 and the first tap on
   * tab 0 still runs the fragment transaction.
   */
  Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      menus[0].setSelected(true);
      requestCourtListResult("","reserve");
    };
  };

  /**
   * With a 1000 ms scan span this fires repeatedly. Each fix updates mylocation, but setup runs
   * only while isFirstLoc is true. If the city is not found (id "0"), isFirstLoc stays true and
   * the next fix tries again.
   */
  public class MyLocationListenner implements BDLocationListener {
    @Override public void onReceiveLocation(final BDLocation location) {
      if (location == null || mBaiduMap == null) {
        return;
      }
      mylocation=location;
          if(isFirstLoc){
            final String city=location.getCity();
            final String city_id=getCityid(city);
            if(!TextUtils.equals("0",city_id)){
              // The city is saved on a separate thread, away from the thread that delivers the
              // callback.
              new Thread(new Runnable() {
                @Override public void run() {
                  AppLocalUtils.saveLocalCity(mContext,city,city_id);
                }
              }).start();

              GolfApplication.instance.city_id=Long.parseLong(city_id);
              GolfApplication.instance.lat=location.getLatitude();
              GolfApplication.instance.lng=location.getLongitude();

              curLocation=location;
              isFirstLoc = false;

              LatLng ll = new LatLng(location.getLatitude(),location.getLongitude());
              MapStatus.Builder builder = new MapStatus.Builder();
              builder.target(ll).zoom(14.0f);
              mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
              // Hands off to the handler, which selects the first tab and loads reserve courts for
              // the city id just stored.
              handler.sendEmptyMessage(0);
            }
          }
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }
  }

  BDLocation curLocation;
  /**
   * GPS is on, coordinates use the bd09ll type, fixes come every 1000 ms, and addresses are
   * requested so getCity returns a name for getCityid.
   */
  private void openLocation() {
    mBaiduMap.setMyLocationEnabled(true);
    mLocClient = new LocationClient(mContext);
    mLocClient.registerLocationListener(myListener);
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);
    option.setCoorType("bd09ll");
    option.setScanSpan(1000);
    option.setIsNeedAddress(true);
    mLocClient.setLocOption(option);
    mLocClient.start();
  }

  String keyword = "";
  /**
   * Shows the progress dialog and cancels any request still running, so a late older response
   * cannot replace newer markers. The server receives the global city_id, the tab action and the
   * keyword.
   */
  protected void requestCourtListResult(String key,String action){
    keyword=key;
    dialog.show();
    if(requestHandle!=null){
      requestHandle.cancel(true);
    }
    Map<String,String> map = new HashMap<>();
    map.put("city",String.valueOf(GolfApplication.instance.city_id));
    map.put("action",action);
    map.put("keyword",key);
    CourtModel model = new CourtModel(mContext);
    requestHandle = model.courtList(map,new ResponseHandler(new PageResponseHandler(mContext), CourtListRes.class));
  }

  // action of the currently selected tab
  protected String getAction(){
    // The first selected view wins. Only indexes 0 to 2 map to an action, so if the tour tab is
    // selected or nothing is, the result is "reserve".
    for(int i=0;i<menus.length;i++) {
      if (!menus[i].isSelected()) {
        continue;
      }
      if (i == 0) {
        return "reserve";
      } else if (i == 1) {
        return "card";
      } else if (i == 2) {
        return "accompany";
      }
    }
    return "reserve";
  }

  /**
   * Receives every court list request made by requestCourtListResult and closes the progress
   * dialog in the success and fail callbacks.
   */
  class PageResponseHandler extends ANetworkResult {
    public Object data;

    public PageResponseHandler(Context context) {
      super(context);
    }

    @Override
    public void onSuccess(BaseEntity o) {
      dialog.dismiss();
      // Data is drawn only for the selected tab. If the response has no list, the old markers are
      // just removed from the map. After user-driven requests, geocode then recentres on the
      // chosen city.
      if (o instanceof CourtListRes) {
       courtListRes= (CourtListRes) o;
       if(courtListRes.getData()!=null){
         for(int i=0;i<menus.length;i++) {
           if (menus[i].isSelected()) {
             dealData(i,courtListRes.getData());
           }
         }
       }else{
         for(Marker marker : markerList){
           marker.remove();
         }
       }
       if(!isFirstEntered){
         geocode();
       }
      }
    }

    @Override
    public void onFail(BaseEntity o) {
      dialog.dismiss();
      // On failure the court markers stay as they were, and only the user's own marker is redrawn
      // at the last known position.
      if (o instanceof CourtListRes) {
        setMyLocation(mylocation);
      } else if (o instanceof SearchLinkRes) {

      }
    }

    @Override
    public void notNetwork() {
      onNetError();
    }

    @Override
    public void notNetwork(BaseEntity o) {
      super.notNetwork(o);
      onNetError();
      if (o instanceof CourtListRes) {
        setMyLocation(mylocation);
      }
    }

    @Override
    public void connectionTimeOut(BaseEntity o) {
      onNetError();
      if (o instanceof CourtListRes) {
        setMyLocation(mylocation);
      }
    }
  }

  /**
   * Uses the city label as both city and address for a forward geocode. When the result arrives it
   * destroys the coder and centres on the returned point if the request was user-driven. Zoom 12
   * is set at once, before the result comes back.
   */
  private void geocode() {
    // 创建地理编码检索实例
    final GeoCoder geoCoder = GeoCoder.newInstance();
    geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
      @Override
      public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        geoCoder.destroy();
        if(!isFirstEntered){
          MapStatus.Builder builder = new MapStatus.Builder();
          builder.target(geoCodeResult.getLocation());
          mBaiduMap.setMapStatus( MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
      }
      @Override
      public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if(!isFirstEntered){
          MapStatus.Builder builder = new MapStatus.Builder();
          builder.target(reverseGeoCodeResult.getLocation());
          mBaiduMap.setMapStatus( MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
      }
    });
    // 发起地理编码请求(地址描述->经纬度)
    GeoCodeOption geoCodeOption = new GeoCodeOption();
        geoCodeOption.city(tvCity.getText().toString());
        geoCodeOption.address(tvCity.getText().toString());
    geoCoder.geocode(geoCodeOption);

    MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoom);
    mBaiduMap.setMapStatus(msu);
  }

  /**
   * Returns the region id of the first entry in BaseApplication.cityList whose name is contained
   * in the given name. For example, "杭州市" matches an entry "杭州". The result is "0" for a null
   * name, a missing list or no match, which the location listener treats as not found.
   */
  protected String getCityid(String city_name){
    if(city_name==null){
      return "0";
    }
    if(city_name.contains("市")){
      city_name.replaceAll("市","");
    }
    if(BaseApplication.cityList!=null){
      for(CityBean cityBean :BaseApplication.cityList){
        if(city_name.contains(cityBean.getRegion_name())){
          final String city=city_name;
          // The label and the global city name are updated through runOnUiThread, so the TextView
          // is only touched on the main thread.
          mContext.runOnUiThread(new Runnable() {
            @Override public void run() {
              tvCity.setText(city.replace("市",""));
              GolfApplication.instance.city_name=city;

            }
          });
          return cityBean.getRegion_id();
        }
      }
    }
    return "0";
  }

}
