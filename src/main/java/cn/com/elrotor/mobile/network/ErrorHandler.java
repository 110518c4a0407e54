/*
 * Turns any failure from a request or from JSON parsing into one short message the user can read.
 * Unknown exception types keep the generic default message.
 */
package cn.com.elrotor.mobile.network;

import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 错误处理器, 用来统一错误处理
 */

public class ErrorHandler {
    /**
     * 处理错误信息
     *
     * @param throwable 异常
     * @return 文字提示信息
     */
    public static String getErrorMessage(Throwable throwable) {
        String msg = "抱歉，出错了...";
        // Null returns the default without printing a stack trace or logging.
        if (throwable == null) {
            return msg;
        }
        throwable.printStackTrace();
        // Checks run in order and the first match wins; a thrown `HttpException` means the server
        // answered with an error status.
        if (throwable instanceof HttpException) {
            // 访问出错
            msg = "网络繁忙，请稍后重试";
        } else if (throwable instanceof JsonIOException || throwable instanceof JsonParseException || throwable instanceof JsonSyntaxException) {
            // Json解析出错
            msg = "网络不稳定，请稍后重试";
        } else if (throwable instanceof ConnectException || throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {
            // 无法连接服务器
            msg = "无法连接到服务器，请稍后重试";
        }
        if (Config.debugMode) {
            Log.d("ErrorHandler", msg);
        }
        return msg;
    }
}
