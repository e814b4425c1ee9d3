/*
 * Each test starts MainActivity against MockWebServer on port 8089, whose dispatcher answers from
 * the sample JSON as it stands at request time, so a test changes replies by editing data or home
 * before or between loads. Helpers drive the looper, find views, dialogs and started screens, and
 * act as a user would for pulling, picking and reading messages.
 */
package com.valrira.motormphysical;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valrira.motormphysical.activity.MainActivity;
import com.valrira.motormphysical.fragment.HostFragment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

// MainActivity against a local server that answers like stubs/backend.py, from the sample data.
@RunWith(RobolectricTestRunner.class)
public class HostFragmentTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Written by the server's threads and read by the test thread, hence a copy-on-write list.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private JSONObject data;
    /**
     * The sample reply for id 44, edited in place by tests to change what the home screen
     * receives.
     */
    private JSONObject home;
    /**
     * Number of requests seen when the last load() ended; load waits for this to grow.
     */
    private int loaded;
    private MainActivity activity;
    private HostFragment fragment;

    @Before
    public void setUp() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/home.json")), "UTF-8"));
        home = data.getJSONObject("mobilehome").getJSONObject("44");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                HttpUrl url = request.getRequestUrl();
                // The path minus its slash picks the top-level record, and an id query then picks
                // the entry inside it: /mobilehome?id=44&... yields data.mobilehome["44"].
                Object record = data.opt(url.encodedPath().substring(1));
                if (record != null && url.queryParameter("id") != null) {
                    record = ((JSONObject) record).opt(url.queryParameter("id"));
                }
                // A missing record still returns HTTP 200 with code 404 in the body, so the app's
                // HttpCallback reports the server's msg through onError.
                return new MockResponse().setBody(record == null
                        ? "{\"code\":404,\"msg\":\"没有数据\"}" : "{\"code\":200,\"data\":" + record + "}");
            }
        });
        server.start(8089);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        fragment = (HostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        load();
    }

    // Runs the main looper for a second at least, until a new request has come and then none for 300 ms.
    private void load() {
        // Each round parks 20 ms, so 50 rounds make the one-second minimum, 15 quiet rounds the
        // 300 ms, and 500 rounds a ten-second cap that ends the wait even if no new request
        // arrives.
        for (int i = 0, quiet = 0; i < 500 && (i < 50 || quiet < 15 || paths.size() == loaded); i++) {
            int seen = paths.size();
            LockSupport.parkNanos(20000000);
            shadowOf(getMainLooper()).idle();
            quiet = paths.size() == seen ? quiet + 1 : 0;
        }
        loaded = paths.size();
    }

    private void idleFor(int seconds) {
        // Advances the looper's clock, so delayed posts such as the banner's three-second turn run
        // without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private Dialog dialog(Class<?> type) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the last shown dialog of exactly this class, subclasses not included, or null
            // if none was shown.
            found = dialog.getClass() == type ? dialog : found;
        }
        return found;
    }

    private String next() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Drops the ten characters of ".activity." from the short name and appends the extras,
        // giving for example VideoDetailActivityBundle[{cid=101}], or SearchActivitynull without
        // extras; null when nothing was started.
        return intent == null ? null : intent.getComponent().getShortClassName().substring(10) + intent.getExtras();
    }

    private ViewPager banner() {
        return view(R.id.cb_fragment_my_index);
    }

    private List<String> tabs() {
        TabLayout tabs = view(R.id.tl_course_tab);
        // Tab titles first, then the item texts of the first page's list, so one assertion covers
        // both.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        ViewPager pager = view(R.id.vp_course);
        ListAdapter hot = ((ListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getListAdapter();
        for (int i = 0; i < hot.getCount(); i++) {
            titles.add((String) hot.getItem(i));
        }
        return titles;
    }

    @Test
    public void startShowsTheTabsAndBannerFromTheServer() {
        start();
        // Three tabs from the sample, followed by the first tab's three courses with the free one
        // carrying its marker.
        assertEquals(Arrays.asList("热门", "力学", "电学", "【免费】牛顿第一定律", "匀变速直线运动", "欧姆定律"), tabs());
        View hot = ((TabLayout) view(R.id.tl_course_tab)).getTabAt(0).getCustomView();
        assertEquals("热门", ((TextView) hot.findViewById(android.R.id.text1)).getText());
        // The sample holds five ads, and the progress dialog used while loading must have been
        // closed.
        assertEquals(5, banner().getAdapter().getCount());
        assertFalse(dialog(ProgressDialog.class).isShowing());
    }

    @Test
    public void failedLoadsToastTheServersMessageAndOpenNoPicker() {
        // With both records gone, the server answers code 404 to the home and version requests.
        data.remove("mobilehome");
        data.remove("versions");
        start();
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog(ProgressDialog.class).isShowing());
        view(R.id.ll_version_container).performClick();
        // The version dialog opened by the click holds no version picker when the versions failed
        // to load.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.npv_version));
    }

    @Test
    public void bannerTapsLeadToTheScreenOfTheirAd() throws Exception {
        JSONArray ads = home.getJSONArray("ads");
        // Three ads appended to the sample's five: a link path, a link naming a class that does
        // not exist, and a video ad without a link.
        ads.put(new JSONObject("{type:'webpage',img:'a',linkurl:'packagedetail/9'}"));
        ads.put(new JSONObject("{type:'webpage',img:'a',linkurl:'{Android:{className:\"no.Such\"}}'}"));
        ads.put(new JSONObject("{type:'video',img:'a'}"));
        start();
        ViewPager pager = banner();
        List<String> started = new ArrayList<>();
        for (int i = 0; i < ads.length(); i++) {
            pager.setCurrentItem(i, false);
            shadowOf(getMainLooper()).idle();
            for (int j = 0; j < pager.getChildCount(); j++) {
                // The child whose left edge equals the scroll offset is the page on screen;
                // clicking it fires that ad.
                if (pager.getChildAt(j).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(j).performClick();
                }
            }
            started.add(next());
        }
        // The last two ads start nothing, so next() records null for them.
        assertEquals(Arrays.asList("VideoDetailActivityBundle[{cid=101}]", "PackageDetailActivityBundle[{sid=7}]",
                "WebDisActivityBundle[{jump_url=https://example.com/physics}]", "SearchActivitynull",
                "VideoDetailActivityBundle[{cid=202}]", "PackageDetailActivityBundle[{sid=9}]", null, null), started);
    }

    @Test
    public void theBannerTurnsEveryThreeSecondsWhileShown() {
        start();
        // One turn after three seconds; while hidden, six seconds pass without a turn, and after
        // showing again the next three seconds give the second turn.
        idleFor(3);
        assertEquals(1, banner().getCurrentItem());
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        idleFor(6);
        assertEquals(1, banner().getCurrentItem());
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        idleFor(3);
        assertEquals(2, banner().getCurrentItem());
    }

    @Test
    public void withoutAdsOnePlaceholderStays() throws Exception {
        home.put("ads", new JSONArray());
        start();
        // An empty ads list still leaves one placeholder page, and the timer never moves off it.
        assertEquals(1, banner().getAdapter().getCount());
        idleFor(6);
        assertEquals(0, banner().getCurrentItem());
    }

    private View pull() {
        View refresh = view(R.id.crl_refresh);
        // A drag from y 100 to 400 at x 100 in 100 px steps, enough to start a pull-to-refresh;
        // the first child of the refresh layout is the content it moves.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, 100 + i * 100, 0));
        }
        return ((ViewGroup) refresh).getChildAt(0);
    }

    @Test
    public void pullingDownShowsTheNewTabsAndEndsAlsoOnError() throws Exception {
        start();
        // Changed after start, so only the pull's reload sees one module and two new hot entries.
        home.put("modules", new JSONArray("[{name:'光学',courses:[]}]"));
        home.put("hots", new JSONArray("[{id:'201',title:'重复'},{id:'401',title:'光的折射'}]"));
        View content = pull();
        load();
        // The entry titled 重复 must not appear while the other new hot course joins the list, and
        // the content is back in place once the reload ends.
        assertEquals(Arrays.asList("热门", "光学", "【免费】牛顿第一定律", "光的折射", "匀变速直线运动特价", "欧姆定律"), tabs());
        assertEquals(0, content.getTranslationY(), 0);
        data.remove("mobilehome");
        // With the home record gone, the pull still moves the content down, and the failed reload
        // must return it to 0.
        assertTrue(pull().getTranslationY() > 0);
        load();
        assertEquals(0, content.getTranslationY(), 0);
    }

    private View pick(int version, int grade) {
        view(R.id.ll_version_container).performClick();
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker versions = window.findViewById(R.id.npv_version);
        versions.setValue(version);
        // NumberPicker.setValue does not notify listeners, so the listener the fragment registered
        // is called by hand, as a user's scroll would.
        ReflectionHelpers.<NumberPicker.OnValueChangeListener>getField(versions, "mOnValueChangeListener")
                .onValueChange(versions, 0, version);
        ((NumberPicker) window.findViewById(R.id.npv_grade)).setValue(grade);
        return window;
    }

    @Test
    public void thePickedVersionAndGradeAreShownAndTheHomeReloads() {
        start();
        int before = loaded;
        // Version index 1 and grade index 1 in the sample map to the labels below and to grade id
        // 9 in the request.
        pick(1, 1).findViewById(R.id.tv_confirm).performClick();
        assertEquals("人教版", ((TextView) view(R.id.tv_verison)).getText());
        assertEquals("九年级", ((TextView) view(R.id.tv_grade)).getText());
        assertTrue(dialog(ProgressDialog.class).isShowing());
        load();
        // Only the requests made since the pick are searched, and they must include the reload for
        // the new choice.
        assertTrue(paths.subList(before, loaded).contains("/mobilehome?id=44&version=1&grade=9"));
        View window = pick(0, 0);
        // Version index 0 hides the grade picker and, once confirmed, the grade label.
        assertEquals(View.INVISIBLE, window.findViewById(R.id.npv_grade).getVisibility());
        window.findViewById(R.id.tv_confirm).performClick();
        assertEquals("全部版本", ((TextView) view(R.id.tv_verison)).getText());
        assertEquals(View.GONE, view(R.id.tv_grade).getVisibility());
    }

    @Test
    public void searchOpensTheSearchScreen() {
        start();
        view(R.id.tv_search).performClick();
        // Search starts its screen with no extras.
        assertEquals("SearchActivitynull", next());
    }

    private void readMessages(int result) {
        // Clicks the message entry, checks that it started MessageActivity for a result, and feeds
        // back the given result code.
        view(R.id.rl_message).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(".activity.MessageActivity", intent.getComponent().getShortClassName());
        shadowOf(activity).receiveResult(intent, result, null);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theDotsShowUntilTheMessagesAreRead() {
        start();
        // A cancelled return keeps both the in-page dot and the activity's dot; RESULT_OK hides
        // both.
        readMessages(Activity.RESULT_CANCELED);
        assertEquals(View.VISIBLE, view(R.id.view_read).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.view_message_dot).getVisibility());
        readMessages(Activity.RESULT_OK);
        assertEquals(View.GONE, view(R.id.view_read).getVisibility());
        assertEquals(View.GONE, view(R.id.view_message_dot).getVisibility());
    }

    @Test
    public void theTaskDialogShowsOnceADay() {
        start();
        AlertDialog task = (AlertDialog) dialog(AlertDialog.class);
        // Count 3 and credits 15 from the sample task give this message.
        assertEquals("您已完成3个任务，获得15积分", shadowOf(task).getMessage());
        task.dismiss();
        // Hiding and showing again reloads the data, yet no new task dialog appears: the latest
        // one is still the dismissed dialog.
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).show(fragment).commitNow();
        load();
        assertEquals(task, dialog(AlertDialog.class));
        assertFalse(task.isShowing());
    }

    @Test
    public void theSnackbarContinuesTheLastVideo() {
        start();
        TextView action = view(android.support.design.R.id.snackbar_action);
        assertEquals("继续", action.getText());
        action.performClick();
        // Bundle order is not fixed, so both orders of cid and vid are accepted.
        assertTrue(next().matches("VideoDetailActivityBundle\\[\\{(cid=201, vid=5001|vid=5001, cid=201)}]"));
    }

    @Test
    public void theServiceDialogCopiesTheWeChatIdAndJumps() {
        start();
        // Opening the service dialog puts an id on the clipboard.
        view(R.id.iv_service).performClick();
        Dialog service = ShadowDialog.getLatestDialog();
        assertEquals("example_service", activity.getSystemService(android.content.ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        service.findViewById(R.id.ll_jump_qq).performClick();
        // Without the chat app installed, its jump shows a toast and closes the dialog.
        assertEquals("未检测到QQ，请先安装QQ~", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isShowing());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        view(R.id.iv_service).performClick();
        // The same dialog object is shown again rather than a new one.
        assertEquals(service, ShadowDialog.getLatestDialog());
        service.findViewById(R.id.ll_jump_qq).performClick();
        // Once the package is installed, the jump starts a view intent for that app's chat URI,
        // and the other entry opens a component of another app.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=0000000000", shadowOf(activity).getNextStartedActivity().getDataString());
        view(R.id.iv_service).performClick();
        service.findViewById(R.id.ll_jump_wechat).performClick();
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collapsingTheAppBarShrinksTheTabTopAndMovesTheBanner() {
        start();
        ((AppBarLayout) view(R.id.appbar)).setExpanded(false, false);
        // Collapsed without animation; the tab top strip must end between 15 and 35 px high, and
        // the banner must gain a top margin over 8 px.
        shadowOf(getMainLooper()).idle();
        int height = view(R.id.view_tablayout_top).getLayoutParams().height;
        assertTrue(height > 15 && height < 35);
        assertTrue(((ViewGroup.MarginLayoutParams) view(R.id.cb_fragment_my_index).getLayoutParams()).topMargin > 8);
    }
}
