/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belnevex.pro.hudongba.request;

class BlankRequest {}
