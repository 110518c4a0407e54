package cn.com.elrotor.mobile.common.theme

/** The appearance the user chose: light, dark or as the system; code is what is stored. */
enum class XhnAppearanceMode(val code: Int) {
    LIGHT(0),
    DARK(1),
    FOLLOW_SYSTEM(2);

    companion object {
        @JvmStatic
        fun newInstance(code: Int): XhnAppearanceMode = entries.firstOrNull { it.code == code } ?: FOLLOW_SYSTEM
    }
}
