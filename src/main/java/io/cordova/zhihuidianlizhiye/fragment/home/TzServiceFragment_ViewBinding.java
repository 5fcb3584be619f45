/*
 * Wires the fragment's nine view fields to views in the inflated layout by id, failing on any id
 * that is missing or has the wrong type, and unbind clears those fields again. Construction must
 * happen before initData touches any view.
 */
package io.cordova.zhihuidianlizhiye.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import io.cordova.zhihuidianlizhiye.R;
import io.cordova.zhihuidianlizhiye.widget.ContentViewPager;

public class TzServiceFragment_ViewBinding implements Unbinder {
  private TzServiceFragment target;

  /**
   * The description string names the field in the error that findRequiredViewAsType raises when
   * the view is missing or is not of the expected class.
   */
  public TzServiceFragment_ViewBinding(TzServiceFragment target, View source) {
    this.target = target;

    target.service = Utils.findRequiredViewAsType(source, R.id.cy_service, "field 'service'", TextView.class);
    target.banshi = Utils.findRequiredViewAsType(source, R.id.cy_banshi, "field 'banshi'", TextView.class);
    target.fwrv = Utils.findRequiredViewAsType(source, R.id.cy_fw, "field 'fwrv'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.xTabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_2, "field 'viewPager'", ContentViewPager.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'search'", ImageView.class);
  }

  @Override
  public void unbind() {
    TzServiceFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled and the
    // fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.service = null;
    target.banshi = null;
    target.fwrv = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.line1 = null;
    target.line2 = null;
    target.tv = null;
    target.search = null;
  }
}
