/*
 * Holds a running task's total size, current size, network speed and progress fraction; every
 * field starts at zero.
 */
package app.api.service.result.entity;


public class ResultProgressEntity {

    public long totalSize;
    public long currentSize;
    public long networkSpeed;
    public float progress;
}
