/*
 * Event log entry whose time and id default to empty strings, with an empty mutable parameter map.
 */
package app.api.service.result.entity;

import java.util.HashMap;
import java.util.Map;

public class EventRecordEntity {
    public String eventTime = "";
    public String eventId = "";
    /**
     * Ready to use as soon as the entity is created; put entries straight into it without creating
     * a map.
     */
    public Map<String, String> pramas = new HashMap<>();
}
