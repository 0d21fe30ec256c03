/*
 * Hosts a ZmNewShareView that displays shared content and ties its lifetime to this fragment. The
 * view is bound in onViewCreated and starts listening with the activity and the fragment's view
 * lifecycle owner. The fragment's real resume and pause are passed on to the view, and
 * unRegisterUIs stops both its listening and the view. Each real resume also reports the scene to
 * the shared SceneConfModel.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.view.share.ZmNewShareView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * 共享内容显示界面
 */
public class SharePresenterFragment extends ConfToolbarFragment {

    /**
     * The view is set in onViewCreated, and the null checks in later callbacks cover calls made
     * before it exists.
     */
    @Nullable
    private ZmNewShareView shareView;

    public SharePresenterFragment() {
        super();
    }

    public static SharePresenterFragment newInstance() {

        return new SharePresenterFragment();
    }

    @NonNull
    @Override
    protected String getTAG() {
        return "ZmSharePresenterFragment";
    }

    @Override
    protected void registerUIs() {

    }

    @Override
    protected void unRegisterUIs() {
        if (shareView != null) {
            // Listening is stopped before the view itself is stopped.
            shareView.stopListening();
            shareView.stop();
        }
    }

    @Override
    protected void initLiveData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_share_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareView = view.findViewById(R.id.shareView);
        // The view lifecycle owner, rather than the fragment, is passed so observers are tied to
        // the inflated view, which is recreated with each onCreateView.
        shareView.startListening(true, getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this));
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        SceneConfModel model = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(),
                SceneConfModel.class.getName());
        if (model != null) {
            // Reports the share scene with codes 2 and 3, which differ from the off-air fragment
            // only in the second code.
            model.onSceneShown(new ZmSceneUIInfo(2,
                    new ZmMainSceneUIInfo<>(3, null)));
        }
        // The view resumes after the scene has been reported, and onRealPause pauses it again.
        if (shareView != null) {
            shareView.resume();
        }
    }

    @Override
    public void onRealPause() {
        super.onRealPause();
        if (shareView != null) {
            shareView.pause();
        }
    }


}
