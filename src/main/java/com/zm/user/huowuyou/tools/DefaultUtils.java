package com.zm.user.huowuyou.tools;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.beans.Order;
import com.zm.user.huowuyou.beans.OrderBean;
import com.zm.user.huowuyou.beans.Path;
import com.zm.user.huowuyou.beans.PathBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DefaultUtils {

    /**
     * Configures pull-to-refresh and triggers a first refresh 100 ms later, posted so it runs
     * after the current setup pass rather than during it.
     */
    public static void setPtr(final PtrClassicFrameLayout pcfl) {
        // Pulling is damped by 1.7, and the header must be pulled to 1.2 times its height to
        // trigger a refresh.
        pcfl.setResistance(1.7f);
        pcfl.setRatioOfHeaderHeightToRefresh(1.2f);
        pcfl.setDurationToClose(200);
        pcfl.setDurationToCloseHeader(1000);
        // With false, the refresh starts on release, not as soon as the threshold is crossed.
        pcfl.setPullToRefresh(false);

        /**
         * 刷新时，保持刷新的状态直到刷新
         * 完毕
         */
        pcfl.setKeepHeaderWhenRefresh(true);
        pcfl.postDelayed(new Runnable() {
            @Override
            public void run() {
                pcfl.autoRefresh();
            }
        }, 100);
    }


    public static void setSlidingMenu(final SlidingMenu menu) {
        menu.setMode(SlidingMenu.LEFT);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);

        menu.setMenu(R.layout.layout_sliding_left_menu);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_home_width);
        menu.setFadeEnabled(true);
        menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap closes the menu only when it is open; otherwise it does nothing.
                if (menu.isMenuShowing())
                    menu.toggle();
            }
        });
    }


    /**
     * 接口为 path (路线列表)时，转换成的实体对象
     *
     * @param pathList
     * @return 真正要绑定的实体
     */
    public static List<PathBean> switchData(List<Path> pathList) {
        List<PathBean> beanList = new ArrayList<PathBean>();
        if (pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                Path path = pathList.get(i);
                PathBean pathBean = new PathBean();
                pathBean.setAdd_time(path.getAdd_time());

                // Any car type other than "1" to "3", including null or an unknown code, gets the
                // medium-truck label. The codes match CAR_TYPE_* in Data.
                if ("1".equals(path.getCar_type())) {
                    pathBean.setCar_type("小型面包");
                } else if ("2".equals(path.getCar_type())) {
                    pathBean.setCar_type("中型面包");
                } else if ("3".equals(path.getCar_type())) {
                    pathBean.setCar_type("小型货车");
                } else {
                    pathBean.setCar_type("中型货车");
                }

                pathBean.setFrom_location(path.getFrom_location());
                pathBean.setFrom_address(path.getFrom_address());
                pathBean.setPath_name(path.getPath_name());
                pathBean.setPath_id(path.getPath_id());
                pathBean.setUser_id(path.getUser_id());
                pathBean.setTo_address(path.getTo_address());
                pathBean.setTo_location(path.getTo_location());

                //转换为接口 要求的list
                pathBean.setPassing_address(StringUtils.stringSplit(path.getPassing_address(), "|"));
                pathBean.setPassing_location(StringUtils.stringSplit(path.getPassing_location(), "|"));

                beanList.add(pathBean);
            }
            System.out.println(" , Immedialtely list = " + pathList.toString());
        }
        return beanList;
    }


    /**
     * 接口为 Order (订单列表)时，转换成的实体对象
     *
     * @param pathList
     * @return 真正要绑定的实体
     */
    public static List<Order> switchOrderData(List<OrderBean> pathList) {
        List<Order> beanList = new ArrayList<Order>();
        if (pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                OrderBean path = pathList.get(i);
                Order pathBean = new Order();
                pathBean.setOrder_status(path.getOrder_status());

                pathBean.setOrder_sn(path.getOrder_sn());//order_sn
                pathBean.setStart_time(path.getStart_time());//start_time
                pathBean.setDistance(path.getDistance());//distance
                pathBean.setFee_amount(path.getFee_amount());//fee_amount
                pathBean.setFrom_address(path.getFrom_address());//from_address
                pathBean.setFrom_location(path.getFrom_location());//from_location
                pathBean.setTo_address(path.getTo_address());//to_address
                pathBean.setTo_location(path.getTo_location());//to_location
                // other_need is comma-separated, unlike the passing points, which use "|".
                List<String> otherList = StringUtils.stringSplit(path.getOther_need(), ",");
                pathBean.setAdd_time(path.getAdd_time());// add_time
                pathBean.setCar_type(path.getCar_type());// car_type
                pathBean.setOther_need(otherList);// other_need

                pathBean.setComment_status(path.getComment_status());// comment_status
                pathBean.setComment(path.getComment());// comment
                pathBean.setRank(path.getRank());// rank
                pathBean.setComplain_status(path.getComplain_status());

                beanList.add(pathBean);
            }
            System.out.println(" , Immedialtely list = " + pathList.toString());
        }
        return beanList;
    }


    /**
     * 接口为单个 Order 时，转换成的实体对象
     *
     * @param list
     * @return 真正要绑定的实体
     */
    public static Order switchOrderData(OrderBean list) {
        Order bean = new Order();

        bean.setOrder_status(list.getOrder_status());

        bean.setOrder_sn(list.getOrder_sn());//order_sn
        bean.setStart_time(list.getStart_time());//start_time
        bean.setDistance(list.getDistance());//distance
        bean.setFee_amount(list.getFee_amount());//fee_amount
        bean.setFrom_address(list.getFrom_address());//from_address
        bean.setFrom_location(list.getFrom_location());//from_location
        bean.setTo_address(list.getTo_address());//to_address
        bean.setTo_location(list.getTo_location());//to_location
        List<String> otherList = StringUtils.stringSplit(list.getOther_need(), ",");
        bean.setAdd_time(list.getAdd_time());// add_time
        bean.setCar_type(list.getCar_type());// car_type
        bean.setOther_need(otherList);// other_need

        bean.setComment_status(list.getComment_status());// comment_status
        bean.setComment(list.getComment());// comment
        bean.setRank(list.getRank());// rank

        return bean;
    }


    /**
     * 界面  WebView 的一些设置
     *
     * @param webView
     */
    public static void setWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // With wide viewport off and SINGLE_COLUMN layout, content is laid out to the view's own
        // width.
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Cached content is used even when stale; the network is used only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setAllowFileAccess(true);// 允许访问文件
        webSettings.setNeedInitialFocus(true);// 当webview调用requestFocus时为webview设置节点
        webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
    }

}
