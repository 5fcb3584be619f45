package io.cordova.zhihuidianlizhiye;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import io.cordova.zhihuidianlizhiye.activity.MainActivity;
import io.cordova.zhihuidianlizhiye.utils.SPUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app in Robolectric, its host here, as the user -DuserId names
 * (a stand-in for sign-in), against stubs/server; prints the screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch(System.getProperty("userId", "zhangsan")).get();
        View screen = activity.getWindow().getDecorView();
        TextView line1 = screen.findViewById(R.id.line1);
        System.out.println("mode: " + (line1.getVisibility() == View.VISIBLE ? "服务" : "办事"));
        System.out.println("label: " + ((TextView) screen.findViewById(R.id.tv)).getText());
        System.out.println("grid: " + texts(screen.findViewById(R.id.cy_fw)));
        System.out.println("tabs: " + texts(screen.findViewById(R.id.xTabLayout)));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the backend, signs userId in and opens the launcher activity with its data loaded. */
    static ActivityController<MainActivity> launch(String userId) throws Exception {
        backend.Backend.start();
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", userId);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Runs the main looper until no request is left, for five seconds at most. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            boolean calls = OkGo.CLIENT.dispatcher().runningCallsCount() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (!calls && OkGo.CLIENT.dispatcher().runningCallsCount() == 0) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** The texts of the TextViews under view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
