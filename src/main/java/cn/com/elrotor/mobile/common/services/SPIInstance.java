/*
 * Holds one lookup per service interface, made once when the class is first used, and exposes each
 * result under many static names. find first asks the plain service loader whether anything is
 * registered, and only then takes the instance from VocServiceLoader, so an absent service becomes
 * a null field. Aliases copy the reference, and every getter method returns monitorService.
 */
package cn.com.elrotor.mobile.common.services;

import java.util.ServiceLoader;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.splashactivity.ISplashService;
import cn.com.elrotor.mobile.common.services.audio.IAudioPlayerService;
import cn.com.elrotor.mobile.common.services.audio.IAudioRecorderService;
import cn.com.elrotor.mobile.common.services.comment.ICommentService;
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService;
import cn.com.elrotor.mobile.common.services.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.services.scan.IScanService;
import cn.com.elrotor.mobile.common.services.share.IShareService;
import cn.com.elrotor.mobile.common.services.video.IVideoService;
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService;
import cn.com.elrotor.mobile.common.services.xiangwen.XiangWenService;

/**
 * The implementation of each service interface that the service loader finds (registered in
 * META-INF/services), the same instance VocServiceLoader hands out; null where none is registered.
 * Callers use several names for one service; each alias is the same object.
 */
public final class SPIInstance {

    /**
     * Static fields are set in source order during class initialization; if a lookup throws, the
     * class fails to initialize, and later uses get NoClassDefFoundError.
     */
    public static final MonitorService monitorService = find(MonitorService.class);
    /**
     * Aliases must stay below their source field, because a simple-name forward reference in a
     * static initializer does not compile. They are final, so they keep the source's value for
     * good, null included.
     */
    public static final MonitorService analyticsService = monitorService;
    public static final MonitorService statisticsService = monitorService;
    public static final MonitorService trackService = monitorService;

    /**
     * audioService is an alias; audioRecorderService is a separate lookup on its own interface.
     */
    public static final IAudioPlayerService audioPlayerService = find(IAudioPlayerService.class);
    public static final IAudioPlayerService audioService = audioPlayerService;
    public static final IAudioRecorderService audioRecorderService = find(IAudioRecorderService.class);

    /**
     * Eight names share one news service; if none is registered, all eight are null.
     */
    public static final INewsService newsService = find(INewsService.class);
    public static final INewsService xhnNewsService = newsService;
    public static final INewsService reporterService = newsService;
    public static final INewsService focusService = newsService;
    public static final INewsService themeService = newsService;
    public static final INewsService searchService = newsService;
    public static final INewsService imagePreviewService = newsService;
    public static final INewsService photoViewerService = newsService;

    public static final IShareService shareService = find(IShareService.class);

    /**
     * Looked up on its own interface, not taken from webService, even though IUmengService extends
     * IWebViewService; the two may be different objects, or one may be null.
     */
    public static final IUmengService umengService = find(IUmengService.class);

    /**
     * Fifteen names, webService included, hold this one object.
     */
    public static final IWebViewService webService = find(IWebViewService.class);
    public static final IWebViewService webViewService = webService;
    public static final IWebViewService intentService = webService;
    public static final IWebViewService linkService = webService;
    public static final IWebViewService navigator = webService;
    public static final IWebViewService navigationService = webService;
    public static final IWebViewService routerService = webService;
    public static final IWebViewService urlService = webService;
    public static final IWebViewService schemeService = webService;
    public static final IWebViewService jumpService = webService;
    public static final IWebViewService appService = webService;
    public static final IWebViewService liveService = webService;
    public static final IWebViewService pageUrlService = webService;
    public static final IWebViewService service = webService;
    public static final IWebViewService sslErrorService = webService;

    /**
     * Eight names, instanceOfVideoPlayerHelper among them, refer to the one video service.
     */
    public static final IVideoService videoService = find(IVideoService.class);
    public static final IVideoService benVideoService = videoService;
    public static final IVideoService xhnVideoService = videoService;
    public static final IVideoService playerService = videoService;
    public static final IVideoService mediaPlayerService = videoService;
    public static final IVideoService instanceOfVideoPlayerHelper = videoService;
    public static final IVideoService videoSettingService = videoService;
    public static final IVideoService settingService = videoService;

    public static final ILoginService loginService = find(ILoginService.class);
    public static final ILoginService accountService = loginService;

    public static final ICommentService commentService = find(ICommentService.class);
    public static final ICommentService commonService = commentService;

    public static final INewsListFragmentService newsListFragmentService = find(INewsListFragmentService.class);
    public static final INewsListFragmentService newsListService = newsListFragmentService;
    public static final INewsListFragmentService focusFragmentService = newsListFragmentService;

    public static final IScanService scanService = find(IScanService.class);
    public static final IScanService qrCodeService = scanService;
    public static final IScanService arService = scanService;

    public static final ILocationService locationService = find(ILocationService.class);
    public static final XiangWenService xiangWenService = find(XiangWenService.class);
    public static final ILocalService localService = find(ILocalService.class);
    /**
     * Groups here follow the same pattern of one lookup plus aliases; localNewsService is its own
     * lookup of ISplashService, not an alias.
     */
    public static final ISplashService localNewsService = find(ISplashService.class);
    public static final IMediaService mediaService = find(IMediaService.class);
    public static final IMediaService userService = mediaService;
    public static final IMediaService reportService = mediaService;


    /**
     * The private constructor leaves only static members to use.
     */
    private SPIInstance() {
    }

    /** The registered implementation of the service, or null when none is registered. */
    private static <T> T find(Class<T> service) {
        // The check uses the interface's own class loader, so a registration entry counts only if
        // that loader can see it.
        if (!ServiceLoader.load(service, service.getClassLoader()).iterator().hasNext()) {
            return null;
        }
        // Reached only after the check found an entry; the instance comes from VocServiceLoader,
        // not from the iterator above.
        return VocServiceLoader.load(service);
    }

    /**
     * Every accessor below returns this same field, so each may return null when no MonitorService
     * is registered.
     */
    public static MonitorService getMonitorService() {
        return monitorService;
    }

    /**
     * This method shares its name with the monitorService field; Java keeps field and method names
     * apart, and both give the same object.
     */
    public static MonitorService monitorService() {
        return getMonitorService();
    }

    public static MonitorService monitor() {
        return getMonitorService();
    }

    public static MonitorService get() {
        return getMonitorService();
    }

    public static MonitorService getAnalyticsService() {
        return getMonitorService();
    }

    public static MonitorService analyticsService() {
        return getMonitorService();
    }

    public static MonitorService getStatisticsService() {
        return getMonitorService();
    }

    public static MonitorService statisticsService() {
        return getMonitorService();
    }

    public static MonitorService trackingService() {
        return getMonitorService();
    }

    public static MonitorService pageStatisticsService() {
        return getMonitorService();
    }

    public static MonitorService pageService() {
        return getMonitorService();
    }

    public static MonitorService getTimingService() {
        return getMonitorService();
    }
}
