/*
 * Holds the annotation screen's view state and connects it to the ZmAnnotationMgr singleton. Views
 * get typed LifecycleLiveData channels from getters that delegate to mLiveDataImpl, keyed by
 * ZmAnnoLiveDataType and split into an old-whiteboard group and a new-whiteboard group. Request
 * methods fetch the manager and forward to its UI controller, and they return silently when no
 * manager exists. Callback methods update the contact list or the user data, then post to a
 * LiveData channel so observers refresh. release empties both collections but leaves every channel
 * in place.
 */
package com.belrozo.annotate.viewmodel;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUserData;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.event.AsyncRespondDASUserListEvent;
import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.event.AsyncRespondUserAvatarEvent;
import com.belrozo.annotate.event.LineEvent;
import com.belrozo.annotate.event.MultiEvent;
import com.belrozo.annotate.event.NoteEvent;
import com.belrozo.annotate.event.ScribbleEvent;
import com.belrozo.annotate.event.ShapeEvent;
import com.belrozo.annotate.event.TextEvent;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardContactUser;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.core.lifecycle.viewmodel.ZmBaseViewModel;

public class ZmAnnoViewModel extends ZmBaseViewModel implements ZmAnnotationMgr.IAnnoModule {

    @NonNull
    private static final String TAG = "ZmAnnoViewModel";

    /**
     * Source of every LiveData channel this class hands out. It is protected and not final, so a
     * subclass can read it or assign a different instance.
     */
    @NonNull
    protected ZmAnnoLiveDataImpl mLiveDataImpl = new ZmAnnoLiveDataImpl();
    /**
     * Rebuilt only by onAsyncRespondQueryUsers. The same list object is returned by getContactList
     * and posted to the contact-list channel, so every holder sees later clears and refills.
     */
    @NonNull
    private final List<ZmWhiteboardContactUser> mContactList = new ArrayList<>();
    /**
     * User roster that fetchDCSList replaces wholesale and the onUser* callbacks update one user
     * at a time. Its boolean results decide whether observers get notified.
     */
    @NonNull
    private final ZmAnnoUserData mAnnoUserData = new ZmAnnoUserData();

    /**
     * Returns the internal list itself, not a copy, so a caller that changes it changes this view
     * model's state.
     */
    @NonNull
    public List<ZmWhiteboardContactUser> getContactList() {
        return mContactList;
    }

    @NonNull
    public ZmAnnoLiveDataImpl getLiveDataImpl() {
        return mLiveDataImpl;
    }

    @NonNull
    public ZmAnnoUserData getAnnoUserData() {
        return mAnnoUserData;
    }

    /**********************************************
     * 1.老的Whiteboard
     **********************************************/

    @Nullable
    public LifecycleLiveData<Void> getAnnoTextBoxEndEditing() {
        // Getters in this old-whiteboard group ask getOrCreateOldWhiteboardLiveData for the
        // channel of one type and return whatever it gives. The result is annotated Nullable, so
        // callers null-check before observing.
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateOldWhiteboardLiveData(ZmAnnoLiveDataType.AnnoTextBoxEndEditing);
    }

