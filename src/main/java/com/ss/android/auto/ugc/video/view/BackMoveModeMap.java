/*
 * Maps each SwipeBackLayout.BackMoveMode constant, by its ordinal, to a case number from 1 to 4.
 * The table is filled once, when the class is first loaded.
 */
package com.ss.android.auto.ugc.video.view;

final class BackMoveModeMap
{

    // maps each back-move mode to its case index for switch statements
    static final int[] backMoveModeIndex = new int[SwipeBackLayout.BackMoveMode.values().length];

    static
    {
        // Each constant gets its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0. Any slot that is never assigned also stays 0.
        try
        {
            backMoveModeIndex[SwipeBackLayout.BackMoveMode.UP.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            backMoveModeIndex[SwipeBackLayout.BackMoveMode.DOWN.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            backMoveModeIndex[SwipeBackLayout.BackMoveMode.LEFT.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            backMoveModeIndex[SwipeBackLayout.BackMoveMode.RIGHT.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored)
        {
        }
    }

}
