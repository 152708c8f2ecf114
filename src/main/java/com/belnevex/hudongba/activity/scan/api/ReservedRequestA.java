/*
 * Declares no fields or methods, so it holds no state or behaviour.
 */
package com.belnevex.hudongba.activity.scan.api;

class ReservedRequestA {
}
