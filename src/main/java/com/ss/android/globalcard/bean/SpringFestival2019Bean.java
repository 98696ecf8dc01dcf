/*
 * Holds a festival popup's time, red packet flag, amount and type.
 */
package com.ss.android.globalcard.bean;

/**
 * 2019春节活动
 */
public class SpringFestival2019Bean {
    public long pop_up_time;
    public boolean is_red_packet;
    public String red_packet_amount;
    public int red_packet_type;

    /**
     * Readable dump for logs; the amount is quoted, and a null amount prints as 'null'.
     */
    @Override
    public String toString() {
        return "SpringFestival2019Bean{" +
                "is_red_packet=" + is_red_packet +
                ", pop_up_time=" + pop_up_time +
                ", red_packet_amount='" + red_packet_amount + '\'' +
                ", red_packet_type=" + red_packet_type +
                '}';
    }
}
