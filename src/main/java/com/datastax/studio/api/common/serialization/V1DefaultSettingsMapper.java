/*
 * Converts graph display settings between the model DefaultSettings and its V1 wire form in both
 * directions, one graph entry at a time. Each direction returns null for null input, turns a
 * missing graph map into an empty one and keeps the source's entry order through LinkedHashMap.
 */
package com.datastax.studio.api.common.serialization;

import com.datastax.studio.api.common.model.DefaultSettings;
import com.datastax.studio.api.common.serialization.model.V1DefaultSettings;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class V1DefaultSettingsMapper {

    public DefaultSettings toCurrent(V1DefaultSettings _defaultSettings) {
        if (_defaultSettings == null) {
            return null;
        }
        Map<String,DefaultSettings.GraphSettings> graphSettings = new LinkedHashMap<>();

        if (_defaultSettings.graphSettings != null) {
            _defaultSettings.graphSettings.forEach((_graphName, _graphSettings) -> {
                List<DefaultSettings.LabelSetting> labelSettings = new LinkedList<>();
                Map<String,String> iconMapping = new HashMap<>();

                // A null entry still yields a graph entry, with an empty label list and an empty
                // icon map.
                if (_graphSettings != null) {
                    if (_graphSettings.labelSettings != null) {
                        _graphSettings.labelSettings.forEach(_labelSetting -> {
                            // Each label becomes a new model object built from its key and value;
                            // the list keeps the wire order.
                            DefaultSettings.LabelSetting labelSetting = new DefaultSettings.LabelSetting(_labelSetting.key, _labelSetting.value);
                            labelSettings.add(labelSetting);
                        });
                    }
                    if (_graphSettings.iconMapping != null) {
                        // The wire map itself is passed on; no copy is made here.
                        iconMapping = _graphSettings.iconMapping;
                    }
                }

                graphSettings.put(_graphName, new DefaultSettings.GraphSettings(labelSettings, iconMapping));
            });
        }

        return new DefaultSettings(graphSettings);
    }

    public V1DefaultSettings toSerialized(DefaultSettings defaultSettings) {
        if (defaultSettings == null) {
            return null;
        }

        Map<String,V1DefaultSettings.GraphSettings> _graphSettingsMap = new LinkedHashMap<>();

        // A null graph map in the model is written as an empty map, not as null.
        if (defaultSettings.getGraphSettings() != null) {
            defaultSettings.getGraphSettings().forEach((graphName, graphSettings) -> {
                List<V1DefaultSettings.LabelSetting> _labelSettings = new LinkedList<>();

                // A null model entry becomes empty labels here and a null icon map below, so {"g":
                // null} goes out as labels [] with iconMapping null and comes back through
                // toCurrent as labels [] with an empty map.
                if ((graphSettings != null) && (graphSettings.getLabelSettings() != null)) {
                    graphSettings.getLabelSettings().forEach(labelSetting -> {
                        V1DefaultSettings.LabelSetting _labelSetting = new V1DefaultSettings.LabelSetting();
                        _labelSetting.key = labelSetting.getKey();
                        _labelSetting.value = labelSetting.getValue();
                        _labelSettings.add(_labelSetting);
                    });
                }

                V1DefaultSettings.GraphSettings _graphSettings = new V1DefaultSettings.GraphSettings();
                _graphSettings.labelSettings = _labelSettings;
                _graphSettings.iconMapping = (graphSettings != null) ? graphSettings.getIconMapping() : null;

                _graphSettingsMap.put(graphName, _graphSettings);
            });
        }
        
        V1DefaultSettings _defaultSettings = new V1DefaultSettings();
        _defaultSettings.graphSettings = _graphSettingsMap;

        return _defaultSettings;
    }
}
