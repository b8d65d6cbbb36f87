/*
 * Drives the registration screens end to end under Robolectric, against a stub HTTP server that is
 * started once for the whole class and stopped after it. Each test registers its own phone account
 * through TestSupport. It then builds each next screen from the intent the previous screen
 * launched, which TestSupport.started returns, clicks through that screen, and checks both the
 * screen text and the server's user record fetched by userInfo. verifyFace, pick and choosePhoto
 * replay the face check, the region wheels and a gallery pick, and find and collect search view
 * trees for them. The mine field is written by mineTab and read afterwards by the same test, so
 * mineTab must run before any use of mine.
 */
package com.lib.jiabao_w.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.contrarywind.view.WheelView;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.TestSupport;
import com.lib.jiabao_w.modules.faceverify.CollectFailureActivity;
import com.lib.jiabao_w.modules.faceverify.CollectVerifyActivity;
import com.lib.jiabao_w.modules.faceverify.CollectionSuccessActivity;
import com.lib.jiabao_w.modules.faceverify.FaceLivenessExpActivity;
import com.lib.jiabao_w.modules.faceverify.FaceTipsActivity;
import com.lib.jiabao_w.modules.faceverify.IdCardInputActivity;
import com.lib.jiabao_w.modules.ordinaryusers.ApplyRegionActivity;
import com.lib.jiabao_w.modules.ordinaryusers.RegisterRecyclingPeopleActivity;
import com.lib.jiabao_w.modules.ordinaryusers.ReviewResultActivity;
import com.lib.jiabao_w.modules.withdrawal.MoneyWithdrawalActivity;
import com.lib.jiabao_w.ui.main.ApplyChoseScrapTypeActivity;
import com.lib.jiabao_w.ui.main.ApplyQualificationActivity;
import com.lib.jiabao_w.ui.main.ConfirmAddressActivity;
import com.lib.jiabao_w.ui.main.MainActivity;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.lib.jiabao_w.ui.main.WithDrawResultActivity;
import com.lib.jiabao_w.ui.register.ReviewUploadActivity;
import com.lib.jiabao_w.ui.register.ReviewV2Activity;
import com.lib.jiabao_w.widget.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;
import com.zhehe.common.util.SpEditor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import cn.com.zenvifen.httpclient.network.model.UserDataResponse;
import cn.com.zenvifen.repository.UserRepositoryTest;
import stubserver.StubServer;

