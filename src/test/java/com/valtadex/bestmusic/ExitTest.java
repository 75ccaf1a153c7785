/*
 * Drives MainActivity's back handling. One press only toasts onemoreclick, and a second press
 * within the window opens the exit dialog. The dialog's cancel button closes it without finishing
 * the activity, and its exit button finishes it.
 */
package com.valtadex.bestmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Back on the main screen: once warns, twice within 2 s asks through the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Before
    public void setUp() throws Exception {
        AppRun.startHost();
    }

    @Test
    public void backTwiceAsksAndOnlyTheExitButtonFinishes() throws Exception {
        MainActivity main = AppRun.launchMain();
        main.onBackPressed();
        main.onBackPressed();
        // The same dialog instance comes back on the second round, so this reference is checked
        // again further down.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        button(dialog, "취소").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        main.onBackPressed();
        assertTrue(dialog.isShowing());
        button(dialog, "종료").performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void singleBackOnlyWarnsAndTheWindowClosesAfterTwoSeconds() throws Exception {
        MainActivity main = AppRun.launchMain();
        main.onBackPressed();
        assertEquals(main.getString(R.string.onemoreclick), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Idling the looper for 2.1 s runs past the 2 s window, so the next press counts as a
        // first press again and only adds a second toast.
        AppRun.idle(2100);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());
    }

    /** The button whose whole text is the given one (the message "앱을 종료할까요?" contains "종료" too). */
    static View button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Drops any match that is not a Button or whose text is not exactly the given one. get(0)
        // throws if nothing is left.
        found.removeIf(v -> !(v instanceof Button) || !text.contentEquals(((Button) v).getText()));
        return found.get(0);
    }
}
