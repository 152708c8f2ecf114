/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package app.api.service;

class EmptyStubOne3 {}
