/*
 * Declares an empty class visible only inside this package.
 */
package app.api.service;

class ReservedTypeD {
}
