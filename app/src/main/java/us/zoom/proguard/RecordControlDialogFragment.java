/*
 * Pops up a small recording control panel with pause or resume, plus stop. openRecordControlDialog
 * shows a new instance, and onCreateDialog builds the panel through createControlView. That method
 * picks pause or resume according to the current RecordMgr state. A click runs the matching action
 * and then closes the panel through finishFragment.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.dialog.StopRecordDialog;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RecordControlDialogFragment extends ZMDialogFragment implements View.OnClickListener {
   private View pauseButton;
   private View stopButton;
   private View resumeButton;

   /**
    * Uses show, which commits asynchronously, with an empty arguments Bundle and the class name as
    * tag. No check for an already showing instance is made here.
    */
   public static RecordControlDialogFragment openRecordControlDialog(FragmentManager fragmentManager) {
      Bundle args = new Bundle();
      RecordControlDialogFragment dialog = new RecordControlDialogFragment();
      dialog.setArguments(args);
      dialog.show(fragmentManager, RecordControlDialogFragment.class.getName());
      return dialog;
   }

   private View createControlView() {
      // Inflating through a ContextThemeWrapper applies ZMDialog_Material to the layout, while the
      // dialog itself is built with ZMDialog_Material_Transparent.
      View rootView = View.inflate(new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material), R.layout.zm_record_control, null);
      this.pauseButton = rootView.findViewById(R.id.btnPauseRecord);
      this.stopButton = rootView.findViewById(R.id.btnStopRecord);
      this.resumeButton = rootView.findViewById(R.id.btnResumeRecord);
      RecordMgr mgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
      // Only one of pause and resume is made visible and given the click listener. When no
      // RecordMgr is available, the panel offers pause.
      if (mgr != null &&  mgr.isCMRPaused()) {
         this.pauseButton.setVisibility(View.GONE);
         this.resumeButton.setVisibility(View.VISIBLE);
         this.resumeButton.setOnClickListener(this);   
      } else {
         this.resumeButton.setVisibility(View.GONE);
         this.pauseButton.setVisibility(View.VISIBLE);
         this.pauseButton.setOnClickListener(this);   
      }
      this.stopButton.setOnClickListener(this);
      return rootView;
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(final Bundle savedInstanceState) {
      ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity());
      builder.setCancelable(true);
      builder.setView(createControlView());
      return builder.setTheme(R.style.ZMDialog_Material_Transparent).create();
   }

   public void onClick(@NonNull View view) {
      int id = view.getId();
      if (id == R.id.btnPauseRecord) {
         InMeetingUtils.pauseRecord();
      } else if (id == R.id.btnStopRecord) {
         // Stop is not performed here: the click opens StopRecordDialog on the hosting activity.
         // Nothing opens if the fragment has no activity.
         ZMActivity zmAct = (ZMActivity) getActivity();
         if (zmAct != null) {
            StopRecordDialog.show(zmAct);
         }
      } else if (id == R.id.btnResumeRecord) {
         InMeetingUtils.resumeRecord();
      }
      // Runs after every click, including ids not matched above, so the panel closes whatever was
      // pressed.
      this.dismiss();
   }

   public void dismiss() {
      this.finishFragment(true);
   }
}
