/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package app.api.service.result.entity;

public class AutoNotificationsEntity {
}
