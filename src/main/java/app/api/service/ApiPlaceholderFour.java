/*
 * Declares an empty package-private class that has no fields or methods.
 */
package app.api.service;

class ApiPlaceholderFour {
}
