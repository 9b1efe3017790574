/*
 * Kafka Connect sink connector that keeps the settings passed to start and gives every task the
 * same map, so each InfluxDBSinkTask reads the same influxdb keys.
 */
package io.github.pelrarex.connect.influxdb.sink;

import io.github.pelrarex.connect.influxdb.util.Version;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.kafka.common.config.ConfigDef;
import org.apache.kafka.connect.connector.Task;
import org.apache.kafka.connect.sink.SinkConnector;

public class InfluxDBSinkConnector extends SinkConnector {

    private Map<String, String> settings;

    @Override
    public void start(Map<String, String> settings) {
        this.settings = settings;
    }

    @Override
    public Class<? extends Task> taskClass() {
        return InfluxDBSinkTask.class;
    }

    @Override
    public List<Map<String, String>> taskConfigs(int maxTasks) {
        // Every entry is the same map object; if this runs before start, the list holds maxTasks
        // nulls.
        return Collections.nCopies(maxTasks, settings);
    }

    @Override
    public void stop() {
    }

    @Override
    public ConfigDef config() {
        // No keys are declared, so nothing here checks that the influxdb settings are present.
        return new ConfigDef();
    }

    @Override
    public String version() {
        return Version.getVersion();
    }
}
