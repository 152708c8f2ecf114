package com.sensetime.admob;

/**
 * Error codes the SDK reports to its listeners.
 */
public class STStatCode {
    public static final int ST_E_NO_AD = -11;
    public static final int ST_E_INVALID_ARGUMENT = -2;
    public static final int ST_E_NOT_INIT_SDK = -3;
    public static final int ST_E_NETWORK_NOT_AVAILABLE = -4;
}
