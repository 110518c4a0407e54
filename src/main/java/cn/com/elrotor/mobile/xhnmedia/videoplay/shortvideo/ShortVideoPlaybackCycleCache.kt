/*
 * Holds one value per playback cycle key in insertion order. Values are created lazily on first
 * request, and entries whose keys are not in a given set are dropped.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

internal class ShortVideoPlaybackCycleCache<T> {
    private val entries = LinkedHashMap<ShortVideoPlaybackCycleKey, T>()

    fun getOrCreate(
        key: ShortVideoPlaybackCycleKey?,
        createValue: () -> T,
    ): T? {
        // A null key creates nothing and returns null.
        if (key == null) {
            return null
        }
        // Testing the key rather than the stored value means a null value, when T is nullable, is
        // kept and not created again.
        if (!entries.containsKey(key)) {
            entries[key] = createValue()
        }
        return entries[key]
    }

    fun retainKeys(keys: Set<ShortVideoPlaybackCycleKey>) {
        // Removing keys from the keys view also removes their entries from the map.
        entries.keys.retainAll(keys)
    }
}
