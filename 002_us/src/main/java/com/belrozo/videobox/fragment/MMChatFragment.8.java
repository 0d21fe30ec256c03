package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.EmojiEditText;
import com.belrozo.videobox.view.mm.MMAddonMessage;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageListView;
import com.belrozo.videobox.view.mm.sticker.StickerEvent;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class MMChatFragment extends ZMDialogFragment
        implements View.OnClickListener, ABContactsCache.IABContactsCacheListener, StickerInputView.OnPrivateStickerSelectListener {

    private class SlashSpan extends BackgroundColorSpan {

        private String jId;
        private String label;

        public SlashSpan() {
            super(0);
        }

        public SlashSpan(SpanBean bean) {
            this();
            if (bean != null) {
                jId = bean.getJid();
                label = bean.getLabel();
            }
        }
    }

    private boolean mIsGroup = false;
    private boolean mIsSlashCommand = false;
    private boolean mActionCopyMsg = false;
    private String mBuddyId;
    private String mSessionId;
    private MMMessageListView mMessageListView;
    private EmojiEditText mEdtMessage;

    private View mPanelMsgContextEmptyView;
    private StickerInputView mPanelEmojis;
    private TextView mTxtMsgContextLoadingError;
    private TextView mTxtMsgContextContentLoading;

    // handle blocked 
    private TextView mTxtDisableMsg;

    private ProgressDialog mWaitingDialog;
    private String mWaitingDialogId;
    private boolean mIsSendingHttpMsg = false;
    private String mImageToSendOnSignedOn = null;

    private void Indicate_SendAddonCommandResultIml(String msgID, boolean ret)
    {
    	if(mMessageListView !=null)
    		mMessageListView.Indicate_SendAddonCommandResultIml(msgID, ret); 
    }

	public void onClickAddon(MMAddonMessage.NodeMsgHref href) {
		if(href == null || StringUtil.isEmptyOrNull(href.getUrl()))
			return;
		try{
			Intent intent = new Intent(Intent.ACTION_VIEW);
	    	intent.setData(Uri.parse(href.getUrl()));   
	   		startActivity(intent);
		}catch(Exception e){
			
		}
	}
    
	public void onClickAction(String jid, String action){
		handleActionMsg(jid, action);
	}
	
	private class ActionMenuItem extends ZMSimpleMenuItem {

		private String labelAction;

		public ActionMenuItem(String action, String label) {
			super(0, label);
			this.setLabelAction(action);
		}

		public String getLabelAction() {
			return labelAction;
		}

		public void setLabelAction(String labelAction) {
			this.labelAction = labelAction;
		}
 
	}

	public void onClickActionMore(final String jid, List<MMAddonMessage.AddonNode> liAction){
		if(getActivity() == null || 
				liAction == null || liAction.size() <= 0)
			return;
		List<MMAddonMessage.AddonNode> tmps = new ArrayList<MMAddonMessage.AddonNode>();
		tmps.addAll(liAction);
		tmps.remove(0);
		final ZMMenuAdapter<ActionMenuItem> menuAdapter 
				= new ZMMenuAdapter<ActionMenuItem>(getActivity(), false);
		for (MMAddonMessage.AddonNode addon : tmps) {
			if(addon instanceof MMAddonMessage.ActionNode){
				MMAddonMessage.ActionNode actionNode = (MMAddonMessage.ActionNode)addon;
				ActionMenuItem item = new ActionMenuItem(actionNode.getAction(), actionNode.getValue());
				menuAdapter.addItem(item);
			}
		}
		ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
			.setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ActionMenuItem item = menuAdapter.getItem(which);
					handleActionMsg(jid, item.getLabelAction());
					dialog.dismiss();
				}
			}).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	private void handleActionMsg(String jid, String action){
		if(TextUtils.isEmpty(action))
			return;
		if(action.startsWith("sendMsg")){
			if(mEdtMessage != null){
				String msg = action.substring("sendMsg".length() + 1,
						action.length() - 1);
				Map<String, String> params = parseActionMsgParams(msg, "type", "message");
				if(params.containsKey("message")){
					String type = params.get("type");
					if(!TextUtils.isEmpty(type) && "2".equals(type))
						sendText(params.get("message"), jid, true);
					else if(!TextUtils.isEmpty(type) && "1".equals(type))
						sendText(params.get("message"), false);
					
				}
			}
		}else if(action.startsWith("copyMsg")){
			String msg = action.substring("copyMsg".length() + 1,
					action.length() - 1);
			Map<String, String> params = parseActionMsgParams(msg, "type", "message");
			if(params.containsKey("type")){
				String type = params.get("type");
				if(!TextUtils.isEmpty(type) && "2".equals(type)){
					String content = params.get("message");
					if(!TextUtils.isEmpty(content)){
						String[] tmps = content.split(" ");
						if(tmps != null && tmps.length > 0){
							SlashSpan slashSpan = new SlashSpan();
					        slashSpan.label = tmps[0];
					        SpannableString spannableString = new SpannableString(content);
				            spannableString.setSpan(slashSpan, 0, slashSpan.label.length() + 1 > content.length() ?
				            		content.length() : slashSpan.label.length() + 1
				            		, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				            mEdtMessage.setText(spannableString);
				            mEdtMessage.setSelection(mEdtMessage.getText().length());
				            mIsSlashCommand = true;
						}
					}
				}
				else if(!TextUtils.isEmpty(type) && "1".equals(type)){
					mActionCopyMsg = true;
					mEdtMessage.setText(params.get("message"));
					mEdtMessage.setSelection(mEdtMessage.getText().length());
					mIsSlashCommand = false;
				}	
			}
		}else if(action.startsWith("sendHttpMsg")){
			if(mIsSendingHttpMsg)
				return;
			mIsSendingHttpMsg = true;
			new Timer().schedule(new TimerTask() {
				
				@Override
				public void run() {
					mIsSendingHttpMsg = false;
				}
			}, 1000);
			String msg = action.substring("sendHttpMsg".length() + 1,
					action.length() - 1);
			Map<String, String> params = parseActionMsgParams(msg, "method", "url");
			if(params.containsKey("method")){
				String method = params.get("method");
				String url = params.get("url");
				if(TextUtils.isEmpty(url))
					return;
				ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
				if(zoomMessenger == null)
					return;
				if("GET".equalsIgnoreCase(method))
					zoomMessenger.sendGetHttp(url);
				else if("POST".equalsIgnoreCase(method)){
					Uri mUri = Uri.parse(url);
					Set<String> pNames = mUri.getQueryParameterNames();
		    		Map<String, String> postParams = new HashMap<String, String>(); 
		    		for (String p : pNames) {
						postParams.put(p, mUri.getQueryParameter(p));
					}
		    		zoomMessenger.sendPostHttp(mUri.getScheme() + "://" + mUri.getAuthority() + mUri.getPath(), 
		    				postParams);
				}
					
			}
		}
	}
	
	// Splits a comma-separated argument list, rejoining quoted arguments that contain commas,
	// strips the quotes and maps the arguments to the given keys.
	private Map<String, String> parseActionMsgParams(String msg, String... keys){
		Map<String, String> result = new HashMap<String, String>();
		if(TextUtils.isEmpty(msg))
			return result;
		String[] params = msg.split(",");
		if(params != null && params.length > 0){
			List<String> tmp = new ArrayList<String>();
			StringBuilder builder = new StringBuilder();
			for(int k = 0; k < params.length; k++){
				params[k] = params[k].trim();
				if((params[k].startsWith("'") 
						|| params[k].startsWith("\""))){
					if(params[k].length() > 1 && 
							(params[k].endsWith("'") || params[k].endsWith("\"")))
						tmp.add(params[k]);
					else
						builder.append(params[k]);
				}else if(params[k].endsWith("'") 
						|| params[k].endsWith("\"")){
					builder.append(",").append(params[k]);
					tmp.add(builder.toString());
					builder = new StringBuilder();
				}else	
					if(builder.length() <= 0)
						tmp.add(params[k]);
					else
						builder.append(",").append(params[k]);
			}
			params = tmp.toArray(new String[tmp.size()]);
			for (int i = 0; i < keys.length; i++) {
				if(i < params.length 
						&& (params[i].startsWith("'") 
						|| params[i].startsWith("\""))){
					int len = params[i].length();
					params[i] = params[i].substring(1, len - 1 > 0 ? len - 1 : len);
				}
				if(keys.length > 0 && params.length >= keys.length)
					result.put(keys[i], params[i]);
				else
					if(keys.length > 0 && params.length < keys.length){
						if(keys.length - i > params.length)	//no param
							result.put(keys[i], "");
						else
							result.put(keys[i], params[params.length - 
							                           (keys.length - i)]);
					}
				
			}
			return result;
		} 
		return result;	
	}
	
	private boolean updateBlockedState() {
		if(mIsGroup 
				|| StringUtil.isEmptyOrNull(mBuddyId))
			return false;
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if(zoomMessenger == null)
			return false;
		boolean isBlocked = zoomMessenger.blockUserIsBlocked(mBuddyId);
		updateTitleBar();
		if(isBlocked) {
			mTxtDisableMsg.setText(getString(R.string.zm_msg_buddy_blocked_13433, getTitle()));
			mTxtDisableMsg.setVisibility(View.VISIBLE);
		} else {
			mTxtDisableMsg.setVisibility(View.GONE);
		}
		updatePanelActions();
		return isBlocked;
	}

	private void OnNewStickerUploaded(String req_id, int result,String stickerId) 
    {
    	if(mPanelEmojis !=null)
    		mPanelEmojis.OnNewStickerUploaded(req_id, result, stickerId); 
    }
    private void OnMakePrivateSticker(int result,String src_file_id,String newFileId) 
    {
    	if(mPanelEmojis !=null)
    		mPanelEmojis.OnMakePrivateSticker(result,src_file_id,newFileId); 
    }
    private void OnDiscardPrivateSticker(int result,String fildid) 
    {
    	if(mPanelEmojis !=null)
    		mPanelEmojis.OnDiscardPrivateSticker(result,fildid); 
    }
    private void OnPrivateStickersUpdated() 
    {
    	if(mPanelEmojis !=null)
    		mPanelEmojis.OnPrivateStickersUpdated(); 
    }
    private void OnStickerDownloaded(String filId,int res) 
    {
    	if(mPanelEmojis !=null)
    		mPanelEmojis.onStickerDownloaded(filId,res); 
    }

	private void OnSendPrivateSticker(String req_id, int result,String sessionId,String guid) 
    {
    	if(result==0 && StringUtil.isSameString(sessionId, mSessionId)){
	    	ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger == null)
				return;
			ZoomChatSession zoomChatSession = zoomMessenger
					.getSessionById(mSessionId);
			if (zoomChatSession == null)
				return;
	
			ZoomMessage zoomMsg = zoomChatSession.getMessageByXMPPGuid(guid);
			if (zoomMsg == null)
				return;
			onSentMessage(zoomMsg,true);
    	}
    }
    
    private void OnSendStickerMsgAppended(String sessionId,String msgId) 
    {
    	if(StringUtil.isSameString(sessionId, mSessionId)){
	    	ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger == null)
				return;
	
			ZoomChatSession zoomChatSession = zoomMessenger
					.getSessionById(mSessionId);
			if (zoomChatSession == null)
				return;
	
			ZoomMessage zoomMsg = zoomChatSession.getMessageById(msgId);
			if (zoomMsg == null)
				return;
			onSentMessage(zoomMsg,false);
    	}
    }

    public void onMessageContextLoadSuccess() {
        mPanelMsgContextEmptyView.setVisibility(View.GONE);
    }

    public void onMessageContextLoadFailed() {
        if (mMessageListView.getCount() > 0) {
            mPanelMsgContextEmptyView.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.zm_alert_msg_context_failed, Toast.LENGTH_LONG).show();
        } else {
            mPanelMsgContextEmptyView.setVisibility(View.VISIBLE);
            mTxtMsgContextLoadingError.setVisibility(View.VISIBLE);
            mTxtMsgContextContentLoading.setVisibility(View.GONE);
        }
    }

    public void onStartToDownloadFileForMessage(MMMessageItem messageItem,boolean notShowWaiting) {
        if(notShowWaiting)
        	return;
		showWaitingDownloadDialog(messageItem.messageId);
    }

    public void onWebLogin() {
        updateUI();
        if (mImageToSendOnSignedOn != null) {
            dismissWaitingDialog();
            sendImage(mImageToSendOnSignedOn);
        }
        mImageToSendOnSignedOn = null;
    }

    private void showWaitingDownloadDialog(String msgId) {
        final Activity activity = getActivity();
        if (activity == null)
            return;
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }

        mWaitingDialog = new ProgressDialog(activity);
        mWaitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mWaitingDialog.setMessage(activity.getString(R.string.zm_msg_waiting));
        mWaitingDialog.setCanceledOnTouchOutside(false);
        mWaitingDialog.setCancelable(true);

        mWaitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                if (mMessageListView != null) {
					mMessageListView.cancelPendingPlay();
				}
                mWaitingDialogId = null;
                mWaitingDialog = null;
            }
        });

        mWaitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
                mWaitingDialogId = null;
                mWaitingDialog = null;
            }
        });

        mWaitingDialogId = msgId;
        mWaitingDialog.show();
    }

    private void dismissWaitingDownloadDialog(String msgId) {
        if (mWaitingDialog == null) {
			return;
		}
        if (!StringUtil.isSameString(mWaitingDialogId, msgId)) {
			return;
		}
        mWaitingDialog.dismiss();
    }

    
    public void showWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null)
            return;

        ZMDialogFragment dlg = new WaitingDialog(R.string.zm_msg_waiting);
        dlg.setCancelable(true);
        dlg.show(fm, "WaitingDialog");
    }

    public void dismissWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null)
            return;

        ZMDialogFragment dlg = (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
        if (dlg != null) {
            dlg.dismissAllowingStateLoss();
        }
    }

    public void onPrivateStickerSelect(StickerEvent event) {
         if (event != null && !StringUtil.isEmptyOrNull(event.getStickerId())) {
            MMPrivateStickerMgr mgr = PTApp.getInstance().getZoomPrivateStickerMgr();
            if (mgr == null)
               return;
            PTAppProtos.StickerInfo.Builder stickerBuilder = PTAppProtos.StickerInfo.newBuilder();
            stickerBuilder.setFileId(event.getStickerId());
            stickerBuilder.setStatus(event.getStatus());
            if (event.getStickerPath() != null) {
                stickerBuilder.setUploadingPath(event.getStickerPath());
            }
            if (mgr.sendSticker(stickerBuilder.build(), mSessionId) != 1) {
               Toast.makeText(getActivity(), R.string.zm_hint_sticker_send_failed,
                      Toast.LENGTH_LONG).show();
            }
         }
     }
}
