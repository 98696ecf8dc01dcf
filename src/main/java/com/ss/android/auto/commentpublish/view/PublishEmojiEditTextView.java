/*
 * Emoji edit text that keeps the cursor and selection out of the inside of an attached
 * RichContent's text ranges and links. setRichText stores the content; onSelectionChanged then
 * snaps a bare cursor to the nearer edge of a range or link, or past a bracketed emoji token, and
 * hands a non-empty selection to adjustSelectionRange to widen it. setText raises a flag that
 * callers read and clear.
 */
package com.ss.android.auto.commentpublish.view;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.util.AttributeSet;

import com.ss.android.emoji.view.EmojiEditText;
import com.ss.android.emoji.view.EmojiImageSpan;
import com.ss.android.richtext.RichSpan;
import com.ss.android.richtext.bean.Link;
import com.ss.android.richtext.bean.RichContent;
import com.ss.android.richtext.bean.TextRange;

public class PublishEmojiEditTextView extends EmojiEditText {
    /**
     * Ranges and links are read as a start offset plus a length held in the end field, so a range
     * with start 5 and end 4 covers offsets 5 to 9.
     */
    private RichContent richText;
    /**
     * Raised by each call to the setText override and cleared only through
     * setIsTextChangeBySetText; a call made while the superclass constructor runs is overwritten
     * by this initializer, which runs afterward.
     */
    private boolean textChangeBySetText = false;

    public PublishEmojiEditTextView(Context context) {
        super(context);
    }

