/*
 * Device rule for AR config that pairs a level with rules. matched is true only when each sub-rule
 * that is present passes. Total memory in KB must be at least memory.gte, and SDK_INT at least
 * os_version.gte; a missing sub-rule counts as passing.
 */
package com.ss.android.model;

import android.os.Build;

import com.ss.android.device.DeviceLevelProvider;

public class ArConfigRuleBean {

    public int level;
    public RulesBean rules;

    public boolean matched(){
        // rules itself must be non-null here.
        RulesBean.MemoryBean memoryBean = rules.memory;
        RulesBean.OsVersionBean osVersionBean = rules.os_version;
        boolean matched =  (memoryBean == null || memoryBean.matched());
        if(!matched){
            return false;
        }
        return osVersionBean == null || osVersionBean.matched();
    }

    public static class RulesBean {

        public MemoryBean memory;
        public OsVersionBean os_version;

        public static class MemoryBean {

            public int gte;

            public boolean matched(){
                // Example: with gte 3000000 and 4000000 KB total, the rule matches.
                long currentMemoryKB = DeviceLevelProvider.getTotalMemoryKB();
                return currentMemoryKB >= gte;
            }
        }

        public static class OsVersionBean {

            public int gte;

            public boolean matched(){
                // This is an inclusive comparison, so a device at exactly gte matches.
                return Build.VERSION.SDK_INT >= gte;
            }
        }
    }
}
