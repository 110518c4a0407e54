/*
 * Adds animated PNG support to Coil. The Factory peeks at each fetched source and returns a
 * decoder only when APNGParser recognises the bytes; returning null lets Coil try its other
 * decoders. decode() then reads the whole source and wraps those bytes in an APNGDrawable.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.fetch.SourceResult
import coil.request.Options
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.apng.decode.APNGParser
import com.github.penfeizhou.animation.io.ByteBufferReader
import com.github.penfeizhou.animation.loader.ByteBufferLoader
import java.nio.ByteBuffer

/**
 * Coil decoder that turns animated PNG data into an [APNGDrawable].
 */
class AnimatedPngDecoder(
    private val source: ImageSource
) : Decoder {


    override suspend fun decode(): DecodeResult {
        // Buffers the entire image in memory; the loader below wraps this same array each time the
        // drawable asks for a buffer.
        val data = source.source().readByteArray()
        val drawable = APNGDrawable(object : ByteBufferLoader() {
            override fun getByteBuffer(): ByteBuffer = ByteBuffer.wrap(data)
        })
        // The drawable is never downsampled to the requested size, so isSampled is false.
        return DecodeResult(
            drawable = drawable,
            isSampled = false
        )
    }

    class Factory : Decoder.Factory {

        override fun create(
            result: SourceResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {

            // Peeks, so the bytes stay in the source for decode().
            val data = result.source.source().peek().readByteArray()

            return if (APNGParser.isAPNG(ByteBufferReader(ByteBuffer.wrap(data)))) {
                AnimatedPngDecoder(result.source)
            } else {
                // Not an APNG, so Coil moves on to its next decoder for this source.
                null
            }
        }
    }
}
