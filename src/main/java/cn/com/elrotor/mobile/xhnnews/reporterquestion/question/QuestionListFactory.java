/*
 * Provides a no-argument callback returning whatever QuestionListActivity.doNothing() returns; the
 * int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.question;

import kotlin.jvm.functions.Function0;

public final class QuestionListFactory implements Function0 {
    public QuestionListFactory() {
    }

    public QuestionListFactory(int i) {
    }

    @Override
    public final Object invoke() {
        return QuestionListActivity.doNothing();
    }
}
