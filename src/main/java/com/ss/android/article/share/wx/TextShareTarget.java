/*
 * Sends title, text and URL as one plain-text string through the system chooser; empty text
 * returns false before anything is built.
 */
package com.ss.android.article.share.wx;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.autoprice.R;

public final class TextShareTarget extends BaseShareTarget {
    private Context context;

    @Override
    public final boolean share(BaseShareContent content) {
        // content must be non-null; only the text is required, and title and URL are optional.
        if (TextUtils.isEmpty(content.getText())) {
            return false;
        }

        StringBuilder shareContent = new StringBuilder();
        if (!TextUtils.isEmpty(content.getTitle())) {
            shareContent.append(content.getTitle());
        }
        if (!TextUtils.isEmpty(content.getText()) &&
                !TextUtils.isEmpty(content.getTargetUrl())) {
            // Example with title "T": text "A" and URL "U" give "T A U", and text equal to the URL
            // gives "T U" so the link is not repeated. Without a title the string starts with a
            // space.
            if (content.getTargetUrl().equals(content.getText())) {
                shareContent.append(" " + content.getTargetUrl());
            } else {
                shareContent.append(" " + content.getText() + " " + content.getTargetUrl());
            }
        } else {
            // Reaching this branch means the URL is empty, since the text was checked at the top,
            // so only " " plus the text is added.
            if (!TextUtils.isEmpty(content.getText())) {
                shareContent.append(" " + content.getText());
            }
            if (!TextUtils.isEmpty(content.getTargetUrl())) {
                shareContent.append(" " + content.getTargetUrl());
            }
        }

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setType("text/plain");
        if (!TextUtils.isEmpty(content.getTitle())) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent.toString());
        Intent shareIntent = Intent.createChooser(sendIntent,
                context.getString(R.string.ci));
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failed start returns false.
        try {
            context.startActivity(shareIntent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public TextShareTarget(Context context) {
        this.context = context;
    }
}
