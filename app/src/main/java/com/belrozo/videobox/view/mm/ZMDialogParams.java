/*
 * Holds the setup values for a ReactionEmojiDialog: theme style, context, cancel flag, on-screen
 * position and size, a tag, the dialog instance and an optional listener. setParams fills
 * position, size and listener in one call, and the public getters read them back.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;

import androidx.annotation.Nullable;

import us.zoom.androidlib.R;

final class ZMDialogParams {

    private ReactionEmojiDialog dialog;
    /**
     * Defaults to a transparent dialog style from the library resources.
     */
    private int themeResId = R.style.ZMDialog_Material_Transparent;
    private Context context;
    private boolean cancelable;
    private int posX;
    private int posY;
    private int width;
    private int height;
    /**
     * Caller data that is only stored and returned.
     */
    private Object tag;

    @Nullable
    private ReactionEmojiDialog.ReactionEmojiDialogListener listener;

    /**
     * Starts cancelable, and position and size stay zero until setParams runs.
     */
    ZMDialogParams(Context context) {
        this.context = context;
        this.cancelable = true;
    }

    public Context getContext() {
        return context;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public int getThemeResId() {
        return themeResId;
    }

    private void setThemeResId(int themeResId) {
        this.themeResId = themeResId;
    }

    public void setDialog(ReactionEmojiDialog dialog) {
        this.dialog = dialog;
    }

    public ReactionEmojiDialog getDialog() {
        return dialog;
    }

    public int getPosX() {
        return posX;
    }

    private void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    private void setPosY(int posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    private void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    private void setHeight(int height) {
        this.height = height;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Nullable
    public ReactionEmojiDialog.ReactionEmojiDialogListener getListener() {
        return listener;
    }

    /**
     * Overwrites all four geometry fields and the listener together, so passing null clears any
     * earlier listener.
     */
    public void setParams(int xPos, int yPos, int width, int height,
                          @Nullable ReactionEmojiDialog.ReactionEmojiDialogListener listener) {
        this.posX = xPos;
        this.posY = yPos;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }
}
