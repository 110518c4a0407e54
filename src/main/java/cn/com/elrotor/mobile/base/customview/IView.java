package cn.com.elrotor.mobile.base.customview;

/**
 * A list item view: shows a model, takes a style and an action listener, and follows its page's
 * resume, pause and destroy (most views need nothing there).
 */
public interface IView<T> {
    void setData(T data);

    void setStyle(int style);

    void setActionListener(IActionListener listener);

    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }
}
