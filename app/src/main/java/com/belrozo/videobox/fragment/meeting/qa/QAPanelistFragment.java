/*
 * Builds its layout in code: a single-choice list of open questions, an answer box, an answer
 * button and, for the host only, an options button. questionIds runs parallel to the adapter's
 * rows, so a tap stores the matching id in selectedQuestionId and the answer button posts to that
 * question. loadQuestions rebuilds both lists on each resume and after each answer is sent. It
 * keeps the selection only while that id is still among the open questions.
 */
package com.belrozo.videobox.fragment.meeting.qa;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.more.QaMoreDialog;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Q&amp;A of a host or panelist: the open questions; a tapped question takes the typed answer. The host
 * opens the Q&amp;A's options from here.
 */
public class QAPanelistFragment extends ZMDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = QAPanelistFragment.class.getName();

    @Nullable
    private EditText edtAnswer;
    @Nullable
    private ArrayAdapter<String> adapter;
    /**
     * These ids are in the same order as the adapter rows, so row i in the list is
     * questionIds.get(i).
     */
    @NonNull
    private final List<String> questionIds = new ArrayList<>();
    /**
     * The selection is kept by id rather than by position, so a question that moves up or down in
     * a reload keeps its check.
     */
    @Nullable
    private String selectedQuestionId;
    @Nullable
    private ListView listQuestions;

    public static void show(@Nullable ZMActivity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (ZMDialogFragment.shouldShow(fm, TAG, null)) {
            new QAPanelistFragment().show(fm, TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        listQuestions = list;
        // A height of 0 with weight 1 lets the list take all the space that the answer box and
        // buttons leave.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        edtAnswer = new EditText(context);
        edtAnswer.setHint(R.string.zm_hint_qa_answer);
        root.addView(edtAnswer);
        Button btnAnswer = new Button(context);
        btnAnswer.setText(R.string.zm_btn_qa_answer);
        btnAnswer.setOnClickListener(this);
        root.addView(btnAnswer);
        // The host sets the Q&A's options (QaMoreDialog).
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me != null && me.isHost()) {
            Button btnOptions = new Button(context);
            // Only the options button gets an id; the answer button has none, so onClick tells the
            // two apart by this id alone.
            btnOptions.setId(R.id.btnQAOptions);
            btnOptions.setText(R.string.zm_btn_qa_options);
            btnOptions.setOnClickListener(this);
            root.addView(btnOptions);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadQuestions();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This relies on questionIds matching the rows shown, which holds because loadQuestions
        // fills both in the same pass.
        selectedQuestionId = questionIds.get(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnQAOptions) {
            if (getActivity() instanceof ZMActivity) {
                QaMoreDialog.show((ZMActivity) getActivity());
            }
            return;
        }
        // Any other click is the answer button. Nothing is sent until a question is picked and the
        // trimmed text is non-empty, so an answer of only spaces is ignored.
        ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
        if (qa == null || edtAnswer == null || selectedQuestionId == null) {
            return;
        }
        String text = edtAnswer.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        // A null from addAnswer is taken as failure, and the text stays in the box for another
        // try.
        if (qa.addAnswer(selectedQuestionId, text, null) != null) {
            edtAnswer.setText("");
            loadQuestions();
        }
    }

    /** The open questions, oldest first. */
    private void loadQuestions() {
        ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
        if (adapter == null || qa == null) {
            return;
        }
        questionIds.clear();
        List<String> lines = new ArrayList<>();
        int count = qa.getOpenQuestionCount();
        for (int i = 0; i < count; i++) {
            ZoomQAQuestion question = qa.getOpenQuestionAt(i);
            // A null question is left out of both lists together, so positions still match.
            if (question != null) {
                questionIds.add(question.getItemID());
                lines.add(question.getText());
            }
        }
        // For example, if the selected id is no longer among the open questions, indexOf gives -1
        // and the selection is cleared, so the answer button needs a new pick.
        int checked = selectedQuestionId == null ? -1 : questionIds.indexOf(selectedQuestionId);
        if (checked < 0) {
            selectedQuestionId = null;
        }
        adapter.clear();
        adapter.addAll(lines);
        if (listQuestions != null) {
            // clearChoices drops the old checked position, which could point at a different
            // question once the rows have shifted.
            listQuestions.clearChoices();
            if (checked >= 0) {
                listQuestions.setItemChecked(checked, true);
            }
        }
    }
}
