/*
 * Package-private class with no fields and only an empty constructor.
 */
package com.belnevex.hudongba.utils;

class EmptyHolder {
    EmptyHolder() {
    }
}
