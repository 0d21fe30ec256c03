/*
 * Shows a custom transient bar built on Material's BaseTransientBottomBar, with an inflated
 * ZMSnackbarView serving as both its content and its content callback. make walks up from a given
 * view to a CoordinatorLayout or FrameLayout host and inflates the layout. It then sets the
 * message and duration, stretches the bar to full width, centers it horizontally and turns off
 * swipe-to-dismiss. Callers chain setters, and each one looks up zm_snackbar_view inside the bar's
 * view, returns unchanged if it is absent, and otherwise fills and reveals one child view.
 * setAction records hasAction, which getDuration later uses when it adjusts the timeout for
 * accessibility.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;
import com.belrozo.videobox.view.ZMGifView;

import java.util.Comparator;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public final class ZMSnackbar extends BaseTransientBottomBar<ZMSnackbar> {
    /**
     * Priorities run from 0 to 9, and PriorityComparator puts higher values first.
     */
    public static final int PRIORITY_URGENT = 9;
    public static final int PRIORITY_HIGH = 6;
    public static final int PRIORITY_NORMAL = 3;
    public static final int PRIORITY_LOW = 0;
    
    /**
     * Null when the system service is unavailable, and in that case getDuration keeps the bar up
     * indefinitely.
     */
    @Nullable
    private final AccessibilityManager accessibilityManager;
    /**
     * Set only by setAction, it tells getDuration that the bar contains a control.
     */
    private boolean hasAction;
    private int priority = PRIORITY_LOW;
    /**
     * Placed before the spoken descriptions of the message and the code snippet. The constructor
     * replaces it with a string resource.
     */
    private String messagePrefix = "";

    private ZMSnackbar(@NonNull ViewGroup parent, @NonNull View content, @NonNull com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
        // Fetched from the parent's context in the constructor, before any setter runs, since
        // getDuration reads it.
        accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        messagePrefix = getContext().getString(us.zoom.videomeetings.R.string.zm_description_snackbar_message_prefix_196619);
        // The bar's own container is made transparent and unpadded, so the inflated layout
        // supplies all visible background and spacing.
        this.getView().setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        this.getView().setPadding(0, 0, 0, 0);
    }

    @NonNull
    public static ZMSnackbar make(@NonNull View view, @NonNull CharSequence text, int duration) {
        // Throws IllegalArgumentException when no CoordinatorLayout or FrameLayout is found above
        // view.
        ViewGroup suitableParent = findSuitableParent(view);
        if (suitableParent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        } else {
            // Inflated with the host as parent so it gets matching layout params, but it is not
            // attached here.
            ZMSnackbarView content = (ZMSnackbarView) LayoutInflater.from(suitableParent.getContext()).inflate(R.layout.zm_snackbar_view, suitableParent, false);
            // The inflated view is passed twice, as the bar's content and as its
            // ContentViewCallback, so ZMSnackbarView must implement that callback.
            ZMSnackbar snackbar1 = new ZMSnackbar(suitableParent, content, content);
            snackbar1.setMessage(text);
            snackbar1.setDuration(duration);
            ViewGroup.LayoutParams params = snackbar1.getView().getLayoutParams();
            // Params that are not CoordinatorLayout ones are cast to FrameLayout.LayoutParams,
            // which matches the two kinds of host findSuitableParent can return.
            if (params instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) params).width = FrameLayout.LayoutParams.MATCH_PARENT;
            } else {
                ((FrameLayout.LayoutParams) params).width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            snackbar1.getView().setLayoutParams(params);
            // The width and gravity steps each read, change and reapply the params, so the view
            // asks for a new layout after each one.
            params = snackbar1.getView().getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
            }
            snackbar1.getView().setLayoutParams(params);
            // Returning false from canSwipeDismissView stops the user from swiping the bar away,
            // so it leaves only through its timeout or a dismiss call.
            snackbar1.setBehavior(new Behavior() {
                @Override
                public boolean canSwipeDismissView(View child) {
                    return false;
                }
            });
            
            return snackbar1;
        }
    }
    
    @NonNull
    private static ZMSnackbar make(@NonNull View view, @StringRes int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    /**
     * Climbs the parent chain from view. A CoordinatorLayout is returned at once, and so is the
     * FrameLayout whose id matches the check below, while other FrameLayouts are only remembered.
     * Because fallback is overwritten at each FrameLayout, it ends as the highest one passed.
     * Example: a view inside FrameLayout A, inside a LinearLayout, inside FrameLayout B, with no
     * match, returns B. A null view, or a chain with no FrameLayout, yields null.
     */
    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;

        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup)view;
            }

            if (view instanceof FrameLayout) {
                // android.R.id.content
                if (view.getId() == 16908290) {
                    return (ViewGroup)view;
                }

                fallback = (ViewGroup)view;
            }

            if (view != null) {
                ViewParent parent = view.getParent();
                // The walk stops when the parent is not a View, such as the view root at the top
                // of a window.
                view = parent instanceof View ? (View)parent : null;
            }
        } while (view != null);

        return fallback;
    }

    @NonNull
    private ZMSnackbar setMessage(@NonNull CharSequence message) {
        // The lookup is by id inside the bar's view. If the layout lacks that id, the call does
        // nothing and still returns this for chaining.
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        TextView sbMessage = (TextView) snackbarView.findViewById(R.id.snackbar_message);
        sbMessage.setText(message);
        sbMessage.setVisibility(View.VISIBLE);
        // Accessibility reads the prefix joined directly to the text, so a prefix P and the
        // message "Saved" give "PSaved", with no separator added here.
        sbMessage.setContentDescription(messagePrefix + message.toString());
        return this;
    }

    @NonNull
    private ZMSnackbar setMessageRes(@StringRes int resId) {
        return setMessage(getContext().getText(resId));
    }

    @NonNull
    public ZMSnackbar setAction(@Nullable final View.OnClickListener listener) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }

        ImageButton sbAction = (ImageButton) snackbarView.findViewById(R.id.snackbar_action_btn);
        // Marks the bar as having a control before the button is shown, and getDuration reads this
        // to lengthen or remove the timeout.
        this.hasAction = true;
        sbAction.setVisibility(View.VISIBLE);
        // The wrapper guards against a null listener, so passing null still shows the button, but
        // clicks do nothing.
        sbAction.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        return this;
    }

    @NonNull
    public ZMSnackbar setContentClickListener(@Nullable final View.OnClickListener listener) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        // Clicks anywhere on the inner layout reach listener. As with setAction, a null listener
        // makes clicks do nothing.
        snackbarView.setVisibility(View.VISIBLE);
        snackbarView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Chooses how long the bar stays up. An indefinite request stays indefinite, and so does any
     * request when no AccessibilityManager was found. On Android Q and later, the system's
     * recommended timeout replaces the requested one, with icons and text always declared and
     * controls added once setAction has run. Before Q, a bar with an action stays up indefinitely
     * while touch exploration is on, and otherwise the requested duration is used.
     */
    @Override
    public int getDuration() {
        int userSetDuration = super.getDuration();
        if (userSetDuration == LENGTH_INDEFINITE) {
            return LENGTH_INDEFINITE;
        } else {
            if (this.accessibilityManager == null) {
                return LENGTH_INDEFINITE;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    int flags = 0;
                    if (this.hasAction) {
                        flags |= AccessibilityManager.FLAG_CONTENT_CONTROLS;
                    }

                    // Example: a 3000 ms request on a bar with an action is passed with the
                    // controls, icons and text flags, and the system may return a longer value.
                    return this.accessibilityManager.getRecommendedTimeoutMillis(userSetDuration, flags | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
                } else if (this.hasAction && this.accessibilityManager.isTouchExplorationEnabled()) {
                    return LENGTH_INDEFINITE;
                } else {
                    return userSetDuration;
                }
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean isShown() {
        return super.isShown();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Read by PriorityComparator.
     */
    public int getPriority() {
        return priority;
    }

    @NonNull
    private ZMSnackbar setMessageTextColor(ColorStateList color) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        TextView sbMessage = (TextView) snackbarView.findViewById(R.id.snackbar_message);
        sbMessage.setTextColor(color);
        sbMessage.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    private ZMSnackbar setMessageTextColor(@ColorInt int color) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        TextView sbMessage = (TextView) snackbarView.findViewById(R.id.snackbar_message);
        sbMessage.setTextColor(color);
        sbMessage.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    private ZMSnackbar setActionIcon(@Nullable Drawable icon) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ImageButton sbAction = (ImageButton) snackbarView.findViewById(R.id.snackbar_action_btn);
        sbAction.setImageDrawable(icon);
        sbAction.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    private ZMSnackbar setActionIconRes(@DrawableRes int resId) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ImageButton sbAction = (ImageButton) snackbarView.findViewById(R.id.snackbar_action_btn);
        sbAction.setImageResource(resId);
        sbAction.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    private ZMSnackbar setContentBackgroundColor(@ColorInt int color) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ViewGroup sbRoot = (ViewGroup) snackbarView.findViewById(R.id.snackbar_root);
        sbRoot.setBackgroundColor(color);
        sbRoot.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    private ZMSnackbar setContentBackgroundRes(@DrawableRes int resId) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ViewGroup sbRoot = (ViewGroup) snackbarView.findViewById(R.id.snackbar_root);
        sbRoot.setBackgroundResource(resId);
        sbRoot.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Shows icon in the ZMGifView slot and rounds its corners by 4 dp converted to pixels. A null
     * drawable is passed on to the view as it is, and the view is still made visible.
     */
    @NonNull
    public ZMSnackbar setMessageImage(@Nullable Drawable icon) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ZMGifView sbMessageImage = (ZMGifView) snackbarView.findViewById(R.id.snackbar_message_image);
        sbMessageImage.setImageDrawable(icon);
        sbMessageImage.setVisibility(View.VISIBLE);
        sbMessageImage.setRadius(ZmUIUtils.dip2px(getContext(), 4.0f));
        return this;
    }

    /**
     * This int overload forwards to setMessageImageRes, so the resource id form takes the same
     * steps.
     */
    @NonNull
    public ZMSnackbar setMessageImage(@DrawableRes int resId) {
        return setMessageImageRes(resId);
    }

    @NonNull
    public ZMSnackbar setMessageImageRes(@DrawableRes int resId) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ZMGifView sbMessageImage = (ZMGifView) snackbarView.findViewById(R.id.snackbar_message_image);
        sbMessageImage.setImageResource(resId);
        sbMessageImage.setVisibility(View.VISIBLE);
        sbMessageImage.setRadius(ZmUIUtils.dip2px(getContext(), 4.0f));
        return this;
    }

    @NonNull
    public ZMSnackbar clearImageBackground() {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ZMGifView sbMessageImage = (ZMGifView) snackbarView.findViewById(R.id.snackbar_message_image);
        // Unlike the other setters, this one also returns early when the image view itself is
        // missing.
        if (sbMessageImage == null) {
            return this;
        }
        // Removes only the view background, so the image set earlier is kept, and the 4 dp corner
        // radius is applied again.
        sbMessageImage.setBackground((Drawable) null);
        sbMessageImage.setVisibility(View.VISIBLE);
        sbMessageImage.setRadius(ZmUIUtils.dip2px(getContext(), 4.0f));
        return this;
    }

    @NonNull
    public ZMSnackbar setImagePadding() {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ZMGifView sbMessageImage = (ZMGifView) snackbarView.findViewById(R.id.snackbar_message_image);
        sbMessageImage.setVisibility(View.VISIBLE);

        // The same 4 dp value used for the corner radius elsewhere, applied here as padding on all
        // four sides.
        int padding = ZmUIUtils.dip2px(getContext(), 4.0f);
        sbMessageImage.setPadding(padding, padding, padding, padding);
        return this;
    }

    @NonNull
    private ZMSnackbar setIcon(@Nullable Drawable icon) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ImageView sbIcon = (ImageView) snackbarView.findViewById(R.id.snackbar_icon);
        sbIcon.setImageDrawable(icon);
        sbIcon.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    private ZMSnackbar setIconRes(@DrawableRes int resId) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ImageView sbIcon = (ImageView) snackbarView.findViewById(R.id.snackbar_icon);
        sbIcon.setImageResource(resId);
        sbIcon.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Swaps the plain message for the code snippet panel by hiding the message text and showing
     * the panel. An empty or null title or first line hides that line, though its text is still
     * set. The spoken description covers the whole panel.
     */
    @NonNull
    public ZMSnackbar setCodeSnippet(String title, String firstline) {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ViewGroup panelCodeSnippet = (ViewGroup) snackbarView.findViewById(R.id.panel_for_code_snippet);
        panelCodeSnippet.setVisibility(View.VISIBLE);
        TextView sbMessage = (TextView) snackbarView.findViewById(R.id.snackbar_message);
        sbMessage.setVisibility(View.GONE);

        TextView sbTitle = (TextView) snackbarView.findViewById(R.id.code_snippet_title);
        TextView sbFirstline = (TextView) snackbarView.findViewById(R.id.code_snippet_first_line);

        if(ZmStringUtils.isEmptyOrNull(title)) {
            sbTitle.setVisibility(View.GONE);
        }
        if(ZmStringUtils.isEmptyOrNull(firstline)) {
            sbFirstline.setVisibility(View.GONE);
        }

        // setText runs even for hidden lines, so a null part leaves that TextView empty.
        sbTitle.setText(title);
        sbFirstline.setText(firstline);

        // A null part counts as empty, and a space separates the two parts when both have text.
        String titleText = title == null ? "" : title;
        String firstlineText = firstline == null ? "" : firstline;
        // Example: the title "Title" with a null first line gives prefix plus "Title", while "A"
        // and "B" give prefix plus "A B".
        panelCodeSnippet.setContentDescription(messagePrefix + titleText
                + (titleText.isEmpty() || firstlineText.isEmpty() ? "" : " ") + firstlineText);
        return this;
    }

    @NonNull
    private ZMSnackbar setTopGravity() {
        ViewGroup.LayoutParams params = this.getView().getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        }
        this.getView().setLayoutParams(params);
        return this;
    }

    @NonNull
    private ZMSnackbar setMargins(int leftMargin) {
        ViewGroup.LayoutParams params = this.getView().getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams)params).setMargins(leftMargin, leftMargin, leftMargin, leftMargin);
        } else {
            ((FrameLayout.LayoutParams)params).setMargins(leftMargin, leftMargin, leftMargin, leftMargin);
        }

        this.getView().setLayoutParams(params);
        return this;
    }

    @NonNull
    private ZMSnackbar setFullWidth() {
        ViewGroup.LayoutParams params = this.getView().getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            ((FrameLayout.LayoutParams) params).width = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        this.getView().setLayoutParams(params);
        return this;
    }

    /**
     * Priority starts at PRIORITY_LOW, so this restores the initial value and returns this for
     * chaining.
     */
    @NonNull
    public ZMSnackbar resetPriority() {
        priority = PRIORITY_LOW;
        return this;
    }

    @NonNull
    private ZMSnackbar hideIcon() {
        ZMSnackbarView snackbarView = (ZMSnackbarView) this.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ImageView sbIcon = (ImageView) snackbarView.findViewById(R.id.snackbar_icon);
        sbIcon.setVisibility(View.GONE);
        return this;
    }

    // Orders snackbars by descending priority.
    final static class PriorityComparator implements Comparator<ZMSnackbar> {
        private static int comparePriority(ZMSnackbar x, ZMSnackbar y) {
            return y.getPriority() - x.getPriority();
        }

        /**
         * Subtraction is exact because priorities lie in a small range. For example, x at 3 and y
         * at 6 give 3, a positive result, so y sorts ahead of x.
         */
        @Override
        public int compare(ZMSnackbar x, ZMSnackbar y) {
            return y.getPriority() - x.getPriority();
        }
    }

}
