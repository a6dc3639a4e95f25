package com.hh.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.reflect.Field;

/**
 * The WeChat app as the host would have it: installed and signed with its certificate (which the
 * SDK checks before it sends), taking what the app sends it, and answering the app's entry
 * activities with an intent as WeChat builds it (token, sender package, SDK version, checksum).
 */
final class WeChatHost {
    static final String PACKAGE = "com.tencent.mm";

    private WeChatHost() {
    }

    static void install() throws Exception {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = PACKAGE;
        wechat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = PACKAGE;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(TestSupport.app().getPackageManager()).installPackage(wechat);
    }

    /** The next intent the app started towards WeChat (null if none within the wait). */
    static Intent received() {
        final Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(TestSupport.app()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && PACKAGE.equals(next.getComponent().getPackageName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** WeChat's answer to the app's entry activity. */
    static Intent answer(Class<?> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The SDK's own checksum of (content, sdkVersion, sender package); this answer has no content.
        byte[] checksum = com.tencent.mm.opensdk.channel.a.a.a((String) null, Build.SDK_INT, PACKAGE);
        return new Intent(TestSupport.app(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", checksum);
    }
}
