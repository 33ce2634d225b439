package com.fenledex.lightweight.minifacebook;

import static com.fenledex.lightweight.minifacebook.MainActivityMiniFaceTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.andrognito.patternlockview.PatternLockView;
import com.github.clans.fab.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PatternLockMiniFaceTest {

    // Draws through the given dots (0 to 8, row by row) of the dialog's 3x3 grid with one finger
    static void draw(Dialog dialog, int... dots) {
        PatternLockView view = dialog.findViewById(R.id.lvPatterLockView);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50 + 100 * (dot % 3), 50 + 100 * (dot / 3), 0));
        }
    }

    static Dialog openLock(MainActivityMiniFace activity) {
        activity.findViewById(R.id.lockApp).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("My_data", Context.MODE_PRIVATE).getString("password", "");
    }

    static int lockIcon(MainActivityMiniFace activity) throws Exception {
        Method icon = FloatingActionButton.class.getDeclaredMethod("getIconDrawable");
        icon.setAccessible(true);
        return ((ShadowDrawable) shadowOf((Drawable) icon.invoke(activity.findViewById(R.id.lockApp)))).getCreatedFromResId();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtLogLock)).getText().toString();
    }

    @Test
    public void drawingAPatternTwiceLocksTheApp() throws Exception {
        MainActivityMiniFace activity = start();
        assertEquals(R.drawable.ic_unlock_face, lockIcon(activity));
        Dialog dialog = openLock(activity);
        assertEquals("Draw pattern to set lock", message(dialog));

        draw(dialog, 0, 1, 2, 5);
        assertEquals("Confirm pattern", message(dialog));
        draw(dialog, 0, 1, 2, 5);

        assertEquals("0125", saved());
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.ic_lockapp_face, lockIcon(activity));
    }

    @Test
    public void aDifferentConfirmSavesNothingAndWaits() {
        Dialog dialog = openLock(start());

        draw(dialog, 0, 1, 2, 5);
        draw(dialog, 0, 3, 6);

        assertEquals("", saved());
        assertTrue(dialog.isShowing());
        assertEquals("Confirm pattern", message(dialog));
    }

    @Test
    public void theSavedPatternUnlocksAndAWrongOneDoesNot() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("My_data", Context.MODE_PRIVATE)
                .edit().putString("password", "0125").commit();
        MainActivityMiniFace activity = start();
        assertEquals(R.drawable.ic_lockapp_face, lockIcon(activity));
        Dialog dialog = openLock(activity);
        assertEquals("Draw pattern to unlock", message(dialog));

        draw(dialog, 0, 3, 6);
        assertEquals("0125", saved());
        assertTrue(dialog.isShowing());

        draw(dialog, 0, 1, 2, 5);
        assertEquals("", saved());
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.ic_unlock_face, lockIcon(activity));
    }
}
