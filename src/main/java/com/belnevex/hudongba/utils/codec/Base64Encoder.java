package com.belnevex.hudongba.utils.codec;

/**
 * The Base64 codec (Base64Utils) under the name its callers use.
 */
public class Base64Encoder extends Base64Utils {
}
