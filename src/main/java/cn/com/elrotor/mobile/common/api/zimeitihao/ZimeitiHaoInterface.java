/*
 * Declares Retrofit endpoints for media accounts: news lists, article content, comments, follow
 * state, favorites, groups, video lists and account search. Methods that take a Continuation are
 * Kotlin suspend calls wrapped in NetworkResponse, and methods returning Observable are RxJava
 * streams that send the request on subscription. Several paths are shared by more than one method
 * with a different HTTP verb or result type, so the method chosen decides how the body is parsed.
 * DefaultImpls adds static helpers that fill in default arguments picked by a bit mask and then
 * delegate to the interface methods.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse;
import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean;
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeHomeBean;
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKePersonalBean;
import cn.com.elrotor.mobile.common.commonview.comment.bean.CommentBean;

import io.reactivex.Observable;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ZimeitiHaoInterface {

    @FormUrlEncoded
    @POST("media/getH5Media")
    @Nullable
    Object getPageNewsList(@Field("appid") @Nullable String appId, @Field("page") @Nullable String page, @NotNull Continuation<? super NetworkResponse<XhnRmtPageNewsListBean>> continuation);

    @GET("media/getH5Media")
    @Nullable
    Object getNewsList(@Query("appid") @Nullable String appId, @Query("page") @Nullable String page, @NotNull Continuation<? super NetworkResponse<XhnRmtNewsListBean>> continuation);

    /**
     * RxJava twin of getNewsList that parses the body into NewsListBean instead of the
     * NetworkResponse wrapper.
     */
    @GET("media/getH5Media")
    @NotNull
    Observable<NewsListBean> getNewsListObservable(@Query("appid") @Nullable String appId, @Query("page") @Nullable String page);



    /**
     * Fetches one article by tid. Both values travel in the URL query.
     */
    @GET("media/news/getcontent")
    @Nullable
    Object getNewsContent(@Query("tid") @Nullable String tid, @Query("appid") @Nullable String appId, @NotNull Continuation<? super NetworkResponse<NewsDetailBeanForRmt>> continuation);

    /**
     * newsId is put into the path segment, URL-encoded by Retrofit, and every map entry is
     * appended as a query parameter.
     */
    @GET("media/comment/{newsid}")
    @NotNull
    Observable<CommentBean> getComments(@Path("newsid") @NotNull String newsId, @QueryMap @NotNull Map<String, String> map);

    /**
     * The map entries are sent as a form body. Callers get only the shared base response, with no
     * comment-specific fields.
     */
    @FormUrlEncoded
    @POST("media/comment/save")
    @Nullable
    Object saveComment(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super NetworkResponse<? extends VocBaseResponse>> continuation);

    /**
     * Same form body style as saveComment, but sent with PUT.
     */
    @FormUrlEncoded
    @PUT("media/comment/update")
    @Nullable
    Object updateComment(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super NetworkResponse<? extends VocBaseResponse>> continuation);

    /**
     * PUT variant at a separate newsupdate path with the same map-in, base-response-out shape.
     */
    @FormUrlEncoded
    @PUT("media/comment/newsupdate")
    @Nullable
    Object updateNewsComment(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super NetworkResponse<? extends VocBaseResponse>> continuation);

    /**
     * Posts a reply with the fields given in the map.
     */
    @FormUrlEncoded
    @POST("media/comment/reply")
    @Nullable
    Object replyComment(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super NetworkResponse<? extends VocBaseResponse>> continuation);

    /**
     * Same endpoint and fields as getFocusState. The DefaultImpls helper sends uid "0" when its
     * mask bit 4 is set.
     */
    @FormUrlEncoded
    @POST("media/getaccountcheck")
    @Nullable
    Object isFocus(@Field("appid") @Nullable String appId, @Field("account_id") @Nullable String accountId, @Field("uid") @Nullable String uid, @NotNull Continuation<? super NetworkResponse<XinHuNanHaoIsFocusBean>> continuation);

    /**
     * The query key Arttype keeps its capital A as written, since query names are case-sensitive
     * to the server.
     */
    @GET("media/news/getlist")
    @Nullable
    Object getAccountNewsList(@Query("appid") @Nullable  String appId, @Query("account_id") @Nullable  String accountId, @Query("page") @Nullable  String page, @Query("Arttype") @Nullable String artType, @NotNull Continuation<? super NetworkResponse<XhnRmtNewsListBean>> continuation);

    /**
     * Posts appid, account_id and uid as form fields. The matching DefaultImpls helper can
     * substitute uid "0".
     */
    @FormUrlEncoded
    @POST("media/account")
    @Nullable
    Object getPersonalAccount(@Field("appid") @Nullable String appId, @Field("account_id") @Nullable String accountId, @Field("uid") @Nullable  String uid, @NotNull Continuation<? super NetworkResponse<XinHuNanHaoPersonalPageBean>> continuation);

    /**
     * A fourth method on media/getH5Media, this time parsing the reply as JiaoYuHaoBean.
     */
    @GET("media/getH5Media")
    @Nullable
    Object getEducationAccount(@Query("appid") @Nullable  String appId, @Query("page") @Nullable String page, @NotNull Continuation<? super NetworkResponse<JiaoYuHaoBean>> continuation);

    /**
     * Marks an item as stored, using whatever fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("media/user/set_store")
    @Nullable
    Object setStore(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super NetworkResponse<? extends VocBaseResponse>> continuation);

    /**
     * Reverses setStore through a separate path with the same map-based form body.
     */
    @FormUrlEncoded
    @POST("media/user/unset_store")
    @Nullable
    Object unsetStore(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super NetworkResponse<? extends VocBaseResponse>> continuation);

    /**
     * Returns the stored state as XhnFavBaseBean rather than the base response.
     */
    @FormUrlEncoded
    @POST("media/user/check_store")
    @Nullable
    Object checkStore(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super NetworkResponse<XhnFavBaseBean>> continuation);

    /**
     * Lists media news for a uid, page by page, through query parameters.
     */
    @GET("media/getmedianews")
    @Nullable
    Object getMediaNews(@Query("appid") @Nullable String appId, @Query("uid") @Nullable String uid, @Query("page") @Nullable String page, @NotNull Continuation<? super NetworkResponse<XhnRmtNewsListBean>> continuation);

    /**
     * Only appid is sent; the result is the focus-home group structure.
     */
    @GET("media/groups")
    @Nullable
    Object getGroups(@Query("appid") @Nullable String appId, @NotNull Continuation<? super NetworkResponse<XinHuNanHaoFocusHomeBean>> continuation);

    /**
     * All four filters are optional query values, and any that is null is left out of the URL.
     */
    @GET("media/news/getvideolistnew")
    @Nullable
    Object getVideoList(@Query("appid") @Nullable  String appId, @Query("tid") @Nullable  String tid, @Query("class_id") @Nullable  String classId, @Query("page") @Nullable  String page, @NotNull Continuation<? super NetworkResponse<XhnRmtNewsListBean>> continuation);

    /**
     * pageSize is sent with its string form, so 20 becomes pagesize=20. The three-argument default
     * method and the DefaultImpls helper both pass 20.
     */
    @GET("media/recaccount")
    @NotNull
    Observable<QuXianHaoAccountBean> getRecaccountList(@Query("appid") @Nullable String appId, @Query("page") @Nullable String page, @Query("group_id") @Nullable String groupId, @Query("pagesize") @Nullable Integer pageSize);

    /**
     * POSTs to the same path that getRecaccountList reads with GET, but as a form. The
     * DefaultImpls helper fills keyword with "" and pageSize with 20.
     */
    @Nullable
    @FormUrlEncoded
    @POST("media/recaccount")
    Object getFocusList(@Field("appid") @Nullable String appId, @Field("group_id") @Nullable String groupId, @Field("page") @Nullable String page, @Field("keyword") @Nullable String keyword, @Field("pagesize") @Nullable Integer pageSize, @NotNull Continuation<? super NetworkResponse<XinHuNanHaoFocusListBean>> continuation);

    /**
     * POST without FormUrlEncoded, so every value goes into the URL query rather than a body.
     * getMyFocus posts to the same path with form fields instead.
     */
    @POST("media/myfocus")
    @Nullable
    Object getPersonalFollowList(@Query("type") @Nullable String type, @Query("page") @Nullable String page, @Query("uid") @Nullable String uid, @Query("appid") @Nullable String appId, @NotNull Continuation<? super NetworkResponse<PersonalFollowBeanForRmt>> continuation);

    /**
     * type is sent as the integer's string form. Null fields are omitted from the form body.
     */
    @FormUrlEncoded
    @POST("media/focus")
    @Nullable
    Object focusAccount(@Field("appid") @Nullable String appId, @Field("account_id") @Nullable  String accountId, @Field("type") @Nullable Integer type, @NotNull Continuation<? super NetworkResponse<? extends VocBaseResponse>> continuation);

    /**
     * Form-encoded counterpart at media/myfocus. The DefaultImpls helper sends type "0" when its
     * mask bit 4 is set.
     */
    @FormUrlEncoded
    @POST("media/myfocus")
    @Nullable
    Object getMyFocus(@Field("appid") @Nullable String appId , @Field("page") @Nullable String page, @Field("type") @Nullable String type, @NotNull Continuation<? super NetworkResponse<XinHuNanHaoFocusListBean>> continuation);

    /**
     * Identical request to searchXhnHao; both parse into XhnHaoSearchResultBean.
     */
    @GET("media/accountlist")
    @Nullable
    Object searchAccount(@Query("keywords") @Nullable String keywords, @Query("appid") @Nullable String appId, @Query("page") @Nullable String page, @NotNull Continuation<? super NetworkResponse<XhnHaoSearchResultBean>> continuation);

    /** The account search (media/accountlist) under the name the search page calls it by. */
    @GET("media/accountlist")
    @Nullable
    Object searchXhnHao(@Query("keywords") @Nullable String keywords, @Query("appid") @Nullable String appId, @Query("page") @Nullable String page, @NotNull Continuation<? super NetworkResponse<XhnHaoSearchResultBean>> continuation);

    /** Whether the user follows the account (media/getaccountcheck), as the personal page asks it. */
    @FormUrlEncoded
    @POST("media/getaccountcheck")
    @Nullable
    Object getFocusState(@Field("appid") @Nullable String appId, @Field("account_id") @Nullable String accountId, @Field("uid") @Nullable String uid, @NotNull Continuation<? super NetworkResponse<XinHuNanHaoIsFocusBean>> continuation);

    /** getRecaccountList with the default page size of 20 (DefaultImpls below). */
    @NotNull
    default Observable<QuXianHaoAccountBean> getRecaccountList(@Nullable String appId, @Nullable String page, @Nullable String groupId) {
        // Delegates to the four-argument annotated overload, so the request is the same GET with
        // pagesize=20.
        return getRecaccountList(appId, page, groupId, 20);
    }

    // 获取推荐列表
    @GET("media/reccommend")
    @NotNull
    Observable<BenKeHomeBean> getRecommendList(@Query("appid") @Nullable String appId, @Query("page") @Nullable String page);
    /**
     * Every map entry becomes a query parameter. The result is emitted through an Observable.
     */
    @GET("media/newslist")
    @NotNull
    Observable<BenKePersonalBean> getPersonalNews(@QueryMap @NotNull Map<String, String> map);

    /**
     * Static helpers that take the interface instance first, then the real arguments, then a mask
     * and a handler. A set bit 1 << i means parameter i counted from zero takes its default; for
     * example, getFocusList with mask 24 sets bits 8 and 16, giving keyword "" and pageSize 20.
     */
    final class DefaultImpls {
        /**
         * Parameter order here is appId, groupId, page, keyword, pageSize, so bit 8 picks keyword
         * and bit 16 picks pageSize. Any non-null handler aborts before a request is built.
         */
        @Nullable
        public static Object getFocusList(ZimeitiHaoInterface this_, @Nullable String appId, @Nullable String groupId, @Nullable String page, @Nullable String keyword, @Nullable Integer pageSize, @NotNull Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFocusList");
            }
            if ((mask & 8) != 0) {
                keyword = "";
            }
            if ((mask & 16) != 0) {
                pageSize = Integer.valueOf(20);
            }
            return this_.getFocusList(appId, groupId, page, keyword, pageSize, continuation);
        }

        /**
         * type is the third parameter, so bit 4 swaps in "0". Otherwise the given type, even null,
         * is passed on unchanged.
         */
        @Nullable
        public static Object getMyFocus(ZimeitiHaoInterface this_ ,@Nullable String appId, @Nullable String page, @Nullable String type, @NotNull Continuation continuation, int mask, Object handler) {
            String typeValue;
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMyFocus");
            }
            if ((mask & 4) != 0) {
                typeValue = "0";
            } else {
                typeValue = type;
            }
            return this_.getMyFocus(appId, page, typeValue, continuation);
        }

        /**
         * uid is the third parameter, so bit 4 sends "0" instead of the caller's value.
         */
        @Nullable
        public static Object getPersonalAccount(ZimeitiHaoInterface this_ ,@Nullable String appId, @Nullable String accountId, @Nullable String uid, @NotNull Continuation continuation, int mask, Object handler) {
            String uidValue;
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPersonalAccount");
            }
            if ((mask & 4) != 0) {
                uidValue = "0";
            } else {
                uidValue = uid;
            }
            return this_.getPersonalAccount(appId, accountId, uidValue, continuation);
        }

        /**
         * Same mask rule as getPersonalAccount: bit 4 replaces uid with "0" before delegating.
         */
        @Nullable
        public static Object isFocus(ZimeitiHaoInterface this_, @Nullable String appId, @Nullable String accountId, @Nullable String uid, @NotNull Continuation continuation, int mask, Object handler) {
            String uidValue;
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: isFocus");
            }
            if ((mask & 4) != 0) {
                uidValue = "0";
            } else {
                uidValue = uid;
            }
            return this_.isFocus(appId, accountId, uidValue, continuation);
        }

        /**
         * Bit 8 marks pageSize, the fourth parameter, and sets it to 20. Without that bit, a null
         * pageSize is passed through and Retrofit drops the pagesize query.
         */
        @Nullable
        public static Observable getRecaccountList(ZimeitiHaoInterface this_, @Nullable String appId, @Nullable String page, @Nullable String groupId, @Nullable Integer pageSize, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRecaccountList");
            }
            if ((mask & 8) != 0) {
                pageSize = Integer.valueOf(20);
            }
            return this_.getRecaccountList(appId, page, groupId, pageSize);
        }
    }
}
