/*
 * Declares an empty package-private class with no members.
 */
package com.belnevex.hudongba.utils;

class PlaceholderHolder {
}
