/*
 * Lets a model hand out its list of MatchContent entries, each pairing a property with one piece
 * of text.
 */
package com.ss.android.garage.item_model.car_compare;

import java.util.List;

public interface IGetMatchContent {
    List<MatchContent> getMatchContent();
}
