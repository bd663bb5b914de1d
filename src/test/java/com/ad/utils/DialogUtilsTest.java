/*
 * Robolectric tests for the dialog that DialogUtils.userAgreeDialog builds and shows. Before each
 * test, showDialog opens a new dialog on a fresh activity, and its listener counts agree and
 * cancel calls in two fields. The tests check the dialog's title, its two links, its full-screen
 * size and that back does not close it. They check that each button dismisses it and calls one
 * listener method, and that each link starts WebViewActivity. tapLink extracts the started intent,
 * which one test then launches to check the page's title and URL.
 */
package com.ad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.cocos.compat.common.BuildConfig;
import com.cocos.compat.common.R;
import com.cocos.game.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    private Activity activity;
    private AlertDialog dialog;
    /**
     * JUnit makes a new test instance for each test, so both counters start at zero, but they keep
     * counting across repeated showDialog calls within one test.
     */
    private int agreed;
    private int cancelled;

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = DialogUtils.userAgreeDialog(activity, new DialogUtils.DialogUtilsListener() {
            @Override
            public void onAgreeClilck() {
                agreed++;
            }

            @Override
            public void onCancel() {
                cancelled++;
            }
        });
    }

    /** Taps the link that covers exactly word and returns the intent that it started. */
    private Intent tapLink(String word) {
        // tapLink matches a link only when the text it covers equals word exactly, so a link over
        // a longer phrase is not found. If nothing matches, the AssertionError fails the test.
        TextView content = dialog.findViewById(R.id.content_text);
        Spanned text = (Spanned) content.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(word)) {
                span.onClick(content);
                // Robolectric removes the returned intent from the started-activity queue, so a
                // second tap returns its own intent rather than the first one again.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no link over " + word);
    }

    @Test
    public void showsFullSizeDialogThatBackDoesNotClose() {
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.user_consent_title),
                ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        Spanned content = (Spanned) ((TextView) dialog.findViewById(R.id.content_text)).getText();
        assertEquals(2, content.getSpans(0, content.length(), ClickableSpan.class).length);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);

        // Back must leave the dialog showing and call neither listener method.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals(0, agreed + cancelled);
    }

    @Test
    public void agreeAndRejectDismissAndCallOnlyTheirListenerMethod() {
        dialog.findViewById(R.id.agree_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, agreed);
        assertEquals(0, cancelled);

        // A new dialog replaces the dismissed one but the counters carry over, so agreed staying 1
        // while cancelled becomes 1 shows that reject calls only onCancel.
        showDialog();
        dialog.findViewById(R.id.reject_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, agreed);
        assertEquals(1, cancelled);
    }

    @Test
    public void linksStartWebViewActivityWithTheirUrlAndTitle() {
        Intent agreement = tapLink("用户协议");
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(BuildConfig.USER_AGREEMENT_URL, agreement.getStringExtra("url"));
        assertEquals(activity.getString(R.string.user_agreement), agreement.getStringExtra("title"));

        Intent privacy = tapLink("隐私政策");
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(BuildConfig.PRIVACY_POLICY_URL, privacy.getStringExtra("url"));
        assertEquals(activity.getString(R.string.privacy_policy), privacy.getStringExtra("title"));
    }

    @Test
    public void webViewActivityShowsTitleAndLoadsUrl() {
        // Launching with the intent that the link produced gives the page exactly the url and
        // title extras that the dialog sends.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, tapLink("用户协议")).setup().get();
        assertEquals(activity.getString(R.string.user_agreement), page.getTitle().toString());
        ViewGroup root = page.findViewById(android.R.id.content);
        // WebViewActivity sets the WebView as its whole content view, so it is the first child of
        // the content frame.
        WebView webView = (WebView) root.getChildAt(0);
        assertEquals(BuildConfig.USER_AGREEMENT_URL, shadowOf(webView).getLastLoadedUrl());
    }
}
