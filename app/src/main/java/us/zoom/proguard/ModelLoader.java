/*
 * Declares a single load callback that takes a map from string keys to ModelInfo.
 */
package us.zoom.proguard;

import java.util.Map;

import us.zoom.model.ModelInfo;

public interface ModelLoader {
  void load(Map<String, ModelInfo> map);
}
