package com.ly.statistics.entity;

import java.util.concurrent.ConcurrentLinkedQueue;

/** The tasks waiting for ClickThread, first in first out. */
public class ClickQueue {
    private static final ClickQueue instance = new ClickQueue();
    private final ConcurrentLinkedQueue<TaskEntity<?>> tasks = new ConcurrentLinkedQueue<>();

    public static ClickQueue getInstance() {
        return instance;
    }

    public void addClick(TaskEntity<?> task) {
        tasks.add(task);
    }

    /** The oldest task, or null when none waits. */
    public TaskEntity<?> take() {
        return tasks.poll();
    }
}