    @Nullable
    public LifecycleLiveData<Integer> getAnnoColorPicked() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateOldWhiteboardLiveData(ZmAnnoLiveDataType.AnnoColorPicked);
    }

    @Nullable
    public LifecycleLiveData<Void> getAnnoRepaint() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateOldWhiteboardLiveData(ZmAnnoLiveDataType.AnnoRepaint);
    }

    @Nullable
    public LifecycleLiveData<Pair<Integer, Integer>> getAnnoBeginEdit() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateOldWhiteboardLiveData(ZmAnnoLiveDataType.AnnoBeginEdit);
    }

    @Nullable
    public LifecycleLiveData<Void> getAnnoDismissAllTip() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateOldWhiteboardLiveData(ZmAnnoLiveDataType.AnnoDismissAllTip);
    }

    @NonNull
    @Override
    protected String getTag() {
        return TAG;
    }

    /**********************************************
     * 2.新的Whiteboard
     **********************************************/

    @Nullable
    public LifecycleLiveData<Void> getAnnoNewTextBoxEndEditing() {
        // Getters from here to the end of this group go through getOrCreateNewWhiteboardLiveData
        // instead of the old-whiteboard lookup. Each type is fetched through one group only, so
        // keep a new type in the group its channel was created in.
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewTextBoxEndEditing);
    }

    @Nullable
    public LifecycleLiveData<Pair<Integer, Integer>> getAnnoNewCreateNote() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewCreateNote);
    }

    @Nullable
    public LifecycleLiveData<Pair<Integer, Integer>> getAnnoNewCreateTextbox() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewCreateTextbox);
    }

    @Nullable
    public LifecycleLiveData<Boolean> getAnnoNewShowHideTitleMenu() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewShowHideTitleMenu);
    }

    @Nullable
    public LifecycleLiveData<String> getAnnoNewUpdateTitle() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewUpdateTitle);
    }

    @Nullable
    public LifecycleLiveData<Boolean> getAnnoNewSetProfileAvatarVisible() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewSetProfileAvatarVisible);
    }

    @Nullable
    public LifecycleLiveData<Void> getAnnoNewLoadBegin() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewLoadBegin);
    }

    @Nullable
    public LifecycleLiveData<Integer> getAnnoNewLoadEnd() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewLoadEnd);
    }

    @Nullable
    public LifecycleLiveData<Void> getAnnoNewHideAllMenuBar() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewHideAllMenuBar);
    }

    @Nullable
    public LifecycleLiveData<Boolean> getAnnoNewShowHideToolMenu() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewShowHideToolMenu);
    }

    @Nullable
    public LifecycleLiveData<Long> getAnnoNewUpdateCurrentPage() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewUpdateCurrentPage);
    }

    /**
     * Typed by its declared generic, so the observer receives whatever list object the producer
     * posts.
     */
    @Nullable
    public LifecycleLiveData<ArrayList<AnnoNewPageInfo>> getAnnoNewUpdatePageList() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewUpdatePageList);
    }

    @Nullable
    public LifecycleLiveData<AnnoToolType> getAnnoNewUpdateCurrentTool() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewUpdateCurrentTool);
    }

    @Nullable
    public LifecycleLiveData<Integer> getAnnoNewUpdatePenWidth() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewUpdatePenWidth);
    }

    @Nullable
    public LifecycleLiveData<Integer> getAnnoNewUpdateCurrentToolWidth() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewUpdateCurrentToolWidth);
    }

    @Nullable
    public LifecycleLiveData<Integer> getAnnoNewUpdateColor() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewUpdateColor);
    }

    /**
     * The two Boolean halves of the pair travel together in one update rather than as two
     * channels.
     */
    @Nullable
    public LifecycleLiveData<Pair<Boolean, Boolean>> getAnnoNewUpdateUndoRedoStatus() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewUpdateUndoRedoStatus);
    }

    @Nullable
    public LifecycleLiveData<Boolean> getAnnoNewShowHideScale() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewShowHideScale);
    }

    @Nullable
    public LifecycleLiveData<Integer> getAnnoNewUpdateScaleFactor() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewUpdateScaleFactor);
    }

    @Nullable
    public LifecycleLiveData<ScribbleEvent> getAnnoNewShowMenuScribble() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewShowMenuScribble);
    }

    @Nullable
    public LifecycleLiveData<ShapeEvent> getAnnoNewShowMenuShape() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewShowMenuShape);
    }

    @Nullable
    public LifecycleLiveData<LineEvent> getAnnoNewShowMenuLine() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewShowMenuLine);
    }

    @Nullable
    public LifecycleLiveData<MultiEvent> getAnnoNewShowMenuMulti() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewShowMenuMulti);
    }

    @Nullable
    public LifecycleLiveData<TextEvent> getAnnoNewShowMenuText() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewShowMenuText);
    }

    @Nullable
    public LifecycleLiveData<NoteEvent> getAnnoNewShowMenuNote() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewShowMenuNote);
    }

    @Nullable
    public LifecycleLiveData<Void> getAnnoNewCurrentUserUpdate() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate);
    }

    @Nullable
    public LifecycleLiveData<AsyncRespondUserAvatarEvent> getAnnoNewOnResponseUserAvatar() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewOnResponseUserAvatar);
    }

    /**
     * Several response channels in this group carry a Pair of Integers. Their order and meaning
     * are fixed by whoever posts them, not by this class.
     */
    @Nullable
    public LifecycleLiveData<Pair<Integer, Integer>> getAnnoNewOnResponseSharing() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewOnResponseSharing);
    }

    @Nullable
    public LifecycleLiveData<AsyncRespondDASUserListEvent> getAnnoNewOnResponseDASUserList() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewOnResponseDASUserList);
    }

    @Nullable
    public LifecycleLiveData<Pair<Integer, Integer>> getAnnoNewOnResponseChangeDASUserRole() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewOnResponseChangeDASUserRole);
    }

    @Nullable
    public LifecycleLiveData<AsyncRespondShareLinkEvent> getAnnoNewOnResponseSharingLink() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewOnResponseSharingLink);
    }

    @Nullable
    public LifecycleLiveData<Pair<Integer, Integer>> getAnnoNewOnResponseUserRemove() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewOnResponseUserRemove);
    }

    @Nullable
    public LifecycleLiveData<Pair<Boolean, Boolean>> getAnnoNewFinishTextNoteEdit() {
        return ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewFinishTextNoteEdit);
    }

    /**********************************************
     * 3.ViewModel层代码
     **********************************************/

    @Override
    public void release() {
        // Clears only the two collections. mLiveDataImpl and any observers attached to its
        // channels are kept, and no change is posted to them.
        mAnnoUserData.clear();
        mContactList.clear();
    }

    /**
     * Only forwards to the UI controller's makePermanent. This class keeps no state for it.
     */
    public void makePermanent() {
        ZMLog.d(TAG, "makePermanent: ");

        // A missing manager turns the call into a silent no-op, which is the same pattern every
        // request method below follows.
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        mgr.getAnnoUIControllerMgr().makePermanent();
    }

    public void asyncRequestDASUserList() {
        ZMLog.d(TAG, "requestList: ");

        // The collaborator list is requested only when AnnoUtil.canViewCollaborators allows it.
        // Otherwise the method returns without sending anything.
        if (!AnnoUtil.canViewCollaborators()) {
            return;
        }

        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        // Passes 0 as the first argument, the same leading value that requestShare and
        // requestShareLink pass.
        mgr.getAnnoUIControllerMgr().asyncRequestDASUserList(0);
    }

    /**
     * Emails and role are forwarded unchanged with no checks here. An empty list is passed through
     * as it is.
     */
    public void requestShare(@NonNull List<String> emails, int role) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        mgr.getAnnoUIControllerMgr().asyncRequestSharing(0, emails, role);
    }

    public void requestShareLink(int scope, int role) {
        // Logs scope and role through format placeholders before forwarding them unchanged.
        ZMLog.d(TAG, "requestShareLink: scope=%s role=%s", scope, role);

        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        mgr.getAnnoUIControllerMgr().asyncRequestShareLink(0, scope, role);
    }

    public void fetchDCSList(boolean forceUpdate) {
        ZMLog.d(TAG, "fetchDCSList: requestAvatarPath=" + forceUpdate);

        // The user roster is loaded only on tablets. On other devices mAnnoUserData keeps its
        // current contents and no change is posted.
        if (!AnnoUtil.isTablet(ZmBaseApplication.getApplication())) {
            ZMLog.d(TAG, "fetchDCSList: not tablet, do not need to fetch users info");
            return;
        }

        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        // forceUpdate is passed straight to getDCSUserAll. A null result leaves the existing
        // roster untouched, but an empty non-null list replaces it.
        List<AnnotationProtos.AnnoUserInfo> annoUserInfoList = mgr.getAnnoUIControllerMgr().getDCSUserAll(forceUpdate);
        if (annoUserInfoList == null) {
            ZMLog.d(TAG, "fetchDCSList: annoUserInfoList is null");
            return;
        }
        // The roster is stored before the list-changed signal is posted, so an observer reading
        // getAnnoUserData in response already sees the new users.
        mAnnoUserData.setAnnoUserInfoList(annoUserInfoList);
        updateShareUserList();
    }

    public void onAsyncRespondQueryUsers(@Nullable List<AnnotationProtos.CloudWBContact> contacts) {
        ZMLog.d(TAG, "onAsyncRespondQueryUsers: ");

        // A null or empty response returns early, so the previous contacts stay in place and
        // nothing is posted. An empty reply therefore never clears the list.
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        // The list is cleared before the loop. If an element is null, the method returns mid-loop
        // with only the earlier entries kept and no post made. For example, contacts [A, null, B]
        // leaves the list holding just A and observers are not told.
        mContactList.clear();
        for (AnnotationProtos.CloudWBContact contact : contacts) {
            AnnotationProtos.CloudWBContact nonNullContact = contact;
            if (nonNullContact == null) {
                return;
            }
            // Copies id, display name, email, role and member count out of the proto into a plain
            // contact object, in that constructor order.
            ZmWhiteboardContactUser user = new ZmWhiteboardContactUser(nonNullContact.getId(), nonNullContact.getDisplayName(), nonNullContact.getEmail(), nonNullContact.getRole(), nonNullContact.getMemberCount());
            mContactList.add(user);
        }
        // Posts the same mContactList instance that getContactList returns, not a snapshot.
        LifecycleLiveData<List<ZmWhiteboardContactUser>> contactListLiveData = ZmAnnoViewModel.this.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewContactListChanged);
        if (contactListLiveData != null) {
            // The posted value is the list reference itself.
            contactListLiveData.setValue(mContactList);
        }
    }

    /**
     * None of the four parameters are read. The call only posts true on the avatar-changed
     * channel, and only when mAnnoUserData reports that it holds users.
     */
    public void onAsyncRespondUserAvatar(int requestWait, int userId, String userEmail, String avatarPath) {
        if (!mAnnoUserData.hasUser()) {
            return;
        }
        LifecycleLiveData<Boolean> stateChangedLiveData = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged);
        if (stateChangedLiveData != null) {
            stateChangedLiveData.setValue(true);
        }
    }

    /**
     * Looks up the joining user by id through the controller. An unknown id, or a missing manager,
     * drops the event with no update.
     */
    public void onUserJoined(int userId) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        AnnotationProtos.AnnoUserInfo annoUserInfo = mgr.getAnnoUIControllerMgr().getDCSUser(userId);
        if (annoUserInfo == null) {
            return;
        }
        // Wraps the proto in a share-user item so mAnnoUserData can compare it with users it
        // already holds.
        ZmWhiteboardShareUserItem u = new ZmWhiteboardShareUserItem(annoUserInfo);
        // mAnnoUserData decides whether the join changed anything, and the list-changed signal is
        // posted only when it reports true.
        boolean stateChanged = mAnnoUserData.onUserJoined(u);
        if (stateChanged) {
            updateShareUserList();
        }
    }

    /**
     * The user's info is fetched again at leave time. If the controller no longer returns info for
     * this id, the leave is ignored and the roster keeps the user.
     */
    public void onUserLeft(int userId) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        AnnotationProtos.AnnoUserInfo annoUserInfo = mgr.getAnnoUIControllerMgr().getDCSUser(userId);
        if (annoUserInfo == null) {
            return;
        }
        ZmWhiteboardShareUserItem u = new ZmWhiteboardShareUserItem(annoUserInfo);
        // Same rule as joins: the list-changed signal is posted only when mAnnoUserData reports a
        // change.
        boolean stateChanged = mAnnoUserData.onUserLeft(u);
        if (stateChanged) {
            updateShareUserList();
        }
    }

    /**
     * Same lookup-and-wrap steps as joins and leaves, but a role change is reported on the
     * avatar-changed channel instead of the user-list channel.
     */
    public void onUserRoleChanged(int userId) {
        ZMLog.d(TAG, "onUserRoleChanged called with: userIndex = [" + userId + "]");

        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        AnnotationProtos.AnnoUserInfo annoUserInfo = mgr.getAnnoUIControllerMgr().getDCSUser(userId);
        if (annoUserInfo == null) {
            return;
        }
        ZmWhiteboardShareUserItem u = new ZmWhiteboardShareUserItem(annoUserInfo);
        // Only a change reported by mAnnoUserData reaches observers, so repeating the same role
        // produces no post when the data object reports no change.
        boolean stateChanged = mAnnoUserData.onUserRoleChanged(u);
        if (stateChanged) {
            LifecycleLiveData<Boolean> stateChangedLiveData = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged);
            if (stateChangedLiveData != null) {
                stateChangedLiveData.setValue(true);
            }
        }
    }

    /**
     * Posts true on the user-list-changed channel every time. Because the value is constant,
     * observers should treat it as a signal and read the new roster from getAnnoUserData.
     */
    private void updateShareUserList() {
        LifecycleLiveData<Boolean> changedLiveData = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewUserDataListChanged);
        if (changedLiveData != null) {
            changedLiveData.setValue(true);
        }
    }
}
