/*
 * Empty package-private class with no fields or methods.
 */
package com.belnevex.hudongba.view;

class PlaceholderHolder {
}
