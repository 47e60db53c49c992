/*
 * Tests each editable field of the personal info screen, which setUp builds after logging in. The
 * field info is shared with open and answer, which replay a startActivityForResult round trip:
 * open takes the next for-result intent from info, checks its class and builds that screen; answer
 * checks the screen finished and feeds its result code and intent back into info. Tests then poll
 * with idleUntil until the stored login info changes and compare it with the server's record of
 * the same mobile. Calls to open must follow the order in which info requested its screens.
 */
package com.lorvavo.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavo.TestSupport;
import com.lorvavo.baseuilibrary.entity.User;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.commonui.clip.ClipActivity;
import com.lorvavo.commonui.usermoduleui.PersionalInfoActivty;
import com.lorvavo.commonui.usermoduleui.PickerListActivty;
import com.lorvavo.commonui.usermoduleui.TextModifyActivity;
import com.lorvavo.golf.activity.MainActivity;
import com.lorvavo.golf.fragment.MyFragment;
import com.lorvavo.imagepickerlibrary.MultiImageSelectorActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import stubserver.Files;
import stubserver.Server;
import stubserver.Users;

/** Personal info: avatar, nickname, city and gender, each saved on the server and in the login info. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    static Server server;
    Application app;
    /**
     * Built fresh in setUp and used by open and answer as the screen that requests and receives
     * results.
     */
    PersionalInfoActivty info;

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
        // Read access is granted as well so the image picker can query the album.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSupport.logIn(server, "13800000001");
        info = Robolectric.buildActivity(PersionalInfoActivty.class).setup().get();
    }

    private stubserver.User serverUser() {
        // The server's record for the mobile that setUp logged in.
        return server.area(Users.class).byMobile("13800000001");
    }

    private User stored() {
        return UserUtils.getLoginInfo(app).getData();
    }

    /** Starts the screen info asked for with startActivityForResult and hands its answer back. */
    private <T extends Activity> T open(Class<T> type) {
        // Consumes the request, so a second call returns the next screen info asked for.
        ShadowActivity.IntentForResult next = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    private void answer(Activity screen) {
        // A result is handed back only once the screen has finished itself.
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(info).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void anAvatarPickedFromTheAlbumIsCroppedUploadedAndSavedAndTheMeTabShowsIt() throws Exception {
        // The main screen is built first and its fifth tab tapped, so the tab's fragment exists
        // when the avatar is checked at the end.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tap(main.findViewById(R.id.rl_bottom_five));
        // The photo is added before the picker opens, so the grid lists exactly this one image.
        Album.addPhoto("photo.png");
        TestSupport.tap(info.findViewById(R.id.ll_header));
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_operation);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = (TextView) options.getChildAt(i).findViewById(R.id.btn_option);
            // Rows are matched by their label text; the null check skips children without an
            // option label.
            if (option != null && option.getText().toString().equals("相册")) options.getChildAt(i).performClick();
        }
        MultiImageSelectorActivity picker = open(MultiImageSelectorActivity.class);
        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.grid);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Answering the picker makes info open the crop screen, which the next open takes.
        answer(picker);
        ClipActivity clip = open(ClipActivity.class);
        // Confirms the crop; the upload and save then run in the background.
        clip.findViewById(R.id.ll_right).performClick();
        answer(clip);

        TestSupport.idleUntil(() -> stored().getProfile_image_url() != null, 15000);
        String url = stored().getProfile_image_url();
        assertNotNull(url);
        // The uploaded file gets a URL under the avatar folder on the test server.
        assertTrue(url, url.startsWith(server.url() + "/golfoss/avatar/1/alioss_"));
        assertEquals(url, serverUser().profile_image_url);
        // The key is the URL with the server's base address and /golfoss/ removed.
        assertNotNull(server.area(Files.class).file(url.substring((server.url() + "/golfoss/").length())));
        android.support.v4.app.Fragment me = main.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof MyFragment).findFirst().get();
        Object avatar = me.getView().findViewById(R.id.iv_header).getTag(); // its Glide request
        // The request keeps its image source in a private field named model, so reflection reads
        // it.
        Field model = avatar.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(url, model.get(avatar));
    }

    private TextModifyActivity editNickname(String text) {
        // Returns without waiting, so callers can check both a refusal and a save.
        TestSupport.tap(info.findViewById(R.id.ll_nick));
        TextModifyActivity edit = open(TextModifyActivity.class);
        ((EditText) edit.findViewById(R.id.et_input)).setText(text);
        edit.findViewById(R.id.ll_right).performClick();
        return edit;
    }

    @Test
    public void aNewNicknameIsSavedAndShown() throws Exception {
        TextModifyActivity edit = editNickname("挥杆_Lee");
        TestSupport.idleUntil(edit::isFinishing, 10000);
        answer(edit);
        assertEquals("挥杆_Lee", ((TextView) info.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("挥杆_Lee", stored().getUsername());
        assertEquals("挥杆_Lee", serverUser().username);
    }

    @Test
    public void anEmptyNicknameOrOneWithDigitsIsRefused() throws Exception {
        TextModifyActivity empty = editNickname("");
        // A refused nickname shows a toast and leaves the edit screen open.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(!empty.isFinishing());
        TextModifyActivity digits = editNickname("golfer1");
        assertEquals("昵称格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(!digits.isFinishing());
        // After both refusals the server still has the account's original name.
        assertEquals("球友阿杰", serverUser().username);
    }

    @Test
    public void aCityPickedInTheDialogIsSaved() throws Exception {
        TestSupport.tap(info.findViewById(R.id.ll_area));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> list = (AdapterView<?>) dialog.findViewById(R.id.list);
        pick(list, "浙江省");
        // pick searches the list's current items, so the city is found only if picking the
        // province refilled the same list with its cities.
        pick(list, "宁波市");
        TestSupport.idleUntil(() -> "宁波市".equals(stored().getCityname()), 10000);
        assertEquals("宁波市", stored().getCityname());
        assertEquals("宁波市", ((TextView) info.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("宁波市", serverUser().cityname);
    }

    private static void pick(AdapterView<?> list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on the region name; the cast assumes the list holds CityBean items.
            if (name.equals(((com.lorvavo.commonui.entity.CityBean) list.getAdapter().getItem(i)).getRegion_name())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when the name is not in the list.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void theGenderRowOpensThePickerAndSavesTheChoice() throws Exception {
        TestSupport.tap(info.findViewById(R.id.ll_gender));
        PickerListActivty picker = open(PickerListActivty.class);
        // Idling lets the picker's posted work fill the list before it is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.rv_data);
        rows.measure(0, 0);
        // The list creates no child views until it is measured and laid out, and getChildAt would
        // return null.
        rows.layout(0, 0, 750, 1000);
        // Row 1 is the second choice, checked before it is tapped.
        TextView second = (TextView) rows.getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("女", second.getText().toString());
        TestSupport.tap(rows.getChildAt(1));
        TestSupport.idleUntil(picker::isFinishing, 10000);
        answer(picker);
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_gender)).getText().toString());
        assertEquals("女", stored().getGender());
        assertEquals("女", serverUser().gender);
    }

    @Test
    public void weChatIsBoundThroughTheSignInService() throws Exception {
        TestSupport.tap(info.findViewById(R.id.ll_bind_weixin));
        // The binding goes through the sign-in service the screen calls, and is done when the
        // stored user shows it bound.
        TestSupport.idleUntil(() -> stored().isBindWechat(), 10000);
        assertTrue(stored().isBindWechat());
        assertEquals("已绑定", ((TextView) info.findViewById(R.id.tv_bind_weixin)).getText().toString());
        assertTrue(serverUser().bindWechat);
    }
}
