/*
 * Supplies the fixed version string that the connector reports.
 */
package io.github.pelrarex.connect.influxdb.util;

public class Version {

    public static String getVersion() {
        return "1.0.0";
    }
}
