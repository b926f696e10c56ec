/*
 * Robolectric tests for the contact screen. Each test clicks a button and checks the intent the
 * activity started. It then makes intents that no installed app can handle fail, and checks the
 * fallback toast.
 */
package com.belnera.vinedownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnera.vloaderfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a freshly set-up Help.
     */
    Help help = Robolectric.buildActivity(Help.class).setup().get();

    @Test
    public void emailOpensAMailtoChooserOrToastsWithoutAnEmailApp() {
        help.findViewById(R.id.email).performClick();
        // The email button starts a chooser, so the mail intent itself is carried in its
        // EXTRA_INTENT.
        Intent email = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("support@mail.example", email.getData().getSchemeSpecificPart());

        // From here, starting an activity that nothing resolves throws, which is the case that
        // makes the listener toast instead.
        shadowOf(help.getApplication()).checkActivities(true);
        help.findViewById(R.id.email).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twitterOpensTheProfileOrToastsTheUserName() {
        help.findViewById(R.id.twitter).performClick();
        Intent profile = shadowOf(help).getNextStartedActivity();
        assertEquals("com.twitter.android.ProfileActivity", profile.getComponent().getClassName());
        assertEquals("example_user", profile.getStringExtra("screen_name"));

        // Same switch as in the email test, so the second click takes the toast path.
        shadowOf(help.getApplication()).checkActivities(true);
        help.findViewById(R.id.twitter).performClick();
        assertEquals("Username: example_user", ShadowToast.getTextOfLatestToast());
    }
}
