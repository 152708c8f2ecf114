/*
 * Empty package-private class that declares no fields or methods.
 */
package com.belnevex.hudongba.utils;

class UtilityHolder {
}
