package com.lib.jiabao_w.modules.weigh.base

/**
 * 打印机
 *
 */
interface IPrinter {
}
