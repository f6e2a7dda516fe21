/*
 * Walks the wallet, deposit, cashier, coupon, offer and invoice screens under Robolectric against
 * the test backend, each test signing in a user through menu. tap and started wait for the next
 * started intent, check its class and build that screen with setup, so each step consumes exactly
 * the intent it expects. The wallet controller is kept in a field so backToWallet can pause and
 * resume the same screen and make it reload. List helpers correct for the list's header row.
 * settle, after each test, waits for OkGo's running calls to drain. Results are checked by polling
 * view text and toasts.
 */
package com.garsanex.xinjuchuxing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsanex.xinjuchuxing.activity.AskForInvoiceActivity;
import com.garsanex.xinjuchuxing.activity.BackMoneyListActivity;
import com.garsanex.xinjuchuxing.activity.CancelTuiKuanActivity;
import com.garsanex.xinjuchuxing.activity.DepositActivity;
import com.garsanex.xinjuchuxing.activity.DiscountCouponActivity;
import com.garsanex.xinjuchuxing.activity.EditInvoiceNameActivity;
import com.garsanex.xinjuchuxing.activity.InvoiceActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.NewRechargePayActivity;
import com.garsanex.xinjuchuxing.activity.OrderDetailActivity;
import com.garsanex.xinjuchuxing.activity.PastCouponActivity;
import com.garsanex.xinjuchuxing.activity.PaySucessForBalanceActivity;
import com.garsanex.xinjuchuxing.activity.LookPictureActivity;
import com.garsanex.xinjuchuxing.activity.NewOrderActivity;
import com.garsanex.xinjuchuxing.activity.RechargeDetailsActivity;
import com.garsanex.xinjuchuxing.activity.RechargeMoneyActivity;
import com.garsanex.xinjuchuxing.activity.RechargePayActivity;
import com.garsanex.xinjuchuxing.activity.TrafficViolationActivity;
import com.garsanex.xinjuchuxing.activity.TrafficViolationDetailsActivity;
import com.garsanex.xinjuchuxing.activity.TuiKuanActivity;
import com.garsanex.xinjuchuxing.activity.UserInfoActivity;
import com.garsanex.xinjuchuxing.activity.WalletActivity;
import com.garsanex.xinjuchuxing.activity.WithDrawActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, deposit, payments, coupons, offers and invoices, from the side menu on. */
public class WalletTest extends AppTestCase {

    /**
     * Set by openWallet. backToWallet dereferences it, so it only works after openWallet in the
     * same test.
     */
    private ActivityController<WalletActivity> wallet;

    /** The screens' last requests answer while the backend still runs, so none lands in the next test. */
    @After
    public void settle() throws Exception {
        // Polls the shared OkHttp dispatcher behind OkGo until it reports no running call.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Signed in as the user, from the app's start to the side menu, with the profile loaded. */
    private MainActivity menu(String userId) throws Exception {
        signedIn(userId);
        MainActivity main = startHome();
        main.findViewById(R.id.iv_menu).performClick();
        TextView name = main.findViewById(R.id.tv_name);
        // The name is filled once the profile answer arrives. Waiting here means later screens
        // start with the profile loaded.
        waitFor(() -> name.getText().length() > 0);
        // Drains every queued start, so tap and started later see only what the test itself
        // triggers.
        while (nextStarted() != null) {
            // drop what the start opened
        }
        return main;
    }

    /** Taps the view and builds the screen it starts, which must be of the given type. */
    private static <T extends Activity> ActivityController<T> tap(View view, Class<T> type) throws Exception {
        view.performClick();
        return started(type);
    }

    /** Builds the screen started next, which must be of the given type. */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        // The one-slot array carries the intent between polls, since a lambda cannot assign a
        // local. Once found, the short-circuit stops further nextStarted calls, which would
        // consume a later start.
        waitFor(() -> started[0] != null || (started[0] = nextStarted()) != null);
        // Fails with both class names if a different screen was opened.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    private WalletActivity openWallet(String userId) throws Exception {
        wallet = tap(menu(userId).findViewById(R.id.ll_purse), WalletActivity.class);
        return wallet.get();
    }

    /** The wallet reloads when the user comes back to it. */
    private WalletActivity backToWallet() {
        // Returns the same instance after a pause and a resume, not a new screen.
        return wallet.pause().resume().get();
    }

