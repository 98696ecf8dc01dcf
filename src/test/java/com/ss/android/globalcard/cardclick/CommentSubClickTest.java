/*
 * Each test builds a card model of one kind with a single comment, creates its SimpleItem and
 * marks a tap on view af8 with sub position -1. It then calls that kind's click handler, and the
 * item view in the holder carries the model as its tag. The test passes when no exception is
 * thrown and the item's sub id reads -1 afterwards. The three handlers are the text, video and
 * motor-thread ones; the motor-thread handler is fed a DriversPicModel.
 */
package com.ss.android.globalcard.cardclick;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.CommentBean;
import com.ss.android.globalcard.simplemodel.DriversPicModel;
import com.ss.android.globalcard.simplemodel.DriversTextModel;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A tap on the comment area of a card whose sub position was already reset to -1 (the comment
 * view reports its position only once) is ignored instead of crashing the click.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentSubClickTest {

    /**
     * A comment_list that is not empty leaves the -1 position as the only thing that makes the tap
     * invalid.
     */
    private static <M extends MotorThreadCellModel> M withOneComment(M model) {
        model.comment_list = new ArrayList<>();
        model.comment_list.add(new CommentBean());
        return model;
    }

    /**
     * RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The model goes in
     * the item view's tag, where the handler is given it.
     */
    private static RecyclerView.ViewHolder holderOf(Context context, Object model) {
        View itemView = new View(context);
        itemView.setTag(model);
        return new RecyclerView.ViewHolder(itemView) { };
    }

    /**
     * Sub id af8 with sub position -1 stands for a comment tap whose position has already been
     * reset.
     */
    private static SimpleItem unsetCommentClick(SimpleItem item) {
        item.setSubId(R.id.af8);
        item.setSubPos(-1);
        return item;
    }

    @Test
    public void driversTextCommentTapWithUnsetPositionIsIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        DriversTextModel model = withOneComment(new DriversTextModel());
        SimpleItem item = unsetCommentClick(model.createItem(false));
        new DriversTextClickHandler().onCardClick(context, holderOf(context, model), 0, R.id.af8, item, null);
        // A sub id of -1 after the call shows the handler cleared it while ignoring the tap; a
        // crash would fail the test first.
        assertEquals(-1, item.getSubId());
    }

    @Test
    public void driversVideoCommentTapWithUnsetPositionIsIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        DriversVideoModel model = withOneComment(new DriversVideoModel());
        SimpleItem item = unsetCommentClick(model.createItem(false));
        new DriversVideoClickHandler().onCardClick(context, holderOf(context, model), 0, R.id.af8, item, null);
        assertEquals(-1, item.getSubId());
    }

    @Test
    public void motorThreadCommentTapWithUnsetPositionIsIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        DriversPicModel model = withOneComment(new DriversPicModel());
        SimpleItem item = unsetCommentClick(model.createItem(false));
        // DriversPicModel is a MotorThreadCellModel, so it can feed the motor-thread handler.
        new MotorThreadClickHandler().onCardClick(context, holderOf(context, model), 0, R.id.af8, item, null);
        assertEquals(-1, item.getSubId());
    }
}
