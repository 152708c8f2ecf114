/*
 * A path and a URL for one courseware item, both null until set.
 */
package app.api.service.result.entity;

public class CoursewareEntity {
    public String path;
    public String url;
}
