/*
 * Plain public-field holder of sign-in award data: award type, text fields, a money unit, a "more"
 * link, and a coin count kept as a String.
 */
package com.ss.android.model;

public class MineIncentSign {
    public String sgin_wenan;
    public int award_type;
    public String award_wenan;
    public String hongbao_money_unit;
    public String hongbao_wenan;
    public String more_open_url;
    public String more_wenan;
    public String coin_num;
}
