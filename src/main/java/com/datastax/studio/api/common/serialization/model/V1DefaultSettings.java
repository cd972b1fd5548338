/*
 * Protostuff-serialized form of default settings: a map from string keys to GraphSettings, each
 * holding an ordered list of label key/value pairs and an icon mapping.
 */
package com.datastax.studio.api.common.serialization.model;

import io.protostuff.Tag;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The V1 version of the serialized default settings.
 */
public class V1DefaultSettings {

  @Tag(1)
  public Map<String, GraphSettings> graphSettings = new LinkedHashMap<>();

  public static class GraphSettings {

    @Tag(1)
    public List<LabelSetting> labelSettings = new LinkedList<>();

    @Tag(2)
    public Map<String, String> iconMapping = new LinkedHashMap<>();

  }

  public static class LabelSetting {

    @Tag(1)
    public String key;

    @Tag(2)
    public String value;

  }

}
