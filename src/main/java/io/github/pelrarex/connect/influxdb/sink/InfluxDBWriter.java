/*
 * Sends each batch of sink records to InfluxDB as strings and records, per topic partition, the
 * offset after the last record written. write retries the whole batch up to three times through
 * RetryUtil with a NoBackoffTimer, and offsets are stored only after a write succeeds, so offset()
 * never covers a failed batch. The connection opened in the constructor stays open until close.
 */
package io.github.pelrarex.connect.influxdb.sink;

import io.github.pelrarex.connect.backoff.NoBackoffTimer;
import io.github.pelrarex.connect.retry.RetryUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.connect.sink.SinkRecord;
import org.influxdb.InfluxDB;
import org.influxdb.InfluxDBFactory;

class InfluxDBWriter {

    private final InfluxDB influxDB;
    private final Map<TopicPartition, OffsetAndMetadata> offsets = new HashMap<>();

    InfluxDBWriter(Map<String, String> settings) {
        influxDB = InfluxDBFactory.connect(settings.get("influxdb.url"));
        influxDB.setDatabase(settings.get("influxdb.database"));
    }

    void write(Collection<SinkRecord> records) {
        RetryUtil.callWithRetry(() -> influxDB, db -> {
            // Each record value must be a String; any other type throws ClassCastException, which
            // is caught and retried like a write failure.
            db.write(records.stream().map(record -> (String) record.value()).toList());
            return null;
        }, 3, new NoBackoffTimer());
        for (SinkRecord record : records) {
            // The +1 matches Kafka's rule that a committed offset names the next record to read:
            // records at offsets 4 and 5 leave 6. A later record in the same partition overwrites
            // the stored entry.
            offsets.put(new TopicPartition(record.topic(), record.kafkaPartition()),
                    new OffsetAndMetadata(record.kafkaOffset() + 1));
        }
    }

    Map<TopicPartition, OffsetAndMetadata> offset() {
        // The live map is returned, so the caller sees offsets from later writes too.
        return offsets;
    }

    void close() {
        influxDB.close();
    }
}
