package com.milavan.cntec.leader.module.cache;

/**
 * What CommonPreferenceImpl stores for one key: the value, how long it stays valid (saveTime, in
 * seconds) and when it was stored (currentTime, in milliseconds).
 */
public class SpSaveModel<T> {

    private long saveTime;

    private T value;

    private long currentTime;

    public SpSaveModel() {
    }

    public SpSaveModel(long saveTime, T value, long currentTime) {
        this.saveTime = saveTime;
        this.value = value;
        this.currentTime = currentTime;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
