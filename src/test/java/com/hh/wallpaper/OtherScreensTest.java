/*
 * Drives the splash consent dialog, the entries reached from MainActivity and the channel web
 * pages under Robolectric, then checks the titles, texts, toasts, clipboard, started intents and
 * WebView state they leave. The click helper taps a view, runs the main looper and takes the next
 * intent the app started. That intent is passed to Robolectric.buildActivity to bring up the
 * target screen by hand, because Robolectric only records starts. Text screens are compared with
 * asset files read from disk.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hh.wallpaper.a.HomeSplashActivity;
import com.hh.wallpaper.activity.AboutUsActivity;
import com.hh.wallpaper.activity.ContactUsActivity;
import com.hh.wallpaper.activity.SuggestionActivity;
import com.hh.wallpaper.activity.TextShowActivity;
import com.hh.wallpaper.activity.WebViewActivity;
import com.hh.wallpaper.util.PrefsStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** Privacy consent, MainActivity's entries (texts, about, contact, suggestion) and the channels. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void firstRunAsksConsentShowsBothTextsAndKeepsTheConsent() throws Exception {
        // No consent is stored yet, so setting up the splash shows the consent dialog, which
        // getLatestDialog returns.
        Robolectric.buildActivity(HomeSplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Each link starts TextShowActivity; assertText checks its title and that its content
        // equals the named asset file.
        assertText(click(dialog, R.id.tv_privacyPolicy), "隐私政策", "secret_text");
        assertText(click(dialog, R.id.tv_userAgreement), "用户协议", "user_service");

        // Agreeing dismisses the dialog; waitForStarted then runs the looper for up to ten seconds
        // until a MainActivity intent appears.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(TestSupport.waitForStarted(MainActivity.class));

        Robolectric.buildActivity(HomeSplashActivity.class).setup();
        // getShownDialogs counts every dialog shown in this test, so a count of one means the
        // second splash read the stored consent and showed none.
        assertEquals("no dialog on the second start", 1, ShadowDialog.getShownDialogs().size());
        assertNotNull(TestSupport.waitForStarted(MainActivity.class));
    }

    @Test
    public void refusingClosesTheSplashKeepsNothingAndAsksAgain() {
        Activity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_refuse).performClick();
        // Advances the looper clock by three seconds so that anything the refusal schedules with a
        // delay has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
        // Nothing is stored and nothing is started, so the next splash starts as a first run.
        assertFalse(PrefsStorage.isPrivacyAgreed(splash));
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());

        Robolectric.buildActivity(HomeSplashActivity.class).setup();
        // A new dialog instance is shown, not the one that was refused.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mainEntriesOpenTextsAboutContactAndSuggestion() throws Exception {
        MainActivity main = startMain();
        assertText(click(main, R.id.tv_privacyPolicy), "隐私政策", "secret_text");
        assertText(click(main, R.id.tv_userAgreement), "用户协议", "user_service");

        Activity about = Robolectric.buildActivity(AboutUsActivity.class, click(main, R.id.tv_aboutUs)).setup().get();
        // versionName of AndroidManifest.xml
        assertEquals("版本号:1.0", text(about, R.id.tv_versionCode));

        Activity contact = Robolectric.buildActivity(ContactUsActivity.class, click(main, R.id.tv_contactUs)).setup().get();
        // Tapping the number row copies the contact_number string as the first clip item and shows
        // a toast.
        contact.findViewById(R.id.ll_number).performClick();
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(contact.getString(R.string.contact_number), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已将QQ群号复制到粘贴板", ShadowToast.getTextOfLatestToast());

        Activity suggestion = Robolectric.buildActivity(SuggestionActivity.class, click(main, R.id.tv_suggestion)).setup().get();
        assertEquals("提交", text(suggestion, R.id.tv_right));
        // An empty field gets a prompt and the screen stays open; the intent that click returns is
        // not needed here.
        click(suggestion, R.id.tv_right);
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(suggestion.isFinishing());
        ((TextView) suggestion.findViewById(R.id.et_content)).setText("多一些壁纸");
        click(suggestion, R.id.tv_right);
        assertEquals("非常感谢您的建议，我们会及时查阅！", ShadowToast.getTextOfLatestToast());
        assertTrue(suggestion.isFinishing());
    }

    @Test
    public void channelsOpenTheBrowserOrTheChannelPage() {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.vp_home);
        // Moves the home pager to its second page and runs the looper, so that page's views are
        // attached before their ids are looked up.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        Intent study = click(main, R.id.tv_study);
        // The study entry leaves the app: an ACTION_VIEW intent with the page address as its data,
        // for any browser.
        assertEquals(Intent.ACTION_VIEW, study.getAction());
        assertEquals("https://www.bilibili.com/v/knowledge/?spm_id_from=333.1007.0.0", study.getDataString());

        // Other channels open WebViewActivity titled with the channel word and load their address
        // into its WebView.
        assertEquals("https://money.163.com/", lastUrl(openPage(click(main, R.id.tv_business1), "频道")));

        WebViewActivity news = openPage(click(main, R.id.tv_news1), "频道");
        assertEquals("http://tv.cctv.com/lm/xwlb/", lastUrl(news));
        WebView web = news.findViewById(R.id.webView);
        shadowOf(web).pushEntryToHistory("http://tv.cctv.com/lm/xwlb/"); // the page history is the browser's
        // Calls the client the way the WebView would for a link tap; the activity loads the new
        // address into the same view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://tv.cctv.com/2024/");
        assertEquals("http://tv.cctv.com/2024/", lastUrl(news));
        shadowOf(web).pushEntryToHistory("http://tv.cctv.com/2024/");

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With two history entries, the key-down is consumed: the view goes back to the first
        // entry and the screen stays.
        assertTrue(news.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("http://tv.cctv.com/lm/xwlb/", web.getOriginalUrl());
        assertFalse(news.isFinishing());
        // With one entry left, back is not used for the page. The Activity's default handling
        // needs a key-down and then a tracked key-up before onBackPressed finishes it; goBack ran
        // only once, for the first press.
        news.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        news.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue("back on the first page closes it", news.isFinishing());
    }

    @Test
    public void webPageTypesZeroAndOneLoadTheAgreementPages() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 0 opens the user agreement page and type 1 the privacy page, both carrying the app
        // name in the query.
        WebViewActivity.startPage(app, 0);
        assertTrue(lastUrl(openPage(shadowOf(app).getNextStartedActivity(), "用户协议")).contains("/yhxy.html?appName=壁纸投屏"));
        WebViewActivity.startPage(app, 1);
        assertTrue(lastUrl(openPage(shadowOf(app).getNextStartedActivity(), "隐私政策")).contains("/ysxy.html?appName=壁纸投屏"));
    }

    @After
    public void closeMain() {
        TestSupport.closeStartedScreens();
    }

    private static MainActivity startMain() {
        return TestSupport.startMain(null);
    }

    /** Taps the view (title-bar taps are debounced until the looper runs) and hands back what it started. */
    private static Intent click(Object owner, int id) {
        // Dialog and Activity share no findViewById supertype, so the owner is cast to whichever
        // it is.
        if (owner instanceof Dialog) {
            ((Dialog) owner).findViewById(id).performClick();
        } else {
            ((Activity) owner).findViewById(id).performClick();
        }
        // Runs due looper tasks, so the tap guard resets and any work the tap posted runs.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest unread start intent, or null when the tap started nothing; each call
        // consumes one.
        return shadowOf(TestSupport.app()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertText(Intent intent, String title, String asset) throws Exception {
        Activity shown = Robolectric.buildActivity(TextShowActivity.class, intent).setup().get();
        assertEquals(title, text(shown, R.id.tv_title));
        // The path is relative to the working directory, so the tests must run from the module
        // folder; the file is decoded as UTF-8 and must match exactly.
        String expected = new String(Files.readAllBytes(Paths.get("src/main/assets", asset)), StandardCharsets.UTF_8);
        assertEquals(expected, text(shown, R.id.tv_content));
    }

    private static WebViewActivity openPage(Intent intent, String title) {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(title, text(page, R.id.tv_title));
        return page;
    }

    private static String lastUrl(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
