/*
 * Kafka Connect sink task that builds an InfluxDBWriter from the task settings, passes each
 * non-empty batch of records to it, and closes it on stop. The writer is created only in start, so
 * start must run before stop, preCommit, or put with records.
 */
package io.github.pelrarex.connect.influxdb.sink;

import io.github.pelrarex.connect.influxdb.util.Version;

import java.util.Collection;
import java.util.Map;

import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.connect.sink.SinkRecord;
import org.apache.kafka.connect.sink.SinkTask;

public class InfluxDBSinkTask extends SinkTask {

    protected InfluxDBWriter dbWriter;

    @Override
    public void stop() {
        dbWriter.close();
    }

    /**
     * @param settings initial configuration
     */
    @Override
    public void start(Map<String, String> settings) {
        this.dbWriter = new InfluxDBWriter(settings);
    }

    /**
     * @param records Collection of SinkRecord
     */
    @Override
    public void put(Collection<SinkRecord> records) {
        // Null or empty batches return early, so the writer never receives them.
        if (null == records || records.isEmpty()) {
            return;
        }

        dbWriter.write(records);
    }

    @Override
    public Map<TopicPartition, OffsetAndMetadata> preCommit(Map<TopicPartition, OffsetAndMetadata> currentOffsets) {
        if (!dbWriter.offset().isEmpty()) {
            // When the writer reports offsets, they replace the framework's offsets for this
            // commit.
            return dbWriter.offset(); // overwrite with the writer's offsets
        }
        // With no writer offsets, the framework's offsets are committed unchanged.
        return currentOffsets;
    }

    /**
     * @return the version, formatted as a String
     */
    @Override
    public String version() {
        return Version.getVersion();
    }
}
