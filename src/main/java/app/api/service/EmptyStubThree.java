/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package app.api.service;

class EmptyStubThree {
}