    public PublishEmojiEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishEmojiEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        textChangeBySetText = true;
        if (richText != null && text != null) {
            if (getText().length() != 0) {
                // Old RichSpan objects go first; a failure removing one is printed and the loop
                // moves on to the next.
                RichSpan[] richSpans = getText().getSpans(0, getText().length(), RichSpan.class);
                for (int i = 0; i < richSpans.length; i++) {
                    try {
                        getText().removeSpan(richSpans[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            super.setText(SpannableString.valueOf(text), type);
        } else {
            super.setText(text, type);
        }
    }

    @Override // com.ss.android.emoji.view.EmojiEditText, android.widget.TextView
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A non-empty selection is widened; a bare cursor is only snapped while rich content with
        // ranges or links is attached, which also gates the emoji handling below.
        if (selStart != selEnd) {
            adjustSelectionRange(selStart, selEnd);
        } else if (richText != null && (richText.textRanges != null || richText.links != null)) {
            // A cursor at offset 0 or at the text end is left alone, and the bound keeps
            // charAt(selEnd) below in range.
            if (selEnd < getText().toString().length() && selEnd != 0) {
                // A cursor inside a range or link snaps to its nearer boundary
                for (int i = 0; richText.textRanges != null && i < richText.textRanges.size(); i++) {
                    TextRange textRange = richText.textRanges.get(i);
                    // Interior positions run from start + 1 to start + end; for the range 5..9 a
                    // cursor at 6 is 1 from the start and 3 from the end so it moves to 5, while
                    // at 7 the distances tie and it moves to 9. Links are tried only if no range
                    // matched.
                    if (selEnd >= textRange.start + 1 && selEnd <= textRange.end + textRange.start) {
                        int distanceToStart = selEnd - textRange.start;
                        int distanceToEnd = textRange.start + textRange.end - selEnd;
                        Selection.setSelection(getText(), distanceToStart < distanceToEnd
                                ? textRange.start : textRange.start + textRange.end);
                        return;
                    }
                }

                for (int i = 0; richText.links != null && i < richText.links.size(); i++) {
                    Link link = richText.links.get(i);
                    if (selEnd >= link.getStart() + 1 && selEnd <= link.getEnd() + link.getStart()) {
                        int distanceToStart = selEnd - link.getStart();
                        int distanceToEnd = link.getStart() + link.getEnd() - selEnd;
                        Selection.setSelection(getText(), distanceToStart < distanceToEnd
                                ? link.getStart() : link.getStart() + link.getEnd());
                        return;
                    }
                }

                // When an emoji span touches the cursor, a cursor just before "]" moves past it,
                // one just before "[" stays, and any other jumps past the next "]" searched from
                // one before the cursor: with "]" at 8 and the cursor at 5, the search from 4
                // finds 8 and the cursor moves to 9.
                EmojiImageSpan[] emojiImageSpans = getText().getSpans(selEnd, selEnd, EmojiImageSpan.class);
                if (emojiImageSpans != null && emojiImageSpans.length > 0) {
                    String lastChar = getText().toString().charAt(selEnd) + "";
                    if ("]".equals(lastChar)) {
                        Selection.setSelection(getText(), Math.min(selEnd + 1, getText().toString().length()));
                    } else if (!"[".equals(lastChar)) {
                        int closeIndex = getText().toString().indexOf("]", Math.max(0, selEnd - 1));
                        Selection.setSelection(getText(), Math.min(closeIndex + 1, getText().toString().length()));
                    }
                }
            }
        }
    }


    /**
     * Moves whichever selection edge falls inside a range or link out to that item's boundary.
     * With range 5..9, 7..12 becomes 5..12, 2..7 becomes 2..9 and 6..8 becomes 5..9. Only the
     * first item hit is handled, and links are tried only when no text range was hit.
     */
    private void adjustSelectionRange(int start, int end) {
        if (this.richText == null) {
            return;
        }
        boolean hasRanges = this.richText.textRanges != null && !this.richText.textRanges.isEmpty()
                || this.richText.links != null && !this.richText.links.isEmpty();
        if (!hasRanges) {
            return;
        }
        if (start == -1) {
            return;
        }
        for (int i = 0; this.richText.textRanges != null && i < this.richText.textRanges.size(); i++) {
            TextRange textRange = this.richText.textRanges.get(i);
            boolean startInTextRange = start >= textRange.start + 1 && start <= textRange.end + textRange.start;
            boolean endInTextRange = end >= textRange.start + 1 && end <= textRange.end + textRange.start;
            boolean inTextRange = startInTextRange || endInTextRange;
            if (startInTextRange && endInTextRange) {
                setSelection(textRange.start, textRange.end + textRange.start);
            } else if (startInTextRange) {
                setSelection(textRange.start, end);
            } else if (endInTextRange) {
                setSelection(start, textRange.end + textRange.start);
            }
            if (inTextRange) {
                return;
            }
        }

        for (int i = 0; this.richText.links != null && i < this.richText.links.size(); i++) {
            Link link = this.richText.links.get(i);
            // Unlike the end test, the start test uses a strict upper bound, so a selection
            // starting exactly at a link's end is not counted as inside it.
            boolean startInLink = start >= link.getStart() + 1 && start < link.getEnd() + link.getStart();
            boolean endInLink = end >= link.getStart() + 1 && end <= link.getEnd() + link.getStart();
            boolean inLink = startInLink || endInLink;
            if (startInLink && endInLink) {
                setSelection(link.getStart(), link.getEnd() + link.getStart());
            } else if (startInLink) {
                setSelection(link.getStart(), end);
            } else if (endInLink) {
                setSelection(start, link.getEnd() + link.getStart());
            }
            if (inLink) {
                return;
            }
        }
    }

    @Override
    public void setSelection(int index) {
        super.setSelection(index);
    }

    @Override
    public void setSelection(int start, int stop) {
        super.setSelection(start, stop);
    }

    public final void setRichText(RichContent richText) {
        if (this.richText == richText) {
            return;
        }
        this.richText = richText;
    }

    public boolean getIsTextChangeBySetText() {
        return textChangeBySetText;
    }

    public void setIsTextChangeBySetText(boolean isTextChangeBySetText) {
        textChangeBySetText = isTextChangeBySetText;
    }
}
