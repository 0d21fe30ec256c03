/*
 * Serves as the custom content view of a Material Snackbar. It inflates a layout holding an icon,
 * a GIF-capable message image, message text, an action button and a code-snippet panel, and
 * exposes each one through a getter so the code that builds the snackbar can fill or hide them. As
 * a ContentViewCallback, it fades the root in and out with the timing the snackbar passes in.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.ContentViewCallback;
import com.belrozo.videobox.view.ZMGifView;

import us.zoom.videomeetings.R;

public class ZMSnackbarView extends LinearLayout implements ContentViewCallback {
    private ImageView icon;
    private TextView messageView;
    private ImageButton actionButton;

    private LinearLayout root;

    private ZMGifView messageImage;
    
    private LinearLayout panelCodeSnippet;
    private TextView codeTitle;  
    private TextView codeFirstLine;


    public ZMSnackbarView(Context context) {
        super(context);
        initViews();
    }

    public ZMSnackbarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Looks up every child once after inflation, and the getters return these references; a
     * missing id leaves its field null.
     */
    private void initViews() {
        inflate(getContext(), R.layout.zm_snackbar_layout, this);
        root = (LinearLayout) this.findViewById(R.id.snackbar_root);
        icon = (ImageView) this.findViewById(R.id.snackbar_icon);
        messageImage = (ZMGifView) this.findViewById(R.id.snackbar_message_image);
        messageView = (TextView) this.findViewById(R.id.snackbar_message);
        actionButton = (ImageButton) this.findViewById(R.id.snackbar_action_btn);
        panelCodeSnippet = (LinearLayout)findViewById(R.id.panel_for_code_snippet);
        codeTitle = (TextView)findViewById(R.id.code_snippet_title);
        codeFirstLine = (TextView)findViewById(R.id.code_snippet_first_line);
    }

    public ViewGroup getRoot() {
        return root;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public ImageButton getActionView() {
        return actionButton;
    }

    public ImageView getIcon() {
        return icon;
    }

    public ZMGifView getMessageImage() {
        return messageImage;
    }
    
    public ViewGroup getPanelCodeSnippet() {
        return panelCodeSnippet;
    }
    
    public TextView getCodeTitle() {
        return codeTitle;
    }
    
    public TextView getCodeFirstLine() {
        return codeFirstLine;
    }    


    /**
     * Called by the snackbar as it appears: the root starts at alpha 0 and fades to 1 over the
     * given duration after the given delay. A root that is not VISIBLE is left without animation.
     */
    @Override
    public void animateContentIn(int delay, int duration) {
        if (root.getVisibility() == View.VISIBLE) {
            root.setAlpha(0.f);
            root.animate()
                    .alpha(1.f)
                    .setDuration(duration)
                    .setStartDelay(delay)
                    .start();
        }
    }

    /**
     * Mirror of animateContentIn, fading a visible root from 1 to 0 as the snackbar leaves.
     */
    @Override
    public void animateContentOut(int delay, int duration) {
        if (root.getVisibility() == View.VISIBLE) {
            root.setAlpha(1.f);
            root.animate()
                    .alpha(0.f)
                    .setDuration(duration)
                    .setStartDelay(delay)
                    .start();
        }
    }
}
