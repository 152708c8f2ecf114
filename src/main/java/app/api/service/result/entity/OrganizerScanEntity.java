/*
 * Single-flag view state holder.
 */
package app.api.service.result.entity;

public class OrganizerScanEntity {

    /**
     * False on a new instance, since no initializer is given.
     */
    public boolean isExpand;

}
