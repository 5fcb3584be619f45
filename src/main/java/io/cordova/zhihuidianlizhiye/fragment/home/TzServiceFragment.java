/*
 * Shows a home-page service panel with two modes, "service" and "banshi", and each mode sends two
 * requests to the same app-list endpoint. One request fills the fwrv grid with the deduplicated
 * apps of one module (yyzx_cyfw or bsdt_cybs). The other builds one ViewPager page per remaining
 * module of that family and links them to the XTabLayout. Startup goes through netWorkUserMsg,
 * which sets rolecodes and then starts the service-mode loads; later loads come from taps on the
 * two labels or from a "tiao1" broadcast. mFragments and newstitle are read live by
 * MyPagerAdapter, so each page build refills them together.
 */
package io.cordova.zhihuidianlizhiye.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.androidkun.xtablayout.XTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import io.cordova.zhihuidianlizhiye.R;
import io.cordova.zhihuidianlizhiye.UrlRes;
import io.cordova.zhihuidianlizhiye.activity.AppSearchActivity;
import io.cordova.zhihuidianlizhiye.adapter.YsAppBaseAdapter2;
import io.cordova.zhihuidianlizhiye.bean.UserMsgBean;
import io.cordova.zhihuidianlizhiye.bean.YsAppBean;
import io.cordova.zhihuidianlizhiye.fragment.SimpleCardFragment4;
import io.cordova.zhihuidianlizhiye.utils.BaseFragment;
import io.cordova.zhihuidianlizhiye.utils.JsonUtil;
import io.cordova.zhihuidianlizhiye.utils.MyApp;
import io.cordova.zhihuidianlizhiye.utils.NoDoubleClickListener;
import io.cordova.zhihuidianlizhiye.utils.SPUtils;
import io.cordova.zhihuidianlizhiye.widget.ContentViewPager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Its lists are cleared and refilled on every mode switch and keep their identity, except objList,
 * which each tab callback repoints at the freshly parsed response.
 */
public class TzServiceFragment extends BaseFragment {


