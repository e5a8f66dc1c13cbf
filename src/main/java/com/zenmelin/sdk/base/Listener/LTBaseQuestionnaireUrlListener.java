package com.zenmelin.sdk.base.Listener;

/** Link of a questionnaire, or why it could not be had. */
public interface LTBaseQuestionnaireUrlListener {
    void QuestionnaireUrlSuccess(String link);

    void QuestionnaireUrlFail(int code, String msg);
}
