/*
 * Shows dial-in countries as a multiple-choice list and, on Done, reports which countries were
 * ticked or unticked compared with the selection passed in. Countries arrive as
 * DialInCountryParcelItem objects in the arguments and are converted to DialInCountryItem for the
 * list, with each item's selected flag setting its starting tick. On Done, the ticks are compared
 * row by row with the ARG_DIALIN_SELECT_COUNTRIES codes, and the two difference lists go to the
 * subclass's sendDialInCountryResult. The cancel buttons close the dialog without a result, and
 * subclasses may replace the layout and the way the cancel button is bound.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.SelectDialInCountryFragment;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

/**
 * Dialog form of the dial-in country picker (the phone's SelectDialInCountryFragment): each country
 * of ARG_DIALIN_COUNTRIES ticked or not; Done reports what was added to and taken from
 * ARG_DIALIN_SELECT_COUNTRIES through sendDialInCountryResult.
 */
public abstract class ZmBaseSelectDialInCountryFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * The first key holds the country list as DialInCountryParcelItem parcelables; the second
     * holds the country codes selected on entry.
     */
    public static final String ARG_DIALIN_COUNTRIES = "ARG_DIALIN_COUNTRIES";
    public static final String ARG_DIALIN_SELECT_COUNTRIES = "ARG_DIALIN_SELECT_COUNTRIES";

    /** A country (its two-letter code) and whether it is ticked. */
    public static class DialInCountryItem extends SelectDialInCountryFragment.DialInCountryItem {
        public DialInCountryItem(@NonNull String countryCode, boolean selected) {
            super(countryCode, selected);
        }

        /** The form that travels in the picker's arguments. */
        @NonNull
        public DialInCountryParcelItem toParcelItem() {
            // Copies the code and the tick into the parcelable form.
            return new DialInCountryParcelItem(countryCode, selected);
        }
    }

    /**
     * Parcelable carrier for one country code and its tick.
     */
    public static class DialInCountryParcelItem implements Parcelable {
        @NonNull
        private final String countryCode;
        private final boolean selected;

        public DialInCountryParcelItem(@NonNull String countryCode, boolean selected) {
            this.countryCode = countryCode;
            this.selected = selected;
        }

        /**
         * Reads the fields in the order writeToParcel wrote them; a null code becomes an empty
         * string, so the field stays non-null.
         */
        protected DialInCountryParcelItem(@NonNull Parcel in) {
            String code = in.readString();
            countryCode = code == null ? "" : code;
            selected = in.readByte() != 0;
        }

        @NonNull
        public DialInCountryItem toItem() {
            return new DialInCountryItem(countryCode, selected);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(countryCode);
            // The boolean is stored as one byte, 1 or 0, and any nonzero byte is read back as
            // ticked.
            dest.writeByte(selected ? (byte) 1 : (byte) 0);
        }

        public static final Creator<DialInCountryParcelItem> CREATOR = new Creator<DialInCountryParcelItem>() {
            @Override
            public DialInCountryParcelItem createFromParcel(@NonNull Parcel in) {
                return new DialInCountryParcelItem(in);
            }

            @Override
            public DialInCountryParcelItem[] newArray(int size) {
                return new DialInCountryParcelItem[size];
            }
        };
    }

    /**
     * List rows in argument order; row i of the ListView shows items.get(i).
     */
    @NonNull
    private final List<DialInCountryItem> items = new ArrayList<>();
    @Nullable
    private ListView listView;
    @Nullable
    protected View cancelButton;

    protected int getLayoutResId() {
        return R.layout.zm_new_select_dialin_country;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        Bundle args = getArguments();
        ArrayList<DialInCountryParcelItem> given = args == null ? null
                : args.<DialInCountryParcelItem>getParcelableArrayList(ARG_DIALIN_COUNTRIES);
        // Cleared first because onCreateView runs again when the view is recreated, and the list
        // would otherwise hold duplicates.
        items.clear();
        if (given != null) {
            for (DialInCountryParcelItem item : given) {
                items.add(item.toItem());
            }
        }
        listView = view.findViewById(R.id.countryListView);
        // The ticks live in the ListView rather than in the items, so Done reads them from
        // listView.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(),
                android.R.layout.simple_list_item_multiple_choice, items));
        for (int i = 0; i < items.size(); i++) {
            listView.setItemChecked(i, items.get(i).selected);
        }
        view.findViewById(R.id.btnDone).setOnClickListener(this);
        // The second cancel button is optional in the layout and is bound only when it is present.
        View cancel2 = view.findViewById(R.id.btnCancel2);
        if (cancel2 != null) {
            cancel2.setOnClickListener(this);
        }
        cancelButton = view.findViewById(R.id.btnCancel);
        // Called through an overridable method, so subclasses can bind the cancel button in
        // another way.
        bindCancelClick();
        return view;
    }

    protected void bindCancelClick() {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
    }

    /** Closes the picker with no result. */
    protected void onCancelClicked() {
        onKeyboardClosed();
        dismiss();
    }

    protected void onKeyboardClosed() {
        // Hides the soft keyboard attached to this fragment's view.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnDone) {
            onDoneClicked();
        } else if (id == R.id.btnCancel || id == R.id.btnCancel2) {
            onCancelClicked();
        }
    }

    /** Compares the ticks with the countries selected on entry, as the phone picker does. */
    private void onDoneClicked() {
        if (listView == null) {
            return;
        }
        Bundle args = getArguments();
        List<String> current = args == null ? null : args.getStringArrayList(ARG_DIALIN_SELECT_COUNTRIES);
        ArrayList<String> added = new ArrayList<>();
        ArrayList<String> removed = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String code = items.get(i).countryCode;
            // A missing selection list counts every country as unselected on entry, so every
            // ticked row is reported as added. For example, entry [US, DE] with US and FR ticked
            // gives added [FR] and removed [DE].
            boolean was = current != null && current.contains(code);
            boolean now = listView.isItemChecked(i);
            if (now && !was) {
                added.add(code);
            } else if (!now && was) {
                removed.add(code);
            }
        }
        // Only the differences are sent; a row whose tick did not change appears in neither list.
        sendDialInCountryResult(added, removed);
    }

    protected abstract void sendDialInCountryResult(@Nullable ArrayList<String> adds, @Nullable ArrayList<String> removes);
}
