/*
 * Shows the people whose messages raise notifications, lets the user add them through the contact
 * picker, and lets the user remove them one at a time or all at once. Each change is written to
 * the notification setting manager. The stored jids are read once when the activity is created,
 * turned into named ContactItems, sorted and held in the contacts list, which the adapter shares
 * by reference. Every change edits that list in place, then calls notifyDataSetChanged and
 * updateViewVisibility so the rows and panels follow the data. RemoveAllDialog asks for
 * confirmation and finds the fragment again through the fragment manager.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.NotificationSettingUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Fragment for managing contacts for notification.
 */
public class NotificationContactsFragment extends ZMDialogFragment implements View.OnClickListener {

  /**
   * Request code passed to the contact picker and matched again in onActivityResult.
   */
  private static final int REQUEST_SELECT_CONTACTS = 1;

  private View backButton;
  private LinearLayout addContactPanel;
  private ListView contactListView;
  private LinearLayout removeAllPanel;
  private TextView notificationLabel;

  /**
   * Built in onActivityCreated; removeAllContacts and onActivityResult call it, so they rely on
   * that having run first.
   */
  private ContactAdapter adapter;
  /**
   * The adapter holds this same list object, so edits made here and deletions made in the adapter
   * are seen by both. Only contacts with a non-empty display name are added to it.
   */
  @NonNull
  private List<ContactItem> contacts = new ArrayList<>();

  public NotificationContactsFragment() {
  }

  /**
   * Starts the screen through SimpleActivity with empty arguments, naming this class as the
   * fragment to show.
   */
  public static void openFragment(Fragment fragment) {
    Bundle args = new Bundle();
    SimpleActivity.show(fragment, NotificationContactsFragment.class.getName(), args, 0, 3, false, 1);
  }

  /**
   * Looks the fragment up with its class name as the tag and returns null when none is found;
   * RemoveAllDialog checks for that null before calling back.
   */
  @Nullable
  public static NotificationContactsFragment findFragment(FragmentManager fragmentManager) {
    return (NotificationContactsFragment) fragmentManager.findFragmentByTag(NotificationContactsFragment.class.getName());
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Only finds the views here; click listeners are set in onStart and the list is filled in
    // onActivityCreated.
    View view = inflater.inflate(R.layout.zm_notification_add_contact, container, false);
    backButton = view.findViewById(R.id.btnBack);
    addContactPanel = view.findViewById(R.id.panelAddContact);
    contactListView = view.findViewById(R.id.listView);
    removeAllPanel = view.findViewById(R.id.panelRemoveAll);
    notificationLabel = view.findViewById(R.id.notification_label);

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();

    // Registered in onStart and removed in onStop, so the listener is attached only while the
    // screen is started.
    NotificationSettingUI.getInstance().addListener(settingUpdateListener);
    backButton.setOnClickListener(this);
    addContactPanel.setOnClickListener(this);
    removeAllPanel.setOnClickListener(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    NotificationSettingUI.getInstance().removeListener(settingUpdateListener);
  }

  /**
   * Loads the stored person settings. The messenger is needed to turn each jid into a display
   * name, so the manager is not queried without it. The adapter is set in every case, so contacts
   * picked later show even when the manager returned no list.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    NotificationSettingMgr notificationMgr = zoomMessenger != null ? PTApp.getInstance().getNotificationSettingMgr() : null;
    List<String> jids = notificationMgr != null ? notificationMgr.getPersonSetting() : null;

    if (jids != null) {
      for (String jid : jids) {
        // The display name is resolved here; jids that give a null or empty name are skipped and
        // never appear in the list.
        ContactItem item = new ContactItem(zoomMessenger, jid);

        if (!TextUtils.isEmpty(item.getDisplayName())) {
          contacts.add(item);
        }
      }
      sortContacts(contacts);
    }
    adapter = new ContactAdapter(getContext(), contacts);
    contactListView.setAdapter(adapter);

    updateViewVisibility();
  }


  /**
   * Sorts in place by display name with a locale-aware Collator at PRIMARY strength, which ignores
   * case and accent differences. For example, "anna" and "Anna" compare equal and keep their
   * relative order, because Collections.sort is stable. Lists with fewer than two items return at
   * once.
   */
  private void sortContacts(@Nullable List<ContactItem> contacts) {
    if (contacts == null || contacts.size() < 2) {
      return;
    }

    final Collator collator = Collator.getInstance(ZmLocaleUtils.getLocalDefault());
    collator.setStrength(Collator.PRIMARY);

    Collections.sort(contacts, new Comparator<ContactItem>() {
      private int compareByDisplayName(@NonNull ContactItem o1, @NonNull ContactItem o2) {
        return collator.compare(o1.getDisplayName(), o2.getDisplayName());
      }

      @Override
      public int compare(@NonNull ContactItem o1, @NonNull ContactItem o2) {
        return compareByDisplayName(o1, o2);
      }
    });
  }

  /**
   * Ties the list, the remove-all panel and the label to whether contacts is empty. The add panel
   * is never touched here, so a first contact can still be added.
   */
  private void updateViewVisibility() {
    if (contacts.isEmpty()) {
      contactListView.setVisibility(View.GONE);
      removeAllPanel.setVisibility(View.GONE);
      notificationLabel.setVisibility(View.GONE);
    } else {
      contactListView.setVisibility(View.VISIBLE);
      removeAllPanel.setVisibility(View.VISIBLE);
      notificationLabel.setVisibility(View.VISIBLE);
    }
  }

  @NonNull
  private NotificationSettingUI.SimpleNotificationSettingUIListener settingUpdateListener = new NotificationSettingUI.SimpleNotificationSettingUIListener() {
    @Override
    public void OnHLPersonSettingUpdated() {
      super.OnHLPersonSettingUpdated();
    }
  };

  /**
   * Dispatches on view id across the back button, the add panel and the remove-all panel, whose
   * listeners are set in onStart.
   */
  @Override
  public void onClick(@NonNull View view) {
    int id = view.getId();

    if (id == R.id.btnBack) {
      finishFragment(true);
    } else if (id == R.id.panelAddContact) {
      // Without a messenger the picker is not opened, since its selection limit comes from
      // getGroupLimitCount.
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return;
      }
      MMSelectContactsActivity.SelectContactsParamter paramter = new MMSelectContactsActivity.SelectContactsParamter();
      paramter.title = getString(R.string.zm_lbl_receive_notifications_add_contacts_31156);
      paramter.btnOkText = getString(R.string.zm_btn_ok);
      paramter.isAnimBottomTop = true;
      paramter.isOnlySameOrganization = false;
      paramter.isContainsAllInGroup = false;
      paramter.includeRobot = false;
      paramter.mFilterZoomRooms = true;
      // Caps how many contacts the picker lets the user select at the messenger's group limit
      // count.
      paramter.maxSelectCount = zoomMessenger.getGroupLimitCount(false);

      // Current jids are passed as pre-selected so the picker starts with them checked; with no
      // contacts the field is left unset.
      if (!contacts.isEmpty()) {
        ArrayList<String> selectedJids = new ArrayList<>();
        for (ContactItem item : contacts) {
          selectedJids.add(item.getJid());
        }

        paramter.preSelectedItems = selectedJids;
      }
      
      MMSelectContactsActivity.show(this, paramter, REQUEST_SELECT_CONTACTS, null);
    } else if (id == R.id.panelRemoveAll) {
      // The list changes only if the user confirms in the dialog.
      RemoveAllDialog.showRemoveAllDialog(getFragmentManager());
    }
  }

