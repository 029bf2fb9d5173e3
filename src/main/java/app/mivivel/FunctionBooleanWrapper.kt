/*
 * Adapts a Boolean-returning lambda to Conditions.Condition, with check calling that lambda.
 */
package app.mivivel

import app.condition.Conditions
import kotlin.jvm.internal.FunctionAdapter

class FunctionBooleanWrapper(private val function: () -> Boolean) : Conditions.Condition,
    FunctionAdapter {
    override fun check(): Boolean = function()

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean = when {
        other !is Conditions.Condition -> false
        other !is FunctionAdapter -> false
        else -> {
            // Two wrappers are equal when they hold the same function object, and hashCode uses
            // that same delegate.
            getFunctionDelegate() == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
