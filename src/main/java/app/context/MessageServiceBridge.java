/*
 * Static bridge that exposes SERVICE_NAME from IMessageService.Companion and forwards text to its
 * sendMessage; the static block reads Companion, which initializes IMessageService when this class
 * is initialized.
 */
package app.context;

import cn.com.elrotor.mobile.common.services.IMessageService;

import org.jetbrains.annotations.NotNull;

public final class MessageServiceBridge {
    static {
        IMessageService.Companion companion = IMessageService.Companion;
    }

    @NotNull
    public static String getServiceName() {
        return IMessageService.Companion.SERVICE_NAME;
    }

    public static void sendMessage(@NotNull String messageContent) {
        IMessageService.Companion.sendMessage(messageContent);
    }
}
