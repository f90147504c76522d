package com.ly.statistics.entity;

/** A job for ClickThread: type 1 stores obj, a ClickEntity; type 2 uploads what is stored. */
public class TaskEntity<T> {
    private int type;
    private T obj;

    public TaskEntity() {
    }

    public TaskEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
