/*
 * Integration tests that run InfluxDBSinkTask against an InfluxDB server on localhost port 8086,
 * checking that put stores the points and preCommit reports the next offset, and that an
 * unreachable server ends in RetryException.
 */
package io.github.pelrarex.connect.influxdb.sink;

import static org.junit.Assert.assertEquals;

import io.github.pelrarex.connect.RetryException;

import java.util.List;
import java.util.Map;

import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.connect.sink.SinkRecord;
import org.influxdb.InfluxDBFactory;
import org.influxdb.dto.Query;
import org.junit.Test;

public class InfluxDBSinkTaskTest {

    @Test
    public void putWritesPointsAndPreCommitGivesNextOffset() {
        InfluxDBSinkConnector connector = new InfluxDBSinkConnector();
        connector.start(Map.of("influxdb.url", "http://localhost:8086", "influxdb.database", "test"));
        InfluxDBSinkTask task = new InfluxDBSinkTask();
        task.start(connector.taskConfigs(1).get(0));
        // Two points in measurement m, with values 2 and 3, at Kafka offsets 4 and 5 of partition
        // t-0.
        task.put(List.of(new SinkRecord("t", 0, null, null, null, "m value=2 1", 4),
                new SinkRecord("t", 0, null, null, null, "m value=3 2", 5)));
        // The last offset, 5, plus one gives 6.
        assertEquals(6, task.preCommit(Map.of()).get(new TopicPartition("t", 0)).offset());
        task.stop();
        // The sum of value over m is 2 + 3 = 5.0, read from the second column of the first row.
        assertEquals(5.0, InfluxDBFactory.connect("http://localhost:8086")
                .query(new Query("SELECT sum(value) FROM m", "test"))
                .getResults().get(0).getSeries().get(0).getValues().get(0).get(1));
    }

    @Test(expected = RetryException.class)
    public void putThrowsRetryExceptionWhenInfluxDBIsClosed() {
        InfluxDBSinkTask task = new InfluxDBSinkTask();
        // Port 1 is expected to refuse connections, so all three write attempts fail and the retry
        // limit is reached.
        task.start(Map.of("influxdb.url", "http://localhost:1", "influxdb.database", "test"));
        task.put(List.of(new SinkRecord("t", 0, null, null, null, "m value=1", 0)));
    }
}
