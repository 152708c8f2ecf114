/*
 * An empty Serializable class with no fields, so its instances carry no data.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class BasicEntity implements Serializable {
}
