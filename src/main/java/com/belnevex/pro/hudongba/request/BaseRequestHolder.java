/*
 * Empty package-private class that declares no fields, methods or constructors.
 */
package com.belnevex.pro.hudongba.request;

class BaseRequestHolder {
}
