/*
 * Edits the comma-separated keywords that raise notifications. onActivityCreated reads the stored
 * keyword list and shows it joined by commas. Tapping done splits the text, drops empty entries
 * and case-insensitive duplicates, and sends only the difference from the stored list to the
 * notification setting manager. The screen closes after back, after a done tap that passes the
 * messenger checks, or when the manager reports a keyword update.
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
import java.util.Map;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

/**
 * Fragment for managing keywords for notification.
 */
public class NotificationKeywordsFragment extends ZMDialogFragment implements View.OnClickListener {

  private View backButton;
  private TextView doneButton;
  private TextView titleView;
  private EditText keywordsEditText;

  /**
   * Keywords as loaded in onActivityCreated; stays null when there is no manager, and done then
   * treats every entry as an addition.
   */
  @Nullable
  private List<String> keywords;

  public static void openFragment(@Nullable Fragment fragment) {
    Bundle args = new Bundle();
    SimpleActivity.show(fragment, NotificationKeywordsFragment.class.getName(), args, 0, 3, false, 0);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.zm_notification_add_keywords, container, false);

    backButton = view.findViewById(R.id.btnBack);
    doneButton = view.findViewById(R.id.viewRight);
    titleView = view.findViewById(R.id.txtTitle);
    keywordsEditText = view.findViewById(R.id.zm_notification_keywords_editText);

    backButton.setOnClickListener(this);
    doneButton.setOnClickListener(this);

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();

    NotificationSettingUI.getInstance().addListener(settingUpdateListener);
  }

  @Override
  public void onStop() {
    super.onStop();
    NotificationSettingUI.getInstance().removeListener(settingUpdateListener);
  }

  @NonNull
  private NotificationSettingUI.SimpleNotificationSettingUIListener settingUpdateListener = new NotificationSettingUI.SimpleNotificationSettingUIListener() {
    // Closes the screen when the manager reports that the keyword setting was updated.
    @Override
    public void OnKeyWordSettingUpdated() {
      super.OnKeyWordSettingUpdated();
      NotificationKeywordsFragment.this.dismiss();
    }
  };

  /**
   * Hides the soft keyboard opened for the edit text before finishing the fragment.
   */
  @Override
  public void dismiss() {
    ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
    finishFragment(true);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    NotificationSettingMgr notificationMgr = PTApp.getInstance().getNotificationSettingMgr();
    if (notificationMgr != null) {
      keywords = notificationMgr.getKeywordSetting();
    }

    // Joins with commas and no spaces, so ["urgent", "Build"] becomes "urgent,Build"; the cursor
    // is then placed at the end.
    if (keywords != null && !keywords.isEmpty()) {
      StringBuffer strBuffer = new StringBuffer();
      for (int i = 0; i < keywords.size(); i++) {
        if (i == 0) {
          strBuffer.append(keywords.get(i));
        } else {
          strBuffer.append(",").append(keywords.get(i));
        }
      }
      keywordsEditText.setText(strBuffer.toString());
      keywordsEditText.setSelection(strBuffer.length());
    }
  }

  @Override
  public void onClick(@NonNull View view) {
    int id = view.getId();

    if (id == R.id.btnBack) {
      // nothing to apply; just close below
    } else if (id == R.id.viewRight) {
      String keywordsString = keywordsEditText.getText().toString();

      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      // Without a messenger or a good connection the tap is ignored and the screen stays open.
      if (zoomMessenger == null) {
        return;
      }

      if (!zoomMessenger.isConnectionGood()) {
        return;
      }

      // Example: "Foo,foo,,bar" splits to [Foo, foo, "", bar]. The map keyed by lower case keeps
      // the first spelling in input order, giving [Foo, bar]. Spaces are not trimmed, so " bar"
      // and "bar" stay distinct.
      List<String> normalizedKeywords = Arrays.asList(keywordsString.split(","));
      if (!normalizedKeywords.isEmpty()) {  // case insensitive duplicate check
        Map<String, String> originalCaseKeywords = new LinkedHashMap<>();
        for (String keyword : normalizedKeywords) {
          if (!TextUtils.isEmpty(keyword)) {
            String lowerCaseKeyword = keyword.toLowerCase();
            if (!originalCaseKeywords.containsKey(lowerCaseKeyword)) {
              originalCaseKeywords.put(lowerCaseKeyword, keyword);
            }
          }
        }
        // Input made only of commas leaves the map empty and yields an empty list.
        if (originalCaseKeywords.isEmpty()) {
          normalizedKeywords = new ArrayList<>();
        } else {
          normalizedKeywords = new ArrayList<>(originalCaseKeywords.values());
        }
      }

      NotificationSettingMgr notificationMgr = PTApp.getInstance().getNotificationSettingMgr();
      if (notificationMgr != null) {
        // With no stored keywords, every normalized entry is an addition. Otherwise the diff uses
        // case-sensitive contains, so stored [Foo, baz] and new [foo, baz] give add [foo] and
        // remove [Foo].
        if (keywords == null || keywords.isEmpty()) {
          notificationMgr.applyKeyword(normalizedKeywords, null);
        } else {
          List<String> addLst = new ArrayList<String>();
          List<String> removeLst = new ArrayList<String>();

          for (String str : normalizedKeywords) {
            if (!keywords.contains(str)) {
              addLst.add(str);
            }
          }

          for (String str : keywords) {
            if (!normalizedKeywords.contains(str)) {
              removeLst.add(str);
            }
          }

          notificationMgr.applyKeyword(addLst, removeLst);
        }
      }
    } else {
      // Ids other than back and done leave the screen open.
      return;
    }

    // Reached after back, or after the keywords were applied.
    dismiss();
  }
}