  /**
   * Confirmation dialog for clearing the list; it keeps no reference to the fragment and looks it
   * up by tag when confirmed.
   */
  public static class RemoveAllDialog extends ZMDialogFragment {

    private Button positiveButton = null;

    public static void showRemoveAllDialog(FragmentManager fragmentManager) {
      (new RemoveAllDialog()).show(fragmentManager, RemoveAllDialog.class.getName());
    }

    public RemoveAllDialog() {
      setCancelable(true);
    }

    @Override
    public void onStart() {
      super.onStart();
    }

    @Override
    public void onResume() {
      super.onResume();
      // Replaces the positive button's click listener, so a click runs removeAllContacts; the
      // builder's listener from onCreateDialog is no longer reached for that button.
      positiveButton = ((ZMAlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE);
      if (positiveButton != null) {
        positiveButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            removeAllContacts();
          }
        });
      }
    }

    /**
     * When the activity or the host fragment cannot be found, this returns without changes and the
     * dialog stays open. Otherwise it clears the list and closes the dialog, allowing state loss.
     */
    private void removeAllContacts() {
      ZMActivity activity = (ZMActivity) getActivity();
      if (activity == null) {
        return;
      }

      NotificationContactsFragment fragment = findFragment(activity.getSupportFragmentManager());
      if (fragment == null) {
        return;
      }

      fragment.removeAllContacts();
      dismissAllowingStateLoss();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      return new ZMAlertDialog.Builder(getActivity()).setTitle(R.string.zm_lbl_receive_notifications_remove_all_31156)
          .setMessage(R.string.zm_lbl_receive_notification_remove_all_msg_31156)
          .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull final DialogInterface dialog, final int whichButton) {
              dialog.cancel();
            }
          })
          .setPositiveButton(R.string.zm_lbl_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
              // handled by the listener set in onResume
            }
          })
          .create();
    }
  }

  /**
   * Sends every jid in the list to the manager in one call as the second (removal) argument, then
   * empties the list locally even when there is no manager. Stored jids that were skipped earlier
   * for an empty name are not in the list, so they are not sent.
   */
  public void removeAllContacts() {
    NotificationSettingMgr notificationMgr = PTApp.getInstance().getNotificationSettingMgr();
    if (notificationMgr != null) {
      List<String> jids = new ArrayList<String>();
      for (ContactItem item : contacts) {
        jids.add(item.getJid());
      }
      notificationMgr.applyPersonSetting(null, jids);
    }

    contacts.clear();
    adapter.notifyDataSetChanged();
    updateViewVisibility();
  }

  /**
   * Handles the picker result; a cancel, missing data or missing messenger leaves everything
   * unchanged.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    switch (requestCode) {
      case REQUEST_SELECT_CONTACTS:
        if (resultCode != Activity.RESULT_OK) {
          break;
        }

        if (data == null) {
          break;
        }

        // The picker returns its choices as a serializable list of IMAddrBookItem under the key
        // selectedItems.
        ArrayList<IMAddrBookItem> addrBookItems = (ArrayList<IMAddrBookItem>) data.getSerializableExtra("selectedItems");

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
          break;
        }

        if (addrBookItems != null) {
          // jids collects every returned jid for the manager, while contacts only gains those
          // whose display name is not empty.
          List<String> jids = new ArrayList<>();
          for (IMAddrBookItem item : addrBookItems) {
            jids.add(item.getJid());

            NotificationContactsFragment.ContactItem contactItem = new NotificationContactsFragment.ContactItem(zoomMessenger, item.getJid());

            if (!TextUtils.isEmpty(contactItem.getDisplayName())) {
              contacts.add(contactItem);
            }
          }

          // Re-sorts the whole list so new names fall into order among the existing ones.
          sortContacts(contacts);

          NotificationSettingMgr notificationMgr = PTApp.getInstance().getNotificationSettingMgr();
          if (notificationMgr != null) {
            // New jids go as the first (add) argument, with no removals.
            notificationMgr.applyPersonSetting(jids, null);
          }
          adapter.notifyDataSetChanged();
        }

        // Runs even when no items came back, so the panels match the list after any accepted
        // result.
        updateViewVisibility();
        break;
    }
  }

  /**
   * Adapter over the fragment's contacts list; as an inner class it can call the fragment's
   * updateViewVisibility after a delete.
   */
  private final class ContactAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ContactItem> items;

    public ContactAdapter(@NonNull Context context, @NonNull List<ContactItem> items){
      inflater = LayoutInflater.from(context);
      this.items = items;
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int i) {
      return items.get(i);
    }

    @Override
    public long getItemId(int i) {
      // The position serves as the id, so an item's id shifts when an earlier row is deleted.
      return i;
    }

    @Nullable
    @Override
    public View getView(final int position, @Nullable View view, ViewGroup parent) {
      // Reuses a recycled row when one is given; the name and the delete listener are set again on
      // every bind, so a reused row shows the contact at this position.
      if (view == null) {
        view = inflater.inflate(R.layout.zm_notification_contact_list_item, parent, false);
      }

      TextView textView = view.findViewById(R.id.zm_notification_contact_list_item_name);
      ImageView deleteBtn = view.findViewById(R.id.zm_notification_contact_list_item_delete_btn);

      textView.setText(items.get(position).getDisplayName());
      // Captures this bind's position, removes that jid through the manager's removal argument,
      // drops the item from the shared list and refreshes the rows and panels.
      deleteBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          NotificationSettingMgr notificationMgr = PTApp.getInstance().getNotificationSettingMgr();
          if (notificationMgr != null) {
            List<String> jids = new ArrayList<String>();
            jids.add(items.get(position).getJid());
            notificationMgr.applyPersonSetting(null, jids);
          }

          items.remove(position);
          ContactAdapter.this.notifyDataSetChanged();

          updateViewVisibility();
        }
      });

      return view;
    }
  }

  /**
   * Pairs a jid with the buddy display name resolved once at construction; the name can be null or
   * empty, and callers filter on that.
   */
  private static final class ContactItem {

    private String jid;
    @Nullable
    private String displayName;

    public ContactItem(@NonNull ZoomMessenger zoomMessenger, @NonNull String jid) {
      this.jid = jid;

      displayName = BuddyNameUtil.getBuddyDisplayName(zoomMessenger.getBuddyWithJID(jid), null);
    }

    public String getJid() {
      return jid;
    }

    private void setJid(String jid) {
      this.jid = jid;
    }

    @Nullable
    public String getDisplayName() {
      return displayName;
    }

    private void setDisplayName(@Nullable String displayName) {
      this.displayName = displayName;
    }
  }
}
