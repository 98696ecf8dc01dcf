/*
 * Holds one battery record: an immutable core of kind, time, foreground flag, on/off status,
 * scene, accumulated value and source, plus bookkeeping fields (id, version id, process flags and
 * start id) that setters fill in after construction. Both short constructors delegate to the full
 * one and leave scene and source null. The switch form leaves accumulation at 0, and the sampled
 * form leaves status false.
 */
package com.bytedance.frameworks.core.monitor.model;

/**
 * One battery record: a counted event, an on/off switch or a sampled value of one kind (type),
 * taken in the foreground or the background.
 */
public class BatteryLogEntity {
    public final String type;
    private final boolean front;
    public final long time;
    /**
     * Read through both isStatus and isOn, while isOff negates it, so a record built with the
     * sampled-value constructor always reads as off.
     */
    private final boolean status;
    private final String scene;
    private final long accumulation;
    private final String source;
    /**
     * Has a setter but no getter here, and stays 0 until setId is called.
     */
    private long id;
    private long versionId;
    private boolean mainProcess;
    private String processName;
    private String startUuid;

    /**
     * Takes every immutable field as given without checks, so type, scene and source may be null.
     */
    public BatteryLogEntity(boolean front, long time, String type, boolean status, String scene, long accumulation, String source) {
        this.front = front;
        this.time = time;
        this.type = type;
        this.status = status;
        this.scene = scene;
        this.accumulation = accumulation;
        this.source = source;
    }

    /** A switch turned on (status true) or off. */
    public BatteryLogEntity(boolean front, long time, String type, boolean status) {
        this(front, time, type, status, null, 0L, null);
    }

    /** A sampled value. */
    public BatteryLogEntity(boolean front, long time, String type, long accumulation) {
        this(front, time, type, false, null, accumulation, null);
    }

    public boolean isFront() {
        return front;
    }

    /**
     * Always the opposite of isFront, so every record is either foreground or background.
     */
    public boolean isBack() {
        return !front;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isOn() {
        return status;
    }

    public boolean isOff() {
        return !status;
    }

    public String getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public String getScene() {
        return scene;
    }

    public long getAccumulation() {
        return accumulation;
    }

    public String getSource() {
        return source;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVersionId() {
        return versionId;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    public void setMainProcess(boolean mainProcess) {
        this.mainProcess = mainProcess;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getStartUuid() {
        return startUuid;
    }

    public void setStartUuid(String startUuid) {
        this.startUuid = startUuid;
    }
}
