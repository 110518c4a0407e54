/*
 * Converts between a JSON object and AppConfigData with Moshi, using one listed key per property.
 * The constructor asks Moshi once for a sub-adapter per value type and stores it in a field. Each
 * stored adapter is reused for every key of that type, so one String, Int, list or nested-object
 * adapter serves many keys. fromJson matches each incoming key against the options table by index,
 * parses its value into a local, skips unknown keys, and builds AppConfigData from all the locals
 * at the end. toJson walks the same sixty keys in the same order and hands each value to the
 * matching sub-adapter.
 */
package cn.com.elrotor.mobile.common.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The Moshi parameter is only used while the fields below are initialised and is not stored, so
 * the sub-adapters are fixed to whatever that Moshi instance resolved at construction time.
 */
class AppConfigDataJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<AppConfigData>() {
  /**
   * selectName returns a name's position in this list, and each index from 0 to 59 is wired to one
   * branch in fromJson. Inserting, removing or reordering a name here shifts every later branch
   * onto the wrong variable unless the when block is renumbered to match. For example,
   * top_logo_url is the sixtieth name and so lands in branch 59. Names are matched against
   * incoming keys exactly as spelled.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("about_article",
      "allow_scheme", "allow_scheme_toast", "app_audit", "app_audit_build", "app_id",
      "captcha_switch", "app_name", "app_pc_desc", "audit_setting", "content_css", "content_js",
      "default_image", "description", "detail", "huodong", "icon_refresh", "imageurl",
      "implementation_status", "news_top_bg", "org_id", "org_name", "org_type", "orginal_setting",
      "original_custom", "packet", "patrol_setting", "refresh_bg", "scheme", "share",
      "share_logo_setting", "sharedesc", "short_video", "show_ar", "show_in_big_screen",
      "show_list_comment", "show_list_pv", "show_pv", "sort", "tab_text_color", "tabs",
      "uid_comemt", "update", "show_alibaba", "url_pathname", "xhn_lbo_num", "tv_cate_id",
      "radio_cate_id", "refresh_bg_image", "theme", "lbo_time", "agent", "top_tabs",
      "news_indicator_bg", "smart_card", "show_password_login",
      "poster_slogan","poster_logo",
    "top_logo","top_logo_url")

  /**
   * This untyped adapter is shared by about_article, app_audit_build, packet, sharedesc and
   * url_pathname, and returns whatever shape the JSON value has: map, list, string, boolean, null,
   * or a number read as Double. The last argument is only a label Moshi puts in lookup error
   * messages, so it does not limit which keys use the adapter.
   */
  private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "aboutArticle")

  /**
   * This adapter is shared by allow_scheme and allow_scheme_toast, so both values must be JSON
   * arrays of strings.
   */
  private val stringListAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "allowScheme")

  /**
   * It is built for the boxed Integer type, which Moshi wraps as null-tolerant, so a JSON null
   * under any Int key becomes a null property instead of an error. A non-integral number such as
   * 1.5 still fails the parse.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "appAudit")

  /**
   * This adapter serves every String-typed key; a JSON number is accepted and read as its text,
   * but an object or array fails.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "appName")

  private val detailAdapter: JsonAdapter<Detail?> = moshi.adapter(Detail::class.java, emptySet(),
      "detail")

  private val huodongAdapter: JsonAdapter<MoshiHuodong?> =
      moshi.adapter(MoshiHuodong::class.java, emptySet(), "huodong")

  private val iconRefreshAdapter: JsonAdapter<IconRefresh?> =
      moshi.adapter(IconRefresh::class.java, emptySet(), "iconRefresh")

  private val newsTopBgAdapter: JsonAdapter<MoshiNewsTopBg?> =
      moshi.adapter(MoshiNewsTopBg::class.java, emptySet(), "newsTopBg")

  /**
   * Types.newParameterizedType rebuilds List<MoshiRefreshBg> at runtime because JVM generics are
   * erased, and Moshi needs the element type to pick the element adapter.
   */
  private val refreshBgListAdapter: JsonAdapter<List<MoshiRefreshBg>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MoshiRefreshBg::class.java),
          emptySet(), "refreshBg")

  private val shareAdapter: JsonAdapter<Share?> = moshi.adapter(Share::class.java, emptySet(),
      "share")

  private val shortVideoAdapter: JsonAdapter<MoshiShortVideo?> =
      moshi.adapter(MoshiShortVideo::class.java, emptySet(), "shortVideo")

  private val tabTextColorAdapter: JsonAdapter<TabTextColor?> =
      moshi.adapter(TabTextColor::class.java, emptySet(), "tabTextColor")

  private val tabsListAdapter: JsonAdapter<List<Tab>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tab::class.java), emptySet(),
          "tabs")

  /**
   * The element type is the boxed Integer because a JVM List can only hold objects.
   */
  private val uidComemtListAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
          emptySet(), "uidComemt")

  private val refreshBgImageListAdapter:
      JsonAdapter<List<RefreshBackgroundImage>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
          RefreshBackgroundImage::class.java), emptySet(), "refreshBgImage")

  private val agentAdapter: JsonAdapter<Agent?> = moshi.adapter(Agent::class.java, emptySet(),
      "agent")

  private val topTabsAdapter: JsonAdapter<TopTabsConfig?> =
      moshi.adapter(TopTabsConfig::class.java, emptySet(), "top_tabs")

  private val smartCardAdapter: JsonAdapter<SmartCardData?> =
      moshi.adapter(SmartCardData::class.java, emptySet(), "smart_card")

  /**
   * Capacity 35 is the exact length of the result: 21 characters for GeneratedJsonAdapter(, 13 for
   * AppConfigData and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AppConfigData").append(')') }

  /**
   * Every property starts as null, so a key absent from the input leaves it null, and a key that
   * appears twice keeps its later value. Any exception from a sub-adapter propagates and aborts
   * the whole parse.
   */
  override fun fromJson(reader: JsonReader): AppConfigData {
    var aboutArticle: Any? = null
    var allowScheme: List<String>? = null
    var allowSchemeToast: List<String>? = null
    var appAudit: Int? = null
    var appAuditBuild: Any? = null
    var appId: Int? = null
    var captcha_switch: Int? = null
    var appName: String? = null
    var appPcDesc: String? = null
    var auditSetting: Int? = null
    var contentCss: String? = null
    var contentJs: String? = null
    var defaultImage: Int? = null
    var description: String? = null
    var detail: Detail? = null
    var huodong: MoshiHuodong? = null
    var iconRefresh: IconRefresh? = null
    var imageurl: String? = null
    var implementationStatus: Int? = null
    var newsTopBg: MoshiNewsTopBg? = null
    var orgId: Int? = null
    var orgName: String? = null
    var orgType: Int? = null
    var orginalSetting: Int? = null
    var originalCustom: String? = null
    var packet: Any? = null
    var patrolSetting: Int? = null
    var refreshBg: List<MoshiRefreshBg>? = null
    var scheme: String? = null
    var share: Share? = null
    var shareLogoSetting: Int? = null
    var sharedesc: Any? = null
    var shortVideo: MoshiShortVideo? = null
    var showAr: Int? = null
    var showInBigScreen: Int? = null
    var showListComment: Int? = null
    var showListPv: Int? = null
    var showPv: Int? = null
    var sort: Int? = null
    var tabTextColor: TabTextColor? = null
    var tabs: List<Tab>? = null
    var uidComemt: List<Int>? = null
    var update: Int? = null
    var showAlibaba: Int? = null
    var urlPathname: Any? = null
    var xhnLboNum: Int? = null
    var tv_cate_id: Int? = null
    var radio_cate_id: Int? = null
    var refreshBgImage: List<RefreshBackgroundImage>? = null
    var theme :String?= null
    var lbo_time:Int? = null
    var agent:Agent? =null
    var top_tabs:TopTabsConfig? = null
    var news_indicator_bg:String? = null
    var smart_card:SmartCardData? = null
    var show_password_login:Int? = null
    var poster_slogan:String? = null
    var poster_logo:String? = null
    var top_logo:String? = null
    var top_logo_url:String? = null
    // The call fails unless the next token opens an object, so a top-level null or array is
    // rejected here.
    reader.beginObject()
    while (reader.hasNext()) {
      // On a match, selectName consumes the key and returns its index in options. Otherwise it
      // returns -1 without consuming the key. Because captcha_switch sits at index 6, between
      // app_id and app_name, app_name is branch 7 rather than 6, and every later branch follows
      // the same alignment.
      when (reader.selectName(options)) {
        // The result type depends on the incoming JSON; for example, {"a":1} arrives as a Map
        // whose value is the Double 1.0.
        0 -> aboutArticle = anyAdapter.fromJson(reader)
        1 -> allowScheme = stringListAdapter.fromJson(reader)
        2 -> allowSchemeToast = stringListAdapter.fromJson(reader)
        3 -> appAudit = intAdapter.fromJson(reader)
        4 -> appAuditBuild = anyAdapter.fromJson(reader)
        5 -> appId = intAdapter.fromJson(reader)
        6 -> captcha_switch = intAdapter.fromJson(reader)
        7 -> appName = stringAdapter.fromJson(reader)
        8 -> appPcDesc = stringAdapter.fromJson(reader)
        9 -> auditSetting = intAdapter.fromJson(reader)
        10 -> contentCss = stringAdapter.fromJson(reader)
        11 -> contentJs = stringAdapter.fromJson(reader)
        12 -> defaultImage = intAdapter.fromJson(reader)
        13 -> description = stringAdapter.fromJson(reader)
        14 -> detail = detailAdapter.fromJson(reader)
        15 -> huodong = huodongAdapter.fromJson(reader)
        16 -> iconRefresh = iconRefreshAdapter.fromJson(reader)
        17 -> imageurl = stringAdapter.fromJson(reader)
        18 -> implementationStatus = intAdapter.fromJson(reader)
        19 -> newsTopBg = newsTopBgAdapter.fromJson(reader)
        20 -> orgId = intAdapter.fromJson(reader)
        21 -> orgName = stringAdapter.fromJson(reader)
        22 -> orgType = intAdapter.fromJson(reader)
        23 -> orginalSetting = intAdapter.fromJson(reader)
        24 -> originalCustom = stringAdapter.fromJson(reader)
        25 -> packet = anyAdapter.fromJson(reader)
        26 -> patrolSetting = intAdapter.fromJson(reader)
        // refresh_bg (27) and refresh_bg_image (48) are distinct keys with different element
        // types, and names match whole, so neither falls into the other's branch.
        27 -> refreshBg = refreshBgListAdapter.fromJson(reader)
        28 -> scheme = stringAdapter.fromJson(reader)
        29 -> share = shareAdapter.fromJson(reader)
        30 -> shareLogoSetting = intAdapter.fromJson(reader)
        31 -> sharedesc = anyAdapter.fromJson(reader)
        32 -> shortVideo = shortVideoAdapter.fromJson(reader)
        33 -> showAr = intAdapter.fromJson(reader)
        34 -> showInBigScreen = intAdapter.fromJson(reader)
        35 -> showListComment = intAdapter.fromJson(reader)
        36 -> showListPv = intAdapter.fromJson(reader)
        37 -> showPv = intAdapter.fromJson(reader)
        38 -> sort = intAdapter.fromJson(reader)
        39 -> tabTextColor = tabTextColorAdapter.fromJson(reader)
        40 -> tabs = tabsListAdapter.fromJson(reader)
        41 -> uidComemt = uidComemtListAdapter.fromJson(reader)
        42 -> update = intAdapter.fromJson(reader)
        43 -> showAlibaba = intAdapter.fromJson(reader)
        44 -> urlPathname = anyAdapter.fromJson(reader)
        45 -> xhnLboNum = intAdapter.fromJson(reader)
        46 -> tv_cate_id = intAdapter.fromJson(reader)
        47 -> radio_cate_id = intAdapter.fromJson(reader)
        48 -> refreshBgImage = refreshBgImageListAdapter.fromJson(reader)
        // From here on the locals keep the JSON spelling, such as lbo_time and top_logo_url. These
        // are also the parameter names AppConfigData's constructor takes below.
        49 -> theme  = stringAdapter.fromJson(reader)
        50 -> lbo_time = intAdapter.fromJson(reader)
        51 -> agent = agentAdapter.fromJson(reader)
        52 -> top_tabs = topTabsAdapter.fromJson(reader)
        53 -> news_indicator_bg  = stringAdapter.fromJson(reader)
        54 -> smart_card = smartCardAdapter.fromJson(reader)
        55 -> show_password_login = intAdapter.fromJson(reader)
        56 -> poster_slogan = stringAdapter.fromJson(reader)
        57 -> poster_logo = stringAdapter.fromJson(reader)
        58 -> top_logo = stringAdapter.fromJson(reader)
        59 -> top_logo_url = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // After skipName the reader sits on the value, which skipValue discards whole, nested
          // objects and arrays included, so an unknown key does not stop the parse.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace so that an enclosing reader continues after this object
    // rather than inside it.
    reader.endObject()
    // Every parameter is passed by name from a local, so a default declared for any of these
    // parameters is not used, and a missing key yields null. Naming the arguments keeps the
    // mapping right whatever the constructor's parameter order.
    return AppConfigData(
        aboutArticle = aboutArticle,
        allowScheme = allowScheme,
        allowSchemeToast = allowSchemeToast,
        appAudit = appAudit,
        appAuditBuild = appAuditBuild,
        appId = appId,
        captcha_switch = captcha_switch,
        appName = appName,
        appPcDesc = appPcDesc,
        auditSetting = auditSetting,
        contentCss = contentCss,
        contentJs = contentJs,
        defaultImage = defaultImage,
        description = description,
        detail = detail,
        huodong = huodong,
        iconRefresh = iconRefresh,
        imageurl = imageurl,
        implementationStatus = implementationStatus,
        newsTopBg = newsTopBg,
        orgId = orgId,
        orgName = orgName,
        orgType = orgType,
        orginalSetting = orginalSetting,
        originalCustom = originalCustom,
        packet = packet,
        patrolSetting = patrolSetting,
        refreshBg = refreshBg,
        scheme = scheme,
        share = share,
        shareLogoSetting = shareLogoSetting,
        sharedesc = sharedesc,
        shortVideo = shortVideo,
        showAr = showAr,
        showInBigScreen = showInBigScreen,
        showListComment = showListComment,
        showListPv = showListPv,
        showPv = showPv,
        sort = sort,
        tabTextColor = tabTextColor,
        tabs = tabs,
        uidComemt = uidComemt,
        update = update,
        showAlibaba = showAlibaba,
        urlPathname = urlPathname,
        xhnLboNum = xhnLboNum,
        tv_cate_id = tv_cate_id,
        radio_cate_id = radio_cate_id,
        refreshBgImage = refreshBgImage,
        theme =theme   ,
        lbo_time =lbo_time,
        agent = agent,
        top_tabs = top_tabs,
        news_indicator_bg = news_indicator_bg,
        smart_card = smart_card,
        show_password_login = show_password_login,
        poster_slogan = poster_slogan,
        poster_logo  = poster_logo ,
        top_logo  = top_logo ,
        top_logo_url = top_logo_url
    )
  }

  /**
   * All sixty keys are written in options order, each followed by exactly one adapter call. A null
   * property still reaches its adapter. Whether its key then appears depends on the writer's
   * serializeNulls setting, which is off by default in Moshi and drops the name along with the
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: AppConfigData?) {
    // A null top-level value is rejected rather than written as JSON null; wrapping the adapter
    // with nullSafe() deals with null before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each name written here must equal its string in options, or fromJson would not read the
    // value back into the same property.
    writer.name("about_article")
    anyAdapter.toJson(writer, value_.aboutArticle)
    writer.name("allow_scheme")
    stringListAdapter.toJson(writer, value_.allowScheme)
    writer.name("allow_scheme_toast")
    stringListAdapter.toJson(writer, value_.allowSchemeToast)
    writer.name("app_audit")
    intAdapter.toJson(writer, value_.appAudit)
    writer.name("app_audit_build")
    anyAdapter.toJson(writer, value_.appAuditBuild)
    writer.name("app_id")
    intAdapter.toJson(writer, value_.appId)
    writer.name("captcha_switch")
    intAdapter.toJson(writer,value_.captcha_switch)
    writer.name("app_name")
    stringAdapter.toJson(writer, value_.appName)
    writer.name("app_pc_desc")
    stringAdapter.toJson(writer, value_.appPcDesc)
    writer.name("audit_setting")
    intAdapter.toJson(writer, value_.auditSetting)
    writer.name("content_css")
    stringAdapter.toJson(writer, value_.contentCss)
    writer.name("content_js")
    stringAdapter.toJson(writer, value_.contentJs)
    writer.name("default_image")
    intAdapter.toJson(writer, value_.defaultImage)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("detail")
    detailAdapter.toJson(writer, value_.detail)
    writer.name("huodong")
    huodongAdapter.toJson(writer, value_.huodong)
    writer.name("icon_refresh")
    iconRefreshAdapter.toJson(writer, value_.iconRefresh)
    writer.name("imageurl")
    stringAdapter.toJson(writer, value_.imageurl)
    writer.name("implementation_status")
    intAdapter.toJson(writer, value_.implementationStatus)
    writer.name("news_top_bg")
    newsTopBgAdapter.toJson(writer, value_.newsTopBg)
    writer.name("org_id")
    intAdapter.toJson(writer, value_.orgId)
    writer.name("org_name")
    stringAdapter.toJson(writer, value_.orgName)
    writer.name("org_type")
    intAdapter.toJson(writer, value_.orgType)
    writer.name("orginal_setting")
    intAdapter.toJson(writer, value_.orginalSetting)
    writer.name("original_custom")
    stringAdapter.toJson(writer, value_.originalCustom)
    writer.name("packet")
    anyAdapter.toJson(writer, value_.packet)
    writer.name("patrol_setting")
    intAdapter.toJson(writer, value_.patrolSetting)
    writer.name("refresh_bg")
    refreshBgListAdapter.toJson(writer, value_.refreshBg)
    writer.name("scheme")
    stringAdapter.toJson(writer, value_.scheme)
    writer.name("share")
    shareAdapter.toJson(writer, value_.share)
    writer.name("share_logo_setting")
    intAdapter.toJson(writer, value_.shareLogoSetting)
    writer.name("sharedesc")
    anyAdapter.toJson(writer, value_.sharedesc)
    writer.name("short_video")
    shortVideoAdapter.toJson(writer, value_.shortVideo)
    writer.name("show_ar")
    intAdapter.toJson(writer, value_.showAr)
    writer.name("show_in_big_screen")
    intAdapter.toJson(writer, value_.showInBigScreen)
    writer.name("show_list_comment")
    intAdapter.toJson(writer, value_.showListComment)
    writer.name("show_list_pv")
    intAdapter.toJson(writer, value_.showListPv)
    writer.name("show_pv")
    intAdapter.toJson(writer, value_.showPv)
    writer.name("sort")
    intAdapter.toJson(writer, value_.sort)
    writer.name("tab_text_color")
    tabTextColorAdapter.toJson(writer, value_.tabTextColor)
    writer.name("tabs")
    tabsListAdapter.toJson(writer, value_.tabs)
    writer.name("uid_comemt")
    uidComemtListAdapter.toJson(writer, value_.uidComemt)
    writer.name("update")
    intAdapter.toJson(writer, value_.update)
    writer.name("show_alibaba")
    intAdapter.toJson(writer, value_.showAlibaba)
    writer.name("url_pathname")
    anyAdapter.toJson(writer, value_.urlPathname)
    writer.name("xhn_lbo_num")
    intAdapter.toJson(writer, value_.xhnLboNum)
    writer.name("tv_cate_id")
    intAdapter.toJson(writer, value_.tv_cate_id)
    writer.name("radio_cate_id")
    intAdapter.toJson(writer, value_.radio_cate_id)
    writer.name("refresh_bg_image")
    refreshBgImageListAdapter.toJson(writer, value_.refreshBgImage)
    writer.name("theme")
    stringAdapter.toJson(writer,value_.theme)
    writer.name("lbo_time")
    intAdapter.toJson(writer,value_.lbo_time)
    writer.name("agent")
    agentAdapter.toJson(writer,value_.agent)
    writer.name("top_tabs")
    topTabsAdapter.toJson(writer,value_.top_tabs)
    writer.name("news_indicator_bg")
    stringAdapter.toJson(writer,value_.news_indicator_bg)
    writer.name("smart_card")
    smartCardAdapter.toJson(writer, value_.smart_card)
    writer.name("show_password_login")
    intAdapter.toJson(writer, value_.show_password_login)
    writer.name("poster_slogan")
    stringAdapter.toJson(writer,value_.poster_slogan)
    writer.name("poster_logo")
    stringAdapter.toJson(writer, value_.poster_logo)
    writer.name("top_logo")
    stringAdapter.toJson(writer, value_.top_logo )
    writer.name("top_logo_url")
    stringAdapter.toJson(writer, value_.top_logo_url)
    // Closing the object fails if a name is still waiting for its value, which is why each name
    // above is paired with one adapter call.
    writer.endObject()
  }
}
