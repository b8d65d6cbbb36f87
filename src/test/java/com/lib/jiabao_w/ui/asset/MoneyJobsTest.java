/*
 * Robolectric tests of the collector's money screens against a stub server: wallet, recharge,
 * WeChat withdrawal, bank cards, card-user withdrawal, pay-password reset, bills and daily
 * settlements. Tests set server state directly through the repository, above all with payWeighing,
 * which pays 2.40 yuan out of the collector's balance. They then reach the screens by tapping, or
 * by building an activity from the intent a screen started. The wallet helper builds a new wallet
 * activity on each call, so balances read after a change come from the server again. Expected
 * figures follow from the seed balance: 500.00 − 2.40 = 497.60, 500.00 − 100 = 400.00, and the
 * card user 203 starts at 20000.00.
 */
package com.lib.jiabao_w.ui.asset;

import static com.lib.jiabao_w.Screens.idle;
import static com.lib.jiabao_w.Screens.logIn;
import static com.lib.jiabao_w.Screens.next;
import static com.lib.jiabao_w.Screens.opened;
import static com.lib.jiabao_w.Screens.row;
import static com.lib.jiabao_w.Screens.tapInDialog;
import static com.lib.jiabao_w.Screens.typeOnPad;
import static com.lib.jiabao_w.Screens.until;
import static com.lib.jiabao_w.Screens.withText;
import static com.lib.jiabao_w.TestSupport.repository;
import static com.lib.jiabao_w.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.modules.withdrawal.MoneyWithdrawalActivity;
import com.lib.jiabao_w.ui.main.CardWithdrawActivity;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.lib.jiabao_w.ui.main.SelectBankCardActivity;
import com.lib.jiabao_w.ui.main.house.AddNewCardActivity;
import com.lib.jiabao_w.viewmodels.WithdrawalViewModel;
import com.lib.jiabao_w.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.TreeMap;

import cn.com.zenvifen.httpclient.network.model.BaseResponse;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingInfoResponse;
import cn.com.zenvifen.repository.UserRepositoryTest;
import stubserver.StubServer;

