/*
 * Drives the collector app's home-screen flows in Robolectric against a StubServer on port 8090,
 * which is started before each test and stopped after it. Each test logs in through the real login
 * screen with logIn, then follows the app from screen to screen: next and started read the intents
 * the activity recorded, and open builds the started activity from that intent. Screens are
 * therefore chained in the order the app starts them. Asynchronous results from the server are
 * awaited by polling with until. The scan, bindOnScreen, pickVillage and pickStationPhoto helpers
 * inject camera, picker and gallery results where a device would deliver them.
 */
package com.lib.jiabao_w.modules.home;

import static com.lib.jiabao_w.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.calnevik.modulebase.bus.LiveDataBus;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.modules.mine.MyRecyclingStationDetailActivity;
import com.lib.jiabao_w.modules.mine.MyRecyclingStationListActivity;
import com.lib.jiabao_w.modules.mine.MyStationPhotoAdapter;
import com.lib.jiabao_w.modules.mine.StationPhotoManagerActivity;
import com.lib.jiabao_w.modules.qrcode.CameraScanActivity;
import com.lib.jiabao_w.modules.qrcode.QrCodeActivity;
import com.lib.jiabao_w.modules.web.WebActivity;
import com.lib.jiabao_w.ui.login.LoginActivity;
import com.lib.jiabao_w.ui.main.ApplyQualificationActivity;
import com.lib.jiabao_w.ui.main.BindVillageActivity;
import com.lib.jiabao_w.ui.main.MainActivity;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.lib.jiabao_w.ui.main.ScanUserInfoActivity;
import com.lib.jiabao_w.ui.main.UserActivateActivity;
import com.lib.jiabao_w.ui.main.recycling.DeviceBindActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhehe.common.util.SpEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.com.zenvifen.httpclient.network.model.DeviceResponse;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.UserRepositoryTest;
import stubserver.StubServer;

