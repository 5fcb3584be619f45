/*
 * Gives subclasses a view built from the layout they name. ButterKnife fields are bound to it, and
 * then initData runs.
 */
package io.cordova.zhihuidianlizhiye.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        // Binding comes first so that views used in initData are already set.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    public abstract int getLayoutResID();

    public void initData() {
    }
}
