/*
 * Declares an empty package-private class, holding no fields or methods.
 */
package app.api.service;

class OutstationUploadImageRequestAccess {
}
