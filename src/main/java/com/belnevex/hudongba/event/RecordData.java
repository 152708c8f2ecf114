/*
 * Plain data holder for a record's name, title, link, description and count.
 */
package com.belnevex.hudongba.event;

public class RecordData {
    public String name;
    public String title;
    public String url;
    public String description;
    public int count;
}
