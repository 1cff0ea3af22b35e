package com.calbetor.sdk.core.mix.net.threadpool;

import static com.calbetor.sdk.JmTestKit.await;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class TaskDispatcherTest {
    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

    PriorityTask task(String name, int priority, String label, CountDownLatch gate) {
        return new PriorityTask() {
            public String getName() { return name; }
            public int getPriority() { return priority; }
            public void run() {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                ran.add(label);
            }
        };
    }

    @Test
    public void aWaitingCachedTaskIsReplacedByTheNewerOneOfItsNameWhileOnceTasksAllRunInOrder() {
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch open = new CountDownLatch(0);
        TaskDispatcher dispatcher = new TaskDispatcher();
        dispatcher.submit(task("first", PriorityTask.TaskKind.ONCE, "first", gate));
        dispatcher.submit(task("progress", PriorityTask.TaskKind.CACHED, "progress 10", open));
        dispatcher.submit(task("log", PriorityTask.TaskKind.ONCE, "log a", open));
        dispatcher.submit(task("progress", PriorityTask.TaskKind.CACHED, "progress 20", open));
        dispatcher.submit(task("log", PriorityTask.TaskKind.ONCE, "log b", open));
        gate.countDown();
        await(() -> ran.size() == 4);
        assertEquals(Arrays.asList("first", "log a", "progress 20", "log b"), ran);
    }
}
