/*
 * Converts Dropwizard metric maps and a list of custom metric events into one Jackson JSON tree
 * for transport. `serialize` with the full argument list walks each metric map in key order and
 * delegates every entry to the type-specific `serialize` overload. It nests each result under the
 * metric's name, inside a section per metric type, and adds the events as an array. Duration and
 * rate factors let the caller rescale timer and meter values, and the unit strings travel
 * alongside them.
 */
package com.datastax.studio.util.metrics;

import com.codahale.metrics.Counter;
import com.codahale.metrics.Gauge;
import com.codahale.metrics.Histogram;
import com.codahale.metrics.Meter;
import com.codahale.metrics.Snapshot;
import com.codahale.metrics.Timer;
import com.datastax.studio.util.JacksonUtil;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;

class MetricsJson {
	
    /**
     * As a compile-time constant `true`, this makes every histogram and timer object carry a
     * "values" array of its snapshot samples.
     */
    private static final boolean showSamples = true;
    
    /**
     * Serialize metrics registry for JSON transport.
     *
     * @return ObjectNode
     */
    @SuppressWarnings("rawtypes")
    public static ObjectNode serialize(SortedMap<String, Gauge> gauges,
            SortedMap<String, Counter> counters,
            SortedMap<String, Histogram> histograms,
            SortedMap<String, Meter> meters,
            SortedMap<String, Timer> timers,
            List<MetricEvent> eventsToReport,
            double durationFactor,
            String durationUnit,
            double rateFactor,
            String rateUnit) {

    	// Sections are added in a fixed order: gauges, counters, histograms, meters, timers,
    	// events. Since the inputs are SortedMaps, names inside each section come out in sorted
    	// key order.
    	ObjectNode response = JacksonUtil.jsonMapper().createObjectNode();
        ObjectNode gaugesJson = JacksonUtil.jsonMapper().createObjectNode();

        // An empty map still yields an empty object, so every section key is always present; a
        // null map would throw here.
        for (Map.Entry<String, Gauge> entry : gauges.entrySet()) {
        	ObjectNode gaugeJson = serialize(entry.getValue());
            gaugesJson.set(entry.getKey(), gaugeJson);
        }
        response.set("gauges", gaugesJson);
        
        ObjectNode countersJson = JacksonUtil.jsonMapper().createObjectNode();
        for (Map.Entry<String, Counter> entry : counters.entrySet()) {
        	ObjectNode counterJson = serialize(entry.getValue());
        	countersJson.set(entry.getKey(), counterJson);
        }
        response.set("counters", countersJson);
        
        ObjectNode histogramsJson = JacksonUtil.jsonMapper().createObjectNode();
        for (Map.Entry<String, Histogram> entry : histograms.entrySet()) {
        	ObjectNode histogramJson = serialize(entry.getValue());
        	histogramsJson.set(entry.getKey(), histogramJson);
        }
        response.set("histograms", histogramsJson);
        
        ObjectNode metersJson = JacksonUtil.jsonMapper().createObjectNode();
        for (Map.Entry<String, Meter> entry : meters.entrySet()) {
        	// Meters are rescaled only by the rate factor; timers below get both the duration and
        	// the rate factors.
        	ObjectNode meterJson = serialize(entry.getValue(), rateFactor, rateUnit);
        	metersJson.set(entry.getKey(), meterJson);
        }
        response.set("meters", metersJson);
        
        ObjectNode timersJson = JacksonUtil.jsonMapper().createObjectNode();
        for (Map.Entry<String, Timer> entry : timers.entrySet()) {
        	ObjectNode timerJson = serialize(entry.getValue(), durationFactor, durationUnit, rateFactor, rateUnit);
        	timersJson.set(entry.getKey(), timerJson);
        }
        response.set("timers", timersJson);
        
        ArrayNode eventsJson = JacksonUtil.jsonMapper().createArrayNode();
        // Events keep list order in an array rather than being keyed by name, so events sharing a
        // name are all kept.
        for (MetricEvent event : eventsToReport) {
        	ObjectNode eventJson = serialize(event);
        	eventsJson.add(eventJson);
        }
        response.set("events", eventsJson);
        
        return response;
    }
    
    /**
     * Format individual metric event as JSON.
     * @return ObjectNode
     */
    private static ObjectNode serialize(MetricEvent event) {
        // Produces an object with "id" (name), "ts" (timestamp) and "properties", whose entries
        // are written as string values.
        ObjectNode json = JacksonUtil.jsonMapper().createObjectNode();
        json.put("id", event.getName());
        json.put("ts", event.getTimestamp());
        ObjectNode propsJson = JacksonUtil.jsonMapper().createObjectNode();
        for (Map.Entry<String, String> prop : event.getProperties().entrySet()) {
        	propsJson.put(prop.getKey(), prop.getValue());
        }
        json.set("properties", propsJson);
        return json;
    }

    /**
     * Format individual metric gauge as JSON.
     * @return ObjectNode
     */
    @SuppressWarnings("rawtypes")
    public static ObjectNode serialize(Gauge gauge) {
        ObjectNode json = JacksonUtil.jsonMapper().createObjectNode();
        // The gauge is read at this point and its value stored as a POJO, so any value type is
        // turned into JSON only when the mapper writes the tree.
        json.putPOJO("value", gauge.getValue());
        return json;
    }

