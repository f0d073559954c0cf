/*
 * Keeps the device detail screen's state in a StateFlow that starts from a default
 * DeviceDetailState and changes only through processIntent. The one intent fetches a system config
 * entry on viewModelScope, treats a result of 1 as enabled and any thrown error as disabled, and
 * copies that flag into the state. observeState hands each state to a callback while the owner is
 * at least STARTED.
 */
package com.elvinix.devices.detail.viewmodel

import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope

import com.elvinix.data.ModelRepository_V3
import com.elvinix.devices.detail.intent.DeviceDetailIntent
import com.elvinix.devices.detail.state.DeviceDetailState
import com.elvinix.ext.await

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DeviceDetailViewModel : ViewModel() {

    private val _state = MutableStateFlow(DeviceDetailState())
    val state = _state.asStateFlow()

    fun interface OnStateChanged {
        fun onChanged(state: DeviceDetailState)
    }

    fun observeState(owner: LifecycleOwner, onChanged: OnStateChanged) {
        owner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return, when the StateFlow
            // first re-delivers its current value.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                state.collect { onChanged.onChanged(it) }
            }
        }
    }

    fun processIntent(intent: DeviceDetailIntent) {
        Log.i(TAG, "[processIntent] intent: $intent")
        when (intent) {
            DeviceDetailIntent.FetchDedicatedConsultant ->
                fetchDedicatedConsultant()
        }
    }

    private fun fetchDedicatedConsultant() {
        viewModelScope.launch {
            Log.d(TAG, "[fetchDedicatedConsultant] start")
            // An exception from the call or await is logged and becomes false through
            // getOrDefault.
            val enabled = runCatching {
                val response = ModelRepository_V3.getInstance()
                    .fetchSystemConfigCall(MODULE_NAME_4_DEDICATED_CONSULTANT)
                    .await()
                response.result == 1
            }.apply {
                exceptionOrNull()?.let {
                    Log.e(TAG, "[fetchDedicatedConsultant] failed", it)
                }
            }.getOrDefault(false)
            Log.i(TAG, "[fetchDedicatedConsultant] enabled: $enabled")
            // update applies copy atomically, changing only dedicatedConsultant.
            _state.update {
                it.copy(dedicatedConsultant = enabled)
            }
        }
    }

    companion object {
        private const val TAG = "DeviceDetailViewModel"
        private const val MODULE_NAME_4_DEDICATED_CONSULTANT = "PART_SERVICE"
    }
}
