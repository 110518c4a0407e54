/*
 * Callbacks the witness submission presenter uses to report list loading and submission outcomes,
 * each success paired with an error message.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.submit;

import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;

public interface WitnessSubmitView extends BaseViewInterface {

    void onChannelsLoaded();

    void onContentTagsLoaded();

    void showChannelsError(String message);

    void showContentTagsError(String message);

    void showSubmitError(String message);

    void showSubmitSuccess(String message);
}
