/*
 * Declares an empty package-private class with no members of its own.
 */
package app.api.service;

class EmptyStubX {
}