/** The registration jobs of a user who is not yet a collector: the butler application, ID photos, the face check. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * An 18-character number that the flows accept. The refusal test instead uses a 16-character
     * number and an 18-character number the server turns down.
     */
    private static final String VALID_ID = "11010519491231002X";

    /**
     * The server lives for the whole class, so its records carry over between tests. Every test
     * therefore registers a phone number no other test uses.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(8090);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void applyingAsButlerForARegionShowsItUnderReview() {
        TestSupport.register("13900000171", "secret1");
        mineTab();
        // The Mine tab's entry for applying. It leads to the registration screen, whose button
        // then starts the ID input screen.
        mine.findViewById(R.id.clApplyRecycling).performClick();
        Robolectric.buildActivity(RegisterRecyclingPeopleActivity.class, TestSupport.started(RegisterRecyclingPeopleActivity.class))
                .setup().get().findViewById(R.id.btn_login1).performClick();
        // This only takes the ID screen's launch off the started queue; verifyFace builds a fresh
        // ID screen of its own.
        TestSupport.started(IdCardInputActivity.class);
        // Not yet verified: the face check comes first, then its success screen leads on to the region.
        Activity success = verifyFace("王小明", VALID_ID, CollectionSuccessActivity.class);
        success.findViewById(R.id.btn_return_home).performClick();
        ApplyRegionActivity apply = Robolectric.buildActivity(ApplyRegionActivity.class,
                TestSupport.started(ApplyRegionActivity.class)).setup().get();
        // The three names must match the wheel items exactly; the region field then shows them
        // joined with no separator.
        pick(apply, apply.findViewById(R.id.tvChoiceRegion), "四川省", "成都市", "武侯区");
        assertEquals("四川省成都市武侯区", ((TextView) apply.findViewById(R.id.tvChoiceRegion)).getText().toString());
        apply.findViewById(R.id.tvBtn).performClick();

        Activity result = Robolectric.buildActivity(ReviewResultActivity.class, TestSupport.started(ReviewResultActivity.class))
                .setup().get();
        assertEquals(result.getString(R.string.tv_reviewing), ((TextView) result.findViewById(R.id.tvReviewStatus)).getText().toString());
        // The application reaches the server too: the record's status becomes 4, the same value
        // the photo test expects.
        assertEquals(4, userInfo().getData().getStatus());
    }

    @Test
    public void threeIdPhotosAreUploadedAndTheApplicationSent() throws Exception {
        TestSupport.register("13900000172", "secret1");
        // Built without an intent, straight after registration, unlike the screens reached by
        // clicking.
        ReviewV2Activity review = Robolectric.buildActivity(ReviewV2Activity.class).setup().get();
        ((EditText) review.findViewById(R.id.et_user_name)).setText("王小明");
        ((EditText) review.findViewById(R.id.et_id_card)).setText(VALID_ID);
        pick(review, review.findViewById(R.id.ll_select_region), "浙江省", "杭州市", "西湖区");
        // Submit only turns on once the name, the number and the picked region are all filled, so
        // the click waits for it.
        TestSupport.until(() -> review.findViewById(R.id.btn_submit).isEnabled());
        review.findViewById(R.id.btn_submit).performClick();

        ReviewUploadActivity upload = Robolectric.buildActivity(ReviewUploadActivity.class,
                TestSupport.started(ReviewUploadActivity.class)).setup().get();
        int[] slots = {R.id.img_upload_positive, R.id.img_upload_back, R.id.img_upload_hold};
        for (int slot : slots) {
            // The screen shows nothing until all three are in, so each upload is given a moment to land in its slot.
            int[] waited = {0};
            choosePhoto(upload, upload.findViewById(slot), () -> ++waited[0] > 30);
        }
        TestSupport.until(() -> upload.findViewById(R.id.btn_submit).isEnabled());
        upload.findViewById(R.id.btn_submit).performClick();

        // Written out in full because the other ReviewResultActivity, from the ordinaryusers
        // package, is imported above.
        Intent result = TestSupport.started(com.lib.jiabao_w.ui.register.ReviewResultActivity.class);
        assertEquals(4, result.getIntExtra("status", 0));
        assertEquals(4, userInfo().getData().getStatus());
    }

    @Test
    public void theQualificationIsAppliedForWithItsPhotos() throws Exception {
        TestSupport.register("13900000173", "secret1");
        // The old home screen is kept so it can be tapped again at the end, after the application
        // exists.
        MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
        old.findViewById(R.id.rl_recycling_person).performClick();
        ApplyQualificationActivity apply = Robolectric.buildActivity(ApplyQualificationActivity.class,
                TestSupport.started(ApplyQualificationActivity.class)).setup().get();
        ((EditText) apply.findViewById(R.id.tv_Site_name)).setText("城南分拣中心");
        ((EditText) apply.findViewById(R.id.et_address)).setText("文三路1号");
        apply.findViewById(R.id.ll_Waste_category).performClick();
        // Taking the started intent also takes it off the queue, so the next
        // getNextStartedActivityForResult sees only later launches.
        ShadowActivity.IntentForResult chose = shadowOf(apply).getNextStartedActivityForResult();
        // The category chooser is built from the very intent the apply screen sent, so it sees
        // whatever extras that intent carries.
        ApplyChoseScrapTypeActivity types = Robolectric.buildActivity(ApplyChoseScrapTypeActivity.class, chose.intent).setup().get();
        RecyclerView list = types.findViewById(R.id.recyclerView);
        TestSupport.until(() -> list.getChildCount() > 0);
        ((SwitchButton) list.getChildAt(0).findViewById(R.id.switch_button)).toggle(false);
        types.onBackPressed();
        // Robolectric does not route a result between separately built activities, so the
        // chooser's code and intent are handed back by hand, keyed to the original request.
        shadowOf(apply).receiveResult(chose.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

        apply.findViewById(R.id.ll_city_list).performClick();
        ShadowActivity.IntentForResult where = shadowOf(apply).getNextStartedActivityForResult();
        ConfirmAddressActivity address = Robolectric.buildActivity(ConfirmAddressActivity.class, where.intent).setup().get();
        // The address screen has its own region picker, which has to be confirmed before its own
        // confirm button.
        pick(address, address.findViewById(R.id.ll_select_region), "浙江省", "杭州市", "西湖区");
        ((EditText) address.findViewById(R.id.et_address)).setText("文三路1号");
        TestSupport.until(() -> true);
        address.findViewById(R.id.btn_confirm).performClick();
        shadowOf(apply).receiveResult(where.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());

        // Each pair is a photo slot and its placeholder background; an upload counts as done once
        // that placeholder is GONE.
        for (int[] slot : new int[][]{{R.id.fl_prove1_front, R.id.ll_prove1_front_bg}, {R.id.fl_prove2_front, R.id.ll_prove2_front_bg},
                {R.id.fl_license_front, R.id.ll_license_front_bg}}) {
            choosePhoto(apply, apply.findViewById(slot[0]), () -> apply.findViewById(slot[1]).getVisibility() == View.GONE);
        }
        // Sending happens through the title bar's right-hand text, not through a button in the
        // form.
        TextView send = ((TitleBar) apply.findViewById(R.id.titleBar)).getRightText();
        TestSupport.until(send::isEnabled);
        send.performClick();
        Activity result = Robolectric.buildActivity(WithDrawResultActivity.class, TestSupport.started(WithDrawResultActivity.class)).setup().get();
        assertEquals("审核中", ((TextView) result.findViewById(R.id.tv_review_status)).getText().toString());

        // The old home asks the server again, which now holds the application under review.
        old.findViewById(R.id.rl_recycling_person).performClick();
        // On this second tap the old home reads the pending application from the server and
        // launches the result screen with state 0.
        assertEquals(0, TestSupport.started(WithDrawResultActivity.class).getIntExtra("state", -1));
    }

    @Test
    public void aVerifiedFaceOpensTheWallet() {
        TestSupport.register("13900000174", "secret1");
        ActivityController<MainActivityV2> home = mineTab();
        mine.findViewById(R.id.goWallet).performClick();
        // An unverified face makes the wallet entry open a dialog first; its submit button leads
        // to ID input.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        TestSupport.started(IdCardInputActivity.class);
        verifyFace("王小明", VALID_ID, CollectionSuccessActivity.class);

        // Back on the Mine tab, which reads the user's information again.
        SpEditor.getInstance(mine.getContext()).saveStringInfo("FACE_AUTHENTICATION", "");
        // Pausing and resuming the home screen is what makes the Mine tab read the user's
        // information again.
        home.pause().resume();
        TestSupport.until(() -> "已认证".equals(SpEditor.getInstance(mine.getContext()).loadStringInfo("FACE_AUTHENTICATION")));
        // With the flag now stored, the same wallet entry goes straight to the withdrawal screen.
        mine.findViewById(R.id.goWallet).performClick();
        TestSupport.started(MoneyWithdrawalActivity.class);
    }

    @Test
    public void aWrongIdNumberAFailedFaceCheckAndNoRegionAreRefused() {
        TestSupport.register("13900000175", "secret1");
        IdCardInputActivity input = Robolectric.buildActivity(IdCardInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) input.findViewById(R.id.et_id_number)).setText("1101051949123100");
        input.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的身份证号", TestSupport.toast());

        // The right form with a wrong check digit: the server refuses, the face stays unverified.
        verifyFace("王小明", "110105194912310021", CollectFailureActivity.class);
        // The failed check leaves the server's face flag as it was for a new account.
        assertEquals("未认证", userInfo().getData().getFace_authentication());

        // Built without picking a region, so the send button has no region to submit.
        ApplyRegionActivity apply = Robolectric.buildActivity(ApplyRegionActivity.class).setup().get();
        apply.findViewById(R.id.tvBtn).performClick();
        TestSupport.until(() -> true);
        // Nothing is launched and the status stays 8, not the 4 that a sent application yields in
        // the tests above.
        assertEquals(null, shadowOf(apply).getNextStartedActivity());
        assertEquals(8, userInfo().getData().getStatus());
    }

    /**
     * The root view of the home window after the Mine tab was opened. Views of that tab are looked
     * up through it.
     */
    private View mine;

    /** The home screen on its Mine tab, once the tab has read the user's information. */
    private ActivityController<MainActivityV2> mineTab() {
        // The flag is blanked before the tab opens, so a non-empty value can only come from this
        // tab's own read.
        SpEditor.getInstance(ApplicationProvider.getApplicationContext()).saveStringInfo("FACE_AUTHENTICATION", "");
        ActivityController<MainActivityV2> home = Robolectric.buildActivity(MainActivityV2.class).setup();
        home.get().findViewById(R.id.rb_main_mine).performClick();
        TestSupport.until(() -> !SpEditor.getInstance(home.get()).loadStringInfo("FACE_AUTHENTICATION").isEmpty());
        // getRootView climbs to the window's root, so later findViewById calls reach every view
        // the home screen shows.
        mine = home.get().findViewById(R.id.clApplyRecycling).getRootView();
        return home;
    }

    /**
     * From the ID-card screen: name and number, the agreement, and the liveness
     * check, whose SDK hands the app a finished liveness with a face image; returns the screen the check leads to.
     */
    private static Activity verifyFace(String name, String id, Class<? extends Activity> outcome) {
        IdCardInputActivity input = Robolectric.buildActivity(IdCardInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_name)).setText(name);
        ((EditText) input.findViewById(R.id.et_id_number)).setText(id);
        input.findViewById(R.id.btn_next).performClick();
        // Each screen is built from the intent the previous one started. This keeps any extras,
        // such as the name and number, flowing along the chain.
        FaceTipsActivity tips = Robolectric.buildActivity(FaceTipsActivity.class, TestSupport.started(FaceTipsActivity.class)).setup().get();
        ((CheckBox) tips.findViewById(R.id.is_check_box)).setChecked(true);
        tips.findViewById(R.id.btn_next).performClick();
        FaceLivenessExpActivity liveness = Robolectric.buildActivity(FaceLivenessExpActivity.class,
                TestSupport.started(FaceLivenessExpActivity.class)).setup().get();
        HashMap<String, ImageInfo> images = new HashMap<>();
        // A fixed array of ten bytes, Base64-encoded, serves as the face image; the same string
        // fills both ImageInfo fields.
        String face = Base64.getEncoder().encodeToString(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 0, 16, 'J', 'F', 'I', 'F'});
        images.put("Eye_0_0.93", new ImageInfo(face, face));
        // The SDK callback is called directly with an OK status and the one image, skipping the
        // camera.
        liveness.onLivenessCompletion(FaceStatusNewEnum.OK, "", images, new HashMap<>(), 1);
        // The verify screen is set up to send the captured face. Which screen it starts next
        // depends on the server's answer for this name and number.
        Robolectric.buildActivity(CollectVerifyActivity.class, TestSupport.started(CollectVerifyActivity.class)).setup();
        return Robolectric.buildActivity(outcome, TestSupport.started(outcome)).setup().get();
    }

    /** Opens the screen's region picker (once its list is loaded), turns its three wheels as a finger would to the names given, and confirms. */
    private static void pick(Activity screen, View opener, String... names) {
        // Searching from the decor view reaches the picker even though it is added as an overlay
        // rather than inside the content layout.
        View root = screen.getWindow().getDecorView();
        // The region list loads asynchronously, and early clicks open no picker. So the opener is
        // clicked again on each poll until a WheelView exists.
        TestSupport.until(() -> {
            opener.performClick();
            return find(root, WheelView.class, 0) != null;
        });
        // find walks depth first, so wheel w is the w-th wheel in tree order. Each lookup is
        // fresh, after the earlier wheels have been turned and their followers refilled.
        for (int w = 0; w < names.length; w++) {
            WheelView wheel = find(root, WheelView.class, w);
            int index = 0;
            // There is no bound here, so a caller's name must be among that wheel's items.
            while (!names[w].equals(text(wheel.getAdapter().getItem(index)))) {
                index++;
            }
            wheel.setCurrentItem(index);
            long t = SystemClock.uptimeMillis();
            // After setCurrentItem, a down and an up at (0,0), 500 ms apart, replay a finger
            // release on the wheel, as the method comment describes.
            wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
            wheel.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // The grandparent of the first wheel is taken as the picker layout, and it is searched for
        // a confirm label, either 完成 or 确定.
        View picker = (View) find(root, WheelView.class, 0).getParent().getParent();
        for (int i = 0; find(picker, TextView.class, i) != null; i++) {
            TextView view = find(picker, TextView.class, i);
            if (view.getText().toString().matches("完成|确定")) {
                view.performClick();
                return;
            }
        }
        // Reached when no TextView in the picker carries either label.
        throw new AssertionError("no confirm button");
    }

    private static String text(Object item) {
        // Picker items that implement IPickerViewData show their getPickerViewText. Any other item
        // is compared through String.valueOf.
        return item instanceof com.contrarywind.interfaces.IPickerViewData
                ? ((com.contrarywind.interfaces.IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    /**
     * Taps a photo slot, chooses the gallery in the popup (storage and camera allowed) and hands back a picture as
     * PictureSelector does. The picker ignores a start within 800 ms of its last one, so the user waits a second and taps again.
     */
    private static void choosePhoto(Activity screen, View slot, java.util.function.BooleanSupplier uploaded) throws Exception {
        // Both grants are given up front, so tapping a slot opens the popup instead of a
        // permission request.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // Earlier launches are drained off the queue, so the peek below can only see the launch
        // this tap causes.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // screens started before this one
        }
        TestSupport.until(() -> {
            // Each pass first moves the clock one second, past the picker's 800 ms guard, so a
            // repeated tap is not ignored.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            slot.performClick();
            PopupWindow popup = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.select_photo).performClick();
            return shadowOf(screen).peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // The launch must carry request code 188; it is the code the screen gets back with the
        // result.
        assertEquals(188, gallery.requestCode);
        File picture = File.createTempFile("idcard", ".png");
        // A short fixed byte sequence written to a temp file gives the result a real file path.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, -1});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // PictureSelector.putIntentResult packs the single LocalMedia the way the library returns
        // a gallery pick. RESULT_OK makes the screen take it.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // Each caller chooses what counts as uploaded: the placeholder hidden, or a fixed count of
        // polls.
        TestSupport.until(uploaded);
    }

    private static UserDataResponse userInfo() {
        // Blocks on the repository call and casts the result; the server's record is read
        // directly, not through any screen.
        return (UserDataResponse) UserRepositoryTest.await(TestSupport.repository().getUserInfo());
    }

    /** The n-th view of that type in the tree, depth first, or null. */
    private static <T extends View> T find(View view, Class<T> type, int n) {
        List<T> all = new ArrayList<>();
        collect(view, type, all);
        return n < all.size() ? all.get(n) : null;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        // A parent is added before its children, and children in index order; this is what makes
        // wheel order match the layout.
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }
}
