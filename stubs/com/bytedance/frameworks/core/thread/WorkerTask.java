// Outside SDK (the app framework's thread library, served by no registry): its WorkerTask, a job for TaskExecutor.
package com.bytedance.frameworks.core.thread;

public abstract class WorkerTask implements Runnable {
}
