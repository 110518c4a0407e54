/*
 * Binds a script string to a VocWebViewJavascriptInterface so that evaluation waits until invoke,
 * which passes the stored script to evaluateScript and returns Unit. Both fields are fixed at
 * construction, so each further invocation evaluates the same script again.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScriptEvaluationTask implements Function0 {
    public final VocWebViewJavascriptInterface jsInterface;
    public final String script;

    public ScriptEvaluationTask(VocWebViewJavascriptInterface jsInterface, String script) {
        this.jsInterface = jsInterface;
        this.script = script;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.jsInterface.evaluateScript(this.script);
        return Unit.INSTANCE;
    }
}
