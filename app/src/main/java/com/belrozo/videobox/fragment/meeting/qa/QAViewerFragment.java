/*
 * Builds its layout in code: a plain list, a question box and an ask button. loadQuestions
 * rebuilds the list from the Q&A component as each question's text followed by its answers. It
 * runs on each resume, after the user's own question is added, and whenever qaListener hears of a
 * new question or answer. The listener is registered in onCreateView and removed in onDestroyView,
 * so it lasts only as long as the view.
 */
package com.belrozo.videobox.fragment.meeting.qa;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Q&amp;A of a view-only attendee: the meeting's questions, each with the answers given to it (shown
 * again when the core receives one), and a box to ask one.
 */
public class QAViewerFragment extends ZMDialogFragment implements View.OnClickListener {
    private static final String TAG = QAViewerFragment.class.getName();

    @Nullable
    private EditText edtQuestion;
    @Nullable
    private ArrayAdapter<String> adapter;
    /**
     * Only the question and answer callbacks are overridden, and each one reloads the whole list
     * rather than adding a single row.
     */
    private final ZoomQAUI.IZoomQAUIListener qaListener = new ZoomQAUI.SimpleZoomQAUIListener() {
        @Override
        public void onReceiveQuestion(String questionId) {
            loadQuestions();
        }

        @Override
        public void onReceiveAnswer(String answerId) {
            loadQuestions();
        }
    };

    public static void show(@Nullable ZMActivity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (ZMDialogFragment.shouldShow(fm, TAG, null)) {
            new QAViewerFragment().show(fm, TAG);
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
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        edtQuestion = new EditText(context);
        edtQuestion.setHint(R.string.zm_hint_qa_ask_question);
        root.addView(edtQuestion);
        Button btnAsk = new Button(context);
        btnAsk.setText(R.string.zm_btn_qa_ask);
        btnAsk.setOnClickListener(this);
        root.addView(btnAsk);
        // Registration is paired with the removal in onDestroyView, so the listener does not
        // outlive this view.
        ZoomQAUI.getInstance().addListener(qaListener);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZoomQAUI.getInstance().removeListener(qaListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadQuestions();
    }

    @Override
    public void onClick(View v) {
        // Without the Q&A component or the question box, the tap does nothing.
        ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
        if (qa == null || edtQuestion == null) {
            return;
        }
        String text = edtQuestion.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        // A null from addQuestion is treated as failure, and the typed text stays in the box.
        if (qa.addQuestion(text, null, false) != null) {
            edtQuestion.setText("");
            loadQuestions();
        }
    }

    /** Every question of the meeting, oldest first, each followed by its answers as "sender: text". */
    private void loadQuestions() {
        ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
        // The adapter is null until onCreateView has run, so a resume or listener callback before
        // then is ignored.
        if (adapter == null || qa == null) {
            return;
        }
        List<String> lines = new ArrayList<>();
        int count = qa.getQuestionCount();
        // Rows are flat: a question with two answers gives three rows, the question and then one
        // "name: text" row for each answer. Null questions and null answers are skipped.
        for (int i = 0; i < count; i++) {
            ZoomQAQuestion question = qa.getQuestionAt(i);
            if (question != null) {
                lines.add(question.getText());
                for (int j = 0; j < question.getAnswerCount(); j++) {
                    ZoomQAAnswer answer = question.getAnswerAt(j);
                    if (answer != null) {
                        // The sender's name is looked up through the Q&A component by the answer's
                        // JID.
                        lines.add(qa.getUserNameByJID(answer.getSenderJID()) + ": " + answer.getText());
                    }
                }
            }
        }
        // Clear followed by addAll replaces every row, and ArrayAdapter by default tells the list
        // about each change.
        adapter.clear();
        adapter.addAll(lines);
    }
}
