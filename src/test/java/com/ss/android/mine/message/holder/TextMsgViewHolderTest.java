/*
 * Creates a message row holder through the factory for view type 0 and binds two text messages one
 * after the other, the way a RecyclerView reuses a row. It then checks that the text view b6q
 * shows an empty string after the second bind, not text left over from the first.
 */
package com.ss.android.mine.message.holder;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.autoprice.R;
import com.ss.android.mine.message.model.MessageSender;
import com.ss.android.mine.message.model.TextMessageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class TextMsgViewHolderTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A row reused for a text message with no subtitle shows no text, not the previous message's. */
    @Test
    public void reusedRowDropsThePreviousText() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The parent FrameLayout only supplies a context and layout parameters for inflation; the
        // holder is never attached to it.
        BaseMsgViewHolder holder = MsgViewHolderFactory.createHolder(parent, 0);
        MessageSender sender = new MessageSender(7, "Ann", "Ann", "", null, new ArrayList<>());

        holder.bind(new TextMessageItem(sender, 1, 9001, 1500000000, "comment", "", "See you at the show"));
        // This second message differs in its last argument, which is empty. The first message's
        // "See you at the show" must not remain on screen.
        holder.bind(new TextMessageItem(sender, 2, 9000, 1500000100, "comment", "", ""));

        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.b6q)).getText().toString());
    }
}
