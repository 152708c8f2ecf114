/*
 * Declares a package-private class with no fields, methods or behavior.
 */
package com.belnevex.hudongba.view;

class EmptyPlaceholder {
}
