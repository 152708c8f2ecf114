/*
 * Serializable record of one poster image: its ids, type name, full and small image URLs, and list
 * position.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class PosterImageEntity implements Serializable {
    public String poster_id;
    public String image_type_name;
    public String image_id;
    public String image_url;

    public int cur_position;

    public String image_url_small;//小图

}