/**
 * The home screen's jobs, as seed.json's collector, against stubs/server: the dashboard, my QR
 * code, scanning a resident, binding a scale, my stations' photos, the app update, the old home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The server lives for one test here, and its port must match the host in the invite URL
     * asserted below.
     */
    @Before
    public void startServer() throws Exception {
        StubServer.start(8090);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void theHomeTabShowsTheFiguresTheServerComputedAndADotWhileOrdersWait() {
        MainActivityV2 home = logIn();
        TextView recycled = home.findViewById(R.id.uvRecyclingWeight).findViewById(R.id.tvName);
        // The figures arrive from the server asynchronously, so wait for non-empty text; reading
        // the initial empty text would fail the assert.
        until(() -> recycled.length() > 0);
        // No orders or stock yet: today's figures and the stock are zero, money in yuan.
        assertEquals("0.00", recycled.getText().toString());
        assertEquals("0.00", text(home.findViewById(R.id.uvRecyclingMoney).findViewById(R.id.tvName)));
        TextView stock = home.findViewById(R.id.uvTotalWeight).findViewById(R.id.tvName);
        until(() -> stock.length() > 0);
        assertEquals("0.00", stock.getText().toString());

        RadioButton orders = home.findViewById(R.id.rb_main_order);
        // True on the "spot" channel must put a right-hand compound drawable (index 2 of left,
        // top, right, bottom) on the Orders tab, and false must remove it; the asserts run
        // straight after setValue with no wait.
        LiveDataBus.get().with("spot").setValue(true);
        assertNotNull(orders.getCompoundDrawables()[2]);
        LiveDataBus.get().with("spot").setValue(false);
        assertNull(orders.getCompoundDrawables()[2]);

        // The Mine tab's views only exist after switching to it, so the wait checks that the view
        // is present before reading its text.
        home.findViewById(R.id.rb_main_mine).performClick();
        until(() -> home.findViewById(R.id.tvTjMoney) != null && ((TextView) home.findViewById(R.id.tvTjMoney)).length() > 0);
        assertEquals("每邀请一单，获得5元", text(home.findViewById(R.id.tvTjMoney)));
        home.findViewById(R.id.ivTuijian).performClick();
        // The invite page is built from the WebActivity intent recorded by the tap; its URL must
        // point at the local server, carry the user code 000001 and end in a url_token of word
        // characters.
        com.tencent.smtt.sdk.WebView invite = Robolectric.buildActivity(WebActivity.class,
                com.lib.jiabao_w.TestSupport.started(WebActivity.class)).setup().get().findViewById(R.id.tvContent);
        until(() -> invite.getUrl() != null);
        assertTrue(invite.getUrl(), invite.getUrl().matches("http://127\\.0\\.0\\.1:8090/invite/000001\\?url_token=\\w+"));
    }

    @Test
    public void myQrCodeEncodesTheCollectorsId() throws Exception {
        MainActivityV2 home = logIn();
        home.findViewById(R.id.tvQrCode).performClick();
        QrCodeActivity qr = open(home, QrCodeActivity.class);
        // The QR bitmap's ARGB pixels are copied out, then decoded with ZXing through a hybrid
        // binarizer. The payload must contain userid=1 followed by a further query parameter,
        // hence the trailing &.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imgCode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))));
        assertTrue(read.getText(), read.getText().contains("?userid=1&"));
    }

    @Test
    public void scanningAResidentOpensTheirInfoAndACardUserIsActivatedFirst() throws Exception {
        logIn();
        // scan returns the camera screen; a registered resident's code must lead it straight to
        // the info screen.
        ScanUserInfoActivity info = open(scan("201"), ScanUserInfoActivity.class);
        assertEquals("李阿姨", text(info.findViewById(R.id.tv_nickname)));

        // Resident 203 is not yet activated, so the same scan opens the activation form. It is
        // filled in and given a block, and submitting must then lead to the info screen with the
        // entered nickname and phone.
        UserActivateActivity activate = open(scan("203"), UserActivateActivity.class);
        ((EditText) activate.findViewById(R.id.et_nickname)).setText("赵阿姨");
        ((EditText) activate.findViewById(R.id.et_user_name)).setText("赵敏");
        ((EditText) activate.findViewById(R.id.et_phone)).setText("13700000003");
        ((EditText) activate.findViewById(R.id.et_password)).setText("654321");
        ((EditText) activate.findViewById(R.id.et_address)).setText("3号楼101");
        // Tapping the village field starts BindVillageActivity; pickVillage completes it and hands
        // its result back to the form.
        activate.findViewById(R.id.tv_village).performClick();
        pickVillage(activate);
        assertEquals("和平里小区", text(activate.findViewById(R.id.tv_village)));
        activate.findViewById(R.id.btn_submit).performClick();

        info = open(activate, ScanUserInfoActivity.class);
        assertEquals("赵阿姨", text(info.findViewById(R.id.tv_nickname)));
        assertEquals("13700000003", text(info.findViewById(R.id.tv_phone)));
    }

    @Test
    public void bindingAScaleToABlockThenItsDetailShowsThatBlock() {
        logIn();
        DeviceBindActivity bind = bindOnScreen("AA:BB:CC:00:00:01");
        // The bind screen finishes once submission succeeds. The binding is then read back through
        // the repository rather than the UI, and its block must be the one picked on screen.
        until(bind::isFinishing);
        Context context = ApplicationProvider.getApplicationContext();
        DeviceResponse detail = (DeviceResponse) UserRepositoryTest.await(
                Injection.provideUserRepository(context).bindDetail("AA:BB:CC:00:00:01", "3"));
        assertEquals("和平里小区", detail.getData().getBlock());
    }

    @Test
    public void aNamelessDeviceConnectingDoesNotStopTheHomeScreen() {
        MainActivityV2 home = logIn();
        Application app = ApplicationProvider.getApplicationContext();
        // The permission is granted so the app can read the device. getRemoteDevice gives a device
        // with no name, and its ACL_CONNECTED broadcast must neither finish nor hide the home
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice nameless = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:00:00:09");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, nameless));
        // Idling the main looper delivers the broadcast before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertTrue(home.findViewById(R.id.uvRecyclingWeight).isShown());
    }

    @Test
    public void aStationsPhotoIsUploadedShownAndDeleted() throws Exception {
        // One photo exists beforehand, so a successful upload moves the counter to 2 of 20. The
        // new entry at index 1 must hold the server's path under /uploads/.
        StationPhotoManagerActivity photos = pickStationPhoto(true);
        TextView number = photos.findViewById(R.id.number);
        until(() -> "(2/20)".contentEquals(number.getText()));
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        assertTrue(((MyStationPhotoAdapter) grid.getAdapter()).getData().get(1).getImgPath().contains("/uploads/"));

        // The title's right action, a tap on item 1 and btnOrders open a confirmation dialog.
        // Confirming must delete the new photo, so the counter drops to 1 and only the original
        // photo, id 501, remains.
        photos.findViewById(R.id.title_right).performClick();
        clickItem(grid, 1);
        photos.findViewById(R.id.btnOrders).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit).performClick();
        until(() -> "(1/20)".contentEquals(number.getText()));
        assertEquals("501", ((MyStationPhotoAdapter) grid.getAdapter()).getData().get(0).getImgId());
    }

    @Test
    public void aStationsPhotoPickedWithoutACompressedCopyIsUploaded() throws Exception {
        // This time the picked media has no compressPath, and the upload must still go through
        // using the plain path alone.
        TextView number = pickStationPhoto(false).findViewById(R.id.number);
        until(() -> "(2/20)".contentEquals(number.getText()));
    }

    @Test
    public void anOlderInstalledVersionIsOfferedTheUpdateWhichIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivityV2 home = logIn();
        // The update prompt appears after login without any tap; its message must be the release
        // notes sent by the server.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.问题修复", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the intent it found, since a captured local
        // must be effectively final.
        Intent[] install = new Intent[1];
        // Each poll consumes recorded starts until one with ACTION_VIEW shows up, which is the
        // hand-off to the installer.
        until(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is offered through the app's file provider under files/update, and the saved
        // file must hold exactly the bytes the server sent.
        assertEquals("content://com.lib.jiabao_w.fileProvider/update/update-2.apk", install[0].getData().toString());
        assertEquals("package of version 1.1", new String(java.nio.file.Files.readAllBytes(
                new File(home.getFilesDir(), "update/update-2.apk").toPath()), java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theHomeFiguresKeepTheirTextSizeOnADenseScreen() {
        MainActivityV2 home = logIn();
        TextView recycled = home.findViewById(R.id.uvRecyclingWeight).findViewById(R.id.tvName);
        // nameSize is 18sp, in pixels at the screen's scaled density
        int pixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, home.getResources().getDisplayMetrics()));
        assertEquals(pixels, recycled.getTextSize(), 0);
    }

    @Test
    public void theOldHomeScreenOpensWithItsTabs() {
        logIn();
        // The old home screen is built with no intent and relies on the session that logIn saved.
        MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("张师傅", text(old.findViewById(R.id.tv_user_name)));
        // The pager has three pages, and the second one (index 1) is the orders page.
        assertEquals(3, ((ViewPager) old.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("废品订单", ((ViewPager) old.findViewById(R.id.view_pager)).getAdapter().getPageTitle(1));
        old.findViewById(R.id.rl_recycling_person).performClick();
        // Tapping the recycling-person row must start ApplyQualificationActivity.
        assertEquals(ApplyQualificationActivity.class.getName(), next(old).getComponent().getClassName());
    }

    @Test
    public void anUnknownResidentsCodeAndAScaleBoundTwiceAreRefused() throws Exception {
        logIn();
        // Code 999 belongs to no account. The toast must appear, and started must find nothing, so
        // no screen opens.
        CameraScanActivity camera = scan("999");
        until(() -> "您扫描或输入的账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(camera));

        // The first bind of this device succeeds and finishes its screen. Binding the same device
        // a second time must be refused, so that screen stays open.
        until(bindOnScreen("AA:BB:CC:00:00:02")::isFinishing);
        DeviceBindActivity again = bindOnScreen("AA:BB:CC:00:00:02");
        // A refusal has no event to wait for, so the test polls for one second of wall time and
        // then checks that the screen is still open.
        long answered = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > answered);
        assertFalse(again.isFinishing());
    }

    /** Logs in on the login screen as seed.json's collector and returns the home screen. */
    private static MainActivityV2 logIn() {
        // SpEditor outlives a test: a cookie left by the last one would skip the login screen.
        SpEditor.getInstance(ApplicationProvider.getApplicationContext()).saveStringInfo("cookie", "");
        // The login screen is built with the cookie cleared, so it stays on the form instead of
        // starting home.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // A successful login starts MainActivityV2, which open waits for and builds.
        return open(login, MainActivityV2.class);
    }

    /**
     * Opens my first station's photos from its detail, taps add and hands back a picture as the gallery
     * does: with its path, and its compressed copy's path when compressed.
     */
    private static StationPhotoManagerActivity pickStationPhoto(boolean compressed) throws Exception {
        logIn();
        MyRecyclingStationListActivity list = Robolectric.buildActivity(MyRecyclingStationListActivity.class).setup().get();
        // The list's first station opens its detail screen, whose photo count reads "1/1" for the
        // single seeded photo.
        clickItem(list.findViewById(R.id.recyclerView), 0);
        MyRecyclingStationDetailActivity detail = open(list, MyRecyclingStationDetailActivity.class);
        TextView count = detail.findViewById(R.id.imgNum);
        until(() -> count.length() > 0);
        assertEquals("1/1", count.getText().toString());
        count.performClick();
        StationPhotoManagerActivity photos = open(detail, StationPhotoManagerActivity.class);
        TextView number = photos.findViewById(R.id.number);
        until(() -> number.length() > 0);

        photos.findViewById(R.id.addImg).performClick();
        // The gallery intent is kept so the result can be delivered against that same request.
        Intent gallery = next(photos);
        // A real 4×4 PNG is written so the upload sends actual image bytes from a readable file.
        File picture = File.createTempFile("station", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        if (compressed) {
            media.setCompressPath(picture.getPath());
        }
        // PictureSelector.putIntentResult packs the media list the way the picker returns it, and
        // receiveResult delivers it to the screen's result handling.
        shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        return photos;
    }

    /** Opens the scanner from the home screen's way in and hands it a resident's code as the camera would. */
    private static CameraScanActivity scan(String residentId) throws Exception {
        CameraScanActivity camera = Robolectric.buildActivity(CameraScanActivity.class).setup().get();
        // The scanner view may not be inflated at once, so wait for it before using it.
        until(() -> camera.findViewById(R.id.zxing_barcode_scanner) != null);
        DecoratedBarcodeView scanner = camera.findViewById(R.id.zxing_barcode_scanner);
        // resultHandler is a private field of the barcode view's class, reached by reflection to
        // post a decode result.
        Field handler = scanner.getBarcodeView().getClass().getDeclaredField("resultHandler");
        handler.setAccessible(true);
        Result code = new Result("http://www.scanhost.example/resources/app/index.html?userid=" + residentId,
                null, null, BarcodeFormat.QR_CODE);
        // A zxing_decode_succeeded message carrying a BarcodeResult is what the decoder posts
        // after a read. The message is sent to the handler rather than handled inline, so callers
        // wait for its effects.
        Message.obtain((Handler) handler.get(scanner.getBarcodeView()), R.id.zxing_decode_succeeded,
                new BarcodeResult(code, null)).sendToTarget();
        return camera;
    }

    /** On the scale binding screen that an unbound scale opens: 北京市东城区, then 和平里小区, then submit. */
    private static DeviceBindActivity bindOnScreen(String device) {
        // The screen is opened for the given scale through the device_number extra.
        DeviceBindActivity bind = Robolectric.buildActivity(DeviceBindActivity.class,
                new Intent().putExtra("device_number", device)).setup().get();
        // The region picker is added as the last child of the content view, and clickText taps its
        // "确定" button. The assert fails if no clickable view with that text is found.
        bind.findViewById(R.id.ll_select_region).performClick();
        ViewGroup content = bind.findViewById(android.R.id.content);
        assertTrue(clickText(content.getChildAt(content.getChildCount() - 1), "确定"));
        // Idling lets ButterKnife's debounce take the next click.
        until(() -> ((TextView) bind.findViewById(R.id.et_region)).length() > 0);
        bind.findViewById(R.id.ll_select_position).performClick();
        pickVillage(bind);
        // Submit is only tapped here; callers wait for the screen to finish, or check that it does
        // not.
        bind.findViewById(R.id.btn_submit).performClick();
        return bind;
    }

    /** BindVillageActivity, started by from: takes the first block found and hands it back. */
    private static void pickVillage(Activity from) {
        // The caller must have just tapped the field that starts BindVillageActivity; the assert
        // stops the test if some other screen started.
        Intent started = next(from);
        assertEquals(BindVillageActivity.class.getName(), started.getComponent().getClassName());
        BindVillageActivity village = Robolectric.buildActivity(BindVillageActivity.class, started).setup().get();
        RecyclerView blocks = village.findViewById(R.id.rv_search_village);
        until(() -> blocks.getAdapter() != null);
        clickItem(blocks, 0);
        // The village screen's result code and intent are passed back to from, matched to the
        // intent that started it, as the system would do on return.
        shadowOf(from).receiveResult(started, shadowOf(village).getResultCode(), shadowOf(village).getResultIntent());
    }

    private static void clickItem(RecyclerView list, int position) {
        // Wait until the adapter exists and holds at least position + 1 items; for position 1 that
        // means two items.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A measure and layout at 1080×1920 creates the view holders. Without a layout pass,
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals text. It returns true only when
     * performClick reports that a click listener ran, and false when no match is found.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the activity that from starts next and sets it up. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = next(from);
        // The assert stops the test if the next screen started is not of the expected class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from) {
        // Polls until started finds an intent with a component; the array carries the result out
        // of the lambda.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = started(from)) != null);
        return next[0];
    }

    /** The next activity started, past the permission requests (Robolectric records those too); null if none. */
    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents with no component, such as recorded permission requests, are consumed and
        // skipped. The first intent naming an activity is returned, or null when the queue is
        // empty.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
