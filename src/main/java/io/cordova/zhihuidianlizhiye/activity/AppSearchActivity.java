/*
 * Loads every app the signed-in user's roles may see, across all modules, and filters them by the
 * text in the search box. When the screen opens it requests the app list once. The answer is
 * flattened into allApps with repeated apps dropped. Each edit of the box, and the answer's
 * arrival, refills shown from allApps. The grid's adapter reads shown directly, so a refill plus
 * notifyDataSetChanged updates the grid.
 */
package io.cordova.zhihuidianlizhiye.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import io.cordova.zhihuidianlizhiye.R;
import io.cordova.zhihuidianlizhiye.UrlRes;
import io.cordova.zhihuidianlizhiye.adapter.YsAppBaseAdapter2;
import io.cordova.zhihuidianlizhiye.bean.YsAppBean;
import io.cordova.zhihuidianlizhiye.fragment.home.TzServiceFragment;
import io.cordova.zhihuidianlizhiye.utils.JsonUtil;
import io.cordova.zhihuidianlizhiye.utils.MyApp;
import io.cordova.zhihuidianlizhiye.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/** Searches the user's apps, of every module, by a part of their name. */
public class AppSearchActivity extends Activity {
    EditText searchEt;
    /**
     * Every app of every module, filled once by the list answer; until then it is empty, so any
     * search shows nothing.
     */
    List<YsAppBean.Obj.Apps> allApps = new ArrayList<>();
    /**
     * The adapter keeps this very list, so search clears and refills it in place rather than
     * assigning a new one.
     */
    List<YsAppBean.Obj.Apps> shown = new ArrayList<>();
    YsAppBaseAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_search);
        searchEt = findViewById(R.id.search_et);
        RecyclerView recyclerView = findViewById(R.id.search_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new YsAppBaseAdapter2(this, R.layout.item_service_app, shown);
        recyclerView.setAdapter(adapter);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, e.g. once per setText call, and refilters the whole of
                // allApps.
                search();
            }
        });
        getAllApps();
    }

    private void getAllApps() {
        GetRequest<String> getRequest = OkGo.get(UrlRes.HOME_URL + UrlRes.Service_APP_List);
        getRequest.params("Version", "1.0");
        // SPUtils gives the "" default for a missing key, so the parameter is then sent with an
        // empty value rather than left out.
        getRequest.params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", ""));
        // The role codes are stored comma-joined, as the tests read them back ("student,teacher").
        getRequest.params("rolecodes", (String) SPUtils.get(MyApp.getInstance(), "rolecodes", ""));
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                YsAppBean ysAppBean = JsonUtil.parseJson(response.body(), YsAppBean.class);
                for (YsAppBean.Obj obj : ysAppBean.getObj()) {
                    // An app that two modules both list is added twice here.
                    allApps.addAll(obj.getApps());
                }
                // Works on allApps in place and keeps the first entry of each appId, in order.
                TzServiceFragment.removeDuplicate(allApps);
                // Applies the box's current text, since the user may have typed before the answer
                // came.
                search();
            }
        });
    }

    /** Shows the apps whose name holds the typed text. */
    private void search() {
        // Trimmed empty text matches every app, because contains("") is true.
        String text = searchEt.getText().toString().trim();
        shown.clear();
        for (YsAppBean.Obj.Apps app : allApps) {
            if (app.getAppName().contains(text)) {
                shown.add(app);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
