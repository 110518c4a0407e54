/*
 * Declares a splash step that supplies content, a show flag and an index. Its default renderItem
 * draws the step only while it is the splash view model's current task. renderItem fetches the
 * SplashViewModel for the current ViewModelStoreOwner and compares the task at its taskIndex with
 * this task's index.
 */
package cn.com.elrotor.composebase.splashactivity;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ISplashComposableTask {
    /**
     * Splash 所在的Composable，由Splash的Model控制
     * */
    @NotNull
    Function3<SplashViewModel, Composer, Integer, Unit> getContent();

    /**
     * 初始化后，是否还需要展示？
     * */
    boolean shouldShow();

    /**
     * 启动页任务的index，与SplashViewModel当前任务的index相同时才展示内容
     * */
    int getIndex();

    @Composable
    void renderItem(boolean isLastItem, @Nullable Composer composer, int flags);

    final class DefaultImpls {
        @Composable
        public static void renderItem(@NotNull ISplashComposableTask task, boolean isLastItem, @Nullable Composer composer, int flags) {
            composer.u0(1006492690);
            // Trace start and the traceEventEnd below both run only while tracing is active, so
            // they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1006492690, flags, -1, "cn.com.elrotor.composebase.splashactivity.ISplashComposableTask.SplashComposableItem (ISplashComposableTask.kt:11)");
            }
            System.currentTimeMillis();
            composer.V(1729797275);
            // Reads the owner from the composition; if none was provided, rendering fails with
            // IllegalStateException.
            ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 6);
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            // Uses the owner's default creation extras when it offers them, otherwise the empty
            // set.
            CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
                    ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
                    : CreationExtras.Empty.INSTANCE;
            // Items under the same owner get the same SplashViewModel instance, so every task
            // compares against one shared taskIndex.
            ViewModel viewModel = ViewModelKt.viewModel(Reflection.d(SplashViewModel.class), owner, null, null, extras, composer, 0, 0);
            composer.s0();
            SplashViewModel model = (SplashViewModel) viewModel;
            // For example, with taskIndex 1 and tasks[1].getIndex() returning 3, only the task
            // whose getIndex is 3 draws; a taskIndex outside tasks throws
            // IndexOutOfBoundsException.
            if (model.tasks.get(((Number) model.taskIndex.getValue()).intValue()).getIndex() == task.getIndex()) {
                task.getContent().invoke(model, composer, 0);
                System.currentTimeMillis();
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

            composer.n0();
        }

        /**
         * Default answer for implementations that delegate here is false.
         */
        public static boolean shouldShow(@NotNull ISplashComposableTask task) {
            return false;
        }
    }
}
