/*
 * Turns a Retrofit Call into a suspending call: awaitResponse enqueues the request and resumes
 * with its Response or failure, and await unwraps that Response into its body or throws.
 */
package com.elvinix.ext

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Call扩展函数-挂起直接返回数据，失败抛异常简化调用
 */
@Throws(IOException::class)
suspend fun <T : Any> Call<T>.await(): T {
    val response = this.awaitResponse()
    if (response.isSuccessful) {
        val body = response.body()
        // A successful status with no body, such as 204, ends in IOException instead of returning
        // null.
        if (body == null) {
            throw IOException("Empty response body")
        } else {
            return body
        }
    }
    // Any non-2xx status throws HttpException carrying the whole response.
    throw HttpException(response)
}

private suspend fun <T : Any> Call<T>.awaitResponse(): Response<T> {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            // Cancelling the coroutine also cancels the HTTP call, so the request does not keep
            // running for a gone caller.
            cancel()
        }
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                continuation.resume(response)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Once the coroutine is cancelled, the failure from the cancelled call is not
                // passed on.
                if (continuation.isActive)
                    continuation.resumeWithException(t)
            }
        })
    }
}
