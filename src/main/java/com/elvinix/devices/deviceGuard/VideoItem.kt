/*
 * Holds the selection flag for one history video row.
 */
package com.elvinix.devices.deviceGuard

data class VideoItem(var isSelected: Boolean = false)
