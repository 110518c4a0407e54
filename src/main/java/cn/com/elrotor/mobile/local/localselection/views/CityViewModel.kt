package cn.com.elrotor.mobile.local.localselection.views

import androidx.compose.runtime.mutableStateOf
import androidx.databinding.ObservableField
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** One city of the city picker: its name, id and icon, and whether it is the current one. */
class CityViewModel : BaseViewModel() {
    @JvmField
    var classId: String? = null

    @JvmField
    var cityName: String? = null

    @JvmField
    var cityImage: String? = null

    @JvmField
    var isChecked: ObservableField<Boolean> = ObservableField(false)

    @JvmField
    var id: String? = null

    @JvmField
    var imgUrl: String? = null

    @JvmField
    var linkType: String? = null

    @Transient
    @JvmField
    val isSelected = mutableStateOf(false)

    val cityId: String? get() = id ?: classId

    val icon: String? get() = imgUrl ?: cityImage

    val title: String? get() = cityName

    @JvmField
    var subtitle: String? = null
}
