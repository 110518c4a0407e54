/*
 * Wraps a lambda as a LiveData observer that forwards each changed value to it.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class ObserverAdapter(
    private val function: (Any?) -> kotlin.Unit,
) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equality follows the wrapped lambda, so a new adapter around the same lambda matches one
     * already registered; hashCode agrees with this.
     */
    override fun equals(other: Any?): Boolean =
        other is androidx.lifecycle.Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
