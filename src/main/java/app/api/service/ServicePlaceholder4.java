/*
 * Empty package-private class with no fields, methods or behavior.
 */
package app.api.service;

class ServicePlaceholder4 {
}
