/*
 * Serves requests that name a drawable resource ID, loading it through a pluggable ResourceLoader.
 * create wires in a loader backed by ContextCompat.getDrawable, and createWithLoader accepts any
 * loader. canHandleRequest rejects ID 0 and IDs that are not drawable resources. load reports a
 * null drawable as an error and otherwise succeeds with LoadedFrom.DISK.
 */
package com.valvoza.shop.webcore.core.request

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

internal class DrawableRequestHandler private constructor(private val context: Context, private val loader: ResourceLoader) : RequestHandler() {
    override fun canHandleRequest(data: Request): Boolean {
        val resId = data.resourceId
        return resId != 0 && Utils.isResourceDrawable(context.resources, resId)
    }

    override fun load(picasso: Picasso, request: Request, callback: Callback) {
        val drawable = loader.loadDrawable(request.resourceId) ?: run {
            // Integer.toHexString renders 255 as ff, with no 0x prefix.
            callback.onError(IllegalArgumentException("invalid resId: ${Integer.toHexString(request.resourceId)}"))
            return
        }
        callback.onSuccess(Result.Drawable(drawable, Picasso.LoadedFrom.DISK))
    }

    companion object {
        @JvmStatic
        fun create(context: Context): DrawableRequestHandler = createWithLoader(context, object : ResourceLoader {
            override fun loadDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
        })

        @JvmStatic
        fun createWithLoader(context: Context, loader: ResourceLoader) = DrawableRequestHandler(context, loader)
    }
}
