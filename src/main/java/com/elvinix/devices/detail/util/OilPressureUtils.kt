/*
 * Turns a raw oil-pressure reading into display text. A zero reading from a source in
 * satelliteSources shows "--"; otherwise 0 shows NG, 1 shows OK, and any other value goes to
 * NumberUtils with zero decimals.
 */
package com.elvinix.devices.detail.util

import com.elvinix.util.NumberUtils

/**
 * 机油压力展示：
 * 1. 卫星模式且原始值为 0：显示 `--`
 * 2. 0 显示 `NG`
 * 3. 1 显示 `OK`
 * 4. 其余取整显示
 */
object OilPressureUtils {
    @JvmStatic
    fun format(raw: Float, signalSource: Int): String {
        if (raw == 0f && signalSource in satelliteSources) {
            return "--"
        }
        // Rules are tried in order and the first match wins; for example, 1.0 gives OK while 1.4
        // matches no rule.
        val rule = switchRules.firstOrNull { it.matches(raw) }
        return rule?.label
            ?: NumberUtils.reservedNDecimal(0, raw)
    }

    private val satelliteSources = setOf(2, 3)

    private val switchRules = listOf(
        SwitchRule({ it == 0f }, "NG"),
        SwitchRule({ it == 1f }, "OK"),
    )

    private data class SwitchRule(
        val matches: (Float) -> Boolean,
        val label: String,
    )
}
