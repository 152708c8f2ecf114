package com.c.a;

/**
 * Stand-in for the result point of an outside barcode decoder, under the shortened name the scan
 * view uses. The view only keeps the points handed to it; nothing reads one, so it holds nothing.
 */
public class o {
}
