/*
 * Mapping step of the questionnaire submit chain: it encodes the JSON string with the platform
 * default charset and passes the bytes, with the submit endpoint path, to the app utils callback's
 * convertBytes, returning its string result.
 */
package com.ss.android.globalcard.impression;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;

import io.reactivex.functions.Function;

final class QuestionnaireSubmitFunction implements Function<String, String> {
    static final Function<String, String> INSTANCE = new QuestionnaireSubmitFunction();

    private QuestionnaireSubmitFunction() {
    }

    @Override
    public String apply(String s) throws Exception {
        return GlobalCardModuleCallbacks.getAppUtilsCallback().convertBytes("/motor/discuss_ugc/questionnaire_card_submit/v1/",
                s.getBytes());
    }
}
