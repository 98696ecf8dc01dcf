/*
 * Exercises InputUserInfoDialog in its signature mode, 1, for both variants. open builds the
 * dialog on a fresh activity and sets the hint to "%d left", so countView shows the units still
 * free out of 30. type appends text the way the keyboard would. The tests show how text is
 * counted: a Chinese character counts as one unit, a Latin letter as half a unit rounded up, and a
 * run of spaces as one space. Text is cut once it reaches 30 units. Variant 0 enables confirm only
 * at ten units, and variant 1 enables it at one.
 */
package com.ss.android.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signature form (mode 1); the user-name layout (mode 0) is still a placeholder in res. */
@RunWith(RobolectricTestRunner.class)
public class InputUserInfoDialogTest {

    /**
     * Puts the cursor at the end first, then appends through the Editable, so the dialog's
     * watchers and input limits act on the text as they would for typed input.
     */
    private static void type(InputUserInfoDialog dialog, String text) {
        dialog.editText.setSelection(dialog.editText.length());
        dialog.editText.getText().append(text);
    }

    private static InputUserInfoDialog open(int variant) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputUserInfoDialog dialog = new InputUserInfoDialog(activity, 1, variant);
        // %d is filled with the units still left.
        dialog.setHintFormat("%d left");
        return dialog;
    }

    @Test
    public void strictSignatureNeedsTenCharactersAndIsCutAtThirty() {
        InputUserInfoDialog dialog = open(0);
        assertFalse(dialog.confirmButton.isEnabled());

        // Nine characters use 9 units: 30 - 9 = 21 left, and 9 is one short of the ten that
        // variant 0 requires.
        type(dialog, "一二三四五六七八九");
        assertFalse(dialog.confirmButton.isEnabled());
        assertEquals("21 left", dialog.countView.getText().toString());

        type(dialog, "十");
        assertTrue(dialog.confirmButton.isEnabled());
        assertEquals("20 left", dialog.countView.getText().toString());

        // 23 more characters would make 33 units. The text stops at 30, so only 20 of them are
        // kept, and the 20th one is 十.
        type(dialog, "一二三四五六七八九十一二三四五六七八九十一二三");
        assertEquals(30, dialog.getInputText().length());
        assertTrue(dialog.getInputText().endsWith("十"));
        assertEquals("0 left", dialog.countView.getText().toString());
    }

    @Test
    public void latinLettersCountHalfSpacesCollapseAndTheRelaxedVariantTakesOne() {
        InputUserInfoDialog dialog = open(1);
        type(dialog, "a");
        assertTrue("one letter rounds up to one unit", dialog.confirmButton.isEnabled());
        assertEquals("29 left", dialog.countView.getText().toString());

        // The text becomes "ab  c", and the two spaces collapse to one, giving "ab c". Four half
        // units make two units, so 30 - 2 = 28.
        type(dialog, "b  c");
        assertEquals("ab c is two units", "28 left", dialog.countView.getText().toString());

        InputUserInfoDialog longText = open(1);
        StringBuilder letters = new StringBuilder();
        // 61 letters would be 30.5 units. The text is cut back to 60 letters, which is exactly 30
        // units.
        for (int i = 0; i < 61; i++) {
            letters.append('x');
        }
        type(longText, letters.toString());
        assertEquals("sixty letters make thirty units", 60, longText.getInputText().length());
    }
}
