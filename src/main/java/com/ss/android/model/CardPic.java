/*
 * Maps string keys to CardPicDict entries and carries an integer type.
 */
package com.ss.android.model;

import java.util.Map;

public class CardPic {
    public Map<String, CardPicDict> the_dict;
    public int type;
}
