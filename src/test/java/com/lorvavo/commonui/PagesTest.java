/*
 * Checks the about and web screens, an article's favourite and share actions, and the image pager.
 * Each test builds its screen with Robolectric against the class-wide test server after setUp has
 * logged in a fixed mobile. It then checks what the screen shows, which intents it starts, or what
 * the server holds. Intents sent by action are resolved through the package manager to prove they
 * reach the expected activity. The favourite test first removes the token so the button takes the
 * login path, then logs in again and posts a LoginEvent so the open article refreshes its state.
 */
package com.lorvavo.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvavo.TestSupport;
import com.lorvavo.baseuilibrary.event.LoginEvent;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.commonui.entity.ShareBean;
import com.lorvavo.commonui.gallery.ImagePagerActivity;
import com.lorvavo.commonui.usermoduleui.AboutActivty;
import com.lorvavo.commonui.usermoduleui.H5Activity;
import com.lorvavo.commonui.usermoduleui.HtmlActivity;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.commonui.usermoduleui.SettingActivty;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Favorites;
import stubserver.Server;

/** About and its pages, the web screen, an article with favourite and share, and the image pager. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Started once and shared by every test in the class.
     */
    static Server server;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.grantPermissions();
        // The login is repeated before each test because the favourite test removes the token.
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void aboutShowsTheVersionAndEachRowOpensItsPageInTheWebScreen() throws Exception {
        SettingActivty settings = Robolectric.buildActivity(SettingActivty.class).setup().get();
        TestSupport.tap(settings.findViewById(R.id.ll_about));
        // The about screen is built from the intent the settings screen actually started.
        AboutActivty about = Robolectric.buildActivity(AboutActivty.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("当前版本V1.0.3", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        int[] rows = {R.id.ll_yinsi, R.id.ll_xukexieyi, R.id.ll_fuwutiaokuan};
        // Each row pairs by index with the URL its page must load.
        String[] urls = {"http://www.vendor.example", "https://api.vendor.example/share/download", "https://api.vendor.example/share/service"};
        for (int i = 0; i < rows.length; i++) {
            TestSupport.tap(about.findViewById(rows[i]));
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals("com.lorvavo.golf.h5", page.getAction());
            assertEquals(urls[i], page.getStringExtra("url"));
            // The row's intent names only an action, so resolving it shows that it reaches
            // H5Activity.
            assertEquals(H5Activity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        }
    }

    @Test
    public void theWebScreenLoadsTheUrlItIsGiven() {
        // The intent carries only an action; buildActivity supplies the class.
        Intent intent = new Intent("com.lorvavo.golf.h5");
        intent.putExtra("url", "https://api.vendor.example/share/service");
        intent.putExtra("title", "服务条款");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        // The shadow WebView records the last URL passed to it, which proves the screen loads its
        // url extra.
        assertEquals("https://api.vendor.example/share/service", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("服务条款", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    private boolean collectedIcon(HtmlActivity article) {
        // Compares the resource the button's background was created from, since that is the only
        // outward sign of the favourite state.
        return shadowOf(article.findViewById(R.id.btn_collection).getBackground()).getCreatedFromResId() == R.mipmap.icon_course_collected;
    }

    @Test
    public void anArticleIsFavouritedAfterLoggingInAndShared() throws Exception {
        UserUtils.removeToken(app);
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle("春季球场保养指南");
        shareBean.setUrl("https://api.sharehub.example/news/88");
        Intent intent = new Intent(app, HtmlActivity.class);
        intent.putExtra("html", "<p>春季是草坪恢复的关键期。</p>");
        intent.putExtra("news_title", "春季球场保养指南");
        intent.putExtra("id", "88");
        intent.putExtra("shareBean", shareBean);
        HtmlActivity article = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        Favorites favorites = server.area(Favorites.class);

        // While logged out, the favourite button starts the login screen instead of toggling
        // anything.
        article.findViewById(R.id.btn_collection).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        TestSupport.logIn(server, "13800000001");
        // Sets the favourite on the server directly, so after login the article must find it
        // already marked.
        favorites.toggle(1, "NEWS", "88"); // marked earlier on another device
        // The article is expected to reload its favourite state when it receives a LoginEvent.
        EventBus.getDefault().post(new LoginEvent());
        TestSupport.idleUntil(() -> collectedIcon(article), 10000);
        assertTrue(collectedIcon(article));

        // A second click toggles the favourite off both on screen and on the server.
        article.findViewById(R.id.btn_collection).performClick();
        TestSupport.idleUntil(() -> !collectedIcon(article), 10000);
        assertFalse(collectedIcon(article));
        assertFalse(favorites.isFavorite(1, "NEWS", "88"));

        article.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_weibo).performClick();
        List<ShareAction> shares = ShareAction.getShares();
        // The latest recorded share is the one this click made.
        ShareAction share = shares.get(shares.size() - 1);
        assertEquals(SHARE_MEDIA.SINA, share.getPlatform());
        assertEquals("春季球场保养指南", share.getTitle());
        assertEquals("https://api.sharehub.example/news/88", share.getTargetUrl());
    }

    @Test
    public void theImagePagerOpensAtTheGivenImageAndCountsThePages() {
        Intent intent = new Intent(app, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.EXTRA_MEDIA_FILES, new ArrayList<>(Arrays.asList(
                server.url() + "/golfoss/seed/court1001_1.png", server.url() + "/golfoss/seed/court1001_2.png",
                server.url() + "/golfoss/seed/court1002_1.png")));
        // Index 1 selects the second of the three images.
        intent.putExtra(ImagePagerActivity.EXTRA_MEDIA_INDEX, 1);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        ViewPager pages = (ViewPager) pager.findViewById(R.id.viewpager);
        TextView number = (TextView) pager.findViewById(R.id.txt_number);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        // The counter shows the current index plus one over the page count: index 1 of 3 gives
        // 2/3.
        assertEquals("2/3", number.getText().toString());
        pages.setCurrentItem(2);
        // Changing the page updates the counter to 3/3.
        assertEquals("3/3", number.getText().toString());
    }
}
