/*
 * Checks the app info screen under Robolectric. It reads the version label and taps the privacy
 * button. Robolectric records the intent that tap starts without opening anything, so the test
 * builds WebActivity from that same intent. This shows that the page WebActivity loads comes from
 * the intent the info screen built.
 */
package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import net.talvotec.senior.relatives.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: app info, its legal pages shown by WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class InfoTalvotecActivityTest {

    @Test
    public void infoShowsVersionAndOpensThePrivacyPage() {
        InfoTalvotecActivity info = Robolectric.buildActivity(InfoTalvotecActivity.class).setup().get();
        assertEquals("Versión 1.0", ((TextView) info.findViewById(R.id.version_textView)).getText().toString());

        info.findViewById(R.id.policityButton).performClick();
        // getNextStartedActivity pops the recorded intent. The next activity is never started for
        // the test, so it is built by hand two lines below.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("https://www.care-portal.example/politica-de-privacidad", shadowOf(webView).getLastLoadedUrl());
    }
}
