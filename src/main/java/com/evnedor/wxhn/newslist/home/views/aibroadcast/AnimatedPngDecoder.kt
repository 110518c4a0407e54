package com.evnedor.wxhn.newslist.home.views.aibroadcast

import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.fetch.SourceResult
import coil.request.Options
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.apng.decode.APNGParser

/**
 * Coil decoder that turns animated PNG data into an [APNGDrawable].
 */
class AnimatedPngDecoder(
    private val source: ImageSource
) : Decoder {


    /**
     * Reads the whole source into memory before building the drawable; isSampled is false because
     * no downsampling is done here.
     */
    override suspend fun decode(): DecodeResult {
        val data = source.source().buffer.readByteArray()
        val drawable = APNGDrawable.v(data)
        return DecodeResult(
            drawable = drawable,
            isSampled = false
        )
    }

    class Factory : Decoder.Factory {

        /**
         * Returning null lets Coil try the next decoder factory.
         */
        override fun create(
            result: SourceResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {

            val data = result.source.source().buffer.readByteArray()

            return if (APNGParser.d(data)) {
                AnimatedPngDecoder(result.source)
            } else {
                null
            }
        }
    }
}
