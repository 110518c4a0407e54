package androidx.databinding;

/**
 * What the data-binding compiler writes for the app module: the mapper DataBindingUtil asks for a
 * layout's binding class, made of the mappers of the modules that hold data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("cn.com.elrotor.composebase");
    addMapper("cn.com.elrotor.mobile.base");
    addMapper("cn.com.elrotor.loginutil");
    addMapper("cn.com.elrotor.mobile.xhnmessage");
    addMapper("cn.com.elrotor.mobile.speech");
    addMapper("cn.com.elrotor.mobile.topic");
    addMapper("cn.com.elrotor.mobile.xhnnews");
    addMapper("com.evnedor.wxhn.newslist");
    addMapper("cn.com.elrotor.mobile.zhengwu");
    addMapper("com.evnedor.wxhn.gaodemap");
    addMapper("cn.com.elrotor.mobile.common");
    addMapper("cn.com.elrotor.mobile.xhnmedia");
    addMapper("cn.com.elrotor.mobile.xiangwen");
    addMapper("cn.com.elrotor.mobile.xhnsearch");
  }
}