    /**
     * Format individual metric counter as JSON.
     * @return ObjectNode
     */
    public static ObjectNode serialize(Counter counter) {
    	ObjectNode json = JacksonUtil.jsonMapper().createObjectNode();
        // The count is stored as a POJO node rather than a plain numeric node, and is written as a
        // number when the tree is serialized.
        json.putPOJO("value", counter.getCount());
        return json;
    }

    /**
     * Format individual metric histogram as JSON.
     * @return ObjectNode
     */
    public static ObjectNode serialize(Histogram histogram) {
    	ObjectNode json = JacksonUtil.jsonMapper().createObjectNode();

        // One snapshot is taken so that max, mean, percentiles, samples and stddev all describe
        // the same sample set. `count` comes from the histogram itself and can exceed the number
        // of sampled values.
        Snapshot snapshot = histogram.getSnapshot();
        json.put("count", histogram.getCount());
        // Histogram statistics are written unscaled, unlike the timer statistics, which are
        // multiplied by `durationFactor`.
        json.put("max", snapshot.getMax());
        json.put("mean", snapshot.getMean());
        json.put("min", snapshot.getMin());

        json.put("p50", snapshot.getMedian());
        json.put("p75", snapshot.get75thPercentile());
        json.put("p95", snapshot.get95thPercentile());
        json.put("p98", snapshot.get98thPercentile());
        json.put("p99", snapshot.get99thPercentile());
        json.put("p999", snapshot.get999thPercentile());

        if (showSamples) {
        	ArrayNode values = JacksonUtil.jsonMapper().createArrayNode();
            // Samples are copied as raw longs in the order the snapshot returns them.
            long[] longValues = snapshot.getValues();
            for (long value : longValues) {
            	values.add(value);
            }
            json.set("values", values);
        }
        json.put("stddev", snapshot.getStdDev());

        return json;
    }
    
    /**
     * Format individual metric meter as JSON.
     * @return ObjectNode
     */
    public static ObjectNode serialize(Meter meter, double rateFactor, String rateUnit) {
    	ObjectNode json = JacksonUtil.jsonMapper().createObjectNode();
        json.put("count", meter.getCount());
        // Each rate is multiplied by `rateFactor`; for example, a one-minute rate of 2.5 with a
        // `rateFactor` of 60 is written as 150.0.
        json.put("m15_rate", meter.getFifteenMinuteRate() * rateFactor);
        json.put("m1_rate", meter.getOneMinuteRate() * rateFactor);
        json.put("m5_rate", meter.getFiveMinuteRate() * rateFactor);
        json.put("mean_rate", meter.getMeanRate() * rateFactor);
        // Meters put their unit under "units", while timers use "duration_units" and "rate_units".
        json.put("units", rateUnit);
        return json;
    }
    
    /**
     * Format individual metric timer as JSON.
     * @return ObjectNode
     */
    public static ObjectNode serialize(Timer timer, double durationFactor, String durationUnit,
                                    double rateFactor, String rateUnit) {
    	ObjectNode json = JacksonUtil.jsonMapper().createObjectNode();

        final Snapshot snapshot = timer.getSnapshot();

        // The count is an event total and is left unscaled, while every duration field below is
        // multiplied by `durationFactor`.
        json.put("count", timer.getCount());
        // Timer snapshot values are in nanoseconds, so with a `durationFactor` of 1.0E-6 a max of
        // 2,000,000 is written as 2.0.
        json.put("max", snapshot.getMax() * durationFactor);
        json.put("mean", snapshot.getMean() * durationFactor);
        json.put("min", snapshot.getMin() * durationFactor);

        json.put("p50", snapshot.getMedian() * durationFactor);
        json.put("p75", snapshot.get75thPercentile() * durationFactor);
        json.put("p95", snapshot.get95thPercentile() * durationFactor);
        json.put("p98", snapshot.get98thPercentile() * durationFactor);
        json.put("p99", snapshot.get99thPercentile() * durationFactor);
        json.put("p999", snapshot.get999thPercentile() * durationFactor);

        if (showSamples) {
            long[] values = snapshot.getValues();
            ArrayNode valuesJson = JacksonUtil.jsonMapper().createArrayNode();
            for (int i = 0; i < values.length; i++) {
            	// Each long sample is multiplied by the double factor, so timer samples become
            	// doubles, whereas histogram samples stay longs.
            	valuesJson.add(values[i] * durationFactor);
            }
            json.set("values", valuesJson);
        }
        json.put("stddev", snapshot.getStdDev() * durationFactor);
        // A timer also meters its call rate, so it carries the same four rates as a meter, scaled
        // by `rateFactor`.
        json.put("m15_rate", timer.getFifteenMinuteRate() * rateFactor);
        json.put("m1_rate", timer.getOneMinuteRate() * rateFactor);
        json.put("m5_rate", timer.getFiveMinuteRate() * rateFactor);
        json.put("mean_rate", timer.getMeanRate() * rateFactor);
        json.put("duration_units", durationUnit);
        json.put("rate_units", rateUnit);

        return json;
    }

}
