/*
 * Container state that starts hidden and lets callers show or hide its container only after
 * initView has run.
 */
package us.zoom.proguard;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.ui.container.state.BaseContainerState;

public abstract class VisibilityViewState extends BaseContainerState {

    @Override
    public void initView(@NonNull ViewGroup groupView) {
        super.initView(groupView);
        groupView.setVisibility(View.GONE);
    }

    public void setContentVisibility(int visibility) {
        if (initialized) {
            if (containerView != null) {
                containerView.setVisibility(visibility);
            }
        } else {
            // Calling this before initView throws. The getter below instead reports GONE when the
            // state is not initialized or has no container.
            throw new IllegalStateException("setVisibility");
        }
    }

    public int getContentVisibility() {
        return initialized && containerView != null ?
                containerView.getVisibility() : View.GONE;
    }
}
