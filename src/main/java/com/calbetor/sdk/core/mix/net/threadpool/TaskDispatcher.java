package com.calbetor.sdk.core.mix.net.threadpool;

import java.util.HashMap;

public final class TaskDispatcher {

    private HashMap<String, PriorityTask> tasks = new HashMap<String, PriorityTask>();
    private ThreadPools.ManagedPool pool;

    public TaskDispatcher() {
        pool = ThreadPools.getNamedPool("" + hashCode());
    }

    public final synchronized void submit(PriorityTask task) {
        if (task.getPriority() == PriorityTask.TaskKind.CACHED) {
            // a newer task with the same name replaces the one still waiting in the queue
            PriorityTask pre = tasks.put(task.getName(), task);
            pool.remove(pre);
        }
        pool.execute(task);
    }
}
