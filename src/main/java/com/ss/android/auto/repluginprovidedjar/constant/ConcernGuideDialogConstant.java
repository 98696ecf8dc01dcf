/*
 * Integer codes 1 to 6 for the kinds of concern guide dialog targets; the codes are consecutive
 * and 0 is unused.
 */
package com.ss.android.auto.repluginprovidedjar.constant;

public class ConcernGuideDialogConstant {

    public static final int TYPE_PGC = 1; //pgc
    public static final int TYPE_USER = 2; //user
    public static final int TYPE_ENTITY = 3; //entity
    public static final int TYPE_STOCK = 4;//stock
    public static final int TYPE_TALK = 5;//Talk
    public static final int TYPE_CHATROOM = 6; //ChatRoom
}
