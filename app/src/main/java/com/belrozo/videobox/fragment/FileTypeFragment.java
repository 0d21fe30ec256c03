/*
 * Presents eight file-type rows as a picker and hands the chosen type back to the host activity as
 * a result. A caller starts it through show and passes the current type as an argument.
 * onActivityCreated reads that argument into fileType, and onResume then marks the matching row's
 * icon. Tapping a row overwrites fileType with that row's code, from 1 to 8, and finishWithResult
 * returns it under KEY_SELECTED_FILE_TYPE with RESULT_OK. The back button closes the picker
 * without setting any result.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class FileTypeFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Extra key in the result Intent under which finishWithResult stores the chosen type code.
     */
    public static final String KEY_SELECTED_FILE_TYPE = "selectedFileType";
    /**
     * Argument key written by show and read in onActivityCreated; onCreateView also reads saved
     * state under this name.
     */
    private static final String KEY_FILE_TYPE = "fileType";
    @Nullable
    private ImageButton backButton;
    @Nullable
    private LinearLayout allTypePanel;
    @Nullable
    private ImageView allTypeIcon;
    @Nullable
    private LinearLayout imagePanel;
    @Nullable
    private ImageView imageIcon;
    @Nullable
    private LinearLayout videoPanel;
    @Nullable
    private ImageView videoIcon;
    @Nullable
    private LinearLayout documentPanel;
    @Nullable
    private ImageView documentIcon;
    @Nullable
    private LinearLayout presentationPanel;
    @Nullable
    private ImageView presentationIcon;
    @Nullable
    private LinearLayout spreadSheetPanel;
    @Nullable
    private ImageView spreadSheetIcon;
    @Nullable
    private LinearLayout whiteboardPanel;
    @Nullable
    private ImageView whiteboardIcon;
    @Nullable
    private LinearLayout otherPanel;

    @Nullable
    private ImageView otherIcon;

    /**
     * Selected type code. The rows map to 1 through 8 in the order all types, image, video,
     * document, presentation, spreadsheet, whiteboard, other, and onClick and updateSelectedIcon
     * must keep the same mapping.
     */
    private int fileType;


    /**
     * A null fragment makes this a no-op. The requested type travels only in the argument bundle,
     * so a new instance starts with the caller's current choice.
     */
    public static void show(@Nullable Fragment fragment, int requestCode, int fileType) {
        if (fragment == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FILE_TYPE, fileType);

        SimpleActivity.showWithOptions(
                fragment, FileTypeFragment.class.getName(),
                bundle, requestCode, 3, false,
                1);

    }

    /**
     * Makes only the icon for the current code visible and hides none of the others. A code
     * outside 1 to 8, or an icon missing from the layout, leaves no row marked.
     */
    private void updateSelectedIcon() {
        switch (fileType) {
            case 1:
                if (allTypeIcon != null) {
                    allTypeIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (imageIcon != null) {
                    imageIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (videoIcon != null) {
                    videoIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (documentIcon != null) {
                    documentIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                if (presentationIcon != null) {
                    presentationIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                if (spreadSheetIcon != null) {
                    spreadSheetIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                if (whiteboardIcon != null) {
                    whiteboardIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                if (otherIcon != null) {
                    otherIcon.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The result is set on the host activity rather than delivered to a fragment. If the fragment
     * is already detached, no result is set, but the picker still dismisses.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(KEY_SELECTED_FILE_TYPE, fileType);

        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }

        dismiss();
    }

    /**
     * Leaves the activity result untouched, so the caller receives no selection.
     */
    private void cancel() {
        dismiss();
    }

    /**
     * Finds each row panel and its icon, and makes this fragment the click listener for every row
     * and for the back button. Each lookup is null-checked, so a layout that lacks a row only
     * loses that row.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_search_filter_file_type_fragment, container, false);
        backButton = (ImageButton) view.findViewById(R.id.btnBack);

        allTypePanel = (LinearLayout) view.findViewById(R.id.panelAllType);
        allTypeIcon = (ImageView) view.findViewById(R.id.imgAllType);

        imagePanel = (LinearLayout) view.findViewById(R.id.panelImage);
        imageIcon = (ImageView) view.findViewById(R.id.imgImage);

        videoPanel = (LinearLayout) view.findViewById(R.id.panelVideo);
        videoIcon = (ImageView) view.findViewById(R.id.imgVideo);

        documentPanel = (LinearLayout) view.findViewById(R.id.panelDocument);
        documentIcon = (ImageView) view.findViewById(R.id.imgDocument);

        presentationPanel = (LinearLayout) view.findViewById(R.id.panelPresentation);
        presentationIcon = (ImageView) view.findViewById(R.id.imgPresentation);

        spreadSheetPanel = (LinearLayout) view.findViewById(R.id.panelSpreadSheet);
        spreadSheetIcon = (ImageView) view.findViewById(R.id.imgSpreadSheet);

        whiteboardPanel = (LinearLayout) view.findViewById(R.id.panelWhiteboard);
        whiteboardIcon = (ImageView) view.findViewById(R.id.imgWhiteboard);

        otherPanel = (LinearLayout) view.findViewById(R.id.panelOther);
        otherIcon = (ImageView) view.findViewById(R.id.imgOther);

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (allTypePanel != null) {
            allTypePanel.setOnClickListener(this);
        }
        if (imagePanel != null) {
            imagePanel.setOnClickListener(this);
        }
        if (videoPanel != null) {
            videoPanel.setOnClickListener(this);
        }
        if (documentPanel != null) {
            documentPanel.setOnClickListener(this);
        }
        if (presentationPanel != null) {
            presentationPanel.setOnClickListener(this);
        }
        if (spreadSheetPanel != null) {
            spreadSheetPanel.setOnClickListener(this);
        }
        if (whiteboardPanel != null) {
            whiteboardPanel.setOnClickListener(this);
        }
        if (otherPanel != null) {
            otherPanel.setOnClickListener(this);
        }

        // When arguments exist, this restored value does not last, because onActivityCreated runs
        // after onCreateView and overwrites fileType from them.
        if (savedInstanceState != null) {
            fileType = savedInstanceState.getInt(KEY_FILE_TYPE);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mFileType", fileType);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Falls back to 1, the all-types row, when the bundle lacks the key. With no bundle at
        // all, fileType keeps its previous value, which is 0 on a fresh instance and marks no row.
        Bundle args = getArguments();
        if (args != null) {
            fileType = args.getInt(KEY_FILE_TYPE, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, after onActivityCreated has set fileType, so the mark reflects the
        // final value.
        updateSelectedIcon();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    /**
     * Back is checked first, so it never reaches finishWithResult. For example, tapping the video
     * row sets fileType to 3 and returns an Intent with selectedFileType equal to 3. A click on
     * any other non-null view leaves fileType unchanged and still finishes with that value.
     */
    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        if (v == backButton) {
            cancel();
            return;
        }
        if (v == allTypePanel) {
            fileType = 1;
        } else if (v == imagePanel) {
            fileType = 2;
        } else if (v == videoPanel) {
            fileType = 3;
        } else if (v == documentPanel) {
            fileType = 4;
        } else if (v == presentationPanel) {
            fileType = 5;
        } else if (v == spreadSheetPanel) {
            fileType = 6;
        } else if (v == whiteboardPanel) {
            fileType = 7;
        } else if (v == otherPanel) {
            fileType = 8;
        }
        finishWithResult();
    }

}
