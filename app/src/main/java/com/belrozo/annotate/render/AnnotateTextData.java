/*
 * Mutable bean with fourteen private fields, each with a plain getter and setter and no checks. A
 * fresh instance reports 0 for every number and false for bold and italic until a caller fills it
 * in.
 */
package com.belrozo.annotate.render;

/**
 * Layout of a finished text box, handed with its text to the annotation window
 * (AnnoWindow.editTextDidEndEditing): position and size in content pixels, text metrics, style and
 * colour.
 */
public class AnnotateTextData {
    /**
     * No field is validated, so negative sizes, out-of-range alignment codes or a mismatched
     * length pass through unchanged.
     */
    private int padding;
    private int posX;
    private int posY;
    /**
     * width and height describe the box, and textWidth and textHeight describe the text. Nothing
     * here ties them to each other or to padding.
     */
    private int width;
    private int height;
    private int textWidth;
    private int textHeight;
    /**
     * Raw int alignment code, stored as given.
     */
    private int textAlignment;
    private int textSize;
    /**
     * Stored separately from the text itself; nothing here keeps it equal to the real text length.
     */
    private int textLength;
    private boolean bold;
    private boolean italic;
    private int lineCount;
    /**
     * Colour int, stored as given.
     */
    private int fontColor;

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTextWidth() {
        return textWidth;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }

    public int getTextHeight() {
        return textHeight;
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextLength() {
        return textLength;
    }

    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }
}
