package com.belrozo.videobox.fragment.meeting.qa;

/**
 * The tabs of the Q&A list; the ordinal is the list mode that QaListHelper filters questions by
 * (0 an attendee's all questions, 1 an attendee's own, 2 open, 3 answered, 4 dismissed).
 */
public enum ZMQuestionsMode {
    MODE_ATTENDEE_ALL_QUESTIONS,
    MODE_ATTENDEE_MY_QUESTIONS,
    MODE_OPEN_QUESTIONS,
    MODE_ANSWERED_QUESTIONS,
    MODE_DISMISSED_QUESTIONS
}
