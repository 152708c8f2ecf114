/*
 * Empty package-private class with no members or behavior.
 */
package app.api.service;

class AccountInfoRequestAccess {
}
