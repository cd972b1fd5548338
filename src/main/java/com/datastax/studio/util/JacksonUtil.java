/*
 * Holds one process-wide Jackson mapper built from the GraphSON mapper and extended with Optional
 * and java.time support plus a result serializer modifier. Every caller shares this instance, so
 * setTimeZone and writeDatesAsTimestamps change date output for all later serialization in the
 * process. overlayJson uses the same mapper to merge JSON onto an existing object.
 */
package com.datastax.studio.util;

import com.datastax.studio.util.graphson.GraphSONMapper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JacksonUtil {
  private static final ObjectMapper JSON_MAPPER;
  private static final Logger logger = LoggerFactory.getLogger(JacksonUtil.class);

  static {
    JSON_MAPPER = GraphSONMapper.build().create().createMapper();
    JSON_MAPPER.registerModule(new Jdk8Module());
    JSON_MAPPER.registerModule(new JavaTimeModule());
    // Dates are written as ISO strings rather than epoch numbers by default;
    // writeDatesAsTimestamps can switch this back at runtime.
    JSON_MAPPER.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
    // Register serializers
    JSON_MAPPER.registerModule(new SimpleModule().setSerializerModifier(new ResultSerializerModifier()));
  }

  public static ObjectMapper jsonMapper() {
    return JSON_MAPPER;
  }

  public static void setTimeZone(String timeZone) {
    logger.debug("Setting jackson object mapper timezone = {}", timeZone);
    // TimeZone.getTimeZone returns GMT for an unrecognized id, so a misspelled zone quietly yields
    // GMT output.
    JSON_MAPPER.getDateFormat().setTimeZone(TimeZone.getTimeZone(timeZone));
  }

  public static void writeDatesAsTimestamps(boolean writeDatesAsTimestamps) {
    logger.debug("Setting jackson object mapper WRITE_DATES_AS_TIMESTAMPS = {}", writeDatesAsTimestamps);
    if (writeDatesAsTimestamps)
      JSON_MAPPER.enable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
    else
      JSON_MAPPER.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
  }

  /**
   * readerForUpdating writes the properties present in json onto currentVersion and leaves absent
   * ones as they were; a null or empty string returns currentVersion untouched, and any parse
   * failure is rethrown unchecked.
   */
  public static <T> T overlayJson(String json, T currentVersion) {
    if (StringUtils.isEmpty(json)) {
      return currentVersion;
    }

    try {
      T updated = JSON_MAPPER.readerForUpdating(currentVersion).readValue(json);
      return updated;
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

}
