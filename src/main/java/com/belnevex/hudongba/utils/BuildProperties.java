/*
 * Loads the system build.prop file from the device root directory into a Properties object and
 * serves lookups with a default supplied by the caller.
 */
package com.belnevex.hudongba.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {

    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        FileInputStream in = new FileInputStream(new File(Environment
                .getRootDirectory(), "build.prop"));
        // The finally block closes the stream even when load throws. getInstance builds a new
        // object each time, so the file is read again on every call.
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public static BuildProperties getInstance() throws IOException {
        return new BuildProperties();
    }
}
