/*
 * Wraps the chosen recommendIds array, null when unset, as a Serializable object.
 */
package com.elvinix.call.onekey.bean

import java.io.Serializable

data class NearCheckRecommendChooseBean (
    var recommendIds:Array<String>? = null
):Serializable