/** The money jobs from the Mine tab as the seed collector (balance 500.00 yuan, pay password 123456). */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    @Before
    public void freshServer() throws Exception {
        // Started before every test and stopped only once, after the whole class.
        StubServer.start(8090);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void theWalletShowsWhatAPaidWeighingLeftAndAWeChatRechargeLeavesIt() {
        MainActivityV2 home = logIn("13800000001");
        // A response code of 0 means the payment went through; the wallet's balance and total
        // spending must then reflect the 2.40.
        assertEquals(0, payWeighing("123456").getCode());
        Activity wallet = wallet(home);
        until(() -> "497.60".equals(text(wallet, R.id.tv_balance)));
        assertEquals("2.40", text(wallet, R.id.tv_expend_of_all));
        until(() -> "2.40".equals(text(home, R.id.recyclingMoney)));

        withText(wallet.findViewById(R.id.title_bar), "充值").performClick();
        // next returns the activity the wallet started, here the recharge screen.
        Activity recharge = next(wallet);
        ((EditText) recharge.findViewById(R.id.et_money)).setText("50");
        recharge.findViewById(R.id.btn_confirm).performClick();
        tapInDialog("微信支付");
        // WeChat payment fails in this setup, so a fresh wallet must still show the balance from
        // before the recharge.
        until(() -> "支付失败".equals(toast()));
        Activity after = wallet(home);
        until(() -> "497.60".equals(text(after, R.id.tv_balance)));
    }

    @Test
    public void aWithdrawalToTheBoundWeChatAccountTakesTheAmountOffAndIsBilled() {
        MainActivityV2 home = logIn("13800000001");
        Activity withdraw = withdrawal(wallet(home));
        bindWeChat(withdraw);
        ((EditText) withdraw.findViewById(R.id.et_withdrawals_amount)).setText("100");
        withdraw.findViewById(R.id.tv_withdrawal).performClick();
        // The pay-password dialog is recognised by its prompt text, and typeOnPad then enters the
        // digits on its keypad.
        until(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入支付密码") != null);
        typeOnPad("123456");
        Activity result = next(withdraw);
        // The result screen must show the app's own success description string.
        until(() -> withText(result.getWindow().getDecorView(), result.getString(R.string.withdraw_result_desc_success)) != null);

        Activity wallet = wallet(home);
        until(() -> "400.00".equals(text(wallet, R.id.tv_balance)));
        wallet.findViewById(R.id.ll_green_money_record).performClick();
        Activity bill = next(wallet);
        RecyclerView records = bill.findViewById(R.id.recyclerView);
        // The bill lists exactly one record, the 100 withdrawal, shown as a negative amount.
        until(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        assertEquals("-100.00", ((TextView) row(records, 0).findViewById(R.id.dealAmount)).getText().toString());
    }

    @Test
    public void weChatChosenOverABoundAlipayStaysChosenWhenTheScreenComesBack() {
        MainActivityV2 home = logIn("13800000001");
        // An Alipay account (platform 1) is added on the server first, so the screen has another
        // bound account that could be chosen on reload.
        TreeMap<String, String> alipay = new TreeMap<>(Map.of("platform", "1", "number", "alipay-13800000001"));
        assertEquals(0, ((BaseResponse) UserRepositoryTest.await(repository().addWithdrawAccount(alipay))).getCode());
        Activity wallet = wallet(home);
        wallet.findViewById(R.id.ll_green_money_withdraw).performClick();
        // Kept as a controller so the test can pause and resume the same screen below.
        ActivityController<MoneyWithdrawalActivity> screen = opened(wallet, MoneyWithdrawalActivity.class);
        MoneyWithdrawalActivity withdraw = screen.get();
        until(() -> "500.00".equals(text(withdraw, R.id.tv_balance)));
        bindWeChat(withdraw);
        withdraw.findViewById(R.id.cl_wx_pay).performClick();

        LiveData<?> accounts = new ViewModelProvider(withdraw).get(WithdrawalViewModel.class).getAccountInfoList();
        Object shown = accounts.getValue();
        // The comparison is by reference: the wait ends once the resume has posted a new account
        // list object, whatever its content.
        screen.pause().resume();
        until(() -> accounts.getValue() != shown);
        ((EditText) withdraw.findViewById(R.id.et_withdrawals_amount)).setText("100");
        withdraw.findViewById(R.id.tv_withdrawal).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入支付密码") != null);
        typeOnPad("123456");
        next(withdraw);

        Activity after = wallet(home);
        after.findViewById(R.id.ll_green_money_record).performClick();
        Activity bill = next(after);
        RecyclerView records = bill.findViewById(R.id.recyclerView);
        until(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        // The billed record names WeChat, so the choice made before the reload was the one used.
        assertEquals("提现到微信", ((TextView) row(records, 0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aBankCardIsAddedListedAndDeleted() {
        MainActivityV2 home = logIn("13800000001");
        Activity wallet = wallet(home);
        wallet.findViewById(R.id.ll_my_bank_card).performClick();
        Activity cards = next(wallet);
        withText(cards.findViewById(R.id.titlebar), "添加").performClick();
        // The add screen is started for a result; the test builds it from that same intent and
        // later hands the result back by hand.
        Intent adding = shadowOf(cards).getNextStartedActivityForResult().intent;
        Activity add = Robolectric.buildActivity(AddNewCardActivity.class, adding).setup().get();
        RecyclerView banks = add.findViewById(R.id.rv_bank_card);
        until(() -> banks.getAdapter().getItemCount() == 3);
        // The second of the three banks offered, later listed as 中国建设银行.
        row(banks, 1).performClick();
        ((EditText) add.findViewById(R.id.et_card_peopel_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_card_number)).setText("6217000010001234567");
        add.findViewById(R.id.btn_submit).performClick();
        until(add::isFinishing);
        // Delivers RESULT_OK to the card list, which then reloads and shows the new card.
        shadowOf(cards).receiveResult(adding, Activity.RESULT_OK, null);
        RecyclerView list = cards.findViewById(R.id.rv_bank_card);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("中国建设银行", ((TextView) row(list, 0).findViewById(R.id.tv_bank_name)).getText().toString());

        row(list, 0).performClick();
        // Tapping a card opens a confirmation dialog, and confirming deletes the card until the
        // list is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        until(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aCardUserWithdrawsToTheBankOfASavedCard() {
        logIn("13800000001");
        // Bank id 1 is saved here and is shown below as 中国工商银行.
        assertEquals(0, ((BaseResponse) UserRepositoryTest.await(repository().addBankCard("1", "6222000010001234567", "张三"))).getCode());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CardWithdrawActivity.class)
                .putExtra("phone", "").putExtra("recycling_id", "203");
        Activity card = Robolectric.buildActivity(CardWithdrawActivity.class, intent).setup().get();
        // The card user 203 starts with 20000.00.
        until(() -> "20000.00".equals(text(card, R.id.tv_blance)));
        card.findViewById(R.id.rl_select_bank_card).performClick();
        Intent selecting = shadowOf(card).getNextStartedActivityForResult().intent;
        Activity select = Robolectric.buildActivity(SelectBankCardActivity.class, selecting).setup().get();
        RecyclerView saved = select.findViewById(R.id.rv_bank_card);
        until(() -> saved.getAdapter().getItemCount() == 1);
        row(saved, 0).performClick();
        // Passes back the result code and intent the selection screen actually set, so the
        // withdrawal screen takes the chosen card's bank.
        shadowOf(card).receiveResult(selecting, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("中国工商银行", text(card, R.id.tv_bank_card));

        ((EditText) card.findViewById(R.id.et_withdraw_cash)).setText("10000");
        ((EditText) card.findViewById(R.id.et_card_number)).setText("6222000010009876543");
        ((EditText) card.findViewById(R.id.et_card_peopel_name)).setText("李四");
        card.findViewById(R.id.tv_confirm_withdraw).performClick();
        until(card::isFinishing);
        // 20000.00 − 10000 leaves 10000.00, read from the server, not from the screen.
        assertEquals("10000.00", cardUserBalance());
    }

    @Test
    public void aLonePointTypedAsTheCardWithdrawalAmountIsNotSent() {
        logIn("13800000001");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CardWithdrawActivity.class)
                .putExtra("phone", "").putExtra("recycling_id", "203");
        Activity card = Robolectric.buildActivity(CardWithdrawActivity.class, intent).setup().get();
        until(() -> "20000.00".equals(text(card, R.id.tv_blance)));
        ((EditText) card.findViewById(R.id.et_withdraw_cash)).setText(".");
        card.findViewById(R.id.tv_confirm_withdraw).performClick();
        idle();
        // A lone point is not sent: the screen stays open and the server balance is unchanged.
        assertFalse(card.isFinishing());
        assertEquals("20000.00", cardUserBalance());
    }

    @Test
    public void aNewPayPasswordSetWithTheSmsCodePays() {
        MainActivityV2 home = logIn("13800000001");
        Activity wallet = wallet(home);
        wallet.findViewById(R.id.ll_manage_psw_to_cash).performClick();
        Activity settings = next(wallet);
        settings.findViewById(R.id.ctv_get_verification).performClick();
        // Polls the stub server until it has issued an SMS code for this phone, then types that
        // code in.
        until(() -> StubServer.verifyCode("13800000001") != null);
        ((EditText) settings.findViewById(R.id.et_password)).setText("654321");
        ((EditText) settings.findViewById(R.id.et_confirm_password)).setText("654321");
        ((EditText) settings.findViewById(R.id.et_verification)).setText(StubServer.verifyCode("13800000001"));
        // Runs pending main-looper work after the fields are filled and before submitting.
        idle();
        settings.findViewById(R.id.tv_submit).performClick();
        until(settings::isFinishing);
        // A weighing paid with the new password succeeding shows the change took effect.
        assertEquals(0, payWeighing("654321").getCode());
    }

    @Test
    public void theBillSplitsTheMonthsIncomeAndExpenseAndARecordOpensItsReceipt() {
        MainActivityV2 home = logIn("13800000001");
        payWeighing("123456");
        home.findViewById(R.id.rb_main_mine).performClick();
        idle();
        home.findViewById(R.id.look_account).performClick();
        Activity bill = next(home);
        RecyclerView records = bill.findViewById(R.id.recyclerView);
        until(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        // The only record this month is the 2.40 payment, so expense is 2.40 and income is 0.00.
        assertEquals("支出:￥2.40", text(bill, R.id.tvExpense));
        assertEquals("收入:￥0.00", text(bill, R.id.tvIncome));
        row(records, 0).performClick();
        Activity receipt = next(bill);
        assertEquals("-2.40", text(receipt, R.id.money));
        // The receipt names the resident the weighing paid.
        assertEquals("付款给-李阿姨", text(receipt, R.id.objectName));
    }

    @Test
    public void theSettlementOfTheDayListsWhatWasPaidAndOpensItsDetail() {
        Activity list = settlementsAfterAPaidWeighing();
        RecyclerView days = list.findViewById(R.id.recyclerView);
        // The day's settlement shows the 2.40 paid for the weighing.
        assertEquals("2.40", ((TextView) row(days, 0).findViewById(R.id.inComeAmount)).getText().toString());
        row(days, 0).performClick();
        Activity detail = next(list);
        until(() -> "-2.40".equals(text(detail, R.id.money)));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aSettlementDetailRedrawnStillShowsEachPointsSevenFigures() {
        Activity list = settlementsAfterAPaidWeighing();
        RecyclerView days = list.findViewById(R.id.recyclerView);
        row(days, 0).performClick();
        Activity detail = next(list);
        RecyclerView points = detail.findViewById(R.id.recyclerView);
        // Waits until the one point row is laid out as a child view, then forces a rebind of every
        // row.
        until(() -> points.getChildCount() == 1);
        points.getAdapter().notifyDataSetChanged();
        until(() -> !points.isLayoutRequested());
        // After the rebind the row's detail layout must still hold exactly seven children, so a
        // bind that added views to llDetails without clearing them would fail here.
        assertEquals(7, ((ViewGroup) points.getChildAt(0).findViewById(R.id.llDetails)).getChildCount());
    }

    @Test
    public void aWithdrawalOverTheBalanceAWrongPayPasswordAndAWrongSmsCodeAreRefused() {
        MainActivityV2 home = logIn("13800000001");
        Activity withdraw = withdrawal(wallet(home));
        bindWeChat(withdraw);
        ((EditText) withdraw.findViewById(R.id.et_withdrawals_amount)).setText("600");
        // 600 is over the 500.00 balance, so the hint line reads the over-balance message before
        // anything is sent.
        assertEquals("输入金额超出余额", text(withdraw, R.id.tv_with_draw_all));
        ((EditText) withdraw.findViewById(R.id.et_withdrawals_amount)).setText("100");
        withdraw.findViewById(R.id.tv_withdrawal).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入支付密码") != null);
        typeOnPad("111111");
        Activity result = next(withdraw);
        // The wrong password still leads to the result screen, which then shows the
        // wrong-pay-password message.
        until(() -> withText(result.getWindow().getDecorView(), "支付密码错误") != null);

        // 30000 is over the card user's 20000.00, so the server refuses it with a non-zero code
        // and the balance stays the same.
        assertNotEquals(0, ((BaseResponse) UserRepositoryTest.await(
                repository().cardRecyclingWithdraw("30000", "1", "6222000010009876543", "李四", "203"))).getCode());
        assertEquals("20000.00", cardUserBalance());

        Activity wallet = wallet(home);
        // The refused withdrawal took nothing, so the wallet still reads 500.00.
        until(() -> "500.00".equals(text(wallet, R.id.tv_balance)));
        wallet.findViewById(R.id.ll_manage_psw_to_cash).performClick();
        Activity settings = next(wallet);
        settings.findViewById(R.id.ctv_get_verification).performClick();
        until(() -> StubServer.verifyCode("13800000001") != null);
        ((EditText) settings.findViewById(R.id.et_password)).setText("654321");
        ((EditText) settings.findViewById(R.id.et_confirm_password)).setText("654321");
        ((EditText) settings.findViewById(R.id.et_verification)).setText("000000".equals(StubServer.verifyCode("13800000001")) ? "111111" : "000000");
        idle();
        settings.findViewById(R.id.tv_submit).performClick();
        until(() -> "验证码错误".equals(toast()));
        // After the refused reset the old password still pays.
        assertEquals(0, payWeighing("123456").getCode());
    }

    /** Pays a weighing, then opens 我的 and its settlement list, which shows that one day. */
    private static Activity settlementsAfterAPaidWeighing() {
        MainActivityV2 home = logIn("13800000001");
        payWeighing("123456");
        home.findViewById(R.id.rb_main_mine).performClick();
        idle();
        home.findViewById(R.id.my_check_out).performClick();
        Activity list = next(home);
        RecyclerView days = list.findViewById(R.id.recyclerView);
        // The single paid weighing gives exactly one day in the list.
        until(() -> days.getAdapter().getItemCount() == 1);
        return list;
    }

    /** The wallet as the Mine tab's 绿色钱包 opens it, once the tab knows the collector (verified, approved). */
    private static Activity wallet(MainActivityV2 home) {
        home.findViewById(R.id.rb_main_mine).performClick();
        // One-element array so the lambda can hand the found intent back.
        Intent[] opened = new Intent[1];
        // Repeated until the wallet intent is seen. goWallet is tapped whenever it exists, and
        // every started intent is drained so that the wallet one is kept.
        until(() -> {
            View goWallet = home.findViewById(R.id.goWallet);
            if (goWallet != null) {
                goWallet.performClick();
            }
            for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(MyMoneybagActivity.class.getName())) {
                    opened[0] = i;
                }
            }
            return opened[0] != null;
        });
        // Built from the wallet intent, so each call gives a new wallet that loads its figures
        // again.
        return Robolectric.buildActivity(MyMoneybagActivity.class, opened[0]).setup().get();
    }

    private static Activity withdrawal(Activity wallet) {
        wallet.findViewById(R.id.ll_green_money_withdraw).performClick();
        Activity withdraw = next(wallet);
        // Waits for the seed balance of 500.00, so this helper only suits tests that have not
        // spent anything first.
        until(() -> withdraw.findViewById(R.id.tv_balance) != null && "500.00".equals(text(withdraw, R.id.tv_balance)));
        return withdraw;
    }

    /** Taps WeChat, unbound, and answers as WeChat's sign-in does through the app's WXEntryActivity. */
    private static void bindWeChat(Activity withdraw) {
        withdraw.findViewById(R.id.cl_wx_pay).performClick();
        SendAuth.Resp signedIn = new SendAuth.Resp();
        // errCode 0 is the WeChat SDK's success code. The state value is passed as it stands, and
        // the code is the one the server is sent.
        signedIn.errCode = 0;
        signedIn.state = "allavik_wx_bind";
        signedIn.code = "wx-code-1";
        // The entry activity is only created, not resumed, and its onResp is called directly, as
        // WeChat would after sign-in.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(signedIn);
        // Waits until the withdrawal screen shows the account as bound.
        until(() -> "已绑定".equals(text(withdraw, R.id.tv_wx_bind)));
    }

    /** Weighs 2 kg of 纸板箱 (1.20 yuan/kg) for resident 201 and pays it by balance with the pay password, as weighing does. */
    private static BaseResponse payWeighing(String payPassword) {
        Bundle line = new Bundle();
        for (String[] kv : new String[][] {{"customer_id", "201"}, {"recyclingId", "1"}, {"second_id", "11"}, {"weight", "2"},
                {"unit_price", "120"}, {"price", "240"}, {"id", ""}, {"deviceType", "3"}, {"bulkId", ""}}) {
            line.putString(kv[0], kv[1]);
        }
        DefaultResponse weighed = (DefaultResponse) UserRepositoryTest.await(repository().submitWaste(line));
        // Pays the serial returned by the weighing, so the caller can check the payment's response
        // code.
        return (BaseResponse) UserRepositoryTest.await(repository().greenPay(weighed.getData().getSerial(), payPassword));
    }

    private static String cardUserBalance() {
        // Asks the server for user 203 with an empty phone and returns its balance as the server
        // formats it.
        RecyclingInfoResponse info = (RecyclingInfoResponse) UserRepositoryTest.await(repository().getRecyclingInfo("203", ""));
        return info.getData().getBalance();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
