/*
 * Checks what the login screen does with the agreement and privacy links and with an update
 * prompt. Each link row starts a web page whose title and loaded URL are compared. Each update
 * test first sets the version the backend reports through /control/version, then starts the login
 * screen and waits for its dialog. A forced update must ignore back and finish the screen from its
 * icon, while an optional one offers a store link and closes back into the login screen.
 */
package com.dorredex.driver.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.mine.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

public class AgreementAndVersionTest extends AppTestCase {

    @Test
    public void theAgreementAndThePrivacyPolicyOpenThePlatformsPages() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Each row holds the button id, the expected page title and the page name that goes into
        // the URL.
        Object[][] links = {{R.id.btn_agree, "用户协议", "user"}, {R.id.btn_privacy, "隐私政策", "privacy"}};
        for (Object[] link : links) {
            click(login, (Integer) link[0]);
            WebViewActivity page = start(WebViewActivity.class, nextStarted(login));
            String url = "https://api.example:8082/protocol/" + link[2] + ".html";
            assertEquals(link[1], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    private static Dialog updateDialogOf(LoginActivity login) {
        // Waits for the newest dialog and for it to be showing, since the prompt may appear after
        // the screen starts.
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aForcedUpdateCannotBeDismissedIntoTheApp() throws Exception {
        // The update note is URL-encoded because it is non-ASCII text placed in a query string.
        control("/control/version?newVersion=1.2&isForceUpdate=true&updatePoint=" + URLEncoder.encode("修复订单状态显示问题", "UTF-8"));
        LoginActivity login = start(LoginActivity.class);
        Dialog dialog = updateDialogOf(login);
        assertEquals("1.2", ((TextView) dialog.findViewById(R.id.version_tv)).getText().toString());
        assertEquals("修复订单状态显示问题", ((TextView) dialog.findViewById(R.id.routine_point_tv)).getText().toString());
        // Back does not close a forced update, and the icon finishes the login screen instead.
        dialog.onBackPressed();
        idle();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_icon).performClick();
        idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void anOptionalUpdateOffersTheStoreAndClosesIntoTheApp() throws Exception {
        control("/control/version?newVersion=1.1&isForceUpdate=false");
        LoginActivity login = start(LoginActivity.class);
        Dialog dialog = updateDialogOf(login);
        // The confirm button starts an intent whose data is the store page for this package.
        dialog.findViewById(R.id.confirmButton).performClick();
        assertEquals("https://sj.qq.com/myapp/detail.htm?apkName=com.dorredex.driver", nextStarted(login).getDataString());
        // With an optional update the icon only dismisses the dialog, and the login screen stays
        // open.
        dialog.findViewById(R.id.dialog_icon).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());
    }
}
