package com.lib.jiabao_w.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.TestSupport;
import com.lib.jiabao_w.ui.main.MessageCenterActivity;
import com.lib.jiabao_w.ui.main.house.TrainingAnswerActivity;
import com.lib.jiabao_w.ui.main.house.TrainingResultActivity;
import com.lib.jiabao_w.ui.main.house.TrainingStudyActivity;
import com.lib.jiabao_w.widget.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhehe.common.util.SpEditor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.com.zenvifen.httpclient.network.model.UserDataResponse;
import cn.com.zenvifen.httpclient.network.model.register.LoginResponse;
import cn.com.zenvifen.repository.UserRepositoryTest;
import stubserver.StubServer;

/** The account jobs reached from the Mine tab (settings, personal data, messages) and the training quiz. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(8090);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void theSettingsChangeThePasswordAndSendFeedback() {
        String phone = "13900000021";
        TestSupport.register(phone, "secret1");
        SpEditor.getInstance(ApplicationProvider.getApplicationContext()).saveStringInfo("PHONE", phone);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_modify_password).performClick();
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class,
                TestSupport.started(ModifyPasswordActivity.class)).setup().get();
        ((EditText) modify.findViewById(R.id.et_old_password)).setText("secret1");
        ((EditText) modify.findViewById(R.id.et_new_password)).setText("secret2");
        ((EditText) modify.findViewById(R.id.et_new_password_confirm)).setText("secret2");
        ((TitleBar) modify.findViewById(R.id.titleBar)).getRightText().performClick();
        TestSupport.until(modify::isFinishing);
        assertEquals("密码错误", TestSupport.logIn(phone, "secret1").getMsg());
        assertEquals(0, TestSupport.logIn(phone, "secret2").getCode());

        settings.findViewById(R.id.tv_feedback).performClick();
        TestSupport.answerDialog(ShadowDialog.getLatestDialog(), "称重页面希望能显示单价");
        TestSupport.until(() -> TestSupport.toast().equals("感谢您的反馈"));
    }

    @Test
    public void theNewNameAndAvatarAreReadBack() throws Exception {
        TestSupport.register("13900000022", "secret1");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.ll_name).performClick();
        TestSupport.answerDialog(ShadowDialog.getLatestDialog(), "李师傅");
        TestSupport.until(() -> ((TextView) info.findViewById(R.id.tv_name)).getText().toString().equals("李师傅"));

        // The picture the user picks in the gallery, handed back as PictureSelector does.
        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, -1});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        info.findViewById(R.id.ll_avatar).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        TestSupport.until(() -> !SpEditor.getInstance(info).loadStringInfo("AVATAR").isEmpty());

        UserDataResponse user = (UserDataResponse) UserRepositoryTest.await(TestSupport.repository().getUserInfo());
        assertEquals("李师傅", user.getData().getName());
        assertEquals(SpEditor.getInstance(info).loadStringInfo("AVATAR"), user.getData().getAvatar());
        try (InputStream served = new URL(user.getData().getAvatar()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void theMessageCentreShowsTheServersMessages() {
        TestSupport.logIn("13800000001", "123456");
        MessageCenterActivity messages = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        TestSupport.until(() -> list.getChildCount() >= 3);
        assertEquals("审核通过", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_content)).getText());
        assertEquals("结算通知", ((TextView) list.getChildAt(2).findViewById(R.id.tv_message_content)).getText());
    }

    @Test
    public void theQuizIsAnsweredAndItsScoreSubmitted() {
        TestSupport.register("13900000023", "secret1");
        TrainingStudyActivity study = Robolectric.buildActivity(TrainingStudyActivity.class).setup().get();
        study.findViewById(R.id.btn_answer).performClick();
        TrainingAnswerActivity quiz = Robolectric.buildActivity(TrainingAnswerActivity.class,
                TestSupport.started(TrainingAnswerActivity.class)).setup().get();
        RecyclerView questions = quiz.findViewById(R.id.recycle_subject);
        TestSupport.until(() -> questions.getAdapter().getItemCount() >= 4);
        // Tall enough for every question to be bound; then A everywhere: one of the four is right.
        questions.measure(1000 | 1 << 30, 20000 | 1 << 30);
        questions.layout(0, 0, 1000, 20000);
        for (int i = 0; i < 4; i++) {
            questions.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rb1).performClick();
        }
        quiz.findViewById(R.id.btn_submit).performClick();

        assertEquals("25", TestSupport.started(TrainingResultActivity.class).getStringExtra("fraction"));
        assertEquals("1", ((LoginResponse) TestSupport.logIn("13900000023", "secret1")).getData().getIs_answer());
    }
}
