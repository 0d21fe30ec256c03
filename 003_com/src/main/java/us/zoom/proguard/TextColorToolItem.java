/*
 * A rich-text toolbar item for text color. getRichTextStyle lazily creates a TextColorStyle bound
 * to the item's edit text and context. onSelectionChanged reads the TextColorSpan spans at the
 * caret or inside the selection and updates the style's checked state through ZMRichTextUtil.
 */
package us.zoom.proguard;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;
import us.zoom.videomeetings.richtext.styles.RichTextStyle;
import us.zoom.videomeetings.richtext.styles.TextColorStyle;
import us.zoom.videomeetings.richtext.toolbar.items.BaseToolbarItem;

public class TextColorToolItem extends BaseToolbarItem {

  /**
   * The context may be null; it is stored in the inherited field and handed to TextColorStyle
   * later.
   */
  public TextColorToolItem(@Nullable Context context) {
    this.context = context;
  }

  @Override
  @NonNull
  public RichTextStyle<?> getRichTextStyle() {
    // The style is created on the first call and cached, so later calls return the same instance
    // bound to the edit text seen at that first call.
    if (this.richTextStyle == null) {
      EditText editText = this.getEditText();
      this.richTextStyle = new TextColorStyle(this.context, editText, this.styleKey);
    } 
    return this.richTextStyle;
  }
  
  @Override
  public int getIconResId() {
    return R.drawable.zm_tool_item_color;
  }

  @Override
  @Nullable
  public CharSequence getTitle() {
    return null;
  }
  
  @Override
  public void onSelectionChanged(int selStart, int selEnd) {
    EditText editText = this.getEditText();
    if (editText != null) {
      // Until getRichTextStyle has created the style, selection changes are ignored.
      if (this.richTextStyle == null)
        return; 
      Editable editable = editText.getEditableText();
      boolean activate = false;
      // -1 marks that no span color has been seen yet.
      int color = -1;
      // For a caret, the spans over the one preceding character are read: with the caret at 5,
      // spans over [4, 5] are checked and the last one's color wins; the checked state then
      // reflects whether any span was found.
      if (selStart > 0 && selStart == selEnd) {
        TextColorSpan[] spans = editable.<TextColorSpan>getSpans(selStart - 1, selStart, TextColorSpan.class);
        int length = spans.length;
        if (length > 0)
          color = spans[length - 1].getColor(); 
      } else {
        // For a range, or a caret at 0, activate becomes true only when two spans differ in color,
        // for example a red span followed by a blue one.
        TextColorSpan[] spans = editable.<TextColorSpan>getSpans(selStart, selEnd, TextColorSpan.class);
        for (int i = 0; i < spans.length; i++) {
          int selectionColor = spans[i].getColor();
          if (color == -1) {
            color = selectionColor;
          } else if (color != selectionColor) {
            activate = true;
            break;
          } 
        } 
        // A range with no spans or with a single color returns here, so in the range case
        // setStyleChecked is reached only with a color found and therefore checked set to true.
        if (!activate)
          return; 
      } 
      ZMRichTextUtil.setStyleChecked(this.getRichTextStyle(), (color != -1));
    } 
  }
}
