/*
 * Robolectric tests of the Settings screen and the feedback form. The first test opens Settings
 * from the bottom navigation and checks the titles and icon texts of the five rows in order. It
 * then clicks each of the first four rows and reads the intent each click started, building
 * AboutUsActivity from its intent to check the text it shows. The second test checks that an empty
 * message sets an error and starts nothing, while typed text goes out as a mailto intent.
 */
package com.dm.wallpaper.board;

import static com.dm.wallpaper.board.AppHarness.texts;
import static com.dm.wallpaper.board.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dm.wallpaper.board.aboutusscreen.controller.AboutUsActivity;
import com.dm.wallpaper.board.feedbackscreen.controller.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsRowsStartTheirActions() throws Exception {
        Activity activity = AppHarness.launch(RuntimeEnvironment.getApplication()).get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_setting);
        waitFor(() -> true);
        RecyclerView rows = activity.findViewById(R.id.setting_list);
        assertEquals(Arrays.asList("Share App", "Rate Us", "Feedback", "About Us", "Exit"), texts(rows, R.id.text_view_setting_title));
        // The icons are checked as text, one character per row, in the same order as the titles.
        assertEquals(Arrays.asList("+", "*", "@", "i", "x"), texts(rows, R.id.share_image));

        // Both Share and Rate Us must point at this store page, which names the app's own package.
        String storePage = "https://play.google.com/store/apps/details?id=com.dm.wallpaper.board";
        rows.getChildAt(0).performClick();
        // Each click queues one started intent, and getNextStartedActivity takes them in order, so
        // reading one after each click pairs each row with its intent.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps a send intent in a chooser, so the page is looked for in the text of the
        // inner intent.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(storePage));
        rows.getChildAt(1).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(storePage, rate.getDataString());
        // Exit, the fifth row, is never clicked.
        rows.getChildAt(2).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(3).performClick();
        Intent aboutUs = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), aboutUs.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, aboutUs).setup().get();
        // innerText gathers the text of the whole content view, so only its start is compared.
        assertTrue(shadowOf((android.view.View) about.findViewById(android.R.id.content)).innerText().startsWith("Wallpaper Board Version 1.0"));
    }

    @Test
    public void feedbackSendsOnlyTypedText() {
        Activity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        EditText text = feedback.findViewById(R.id.feedback_edit_text);
        // Clicking with the field still empty must start nothing and must put an error on the
        // field.
        feedback.findViewById(R.id.send_feedback_button).performClick();
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertNotNull(text.getError());

        text.setText("More teams please");
        feedback.findViewById(R.id.send_feedback_button).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@wallpaper-board.example", mail.getDataString());
        // The body is exactly the typed text, with nothing added around it.
        assertEquals("More teams please", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
