/*
 * Bridges RxJava Observables into coroutines so repository calls can be awaited in
 * V7HistoryDownloadFlow. The subscription runs on the io scheduler, and the awaiting coroutine
 * resumes once.
 */
@file:JvmName("V7HistoryDownloadFlowKt")

package com.elvinix.devices.deviceGuard

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Resumes with the first emitted item; completing without an item is treated as an error.
internal suspend fun <T : Any> Observable<T>.awaitSingle(): T = suspendCancellableCoroutine { continuation ->
    val disposable = subscribeOn(Schedulers.io())
        .subscribe(
            { value -> if (continuation.isActive) continuation.resume(value) },
            { error -> if (continuation.isActive) continuation.resumeWithException(error) },
            {
                // isActive is false after the first resume, so later items or a completion that
                // follows a value are ignored.
                if (continuation.isActive) {
                    continuation.resumeWithException(IOException("Empty response body"))
                }
            }
        )

    // Cancelling the coroutine disposes the subscription, so the upstream stops delivering to it.
    continuation.invokeOnCancellation {
        disposable.dispose()
    }
}
