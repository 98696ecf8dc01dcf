/*
 * Plain holder of four public fields; no methods.
 */
package com.ss.android.model;

public class MineGoldListInfo  {
    public int amount;
    public int rule_code_fuhao;
    public String comments;
    public String time_wenan;
}
