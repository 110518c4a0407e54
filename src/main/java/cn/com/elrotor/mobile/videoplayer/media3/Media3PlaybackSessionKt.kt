/*
 * Walks a Throwable's cause chain. One helper returns the response code of the first
 * InvalidResponseCodeException it finds, and the other returns the class name of the last cause in
 * the chain.
 */
@file:JvmName("Media3PlaybackSessionKt")

package cn.com.elrotor.mobile.videoplayer.media3

import androidx.media3.datasource.HttpDataSource
import kotlin.sequences.filterIsInstance
import kotlin.sequences.firstOrNull
import kotlin.sequences.generateSequence
import kotlin.sequences.lastOrNull

internal fun Throwable.findHttpStatusCode(): Int? {
    return generateSequence(this) { it.cause }
        .filterIsInstance<HttpDataSource.InvalidResponseCodeException>()
        .firstOrNull()
        ?.responseCode
}

internal fun Throwable.findRootCauseClassName(): String? {
    return generateSequence(this) { it.cause }
        .lastOrNull()
        ?.javaClass
        ?.name
}
