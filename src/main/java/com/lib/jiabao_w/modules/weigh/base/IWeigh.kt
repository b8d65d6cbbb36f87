package com.lib.jiabao_w.modules.weigh.base

/**
 * 称
 *
 */
interface IWeigh {
}
