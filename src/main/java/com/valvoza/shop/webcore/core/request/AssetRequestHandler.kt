package com.valvoza.shop.webcore.core.request

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import okio.source

internal class AssetRequestHandler(private val context: Context) : RequestHandler() {
    /**
     * Filled lazily by ensureAssetManager with double-checked locking, and volatile makes that
     * write visible to other loading threads.
     */
    @Volatile private var assetManager: AssetManager? = null
    private val lock = Any()

    override fun canHandleRequest(data: Request): Boolean {
        val uri = data.uri
        if (uri != null) {
            if (ContentResolver.SCHEME_FILE == uri.scheme && uri.pathSegments.isNotEmpty()
                && "android_asset" == uri.pathSegments[0]
            ) {
                return true
            }
        }
        return false
    }

    override fun load(picasso: Picasso, request: Request, callback: Callback) {
        ensureAssetManager()
        // Once the bitmap has been delivered, later failures are not reported as errors.
        var signaledCallback = false
        try {
            assetManager!!.open(getFilePath(request)).source().use { source ->
                val bitmap = Utils.decodeStream(source, request)
                signaledCallback = true
                callback.onSuccess(Result.Bitmap(bitmap, Picasso.LoadedFrom.DISK))
            }
        } catch (e: Exception) {
            if (!signaledCallback) {
                callback.onError(e)
            }
        }
    }

    private fun ensureAssetManager() {
        if (assetManager == null) {
            synchronized(lock) {
                if (assetManager == null) {
                    assetManager = context.assets
                }
            }
        }
    }

    companion object {
        private const val ANDROID_ASSET = ContentResolver.SCHEME_FILE + ":///android_asset/"

        // Strips the "file:///android_asset/" prefix to get the path inside the assets.
        fun getFilePath(request: Request): String {
            val uri = checkNotNull(request.uri)
            return uri.toString().substring(ANDROID_ASSET.length)
        }
    }
}
