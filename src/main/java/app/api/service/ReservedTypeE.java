/*
 * An empty package-private class; it declares no members at all.
 */
package app.api.service;

class ReservedTypeE {
}
