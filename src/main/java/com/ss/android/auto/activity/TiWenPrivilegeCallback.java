/*
 * Sets the fragment's mHasTiwenPrivilege from a TiWenPrivilegeEntity callback. The flag is true
 * only when the response and its entity are non-null, the fragment view is valid, err_no is 0 and
 * has_privilege is set. Every other outcome, including the overload that takes a Throwable, sets
 * it false.
 */
package com.ss.android.auto.activity;

import com.bytedance.retrofit2.af;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e;
import com.ss.android.article.base.auto.module.TiWenPrivilegeEntity;

final class TiWenPrivilegeCallback implements e<TiWenPrivilegeEntity> {
    final ConcernDetailFragment fragment;

    TiWenPrivilegeCallback(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(b_2<TiWenPrivilegeEntity> call, af<TiWenPrivilegeEntity> response) {
        if (response == null || response.e() == null || !fragment.isViewValid()) {
            fragment.mHasTiwenPrivilege = false;
            return;
        }
        TiWenPrivilegeEntity privilegeEntity = response.e();
        fragment.mHasTiwenPrivilege = privilegeEntity.err_no == 0 && privilegeEntity.has_privilege;
    }

    @Override
    public final void a(b_2<TiWenPrivilegeEntity> call, Throwable th) {
        fragment.mHasTiwenPrivilege = false;
    }
}
