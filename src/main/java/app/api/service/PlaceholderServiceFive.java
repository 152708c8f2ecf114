/*
 * Declares an empty package-private class with no members or behavior.
 */
package app.api.service;

class PlaceholderServiceFive {}