    /**
     * TzServiceFragment_ViewBinding assigns these fields directly from the same package, so they
     * must stay non-private.
     */
    @BindView(R.id.cy_service)
    TextView service;
    @BindView(R.id.cy_banshi)
    TextView banshi;
    @BindView(R.id.cy_fw)
    RecyclerView fwrv;
    @BindView(R.id.xTabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.vp_2)
    ContentViewPager viewPager;
    /**
     * line1 and line2 mark the active mode: line1 is shown for service and line2 for banshi, and
     * each switch shows one and hides the other.
     */
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.line2)
    TextView line2;
    /**
     * tv starts with a heading and is overwritten by the module name once a grid request succeeds.
     */
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.search_iv)
    ImageView search;
    List<String> newstitleUrl;

    /**
     * A new instance is created each time a page set is built; onCreateView and onDestroy refresh
     * whichever one is current.
     */
    MyPagerAdapter adapter;
    List<YsAppBean.Obj.Apps> objList1 = new ArrayList<>();
    List<YsAppBean.Obj.Apps> objList2 = new ArrayList<>();

    /**
     * objList4 collects the apps of every yyzx_cyfw module, and objList5 is what the grid adapter
     * shows; removeDuplicate deduplicates objList4 in place, so both end up holding the same
     * elements.
     */
    List<YsAppBean.Obj.Apps> objList4 = new ArrayList<>();
    List<YsAppBean.Obj.Apps> objList5 = new ArrayList<>();
    /**
     * objList6 and objList7 play the same two roles for the bsdt_cybs grid.
     */
    List<YsAppBean.Obj.Apps> objList6 = new ArrayList<>();
    List<YsAppBean.Obj.Apps> objList7 = new ArrayList<>();
    /**
     * MyPagerAdapter takes its count and pages straight from this list, so the list must be
     * refilled before a new adapter is set.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * 接收tiao
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check keeps this code tied to the single action registered in
            // registerBoradcastReceiver2.
            if (intent.getAction().equals("tiao1")) {
                Log.e("传过来",intent.getStringExtra("index"));
                // An index of "1" selects service mode and any other value selects banshi mode;
                // unlike the label taps, this path also sets a default tv heading right away.
                if (intent.getStringExtra("index").equals("1")) {
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                    service.setTextSize(16);
                    banshi.setTextSize(13);
                    // Both requests are asynchronous, so the tab answer and the grid answer may
                    // arrive in either order.
                    getAppList2();
                    tv.setText("常用服务");
                    getAppList();
                } else {
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                    service.setTextSize(13);
                    banshi.setTextSize(16);
                    getAppList3();
                    tv.setText("常用办事");
                    getAppList4();
                }
            }


        }
    };
    /**
     * objLists holds the service-tab modules and objLists2 the banshi-tab modules; each stays
     * parallel with newstitle while its page set is built.
     */
    List<YsAppBean.Obj> objList = new ArrayList<>();
    List<YsAppBean.Obj> objLists = new ArrayList<>();
    List<YsAppBean.Obj> objLists2 = new ArrayList<>();
    /**
     * newstitle.get(i) is the tab title of page i through getPageTitle.
     */
    List<String> newstitle = new ArrayList<>();

    /**
     * The layout manager is set before any adapter can arrive, and line2 is hidden so service mode
     * starts out selected; the receiver registered here is released in onDestroy.
     */
    @Override
    public void initData() {
        super.initData();

        fwrv.setLayoutManager(new GridLayoutManager(getContext(), 4));

        netWorkUserMsg();
        line2.setVisibility(View.GONE);

        registerBoradcastReceiver2();

        // Tapping a label switches modes like the broadcast but leaves tv unchanged until the grid
        // response sets it.
        service.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                service.setTextSize(16);
                banshi.setTextSize(13);
                getAppList2();
                getAppList();

            }
        });


        banshi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                service.setTextSize(13);
                banshi.setTextSize(16);
                getAppList3();

                getAppList4();


            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AppSearchActivity .class));
            }
        });

    }

    /**
     * The receiver is registered on the host activity, so onDestroy must unregister the same
     * instance from the same activity.
     */
    public void registerBoradcastReceiver2() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("tiao1");
        //注册广播
        getActivity().registerReceiver(broadcastReceiver, myIntentFilter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_tz_service;
    }

    /**
     * Unregistering here pairs with the registration in initData; a second registration without
     * this would leave a live receiver holding the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Because getItemPosition returns POSITION_NONE, this notify makes the pager rebuild every
     * page before BaseFragment creates the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Loads the service-mode grid from every module whose code equals yyzx_cyfw. Both lists are
     * cleared before the request; the callback clears objList5 again, so overlapping answers
     * don't add up.
     */
    private void getAppList() {
        objList4.clear();
        objList5.clear();
        // All four loads send the same URL and parameters and differ only in how they filter the
        // returned modules.
        GetRequest<String> getRequest = OkGo.get(UrlRes.HOME_URL + UrlRes.Service_APP_List);
        getRequest.params("Version", "1.0");
        getRequest.params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", ""));
        // rolecodes stays null until netWorkUserMsg has built it.
        getRequest.params("rolecodes",rolecodes);

        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取应用", response.body());
                YsAppBean ysAppBean = JsonUtil.parseJson(response.body(), YsAppBean.class);
                List<YsAppBean.Obj> objList3 = ysAppBean.getObj();

                // Matching is an exact code comparison; if several modules match, their apps are
                // concatenated and tv ends up showing the last match's name.
                for (int i = 0; i < objList3.size(); i++) {

                    if (objList3.get(i).getModulesCode().equals("yyzx_cyfw"))
                    {

                        objList4.addAll(objList3.get(i).getApps());
                        tv.setText(objList3.get(i).getModulesName());
                    }


                }

                // Clearing again just before filling discards anything another in-flight answer
                // put here after the clear at the start.
                objList5.clear();
                objList5.addAll(removeDuplicate(objList4));

                // A fresh adapter replaces the previous one on every answer instead of updating
                // it.
                YsAppBaseAdapter2 ysAppBaseAdapter2 = new YsAppBaseAdapter2(getActivity(), R.layout.item_service_app, objList5);
                fwrv.setAdapter(ysAppBaseAdapter2);
                ysAppBaseAdapter2.notifyDataSetChanged();
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("错误", String.valueOf(response.body()));
            }
        });


    }

    private void getAppList4() {
        objList6.clear();
        objList7.clear();
        GetRequest<String> getRequest = OkGo.get(UrlRes.HOME_URL + UrlRes.Service_APP_List);
        getRequest.params("Version", "1.0");
        getRequest.params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", ""));
        getRequest.params("rolecodes", rolecodes);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取应用", response.body());
                YsAppBean ysAppBean = JsonUtil.parseJson(response.body(), YsAppBean.class);
                List<YsAppBean.Obj> objList3 = ysAppBean.getObj();
                // An empty module list leaves the grid showing whatever adapter it had before.
                if (objList3.size() != 0) {
                    for (int i = 0; i < objList3.size(); i++) {

                        if (objList3.get(i).getModulesCode().equals("bsdt_cybs"))
                        {

                            objList6.addAll(objList3.get(i).getApps());
                            tv.setText(objList3.get(i).getModulesName());
                        }
                    }
                    objList7.clear();
                    objList7.addAll(removeDuplicate(objList6));

                    YsAppBaseAdapter2 ysAppBaseAdapter2 = new YsAppBaseAdapter2(getActivity(), R.layout.item_service_app, objList7);
                    fwrv.setAdapter(ysAppBaseAdapter2);
                    ysAppBaseAdapter2.notifyDataSetChanged();
                }



            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("错误", String.valueOf(response.body()));
            }
        });


    }

    /**
     * Builds service-mode tabs from modules whose code contains "yyzx" but not "yyzx_cyfw"; for
     * example, the codes yyzx_cyfw, yyzx_a and bsdt_b give a single tab, for yyzx_a.
     */
    private void getAppList2() {
        objList1.clear();
        objList2.clear();
        objList.clear();
        objLists.clear();
        newstitle.clear();
        objLists2.clear();
        GetRequest<String> getRequest = OkGo.get(UrlRes.HOME_URL + UrlRes.Service_APP_List);
        getRequest.params("Version", "1.0");
        getRequest.params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", ""));
        getRequest.params("rolecodes", rolecodes);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取应用", response.body());
                YsAppBean ysAppBean = JsonUtil.parseJson(response.body(), YsAppBean.class);
                // objList is repointed at the parsed list, so the clear at the start of the method
                // affected only the previous list.
                objList = ysAppBean.getObj();
                newstitle.clear();
                objLists.clear();
                if (objList.size() != 0) {
                    for (int i = 0; i < objList.size(); i++) {

                        if (objList.get(i).getModulesCode().contains("yyzx") && !(objList.get(i).getModulesCode().contains("yyzx_cyfw"))  ) {

                            objLists.add(objList.get(i));
                            newstitle.add(objList.get(i).getModulesName());
                        }
                    }

                    // Pages are rebuilt whenever the response has any module; if none passes the
                    // filter, newstitle is empty and initTablayout shows a single blank page.
                    initTablayout(0);
                }
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("错误", String.valueOf(response.body()));
            }
        });


    }

    // Removes duplicates in place, keeping first-seen order, and returns the same list
    public static List removeDuplicate(List list) {
        // Equality follows the element class's equals and hashCode, and the first occurrence keeps
        // its place: [a, b, a] becomes [a, b].
        LinkedHashSet set = new LinkedHashSet(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * Builds banshi-mode tabs from modules whose code contains "bsdt" but not "bsdt_cybs",
     * collecting titles in a second pass over the matches.
     */
    private void getAppList3() {
        objList1.clear();
        objList2.clear();
        objList.clear();
        objLists2.clear();
        newstitle.clear();
        objLists.clear();
        GetRequest<String> getRequest = OkGo.get(UrlRes.HOME_URL + UrlRes.Service_APP_List);
        getRequest.params("Version", "1.0");
        getRequest.params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", ""));
        getRequest.params("rolecodes", rolecodes);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取应用", response.body());
                YsAppBean ysAppBean = JsonUtil.parseJson(response.body(), YsAppBean.class);
                objList = ysAppBean.getObj();
                newstitle.clear();
                objLists2.clear();
                for (int i = 0; i < objList.size(); i++) {
                    if (objList.get(i).getModulesCode().contains("bsdt") && !(objList.get(i).getModulesCode().contains("bsdt_cybs"))) {

                        objLists2.add(objList.get(i));

                    }
                }
                // Pages are rebuilt only when at least one module matched; with no match, the
                // existing pages stay in the pager.
                if (objLists2.size() != 0) {
                    for (int i = 0; i < objLists2.size(); i++) {
                        newstitle.add(objLists2.get(i).getModulesName());
                    }

                    initTablayout2(0);
                }
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("错误", String.valueOf(response.body()));
            }
        });


    }

    //加载网络data
    String rolecodes;
    UserMsgBean userMsgBean;

    /**
     * Fetches the user's role codes, joins them into rolecodes, then starts the service-mode loads.
     * The try covers only building and enqueuing the request; the callback runs later, outside it.
     */
    private void netWorkUserMsg() {
        try {
            GetRequest<String> userMsg = OkGo.get(UrlRes.HOME_URL + UrlRes.User_Msg);
            userMsg.params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", ""));
            userMsg.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                    Log.e("result1", response.body() + "   --防空");
                    userMsgBean = JSON.parseObject(response.body(), UserMsgBean.class);
                    if (userMsgBean.isSuccess()) {

                        if (userMsgBean.getObj() != null) {
                            StringBuilder stringBuilder = new StringBuilder();
                            // With no role codes, rolecodes stays null and neither list is loaded.
                            if (userMsgBean.getObj().getModules().getRolecodes() != null && userMsgBean.getObj().getModules().getRolecodes().size() > 0) {
                                // Each role code is followed by a comma, and the substring cuts at
                                // the last comma: codes A and B give "A,B," and then "A,B". The
                                // result is also saved in SPUtils under "rolecodes".
                                for (int i = 0; i < userMsgBean.getObj().getModules().getRolecodes().size(); i++) {

                                    stringBuilder.append(userMsgBean.getObj().getModules().getRolecodes().get(i)
                                            .getRoleCode());
                                    stringBuilder.append(",");


                                }
                                rolecodes = stringBuilder.substring(0, stringBuilder.lastIndexOf(","));
                                Log.e("TAG", String.valueOf(rolecodes));
                                SPUtils.put(MyApp.getInstance(), "rolecodes", rolecodes);

                                // Starting both loads only here ensures that the first requests
                                // already carry rolecodes.
                                getAppList();
                                getAppList2();
                            }

                        }
                    }

                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Only ss == 0 builds pages; any other value leaves mFragments empty and falls through to the
     * blank page. Page i pairs objLists.get(i) with newstitle.get(i), and getAppList2 keeps the
     * two the same length by adding to both in the same step.
     */
    private void initTablayout(int ss) {
        mFragments.clear();


        if (ss == 0) {


            for (int i = 0; i < newstitle.size(); i++) {
                mFragments.add(new SimpleCardFragment4(i, objLists.get(i).getApps(), newstitle.get(i)));

            }

        }


        if (mFragments.size() != 0) {
            // A new adapter over the child fragment manager replaces the old one, and
            // setupWithViewPager takes the tab labels from getPageTitle.
            adapter = new MyPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(0);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            // A plain Fragment keeps the pager at one page; the tab layout is not relinked in this
            // branch.
            mFragments.add(new Fragment());
            adapter = new MyPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Same as initTablayout but reads objLists2, whose length matches newstitle because
     * getAppList3 builds the titles from it.
     */
    private void initTablayout2(int ss) {
        mFragments.clear();


        if (ss == 0) {


            for (int i = 0; i < newstitle.size(); i++) {
                mFragments.add(new SimpleCardFragment4(i, objLists2.get(i).getApps(), newstitle.get(i)));

            }

        }


        if (mFragments.size() != 0) {
            adapter = new MyPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(0);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            mFragments.add(new Fragment());
            adapter = new MyPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Reads the outer mFragments and newstitle fields without copying them, so its count changes
     * as soon as those lists change.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newstitle.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * Reporting every page as gone makes notifyDataSetChanged drop and recreate all pages,
         * which lets a refilled mFragments list show.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Only delegates; switching visibility triggers no reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
