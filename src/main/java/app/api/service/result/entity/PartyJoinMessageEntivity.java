/*
 * Join message field with text and file values; opeations starts as an empty list, so it is
 * non-null.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class PartyJoinMessageEntivity {

    public String id;
    public String property_name;
    public String text_value;
    public String file_name;
    public String file_url_value;
    public List<String> opeations = new ArrayList<>();
    public String input_type;
}
