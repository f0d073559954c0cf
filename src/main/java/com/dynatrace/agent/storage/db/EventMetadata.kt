/*
 * Carries an event's id, timestamp, priority flag and byte size as one immutable value.
 */
package com.dynatrace.agent.storage.db

data class EventMetadata(val id: Long, val timestamp: Long, val isPriorityData: Boolean, val eventSizeBytes: Int)
