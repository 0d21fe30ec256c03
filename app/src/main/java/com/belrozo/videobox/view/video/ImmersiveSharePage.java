/*
 * Share page for the immersive scene that skips the base preparation step. After each visibility
 * change it reapplies the user state using its renderer's instance type and user.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

public class ImmersiveSharePage extends SharePage
{
    @NonNull
    private String pageName = "";

    public ImmersiveSharePage(@NonNull ImmersiveVideoSceneMgr mgr)
    {
        super(mgr);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible)
    {
        super.onVisibilityChanged(isVisible);

        if (userRenderer != null) {
            updateUserState(userRenderer.getConfInstType(), userRenderer.getUser());
        }
    }

    @Override
    protected void onPrepare()
    {
        // do nothing
    }

    @NonNull
    public String getPageName()
    {
        return pageName;
    }

    public void setPageName(@NonNull String pageName)
    {
        this.pageName = pageName;
    }
}
