/*
 * Declares an empty package-private class with no members and no behavior.
 */
package com.belnevex.hudongba.adapter;

class PlaceholderStub {
}
