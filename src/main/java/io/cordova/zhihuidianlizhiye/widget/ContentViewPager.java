package io.cordova.zhihuidianlizhiye.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The module pager of the service tab. */
public class ContentViewPager extends ViewPager {
    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