    private static void waitForText(Activity activity, int id, String text) throws Exception {
        TextView view = activity.findViewById(id);
        waitFor(() -> text.contentEquals(view.getText()));
    }

    private static void waitForToast(String text) throws Exception {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** The rows of a list screen (its LRecyclerView adds a header and a footer). */
    private static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Subtracts the header and footer; for example, an adapter count of 5 means 3 rows. A list
        // with no adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }

    /** The row view at position (0 is the first row), laid out. */
    private static View row(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        // A fixed 480×2000 measure and layout makes the RecyclerView bind view holders; without a
        // layout, findViewHolderForAdapterPosition finds nothing. A row beyond the 2000 px would
        // still be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Adds 1 to skip the header at adapter position 0.
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    private static Dialog confirm() {
        // Taps OK on the most recently shown dialog and returns it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok).performClick();
        return dialog;
    }

    /**
     * User 10903 starts with ¥100 and a 200 deposit, and its details list shows three records.
     */
    @Test
    public void walletShowsBalanceDepositAndHistory() throws Exception {
        WalletActivity wallet = openWallet("10903");
        waitForText(wallet, R.id.tv_crash_money, "¥100");
        waitForText(wallet, R.id.tv_margin, "200");

        RechargeDetailsActivity details = tap(wallet.findViewById(R.id.tv_right), RechargeDetailsActivity.class).get();
        assertEquals("明细", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> rows(details, R.id.rvList) == 3);
        // newest first; a top-up counts in, a payment out
        assertEquals("-112.00", ((TextView) row(details, R.id.rvList, 0).findViewById(R.id.tv_recharge_count)).getText().toString());
        assertEquals("+300.00", ((TextView) row(details, R.id.rvList, 2).findViewById(R.id.tv_recharge_count)).getText().toString());
    }

    /**
     * A ¥50 card top-up reaches the cashier, but the unpaid answer leaves the balance at ¥100.
     */
    @Test
    public void cardTopUpStaysUnpaid() throws Exception {
        WalletActivity wallet = openWallet("10903");
        waitForText(wallet, R.id.tv_crash_money, "¥100");
        RechargeMoneyActivity money = tap(wallet.findViewById(R.id.btn_recharge_money), RechargeMoneyActivity.class).get();
        ((EditText) money.findViewById(R.id.et_recharge_money)).setText("50");
        RechargePayActivity pay = tap(money.findViewById(R.id.btn_recharge_next), RechargePayActivity.class).get();
        assertEquals("¥50", ((TextView) pay.findViewById(R.id.tv_money_count)).getText().toString());

        pay.findViewById(R.id.rl_alipay).performClick();
        // Alipay's answer (unpaid) ends in the code's failure toast; the cashier stays open
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(pay.isFinishing());
        waitForText(backToWallet(), R.id.tv_crash_money, "¥100");
    }

    /**
     * User 10901 has no deposit yet, so a top-up is refused with a toast and opens no screen.
     */
    @Test
    public void firstTopUpNeedsTheDepositFirst() throws Exception {
        WalletActivity wallet = openWallet("10901");
        waitForText(wallet, R.id.tv_crash_money, "¥500");
        wallet.findViewById(R.id.btn_recharge_money).performClick();
        waitForToast(wallet.getString(R.string.need_pay_deposit));
        assertNull(nextStarted());
    }

    /**
     * Deposit paid from the balance: 500 − 200 leaves ¥300, and the deposit shows 200.
     */
    @Test
    public void depositIsPaidFromTheBalance() throws Exception {
        WalletActivity wallet = openWallet("10901");
        waitForText(wallet, R.id.tv_crash_money, "¥500");
        RechargePayActivity pay = tap(wallet.findViewById(R.id.btn_recharge_margin), RechargePayActivity.class).get();
        // The cashier shows the deposit as ¥200.0, unlike the ¥50 typed by hand in the top-up
        // test.
        waitForText(pay, R.id.tv_money_count, "¥200.0");
        pay.findViewById(R.id.rl_left_pay).performClick();
        // The balance payment asks for confirmation in a dialog before the success screen opens.
        confirm();
        PaySucessForBalanceActivity done = started(PaySucessForBalanceActivity.class).get();
        assertEquals("200.0", ((TextView) done.findViewById(R.id.tv_charge)).getText().toString());

        wallet = backToWallet();
        waitForText(wallet, R.id.tv_crash_money, "¥300");
        waitForText(wallet, R.id.tv_margin, "200");
        // paid: the deposit button now tells so
        wallet.findViewById(R.id.btn_recharge_margin).performClick();
        // With the deposit paid, a second tap only shows this toast.
        waitForToast("您已缴纳押金");
    }

    /**
     * User 10902's ¥5 cannot cover the 200 deposit. The payment is refused, the balance option
     * stays enabled, no screen opens and the balance is unchanged.
     */
    @Test
    public void tooLittleBalanceIsRefused() throws Exception {
        WalletActivity wallet = openWallet("10902");
        waitForText(wallet, R.id.tv_crash_money, "¥5");
        ActivityController<RechargePayActivity> cashier = tap(wallet.findViewById(R.id.btn_recharge_margin), RechargePayActivity.class);
        RechargePayActivity pay = cashier.get();
        waitForText(pay, R.id.tv_money_count, "¥200.0");
        pay.findViewById(R.id.rl_left_pay).performClick();
        confirm();
        waitForToast("余额不足,请先充值");
        assertTrue(pay.findViewById(R.id.rl_left_pay).isEnabled());
        assertNull(nextStarted());
        waitForText(backToWallet(), R.id.tv_crash_money, "¥5");
        // closed, the cashier no longer takes the coupon page's events
        cashier.pause().stop().destroy();
        // Once destroyed, the cashier must no longer be registered on the default EventBus.
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(pay));
    }

    /**
     * Order W9001 for 京C45678 costs 60.00. Picking the first of two coupons brings it to 50.00,
     * and 500 − 50 leaves ¥450 in the wallet.
     */
    @Test
    public void orderIsPaidFromTheBalanceWithAChosenCoupon() throws Exception {
        MainActivity main = menu("10901");
        NewOrderActivity orders = tap(main.findViewById(R.id.ll_order), NewOrderActivity.class).get();
        // The order list loads asynchronously, so the test waits until the plate appears in the
        // current tab.
        waitFor(() -> OrderTest.findText(OrderTest.tab(orders), "京C45678") != null);
        View order = OrderTest.rowOf(OrderTest.findText(OrderTest.tab(orders), "京C45678"));
        OrderDetailActivity detail = tap(order.findViewById(R.id.itemtype1_btn), OrderDetailActivity.class).get();
        waitForText(detail, R.id.details_order_no, "W9001");
        NewRechargePayActivity pay = tap(detail.findViewById(R.id.btn_confirm_use), NewRechargePayActivity.class).get();
        waitForText(pay, R.id.act_new_recharge_pay_text_payment, "60.00元");
        assertEquals("2张优惠券可用", ((TextView) pay.findViewById(R.id.act_new_recharge_pay_text_can_use_coupon)).getText().toString());

        DiscountCouponActivity coupons = tap(pay.findViewById(R.id.act_new_recharge_pay_layout_btn_coupon), DiscountCouponActivity.class).get();
        waitFor(() -> rows(coupons, R.id.rvList) == 2);
        row(coupons, R.id.rvList, 0).performClick();   // 满30减10
        // Choosing a coupon closes the coupon list at once; the cashier then updates 60.00 − 10 to
        // 50.00.
        assertTrue(coupons.isFinishing());
        waitForText(pay, R.id.act_new_recharge_pay_text_payment, "50.00元");

        PaySucessForBalanceActivity done = tap(pay.findViewById(R.id.act_new_balance_btn_confirm_pay), PaySucessForBalanceActivity.class).get();
        assertEquals("50.00", ((TextView) done.findViewById(R.id.tv_charge)).getText().toString());
        // The wallet is opened afresh from the menu, not reused, since this test never called
        // openWallet.
        waitForText(tap(main.findViewById(R.id.ll_purse), WalletActivity.class).get(), R.id.tv_crash_money, "¥450");
    }

    /**
     * A 200.00 fine paid from the balance. On reload the list marks it handled, and 500 − 200
     * leaves ¥300.
     */
    @Test
    public void fineIsPaidFromTheBalanceAndShownHandled() throws Exception {
        MainActivity main = menu("10901");
        ActivityController<TrafficViolationActivity> fines = tap(main.findViewById(R.id.ll_violate_regulations), TrafficViolationActivity.class);
        waitFor(() -> rows(fines.get(), R.id.rvList) == 1);
        TrafficViolationDetailsActivity fine = tap(row(fines.get(), R.id.rvList, 0), TrafficViolationDetailsActivity.class).get();
        RechargePayActivity pay = tap(fine.findViewById(R.id.btn_traffic_pay), RechargePayActivity.class).get();
        assertEquals("¥200.00", ((TextView) pay.findViewById(R.id.tv_money_count)).getText().toString());
        pay.findViewById(R.id.rl_left_pay).performClick();
        // Only checks that the success screen opened; no confirm dialog is answered on this path.
        started(PaySucessForBalanceActivity.class);

        // back on the list, which reloads: the fine is handled
        fines.pause().stop().restart().start().resume();
        String handled = fine.getString(R.string.screens_traffic_handled);
        waitFor(() -> handled.contentEquals(((TextView) row(fines.get(), R.id.rvList, 0).findViewById(R.id.tv_traffic_status)).getText()));
        waitForText(tap(main.findViewById(R.id.ll_purse), WalletActivity.class).get(), R.id.tv_crash_money, "¥300");
    }

    /**
     * The deposit waiver form. Submitting with no photos is refused. The two album pictures fail
     * to upload while offline and go through after the host is restored. From a later start, the
     * waiver under review shows both uploaded pictures.
     */
    @Test
    public void depositWaiverIsAppliedForWithTwoPhotos() throws Exception {
        MainActivity main = menu("10901");
        UserInfoActivity info = tap(main.findViewById(R.id.ll_mine), UserInfoActivity.class).get();
        DepositActivity deposit = tap(info.findViewById(R.id.rl_deposit), DepositActivity.class).get();
        // Granted after the deposit screen is open and before any picture is picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        deposit.findViewById(R.id.btn_submit).performClick();
        waitForToast(deposit.getString(R.string.select_again));
        pickFromAlbum(deposit, R.id.iv_certification, "certificate.png");
        pickFromAlbum(deposit, R.id.iv_work, "work.png");
        // Polls until the submit button is clickable again after both pictures are picked.
        waitFor(() -> deposit.findViewById(R.id.btn_submit).isClickable());

        // offline the photos don't get through; they stay on the form for the retry
        String online = ServerApi.HOST;
        // A host the test expects to be unreachable; HOST is static, so the next submit goes there
        // until it is restored.
        ServerApi.HOST = "http://127.0.0.1:9/";
        deposit.findViewById(R.id.btn_submit).performClick();
        waitForToast(deposit.getString(R.string.str_img_failed));
        ServerApi.HOST = online;
        deposit.findViewById(R.id.btn_submit).performClick();
        waitFor(deposit::isFinishing);
        assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(info.getString(R.string.deposit_ing), ((TextView) info.findViewById(R.id.tv_deposit_status)).getText().toString());

        // later, from the app's start: the waiver under review shows the uploaded pictures
        info = tap(menu("10901").findViewById(R.id.ll_mine), UserInfoActivity.class).get();
        DepositActivity review = tap(info.findViewById(R.id.rl_deposit), DepositActivity.class).get();
        ViewGroup pictures = tap(review.findViewById(R.id.iv_work), LookPictureActivity.class).get().findViewById(R.id.imageViewPager);
        // The pager fills its pages asynchronously, so this waits for both pages to exist and both
        // to hold a drawable.
        waitFor(() -> pictures.getChildCount() == 2 && ((ImageView) pictures.getChildAt(0)).getDrawable() != null
                && ((ImageView) pictures.getChildAt(1)).getDrawable() != null);
    }

    /** Taps the photo, picks "album" in the sheet and returns a picture from the gallery. */
    private static void pickFromAlbum(DepositActivity deposit, int photo, String name) throws Exception {
        deposit.findViewById(photo).performClick();
        // Item 1 of the sheet's list is tapped with no row view passed.
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        Intent pick = shadowOf(deposit).getNextStartedActivityForResult().intent;
        File picture = new File(deposit.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40×30 PNG in the app's cache dir stands in for the gallery picture, returned as a
            // file URI in the result's data.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(deposit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Each photo has its own label; the wait ends when that label reads str_uploadagin.
        TextView label = deposit.findViewById(photo == R.id.iv_work ? R.id.tv_work : R.id.tv_certification);
        waitFor(() -> deposit.getString(R.string.str_uploadagin).contentEquals(label.getText()));
    }

    private static ListView listIn(View view) {
        // Depth-first in child order: returns the first ListView, the root itself included, or
        // null when none is found.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Deposit withdrawal. The request needs one of three loaded reasons, and once sent, the
     * wallet's deposit button reads str_margin_dealwith and can no longer be clicked.
     */
    @Test
    public void depositIsWithdrawnWithAReason() throws Exception {
        WalletActivity wallet = openWallet("10903");
        waitForText(wallet, R.id.tv_margin, "200");
        WithDrawActivity withdraw = tap(wallet.findViewById(R.id.ll_get_deposit), WithDrawActivity.class).get();
        ListView reasons = withdraw.findViewById(R.id.lv_reason);
        // The reasons arrive asynchronously; the test waits for all three.
        waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertFalse(withdraw.isFinishing());   // no reason picked yet
        // The row view comes from the adapter's getView, so the click carries a real view for
        // position 1.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        waitFor(withdraw::isFinishing);
        assertEquals("押金退还申请已提交", ShadowToast.getTextOfLatestToast());

        wallet = backToWallet();
        waitForText(wallet, R.id.tv_btn_margin_get, wallet.getString(R.string.str_margin_dealwith));
        assertFalse(wallet.findViewById(R.id.tv_btn_margin_get).isClickable());
    }

    /**
     * Balance refund. Applying moves ¥100 from tv_crash_money to tv_discount_money. The record
     * appears as 待审核, and cancelling it with a reason restores the ¥100 balance.
     */
    @Test
    public void balanceRefundIsAppliedForAndCancelled() throws Exception {
        WalletActivity wallet = openWallet("10903");
        waitForText(wallet, R.id.tv_crash_money, "¥100");
        TuiKuanActivity refund = tap(wallet.findViewById(R.id.ll_withdraw), TuiKuanActivity.class).get();
        ListView reasons = refund.findViewById(R.id.lv_tuikuan_reason);
        waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        // Picks the first reason with no row view passed.
        reasons.performItemClick(null, 0, 0);
        refund.findViewById(R.id.btn_tuikuan_submit).performClick();
        waitFor(refund::isFinishing);

        wallet = backToWallet();
        waitForText(wallet, R.id.tv_crash_money, "¥0");
        waitForText(wallet, R.id.tv_discount_money, "¥100");
        // The same wallet entry that opened the refund form now leads to the record list.
        BackMoneyListActivity list = tap(wallet.findViewById(R.id.ll_withdraw), BackMoneyListActivity.class).get();
        waitFor(() -> rows(list, R.id.rv) == 1);
        View record = row(list, R.id.rv, 0);
        assertEquals("待审核", ((TextView) record.findViewById(R.id.statusTv)).getText().toString());

        CancelTuiKuanActivity cancel = tap(record.findViewById(R.id.cancel), CancelTuiKuanActivity.class).get();
        ((EditText) cancel.findViewById(R.id.cancelEt)).setText("还要用车");
        cancel.findViewById(R.id.submit).performClick();
        waitFor(cancel::isFinishing);
        waitForText(backToWallet(), R.id.tv_crash_money, "¥100");
    }

    /**
     * A code raises the coupon list from 2 to 3 and is refused a second time. The past-coupon list
     * first shows a page of 10 and then adds the 11th.
     */
    @Test
    public void couponCodeIsRedeemedOnceAndPastCouponsListed() throws Exception {
        DiscountCouponActivity coupons = tap(menu("10901").findViewById(R.id.ll_coupon), DiscountCouponActivity.class).get();
        waitFor(() -> rows(coupons, R.id.rvList) == 2);
        EditText code = coupons.findViewById(R.id.et_cdkey);
        code.setText("GIFT2026");
        coupons.findViewById(R.id.ll_cdkey).performClick();
        waitFor(() -> rows(coupons, R.id.rvList) == 3);
        assertEquals("恭喜你,兑换成功!", ShadowToast.getTextOfLatestToast());

        code.setText("GIFT2026");
        coupons.findViewById(R.id.ll_cdkey).performClick();
        waitForToast("兑换码无效或已被使用");

        // 11 used or expired coupons: a page of 10, then the rest is added below them
        PastCouponActivity past = tap(coupons.findViewById(R.id.tv_pastcoupon), PastCouponActivity.class).get();
        waitFor(() -> rows(past, R.id.rvList) == 10);
        // Called only for its layout side effect, so the list has laid-out rows when the idle
        // scroll state is reported.
        row(past, R.id.rvList, 0);
        ((RecyclerView) past.findViewById(R.id.rvList)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> rows(past, R.id.rvList) == 11);
    }

    /**
     * Claiming the first offer works once and is refused the second time. The second offer opens
     * the cashier with "100" as its money extra.
     */
    @Test
    public void offerIsClaimedOnce() throws Exception {
        signedIn("10901");
        AdapterView<?> carousel = offersFromThePushDialog().findViewById(R.id.fancycoverflow);
        // the wallet's offers and the rental one
        waitFor(() -> carousel.getAdapter() != null && carousel.getAdapter().getCount() == 3);
        carousel.performItemClick(null, 0, 0);
        waitForToast("领取成功");
        carousel.performItemClick(null, 0, 0);
        waitForToast("您已领取过该优惠券");

        carousel.performItemClick(null, 1, 1);   // a top-up with a bonus goes to the cashier
        Intent cashier = nextStarted();
        assertEquals(RechargePayActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("100", cashier.getStringExtra("money"));
    }

    @Test
    public void invoiceIsAppliedForAPayment() throws Exception {
        WalletActivity wallet = openWallet("10903");
        RechargeDetailsActivity details = tap(wallet.findViewById(R.id.tv_right), RechargeDetailsActivity.class).get();
        ActivityController<InvoiceActivity> invoices = tap(details.findViewById(R.id.tv_right), InvoiceActivity.class);
        waitFor(() -> rows(invoices.get(), R.id.rvList) == 2);   // the payments, not the top-up
        // Row 0 is a payment; only payments are listed here, so it can be invoiced.
        AskForInvoiceActivity ask = tap(row(invoices.get(), R.id.rvList, 0).findViewById(R.id.rl_item), AskForInvoiceActivity.class).get();

        // Submitting before any field is filled is refused with the str_edit_invoice toast.
        ask.findViewById(R.id.btn_invoice).performClick();
        waitForToast(ask.getString(R.string.str_edit_invoice));
        // no invoice yet: the button applies for one
        assertEquals(ask.getString(R.string.str_ask_for_invoice), ((TextView) ask.findViewById(R.id.btn_invoice)).getText().toString());
        edit(ask, R.id.rl_invoice_name, "李四");
        edit(ask, R.id.ll_invoice_title, "某某科技有限公司");
        edit(ask, R.id.ll_invoice_address, "北京市海淀区学院路1号");
        // Opened directly, not through edit, so a refused number can be checked without a result
        // going back.
        EditInvoiceNameActivity phone = tap(ask.findViewById(R.id.ll_invoice_phone), EditInvoiceNameActivity.class).get();
        ((EditText) phone.findViewById(R.id.et_invoice_name)).setText("12345");
        phone.findViewById(R.id.tv_right).performClick();
        // This refused screen stays open; edit below opens a separate one for the same field.
        assertFalse(phone.isFinishing());   // a bad phone number is refused
        edit(ask, R.id.ll_invoice_phone, "13912345678");

        ask.findViewById(R.id.btn_invoice).performClick();
        waitFor(ask::isFinishing);
        assertEquals("发票申请已提交", ShadowToast.getTextOfLatestToast());
        // Restart and resume make the invoice list load again, so the row shows its new state.
        invoices.pause().stop().restart().start().resume();
        waitFor(() -> ask.getString(R.string.str_apply).contentEquals(
                ((TextView) row(invoices.get(), R.id.rvList, 0).findViewById(R.id.type_invoice)).getText()));
    }

    /** Edits one invoice field on its own screen and hands the result back. */
    private static void edit(AskForInvoiceActivity ask, int field, String value) throws Exception {
        // tap consumes the plain start queue; the request read next comes from ask's for-result
        // queue, and it is what the result is matched against.
        EditInvoiceNameActivity edit = tap(ask.findViewById(field), EditInvoiceNameActivity.class).get();
        Intent request = shadowOf(ask).getNextStartedActivityForResult().intent;
        ((EditText) edit.findViewById(R.id.et_invoice_name)).setText(value);
        edit.findViewById(R.id.tv_right).performClick();
        // The editor finishes only for an accepted value, so a refused one fails here.
        assertTrue(edit.isFinishing());
        // Passes the editor's result code and intent back to ask, as the system would when the
        // editor finishes.
        shadowOf(ask).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }
}
