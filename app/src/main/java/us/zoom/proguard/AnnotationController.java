/*
 * The annotation actions a caller can request: start, stop, choose tool, undo, redo, erase all.
 */
package us.zoom.proguard;

import com.belrozo.annotate.AnnoToolType;

public interface AnnotationController {
  void startAnnotation();

  void stopAnnotation();

  void setCurAnnoTool(AnnoToolType annoToolType);

  void redo();

  void undo();

  void eraseAll();
}
