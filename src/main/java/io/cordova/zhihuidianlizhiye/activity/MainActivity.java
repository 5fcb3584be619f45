/*
 * Fills the window's content area with a TzServiceFragment, which is the whole screen.
 */
package io.cordova.zhihuidianlizhiye.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.cordova.zhihuidianlizhiye.fragment.home.TzServiceFragment;

/** The start: shows the service tab. */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment already there, so it is
        // added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new TzServiceFragment()).commit();
        }
    }
}
