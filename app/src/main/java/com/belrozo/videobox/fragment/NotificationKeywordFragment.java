/*
 * A dialog fragment that edits notification keywords as a single comma-separated text field.
 * onActivityCreated loads the current keywords from NotificationSettingMgr and joins them into the
 * field. The right button parses the text, drops duplicates, compares the result with the loaded
 * list and passes added and removed keywords to applyKeyword. keywordListener is registered only
 * between onStart and onStop and closes the dialog when a keyword-setting update arrives; a
 * successful save also closes it directly.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.NotificationSettingUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

public class NotificationKeywordFragment
  extends ZMDialogFragment
  implements View.OnClickListener
{
  private View btnBack;
  /**
   * Snapshot loaded in onActivityCreated and used as the baseline for the add/remove comparison on
   * save; null when the settings manager was unavailable.
   */
  @Nullable
  private List<String> keywords;
  @NonNull
  private NotificationSettingUI.SimpleNotificationSettingUIListener keywordListener = new NotificationSettingUI.SimpleNotificationSettingUIListener()
  {
    @Override
    public void OnKeyWordSettingUpdated()
    {
      super.OnKeyWordSettingUpdated();
      NotificationKeywordFragment.this.dismiss();
    }
  };
  private EditText keywordsEditText;
  private TextView rightButton;
  private TextView titleView;
  
  public NotificationKeywordFragment() {}
  
  /**
   * A null fragment is ignored; otherwise this opens in a SimpleActivity host with an empty
   * argument bundle.
   */
  public static void show(@Nullable Fragment fragment)
  {
    if (fragment == null) {
      return;
    }
    Bundle localBundle = new Bundle();
    SimpleActivity.showFromFragment(fragment, NotificationKeywordFragment.class.getName(), localBundle, 0, 3, false, 0);
  }
  
  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View localView = inflater.inflate(R.layout.zm_notification_add_keywords, container, false);
    this.btnBack = localView.findViewById(R.id.btnBack);
    this.rightButton = ((TextView)localView.findViewById(R.id.viewRight));
    this.titleView = ((TextView)localView.findViewById(R.id.txtTitle));
    this.keywordsEditText = ((EditText)localView.findViewById(R.id.zm_notification_keywords_editText));
    this.btnBack.setOnClickListener(this);
    this.rightButton.setOnClickListener(this);
    return localView;
  }
  
  /**
   * The soft keyboard is closed first because the edit text may still hold focus when the fragment
   * finishes.
   */
  @Override
  public void dismiss()
  {
    ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
    finishFragment(true);
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    NotificationSettingMgr localSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
    if (localSettingMgr != null) {
      this.keywords = localSettingMgr.getKeywordSetting();
    }
    List<String> localKeywords = this.keywords;
    // Keywords are joined with commas and the cursor is put at the end, for example ["a","b"]
    // gives "a,b" with the selection at 3.
    if ((localKeywords != null) && (!localKeywords.isEmpty()))
    {
      StringBuffer localStringBuffer = new StringBuffer();
      int i = 0;
      while (i < this.keywords.size())
      {
        if (i == 0) {
          localStringBuffer.append(this.keywords.get(i));
        } else {
          localStringBuffer.append(",").append(this.keywords.get(i));
        }
        i += 1;
      }
      this.keywordsEditText.setText(localStringBuffer.toString());
      this.keywordsEditText.setSelection(localStringBuffer.length());
    }
  }
  
  @Override
  public void onClick(@NonNull View view)
  {
    int i = view.getId();
    if (i == R.id.btnBack)
    {
      dismiss();
    }
    else if (i == R.id.viewRight)
    {
      String localText = this.keywordsEditText.getText().toString();
      ZoomMessenger localZoomMessenger = PTApp.getInstance().getZoomMessenger();
      // Nothing is saved and the dialog stays open when the messenger is missing or its connection
      // is not good.
      if (localZoomMessenger == null) {
        return;
      }
      if (localZoomMessenger.isConnectionGood())
      {
        // For "Foo,,foo,bar", split yields ["Foo","","foo","bar"], which the loop reduces to
        // ["Foo","bar"]. Empty text splits to [""], so the map ends up empty and an empty list is
        // used.
        List<String> localSplit = Arrays.asList(localText.split(","));
        List<String> localNewKeywords = localSplit;
        if (!localSplit.isEmpty())
        {
          // Drop empty entries and case-insensitive duplicates, keeping the first spelling.
          LinkedHashMap<String, String> localLinkedHashMap = new LinkedHashMap<>();
          for (String str : localSplit)
          {
            if ((!TextUtils.isEmpty(str)) && (!localLinkedHashMap.containsKey(str.toLowerCase()))) {
              localLinkedHashMap.put(str.toLowerCase(), str);
            }
          }
          if (localLinkedHashMap.isEmpty()) {
            localNewKeywords = new ArrayList<>();
          } else {
            localNewKeywords = new ArrayList<>(localLinkedHashMap.values());
          }
        }
        NotificationSettingMgr localSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
        if (localSettingMgr != null)
        {
          List<String> localOldKeywords = this.keywords;
          // The comparison uses case-sensitive contains. An old list of ["Foo"] and a new list of
          // ["foo"] therefore sends "foo" as added and "Foo" as removed.
          if ((localOldKeywords != null) && (!localOldKeywords.isEmpty()))
          {
            ArrayList<String> localArrayList1 = new ArrayList<>();
            ArrayList<String> localArrayList2 = new ArrayList<>();
            for (String localKeyword : localNewKeywords)
            {
              if (!this.keywords.contains(localKeyword)) {
                localArrayList1.add(localKeyword);
              }
            }
            for (String localKeyword : this.keywords)
            {
              if (!localNewKeywords.contains(localKeyword)) {
                localArrayList2.add(localKeyword);
              }
            }
            localSettingMgr.applyKeyword(localArrayList1, localArrayList2);
          }
          else
          {
            // With no baseline, every parsed keyword is sent as added and nothing is sent as
            // removed.
            localSettingMgr.applyKeyword(localNewKeywords, null);
          }
        }
        // The dialog closes even when the settings manager is unavailable and nothing was applied.
        dismiss();
        return;
      }
    }
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // Pairs with removeListener in onStop, so the update callback can only dismiss while the
    // fragment is started.
    NotificationSettingUI.getInstance().addListener(this.keywordListener);
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    NotificationSettingUI.getInstance().removeListener(this.keywordListener);
  }
}
