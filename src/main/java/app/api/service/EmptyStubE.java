/*
 * Declares an empty package-private class; it has no fields or methods.
 */
package app.api.service;

class EmptyStubE {
}
