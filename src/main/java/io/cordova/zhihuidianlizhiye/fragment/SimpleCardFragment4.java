/*
 * Shows one module's page as a RecyclerView built in code. It is a 4-column grid of the apps
 * handed to the constructor, using the same cell adapter and layout as the search screen.
 */
package io.cordova.zhihuidianlizhiye.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.cordova.zhihuidianlizhiye.R;
import io.cordova.zhihuidianlizhiye.adapter.YsAppBaseAdapter2;
import io.cordova.zhihuidianlizhiye.bean.YsAppBean;

import java.util.List;

/** One module tab: a 4-column grid of that module's apps. */
public class SimpleCardFragment4 extends Fragment {
    private List<YsAppBean.Obj.Apps> apps;

    public SimpleCardFragment4(int position, List<YsAppBean.Obj.Apps> apps, String title) {
        // The module's list is kept by reference, so a later change to it reaches the grid only
        // after the adapter is notified.
        this.apps = apps;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new RecyclerView and adapter are made each time onCreateView runs, e.g. when the pager
        // creates the page's view again.
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(new YsAppBaseAdapter2(getContext(), R.layout.item_service_app, apps));
        return recyclerView;
    }
}
