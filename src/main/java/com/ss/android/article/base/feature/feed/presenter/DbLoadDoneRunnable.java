/*
 * Completes the manager's database load on its handler's thread: appends any loaded users, sets
 * dbLoaded, then runs the queued tasks.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.bytedance.common.utility.Logger;

import java.util.List;

final class DbLoadDoneRunnable implements Runnable {
    final SubscribedVideoPgcManager.DbLoadTask task;
    final List users;

    DbLoadDoneRunnable(SubscribedVideoPgcManager.DbLoadTask task, List userList) {
        this.task = task;
        this.users = userList;
    }

    @Override
    public final void run() {
        if (users != null && users.size() > 0) {
            task.manager.pgcUsers.addAll(users);
        }
        task.manager.dbLoaded = true;
        Logger.d("SubscribedVideoPgcManager", "get data from db done。new data's count is :" + task.manager.pgcUsers.size());

        // Queued tasks run only after the database users are in pgcUsers, so a fetch started here
        // replaces them later instead of being appended to.
        for (Object todo : task.manager.pendingTasks) {
            ((Runnable)todo).run();
        }
        Logger.d("SubscribedVideoPgcManager", "todo list things have been done");
    }
}
