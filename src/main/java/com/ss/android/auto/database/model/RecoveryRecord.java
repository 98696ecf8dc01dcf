/*
 * Holds one key/value row as two public, mutable strings that the constructor sets together.
 */
package com.ss.android.auto.database.model;

/**
 * car_recovery_table 中的一条 key/value 记录
 */
public final class RecoveryRecord {

    public String key;

    public String value;

    public RecoveryRecord(String key, String value){
        this.key = key;
        this.value = value;
    }

}
