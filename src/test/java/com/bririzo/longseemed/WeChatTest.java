/*
 * Runs three WeChat paths on a device without WeChat. A membership purchase is refused and then
 * reported as cancelled. A sign-in request's callback hears only beforeWxCall. A report tap asks
 * the WeChat SDK and leaves the screen in place. The checks go through toasts, the backend's order
 * rows and the SDK's log.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.common.activity.MemberActivationActivity;
import com.bririzo.longseemed.wxapi.PayHelper;
import com.bririzo.longseemed.wxapi.WXLoginUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A failed WeChat payment, WeChat sign-in and a report in the mini-program, on a phone without WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest extends StackARun {

    @Test
    public void failedWeChatPaymentKeepsTheOrderUnpaid() throws Exception {
        // All base permissions are granted so the purchase is not held up by a permission prompt.
        shadowOf(app()).grantPermissions(PermissionUtil.ALL_BASE_REQUEST_PERMISSION);
        loginToMain("13800000001");
        Activity member = Robolectric.buildActivity(MemberActivationActivity.class,
                new Intent(app(), MemberActivationActivity.class)).setup().get();
        // Two membership plans must be loaded before buying.
        waitFor("plans", () -> member.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.rv_prime_set_list).getAdapter().getItemCount() == 2);
        member.findViewById(R.id.ll_purchase_member).performClick();
        member.findViewById(R.id.bt_confirm).performClick();
        waitFor("WeChat refusal", () -> "您需要安装微信才能使用微信支付".equals(ShadowToast.getTextOfLatestToast()));

        // WeChat's answer (the user cancelled), as WXPayEntryActivity hands it on
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        // The cancel response is passed straight to PayHelper's onResp.
        PayHelper.getInstance().onResp(cancelled);
        waitFor("failure shown", () -> "支付失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(member.isFinishing());
        // The first stored order must still be unpaid after the failure, and the purchase screen
        // stays open.
        assertEquals("unpaid", backend.rows("primeOrders").get(0).get("status").getAsString());
    }

    @Test
    public void weChatSignInWithoutWeChatTellsTheCaller() {
        // An array, so the anonymous callback can set a flag that the test reads afterwards.
        boolean[] noWeChat = {false};
        WXLoginUtils.getInstance(app()).sendRaq(new SendAuth.Req(), new WXLoginUtils.WX_LoginCallBack() {
            @Override
            public void beforeWxCall(Object req) {
                noWeChat[0] = true;
            }

            @Override
            public void onReq(BaseReq req) {
                fail("no request from WeChat expected");
            }

            @Override
            public void onResp(BaseResp resp) {
                fail("no answer from WeChat expected");
            }
        });
        assertTrue(noWeChat[0]);
    }

    @Test
    public void reportInTheMiniProgramAsksWeChatAndStaysWithoutIt() throws Exception {
        Activity reports = tap(loginToMain("13800000001"), R.id.layout_new_report);
        waitFor("reports", () -> rows(reports) == 1);
        // Earlier log lines are cleared so only the logs from this tap are searched.
        ShadowLog.clear();
        row(reports, 0).findViewById(R.id.bt_see).performClick();
        idle();
        // A sendReq line under the WeChat SDK's tag shows the app did ask WeChat.
        assertTrue("WeChat SDK asked", ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.contains("sendReq")));
        // No activity is started, and the report list stays open.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(reports.isFinishing());
    }
}
