/*
 * Checks HighlightUtils' three ways of colouring matches with a ForegroundColorSpan: highlightAll
 * over a word list, highlightFirst for one word, and highlightRegex, which lets given ignorable
 * characters sit between the keyword's letters. Each result is read back by marked, which renders
 * every span as its bracketed text.
 */
package com.ss.android.article.base.feature.detail.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HighlightUtilsTest {

    private static final int RED = 0xFFFF0000;

    /**
     * Also fails if any span has a colour other than RED. With no spans it gives the empty string.
     */
    private static String marked(CharSequence text) {
        Spanned spanned = (Spanned) text;
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        StringBuilder out = new StringBuilder();
        for (ForegroundColorSpan span : spans) {
            assertEquals(RED, span.getForegroundColor());
            out.append('[').append(text.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span))).append(']');
        }
        return out.toString();
    }

    @Test
    public void searchWordsAreMarkedInTheResultTitle() {
        // "Model" occurs twice and only its first occurrence is marked. The empty word and the
        // absent "BMW" add no span.
        CharSequence title = HighlightUtils.highlightAll("Tesla Model 3 vs Model Y price", Arrays.asList("Model", "price", "", "BMW"), RED);
        assertEquals("first occurrence of each word only", "[Model][price]", marked(title));

        // Matching ignores case, and the span keeps the title's own letters.
        assertEquals("[model]", marked(HighlightUtils.highlightFirst("New model year", "MODEL", RED)));
        assertEquals("", marked(HighlightUtils.highlightFirst("New model year", "audi", RED)));
        String plain = "unchanged";
        // With nothing to mark, the very same object comes back, not a copy.
        assertSame(plain, HighlightUtils.highlightAll(plain, Collections.emptyList(), RED));
        assertSame(plain, HighlightUtils.highlightFirst(plain, "", RED));
    }

    @Test
    public void ignorableCharactersMayAppearBetweenKeywordLetters() {
        // The match also takes in the ignorable spaces on both sides of "X 5", so the span runs
        // from the space after "BMW" to the one before "price".
        assertEquals("[ X 5 ]", marked(HighlightUtils.highlightRegex("BMW X 5 price", "x5", RED, new char[]{' '})));
        assertEquals("ignorable chars in the keyword are dropped", "[ X 5 ]",
                marked(HighlightUtils.highlightRegex("BMW X 5 price", "x 5", RED, new char[]{' '})));
        assertEquals("regex characters in the keyword match literally", "[C++]",
                marked(HighlightUtils.highlightRegex("learn C++ now", "c++", RED, new char[]{'-'})));
        assertEquals("no ignorable chars: first match", "[x5]",
                marked(HighlightUtils.highlightRegex("the x5 suv", "X5", RED, null)));
        assertEquals("", marked(HighlightUtils.highlightRegex("the q7 suv", "x5", RED, new char[]{' '})));
    }
}
