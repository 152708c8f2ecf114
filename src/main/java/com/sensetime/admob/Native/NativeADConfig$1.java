/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sensetime.admob.Native;

class NativeADConfig$1 {
}
