/*
 * Subclasses FileProvider unchanged, giving the SDK its own provider class name.
 */
package com.sensetime.admob.Native;

import android.support.v4.content.FileProvider;

public class STFileProvider extends FileProvider {
}
