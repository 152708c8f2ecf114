/*
 * Declares an empty package-private class with no members.
 */
package com.belnevex.hudongba.adapter;

class UnusedPlaceholder {
}
