/*
 * Runs MainActivity under Robolectric against the local backend, one user per test, and checks
 * what the service tab shows. It checks the mode's underline and text sizes, the label, the
 * common-apps grid and the module tabs. Opening and tapping go through AppHost, so each request a
 * step starts is answered on the main looper before the asserts. Only the late-answer test waits
 * on the HTTP dispatcher by hand. The last test checks removeDuplicate on its own, with no screen.
 */
package io.cordova.zhihuidianlizhiye;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import io.cordova.zhihuidianlizhiye.activity.AppSearchActivity;
import io.cordova.zhihuidianlizhiye.activity.MainActivity;
import io.cordova.zhihuidianlizhiye.bean.YsAppBean;
import io.cordova.zhihuidianlizhiye.fragment.home.TzServiceFragment;
import io.cordova.zhihuidianlizhiye.utils.SPUtils;
import io.cordova.zhihuidianlizhiye.widget.ContentViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static io.cordova.zhihuidianlizhiye.AppHost.idle;
import static io.cordova.zhihuidianlizhiye.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TzServiceFragmentTest {
    ActivityController<MainActivity> controller;
    View screen;

    /**
     * The decor view reaches the fragment's views as well, so findViewById works on it.
     */
    void open(String userId) throws Exception {
        controller = AppHost.launch(userId);
        screen = controller.get().getWindow().getDecorView();
    }

    /**
     * Idles afterwards so the answer to any request the click starts is already shown when the
     * test asserts.
     */
    void tap(int id) throws Exception {
        screen.findViewById(id).performClick();
        idle();
    }

    /** The mode's underline and text sizes, label, grid and tabs. */
    void assertShows(boolean service, String label, List<String> grid, List<String> tabs) {
        // Service mode shows line1 and hides line2; banshi mode is the reverse.
        assertEquals(service, screen.findViewById(R.id.line1).getVisibility() == View.VISIBLE);
        assertEquals(!service, screen.findViewById(R.id.line2).getVisibility() == View.VISIBLE);
        // Delta 0: the service and banshi texts must have exactly these sizes, swapped between the
        // two modes.
        assertEquals(service ? 16f : 13f, ((TextView) screen.findViewById(R.id.cy_service)).getTextSize(), 0);
        assertEquals(service ? 13f : 16f, ((TextView) screen.findViewById(R.id.cy_banshi)).getTextSize(), 0);
        assertEquals(label, ((TextView) screen.findViewById(R.id.tv)).getText().toString());
        // texts walks the TextViews depth-first, so this lists the grid's app names in adapter
        // order.
        assertEquals(grid, texts(screen.findViewById(R.id.cy_fw)));
        assertEquals(tabs, texts(screen.findViewById(R.id.xTabLayout)));
    }

    @Test
    public void startShowsTheServiceModeOfAllTheUsersRoles() throws Exception {
        open("zhaoliu");
        // Both role codes are stored joined by a comma, and the grid mixes apps of both roles.
        assertEquals("student,teacher", SPUtils.get(RuntimeEnvironment.getApplication(), "rolecodes", null));
        assertShows(true, "常用服务", Arrays.asList("课表查询", "成绩查询", "校园卡", "工资条"),
                Arrays.asList("学习服务", "生活服务"));
    }

    @Test
    public void banshiAndBackIgnoringASecondTapWithinTheInterval() throws Exception {
        open("zhangsan");
        // Tapping service while already in service mode; the banshi tap right after it still
        // switches, so the interval is expected per button.
        tap(R.id.cy_service);
        tap(R.id.cy_banshi);
        List<String> banshiTabs = Arrays.asList("学生办事", "教师办事");
        assertShows(false, "常用办事", Arrays.asList("请假", "证明开具"), banshiTabs);
        // This comes within a second of the service tap above in looper time, so it is expected to
        // be ignored.
        tap(R.id.cy_service);
        assertShows(false, "常用办事", Arrays.asList("请假", "证明开具"), banshiTabs);
        // Advances the main-looper clock by one second, so the next service tap counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(R.id.cy_service);
        assertShows(true, "常用服务", Arrays.asList("课表查询", "成绩查询", "校园卡"), Arrays.asList("学习服务", "生活服务"));
    }

    @Test
    public void aServiceAnswerAfterABanshiAnswerShowsOnlyServiceTabs() throws Exception {
        open("zhangsan");
        screen.findViewById(R.id.cy_banshi).performClick();
        // Waits without idling the looper: once the call is done, its answer is posted to the main
        // looper but not yet handled.
        while (OkGo.CLIENT.dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        // The tap's idle handles the banshi answer and then the service answer; only service tabs
        // may remain, so the later answer replaces the tabs rather than adding to them.
        tap(R.id.cy_service);
        assertShows(true, "常用服务", Arrays.asList("课表查询", "成绩查询", "校园卡"), Arrays.asList("学习服务", "生活服务"));
    }

    @Test
    public void broadcastSwitchesTheModeUntilTheScreenCloses() throws Exception {
        open("lisi");
        // index travels as a string extra: "2" switches to banshi mode and "1" back to service.
        controller.get().sendBroadcast(new Intent("tiao1").putExtra("index", "2"));
        idle();
        assertShows(false, "常用办事", Arrays.asList("证明开具"), Arrays.asList("教师办事"));
        controller.get().sendBroadcast(new Intent("tiao1").putExtra("index", "1"));
        idle();
        assertShows(true, "常用服务", Arrays.asList("课表查询", "校园卡", "工资条"), Arrays.asList("学习服务", "生活服务"));
        controller.pause().stop().destroy();
        // After destroy, no receiver for "tiao1" may remain registered with the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("tiao1")).isEmpty());
    }

    @Test
    public void tappingATabShowsThatModulesApps() throws Exception {
        open("zhangsan");
        ContentViewPager pager = screen.findViewById(R.id.vp_2);
        ((ViewGroup) screen.findViewById(R.id.xTabLayout)).getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // getItem must return the page already shown: a fresh fragment has no view, and
        // texts(null) gives an empty list.
        assertEquals(Arrays.asList("宿舍报修"), texts(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView()));
    }

    @Test
    public void noRoleCodesOrAnUnknownUserLoadNothing() throws Exception {
        // Both users are opened in one test; the second launch keeps the server already on the
        // port, since Backend.start returns on BindException.
        for (String userId : Arrays.asList("wangwu", "nobody")) {
            open(userId);
            // Nothing was stored, so get returns the null default.
            assertNull(SPUtils.get(RuntimeEnvironment.getApplication(), "rolecodes", null));
            // Neither the grid's adapter nor any tab is set up.
            assertNull(((RecyclerView) screen.findViewById(R.id.cy_fw)).getAdapter());
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.xTabLayout)).getChildCount());
        }
    }

    @Test
    public void searchIconOpensASearchOfTheUsersAppsByName() throws Exception {
        open("zhangsan");
        tap(R.id.search_iv);
        // Robolectric records the started activity without running it, so the test builds it from
        // the intent.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class, started).setup().get();
        // Lets the app-list answer arrive before typing, otherwise allApps is still empty.
        idle();
        EditText box = search.findViewById(R.id.search_et);
        // setText fires afterTextChanged, which refilters the grid.
        box.setText("查询");
        idle();
        assertEquals(Arrays.asList("课表查询", "成绩查询"), texts(search.findViewById(R.id.search_rv)));
        box.setText("工资");
        idle();
        assertEquals(Arrays.asList(), texts(search.findViewById(R.id.search_rv)));
    }

    @Test
    public void removeDuplicateKeepsTheFirstOfEachAppInOrder() {
        List<YsAppBean.Obj.Apps> apps = new ArrayList<>();
        // Each name is its id plus its index (b0 a1 b2 c3 a4); dropping the later b and a leaves
        // b0 a1 c3.
        for (String id : "b a b c a".split(" ")) {
            YsAppBean.Obj.Apps app = new YsAppBean.Obj.Apps();
            app.setAppId(id);
            app.setAppName(id + apps.size());
            apps.add(app);
        }
        // The list is changed in place and then returned.
        assertSame(apps, TzServiceFragment.removeDuplicate(apps));
        assertEquals(Arrays.asList("b0", "a1", "c3"), apps.stream().map(YsAppBean.Obj.Apps::getAppName).collect(Collectors.toList()));
    }
}
