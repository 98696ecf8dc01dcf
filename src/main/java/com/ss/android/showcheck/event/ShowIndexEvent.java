/*
 * Carries the slot number that PromptManager posts when it picks a popup to show.
 */
package com.ss.android.showcheck.event;

public final class ShowIndexEvent
{
    public int index;
    public ShowIndexEvent(int index)
    {
        this.index = index;
    }
}
