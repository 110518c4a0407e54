/*
 * Appends the resolved path of each file chosen in the picker to the view model's image list;
 * cancelling changes nothing.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import cn.com.elrotor.mobile.filepicker.OnXhnFilePickerResultListener
import cn.com.elrotor.mobile.filepicker.XhnFileResolver
import cn.com.elrotor.mobile.filepicker.XhnPickedFile

class ImagePickerConfirmListener(private val activity: ReporterQuestionSubmitActivity) : OnXhnFilePickerResultListener {
    override fun onResult(result: ArrayList<XhnPickedFile>) {

        for (xhnPickedFile in result) {
            // A null result means no path could be resolved, and that file is skipped.
            XhnFileResolver.resolvePath(
                activity,
                xhnPickedFile
            )?.let {
                activity.viewModel.getImages().add(it)
            }
        }
    }

    override fun onCancel() {
    }
}
