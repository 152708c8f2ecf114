/*
 * An empty package-private class, with no fields, methods or constructors.
 */
package app.api.service;

class ReservedTypeC {
}
