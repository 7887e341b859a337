package com.milavan.cntec.leader.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.init.CNLoginInitJob;
import com.milavan.cntec.leader.keyboard.business.IMEGoodDetailContainerView;
import com.milavan.cntec.leader.keyboard.business.IMEGoodDetailView;
import com.milavan.cntec.leader.keyboard.business.IMEGoodListBaseView;
import com.milavan.cntec.leader.keyboard.business.IMEGoodListContainerView;
import com.milavan.cntec.leader.keyboard.business.IMEMaterialsDetailView;
import com.milavan.cntec.leader.keyboard.business.WDIMEDialogView;
import com.milavan.cntec.leader.keyboard.business.WDIMELoginView;
import com.milavan.cntec.leader.keyboard.service.WDIMEService;
import com.milavan.cntec.leader.keyboard.view.tabbar.GoodListTabBar;
import com.milavan.cntec.leader.module.cache.DefaultPreference;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.input.floatwindow.FloatWindowManager;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import mtopsdk.mtop.intf.Mtop;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The sharing keyboard driven as the system drives an input method: created, its
 * window shown, its views laid out, with a test editor as the target app and the backend stand-in
 * behind the gateway client.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {

    /** The keyboard with a test editor as the target app. */
    public static class EditorIme extends WDIMEService {
        /**
         * The connection the keyboard commits text and editor actions to; showKeyboard sets it
         * from the test EditText.
         */
        InputConnection editor;
        /**
         * Counts requestHideSelf calls, which in this subclass only count and do not hide
         * anything.
         */
        int hides;

        @Override
        public InputConnection getCurrentInputConnection() {
            // Returning the test editor instead of the system's connection makes committed text
            // land in editText.
            return editor;
        }

        @Override
        public void requestHideSelf(int flags) {
            hides++;
        }
    }

    private Application app;
    private EditorIme ime;
    private ViewGroup keyboard;
    private EditText editText;
    /**
     * Action ids the EditText received, in order; for example IME_ACTION_SEND after a material
     * share.
     */
    private final List<Integer> editorActions = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fresco's library loader needs a native library folder, which Robolectric leaves unset
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // The guard skips initialisation when an earlier test in the same process has already run
        // it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app);
        }
        BackendStandIn.start();
        BackendStandIn.reset();
        // the login SDK as the app's start sets it up
        new CNLoginInitJob().execute(null);
        // signOut runs after the init job, so each test starts without a cached session, whatever
        // the job set up.
        signOut();
        // With the switch off, the float-window prompt dialog is not shown;
        // floatPromptOffersTheInputMethodPicker turns it on to get that dialog.
        FloatWindowManager.getInstance().setShowSwitch(false);
        // share results, group period and the intercept flag share one store
        ((DefaultPreference) PreferenceManager.getInstance().getGroupPeriodPreferences()).clear();
    }

    private static void signOut() {
        // Passing null clears the login SDK's cached session.
        LoginInfoContainer.updateLoginInfoInCacheTemporary(null);
        // a login an earlier test left open (its screen never answered) is dropped
        LoginManager.getInstance().resetIsLogin();
        for (String instance : new String[]{"milavan", "INNER", "MTOP_ID_TAOBAO"}) {
            // An empty session id and user id drop the session on each of the three Mtop
            // instances.
            Mtop.instance(instance, null).registerSessionInfo("", "");
        }
    }

    @After
    public void tearDown() {
        // drops the leader profile the share flow cached
        CNGLLoginManager.getInstance().logout();
        signOut();
        // The switch is set back on after each test, undoing setUp.
        FloatWindowManager.getInstance().setShowSwitch(true);
        BackendStandIn.stop();
    }

    /** The session the login SDK keeps after a login, issued by the backend stand-in. */
    private static void signIn() {
        BackendStandIn.Session session = BackendStandIn.signIn("13800000001");
        SessionInfo info = new SessionInfo();
        info.setSessionId(session.sid);
        info.setCnAccountId(session.cnAccountId);
        LoginInfoContainer.updateLoginInfoInCacheTemporary(info);
    }

    private void showKeyboard() {
        // A plain activity plays the target app and owns the editor.
        Activity target = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(target);
        // List.add on an ArrayList returns true, so the listener reports each action as handled.
        editText.setOnEditorActionListener((v, actionId, event) -> editorActions.add(actionId));
        ime = Robolectric.buildService(EditorIme.class).create().get();
        ime.editor = editText.onCreateInputConnection(new EditorInfo());
        // Called as the system would once the input window is shown, before the view is moved out
        // of that window.
        ime.onWindowShown();
        // The merged bar + panel view the keyboard installs in its window's input area. The
        // system shows that window with a token Robolectric cannot give, so the view is shown
        // below the editor in the target app's window instead.
        View decor = ime.getWindow().getWindow().getDecorView();
        // inputArea is a framework id that is not in the public R class, so it is looked up by
        // name.
        int inputArea = app.getResources().getIdentifier("inputArea", "id", "android");
        ViewGroup area = decor.findViewById(inputArea);
        keyboard = (ViewGroup) area.getChildAt(0);
        // A view can have only one parent, so it must leave the input area before it is added to
        // the activity's layout.
        area.removeView(keyboard);
        LinearLayout screen = new LinearLayout(target);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(editText);
        screen.addView(keyboard);
        // Attaching the layout to the activity's window lets its views be laid out and clicked.
        target.setContentView(screen);
    }

    /** Runs main-thread work (answers, layout) until cond holds. */
    private static void settle(BooleanSupplier cond) {
        GatewayTestSupport.await(cond);
    }

    /**
     * Depth-first search that checks root first and then the children in order. It returns the
     * first view that is an instance of type, subclasses included, or null if none is; for example
     * a dialog lookup stays null until a dialog is added.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View bar(int id) {
        return keyboard.findViewById(id);
    }

    private RecyclerView cards() {
        IMEGoodListBaseView page = find(keyboard, IMEGoodListBaseView.class);
        // Returns null until the goods list page is in the tree; once it is, its
        // PullLoadMoreRecyclerView supplies the inner RecyclerView.
        return page == null ? null : find(page, PullLoadMoreRecyclerView.class).getRecyclerView();
    }

    private void openFirstCard() {
        signIn();
        showKeyboard();
        settle(() -> cards() != null && cards().getChildCount() == 3);
        cards().getChildAt(0).performClick();
        // The detail opens asynchronously, so the test waits until the materials page appears in
        // the tree.
        settle(() -> find(keyboard, IMEMaterialsDetailView.class) != null);
    }

    @Test
    public void inputMethodIsDeclaredForTheSystem() {
        // Queries the services declared for the input-method action; each must require
        // BIND_INPUT_METHOD, and both keyboards must be among them.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("android.view.InputMethod"), PackageManager.GET_META_DATA);
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : services) {
            names.add(info.serviceInfo.name);
            assertEquals("android.permission.BIND_INPUT_METHOD", info.serviceInfo.permission);
        }
        assertTrue(names.contains(WDIMEService.class.getName()));
        assertTrue(names.contains("com.milavan.cntec.leader.keyboard.test.FastInputIME"));
    }

    @Test
    public void loggedOutKeyboardAsksForLoginThenShowsFallbackTabsAndTheLoginPrompt() throws Exception {
        showKeyboard();
        // On the goods list the bar shows the open-app button and hides the back button while
        // keeping its space.
        assertEquals(View.VISIBLE, bar(R.id.jump_main_app).getVisibility());
        assertEquals(View.INVISIBLE, bar(R.id.keyboard_pop).getVisibility());
        // the tab query needs a session: the login screen opens, and the leader backs out of it
        Intent[] login = new Intent[1];
        // The assignment inside the condition keeps the started intent; getNextStartedActivity
        // removes it from the queue, so it can be read only once.
        settle(() -> (login[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The login screen's class comes from the intent, and pressing back stands for the leader
        // closing it.
        Class<? extends Activity> screen = Class.forName(login[0].getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(screen, login[0]).setup().get().onBackPressed();
        // the query's error fills the fixed tabs; each page shows the login prompt
        settle(() -> find(keyboard, WDIMELoginView.class) != null);
        RecyclerView tabs = find(find(keyboard, GoodListTabBar.class), RecyclerView.class);
        // After the failed query there are four fixed tabs, and the card list is empty.
        assertEquals(4, tabs.getAdapter().getItemCount());
        assertEquals(0, cards().getAdapter().getItemCount());
    }

    @Test
    public void loggedInKeyboardListsTheGoodsAndOpensACard() {
        openFirstCard();
        // the card of the first tab (cnSelected) opens its detail: the bar offers "back"
        IMEGoodDetailView detail = find(keyboard, IMEGoodDetailView.class);
        assertEquals("高山有机小番茄 500g",
                ((TextView) detail.findViewById(R.id.keyboard_share_good_detail_title)).getText().toString());
        // In the detail the bar is reversed: back is visible and the open-app button is hidden.
        assertEquals(View.VISIBLE, bar(R.id.keyboard_pop).getVisibility());
        assertEquals(View.INVISIBLE, bar(R.id.jump_main_app).getVisibility());
        // "goods" and "back" both return to the goods list
        for (int button : new int[]{R.id.keyboard_jump_goods, R.id.keyboard_pop}) {
            bar(button).performClick();
            // After each click the detail container is gone and the list container is back.
            assertNull(find(keyboard, IMEGoodDetailContainerView.class));
            assertNotNull(find(keyboard, IMEGoodListContainerView.class));
            assertEquals(View.VISIBLE, bar(R.id.jump_main_app).getVisibility());
            // the eggs: a time-limited offer, its share profit, and unshared in the group period
            View card = cards().getChildAt(1);
            assertEquals(View.VISIBLE, card.findViewById(R.id.keyboard_share_item_seckill).getVisibility());
            assertEquals("￥2.50", ((TextView) card.findViewById(R.id.share_detail_profit)).getText().toString());
            // The shared state arrives after the card is bound, hence settle rather than an
            // immediate assert.
            settle(() -> "未分享".equals(((TextView) card.findViewById(R.id.share_detail_has_shared)).getText().toString()));
            // Opening this card means the next loop pass starts from a detail again.
            card.performClick();
            assertNotNull(find(keyboard, IMEGoodDetailContainerView.class));
        }
    }

    @Test
    public void closingAGoodsDetailTakesItOffTheEventBus() {
        openFirstCard();
        IMEGoodDetailContainerView detail = find(keyboard, IMEGoodDetailContainerView.class);
        // While shown the detail container is registered on the default EventBus; closing it must
        // unregister it, or the bus would keep delivering events to a detached view.
        assertTrue(EventBus.getDefault().isRegistered(detail));
        bar(R.id.keyboard_pop).performClick();
        assertNull(find(keyboard, IMEGoodDetailContainerView.class));
        assertFalse(EventBus.getDefault().isRegistered(detail));
    }

    @Test
    public void sharingAnItemSendsItsLinkToTheChatApp() {
        ComponentName chat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Registers the chat app's launcher activity with a VIEW filter for its link scheme, so
        // the share link resolves to an installed activity.
        packages.addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("weixin");
        packages.addIntentFilterForActivity(chat, filter);
        openFirstCard();
        IMEGoodDetailView detail = find(keyboard, IMEGoodDetailView.class);
        // a high-commission item: that share button, with the profit in yuan
        View share = detail.findViewById(R.id.keyboard_share_good_button_high_and_bean);
        assertEquals(View.VISIBLE, share.getVisibility());
        // The high-commission button shows the profit with two decimals.
        assertEquals("1.20", ((TextView) share.findViewById(R.id.keyboard_share_may_earn_amount_high_and_bean)).getText().toString());
        share.performClick();
        Intent[] sent = new Intent[1];
        settle(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        String link = sent[0].getDataString();
        assertTrue(link, link.startsWith("weixin://dl/business/?t="));
        // the mini-program path names the leader's address, the item, the new share id, the user
        Map<String, Object> shares = BackendStandIn.state("shares");
        assertEquals("810001", ((JSONObject) shares.get("SH100001")).getString("contentId"));
        assertTrue(link, link.contains(android.net.Uri.encode(
                "/pages/ItemDetail/index?scene=a=330106001001&b=810001&c=3&d=1&g=colonelPt&h=SH100001&i=5000001&n=leader")));
        // The intent is started from outside an activity, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((sent[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the share is reported to the data center
        settle(() -> spmReport("goodsItem#shareToEarn") != null);
        // The report arrives asynchronously; its feature must begin with the item id and share id.
        assertTrue(spmReport("goodsItem#shareToEarn").getString("feature").startsWith("itemId=810001;shareId=SH100001;"));
        // the goods tab is marked shared, the material tab is not
        assertEquals(" 已分享 ", tabBadge(R.id.good_detail_tab));
        assertEquals(" 未分享 ", tabBadge(R.id.good_material_tab));
    }

    private static JSONObject spmReport(String action) {
        // Returns the first stored report whose action matches, in the map's value order, or null.
        for (Object report : BackendStandIn.state("spm").values()) {
            if (action.equals(((JSONObject) report).getString("action"))) {
                return (JSONObject) report;
            }
        }
        return null;
    }

    private String tabBadge(int tab) {
        // The tab's subtitle view holds the badge; the padding spaces are part of the text
        // compared.
        return ((TextView) keyboard.findViewById(tab).findViewById(R.id.subtitle_textview)).getText().toString();
    }

    @Test
    public void materialInterceptHoldsTheDetailUntilTheMaterialIsSharedOrRefused() {
        // With the flag on, pressing back on a detail whose material is unshared opens a dialog
        // instead of leaving.
        PreferenceManager.getInstance().getNeedInterceptWithMaterialSharePreferences().saveNeedInterceptWithMaterialShare(true);
        openFirstCard();
        bar(R.id.keyboard_pop).performClick();
        WDIMEDialogView dialog = find(keyboard, WDIMEDialogView.class);
        assertEquals("您还有素材未分享", ((TextView) dialog.findViewById(R.id.title_textview)).getText().toString());
        // "share material" turns to the material page; once shared, back leaves
        dialog.findViewById(R.id.positive_button).performClick();
        // The positive button turns the detail's ViewPager to page 1, the material page.
        assertEquals(1, ((ViewPager) keyboard.findViewById(R.id.container_view)).getCurrentItem());
        find(keyboard, IMEMaterialsDetailView.class).findViewById(R.id.keyboard_share_material_button).performClick();
        // Once the material shows as shared, back leaves without the dialog.
        assertEquals(" 已分享 ", tabBadge(R.id.good_material_tab));
        bar(R.id.keyboard_pop).performClick();
        assertNull(find(keyboard, IMEGoodDetailContainerView.class));
        // another item: "refuse" leaves without sharing
        cards().getChildAt(1).performClick();
        bar(R.id.keyboard_pop).performClick();
        // The negative button refuses, and the detail closes without a share.
        find(keyboard, WDIMEDialogView.class).findViewById(R.id.negative_button).performClick();
        assertNull(find(keyboard, IMEGoodDetailContainerView.class));
    }

    @Test
    public void sharingTheMaterialCommitsItsTextIntoTheEditorAndSends() {
        openFirstCard();
        // The click commits the material text through the test connection and then performs the
        // send action once.
        find(keyboard, IMEMaterialsDetailView.class).findViewById(R.id.keyboard_share_material_button).performClick();
        assertEquals("当季小番茄，酸甜多汁", editText.getText().toString());
        assertEquals(1, editorActions.size());
        assertEquals(EditorInfo.IME_ACTION_SEND, (int) editorActions.get(0));
    }

    private static String number(RecyclerView pictures, int position) {
        TextView number = pictures.getChildAt(position).findViewById(R.id.textView2);
        // Returns the pick number shown on the picture at that position, or null when the number
        // is hidden because the picture is not picked.
        return number.getVisibility() == View.VISIBLE ? number.getText().toString() : null;
    }

    @Test
    public void picturesAreNumberedInClickOrderAndTheirShareNeedsTheAlbum() {
        openFirstCard();
        IMEMaterialsDetailView material = find(keyboard, IMEMaterialsDetailView.class);
        RecyclerView pictures = material.findViewById(R.id.keyboard_material_detail_recycler_view);
        settle(() -> pictures.getChildCount() == 2);
        // Picking picture 1 and then picture 0 numbers them 1 and 2 in click order.
        for (int position : new int[]{1, 0}) {
            pictures.getChildAt(position).findViewById(R.id.keyboard_share_material_detail_item).performClick();
        }
        // The numbers appear after a rebind, so the test waits for them.
        settle(() -> "2".equals(number(pictures, 0)));
        assertEquals("1", number(pictures, 1));
        // dropping the first pick renumbers the other
        pictures.getChildAt(1).findViewById(R.id.keyboard_share_material_detail_item).performClick();
        settle(() -> "1".equals(number(pictures, 0)));
        assertNull(number(pictures, 1));
        // without the album permission the storage screen is offered and nothing is sent
        material.findViewById(R.id.keyboard_share_material_button).performClick();
        find(material, WDIMEDialogView.class).findViewById(R.id.positive_button).performClick();
        // The storage screen starts at once on the dialog click, so it is read without settle.
        Intent storage = shadowOf(app).getNextStartedActivity();
        assertEquals(KeyboardFilePermissionActivity.class.getName(), storage.getComponent().getClassName());
        assertTrue((storage.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", editText.getText().toString());
        // with it, the backend's pictures (spread and item picture) reach the chat app
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.milavan.cntec.leader.module.windvane.WebGallery.install();
        // Picture 1 is picked again, so both pictures are picked for the share.
        pictures.getChildAt(1).findViewById(R.id.keyboard_share_material_detail_item).performClick();
        material.findViewById(R.id.keyboard_share_material_button).performClick();
        Intent[] sent = new Intent[1];
        settle(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Both picked pictures must arrive as non-null streams on the chat intent.
        assertEquals(2, sent[0].getParcelableArrayListExtra(Intent.EXTRA_STREAM).stream().filter(java.util.Objects::nonNull).count());
    }

    @Test
    public void barButtonsOpenTheAppAndHideTheKeyboard() {
        showKeyboard();
        bar(R.id.jump_main_app).performClick();
        Intent launch = shadowOf(app).getNextStartedActivity();
        // The open-app button starts the package's launcher component.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                launch.getComponent());
        bar(R.id.dismiss_keyboard).performClick();
        // The dismiss button calls requestHideSelf once, which EditorIme counts.
        assertEquals(1, ime.hides);
        // on the goods list, "goods" stays there
        bar(R.id.keyboard_jump_goods).performClick();
        assertNotNull(find(keyboard, IMEGoodListContainerView.class));
    }

    @Test
    public void floatPromptOffersTheInputMethodPicker() {
        // Only this test needs the prompt; setUp turns the switch off for the others.
        FloatWindowManager.getInstance().setShowSwitch(true);
        showKeyboard();
        WDIMEDialogView dialog = find(keyboard, WDIMEDialogView.class);
        assertEquals("您的键盘切换悬浮球末打开",
                ((TextView) dialog.findViewById(R.id.title_textview)).getText().toString());
        // "switch to the typing keyboard": the picker screen 200 ms later
        dialog.findViewById(R.id.negative_button).performClick();
        // The negative button closes the dialog at once, but the picker starts 200 ms later, so
        // the looper is run for 250 ms.
        assertNull(find(keyboard, WDIMEDialogView.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(KeyboardPermissionActivity.class.getName(), picker.getComponent().getClassName());
        // The picker screen is started from outside an activity, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((picker.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
