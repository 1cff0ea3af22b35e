/*
 * Defines a runnable task that carries a name and an integer priority, plus two task-kind
 * constants.
 */
package com.calbetor.sdk.core.mix.net.threadpool;

/**
 * The basic structure of priority task.
 *
 */
public interface PriorityTask extends Runnable {
    String getName();

    int getPriority();

    final class TaskKind {
        public final static int CACHED = 1;
        public final static int ONCE = 2;

        protected TaskKind() {

        }
    }
}
