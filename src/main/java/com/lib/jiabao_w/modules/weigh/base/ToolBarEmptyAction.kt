/*
 * A no-argument toolbar callback whose body does nothing when invoked.
 */
package com.lib.jiabao_w.modules.weigh.base

internal object ToolBarEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
