package net.talvotec.senior.relatives.toolbox;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents that hand a phone number, an email address or a web address to the apps that handle
 * them.
 */
public final class IntentUtils {

    /**
     * Calls the number straight away (needs the CALL_PHONE permission).
     */
    public static Intent callPhone(String number) {
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
    }

    /**
     * A new email to the address, with the subject and text given.
     */
    public static Intent sendEmail(String address, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * Opens the address in a browser; an address without a scheme gets "http://".
     */
    public static Intent openLink(String url) {
        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://"))
            url = "http://" + url;
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
