/*
 * Declares an empty package-private class that holds no fields or methods.
 */
package app.api.service;

class ReservedTypeB {
}
