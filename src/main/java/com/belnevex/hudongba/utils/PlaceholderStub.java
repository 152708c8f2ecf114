/*
 * Empty package-private class with no fields or methods.
 */
package com.belnevex.hudongba.utils;

class PlaceholderStub {}
