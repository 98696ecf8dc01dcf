/*
 * Pairs a flag string with the wall-clock time at which the instance was built. Two beans match
 * under checkIsEquals only if they are the same instance, or if they carry the same non-empty flag
 * built at the same millisecond. checkReleaseCacheFlagIsEquals compares only the string and
 * ignores the time. The bean is Serializable, so it can be stored and later compared against a
 * freshly built one.
 */
package com.ss.android.auto.playerframework.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 真实释放标志 Bean
 */
public class ReleaseCacheFlagBean implements Serializable {
    private String mReleaseCacheFlag;
    //生成标志时的时间戳
    private long mGenerateReleaseCacheFlagTime;

    public ReleaseCacheFlagBean(String releaseCacheFlag) {
        mReleaseCacheFlag = releaseCacheFlag;
        // The time is taken once here and has no setter, so two separately built beans rarely
        // share it.
        mGenerateReleaseCacheFlagTime = System.currentTimeMillis();
    }

    /**
     * 检测是否没有生成缓存标志，空判断
     *
     * @return true，没有生成缓存标志，false，已经生成了缓存标志
     */
    public boolean checkReleaseCacheFlagIsEmpty() {
        return TextUtils.isEmpty(mReleaseCacheFlag);
    }

    /**
     * 验证当前的标志和传递进来的标志是否相同
     *
     * @return true，相同，false，不相同
     */
    public boolean checkReleaseCacheFlagIsEquals(String cacheFlag) {
        // A null on either side gives false, but two empty strings count as equal here, unlike in
        // checkIsEquals.
        if (cacheFlag == null || mReleaseCacheFlag == null) {
            return false;
        }
        return cacheFlag.equals(mReleaseCacheFlag);
    }

    /**
     * 比对新bean和老bean，校验条件是 mReleaseCacheFlag(播放码) mGenerateReleaseCacheFlagTime(播放局生成时间)，
     * 详见：{@link ReleaseCacheFlagBean#toString()}
     *
     * @param oldBean 保存的旧bean
     * @return true 新bean和老bean，mReleaseCacheFlag(播放码)，mGenerateReleaseCacheFlagTime(播放局生成时间) 数值是否相同，否则不同
     */
    public boolean checkIsEquals(ReleaseCacheFlagBean oldBean) {
        // The same instance counts as equal even when its flag is empty, because this test runs
        // before the emptiness checks.
        if (this == oldBean) {
            return true;
        }
        if (oldBean == null) {
            return false;
        }
        // 如果旧标志播放码为空，直接认为不相同
        if (TextUtils.isEmpty(oldBean.mReleaseCacheFlag)) {
            return false;
        }

        // 如果此标志的播放码为空，直接认为不相同
        if (TextUtils.isEmpty(mReleaseCacheFlag)) {
            return false;
        }

        if (!mReleaseCacheFlag.equals(oldBean.mReleaseCacheFlag)) {
            return false;
        }

        // Example: two beans built from the same flag "abc" one millisecond apart differ here,
        // even though their flags match.
        return mGenerateReleaseCacheFlagTime == oldBean.mGenerateReleaseCacheFlagTime;
    }

    @Override
    public String toString() {
        return "ReleaseCacheFlagBean{" + "mReleaseCacheFlag='" + mReleaseCacheFlag + '\'' + ", mGenerateReleaseCacheFlagTime=" + mGenerateReleaseCacheFlagTime + '}';
    }
}
