package com.belrozo.annotate;

/**
 * annotation tool types
 */
public enum AnnoToolType {
	/** undefined type */
	ANNO_TOOL_TYPE_NONE,
	/** pen tool */
	ANNO_TOOL_TYPE_PEN,
	/** highlighter */
	ANNO_TOOL_TYPE_HIGHLIGHTER,
	/** spotlight */
	ANNO_TOOL_TYPE_SPOTLIGHT,
	/** arrow */
	ANNO_TOOL_TYPE_ARROW,
	/** textbox */
	ANNO_TOOL_TYPE_TEXTBOX,
	/**insert picture*/
	ANNO_TOOL_TYPE_PICTURE,
	/** eraser */
	ANNO_TOOL_TYPE_ERASER,
	/** brush eraser */
	ANNO_TOOL_TYPE_BRUSH_ERASER,
	/** picker tool */
	ANNO_TOOL_TYPE_PICKER,
	/** selector tool */
	ANNO_TOOL_TYPE_SELECTOR,
	/** auto line */
	ANNO_TOOL_TYPE_AUTO_LINE,
	/** auto arrow1 */
	ANNO_TOOL_TYPE_AUTO_ARROW1,
	/** auto arrow2 */
	ANNO_TOOL_TYPE_AUTO_ARROW2,
	/** auto rectangle */
	ANNO_TOOL_TYPE_AUTO_RECTANGLE,
	/** auto rectangle semi fill*/
	ANNO_TOOL_TYPE_AUTO_RECTANGLE_SEMI_FILL,
	/** auto roundedRectangle */
	ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE,
	/** auto roundedRectangle semi fill*/
	ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_SEMI_FILL,
	/** auto ellipse */
	ANNO_TOOL_TYPE_AUTO_ELLIPSE,
	/** auto ellipse semi fill */
	ANNO_TOOL_TYPE_AUTO_ELLIPSE_SEMI_FILL,
	/** auto double arrow */
	ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW,
	/** auto rectangle fill */
	ANNO_TOOL_TYPE_AUTO_RECTANGLE_FILL,
	/** auto roundedRectangle fill */
	ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_FILL,
	/** auto ellipse fill */
	ANNO_TOOL_TYPE_AUTO_ELLIPSE_FILL,
	/** auto diamond */
	ANNO_TOOL_TYPE_AUTO_DIAMOND,
	/** auto stamp arrow */
	ANNO_TOOL_TYPE_AUTO_STAMP_ARROW,
	/** auto stamp check */
	ANNO_TOOL_TYPE_AUTO_STAMP_CHECK,
	/** auto stamp X */
	ANNO_TOOL_TYPE_AUTO_STAMP_X,
	/**multi flat pen type*/
	ANNO_TOOL_TYPE_MULTI_FLAT_PEN,
	/**multi flat eraser type*/
	ANNO_TOOL_TYPE_MULTI_FLAT_ERASER,
	/**multi thickness pen type*/
	ANNO_TOOL_TYPE_MULTI_THICKNESS_PEN,
	/** auto stamp star */
	ANNO_TOOL_TYPE_AUTO_STAMP_STAR,
	/** auto stamp heart */
	ANNO_TOOL_TYPE_AUTO_STAMP_HEART,
	/** auto stamp question mark */
	ANNO_TOOL_TYPE_AUTO_STAMP_QM,
	/** shape detector */
	ANNO_TOOL_TYPE_SHAPE_DETECTOR,
	/** text detector */
	ANNO_TOOL_TYPE_TEXT_DETECTOR,
	/**annotator name*/
	ANNO_TOOL_TYPE_AUTO_ANNOTATOR_NAME,
	/**number of annotate tool types*/
	NUMBER_OF_ANNO_TOOL_TYPE;
};
