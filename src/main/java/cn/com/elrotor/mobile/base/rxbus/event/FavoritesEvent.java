package cn.com.elrotor.mobile.base.rxbus.event;

//收藏取消回掉
public class FavoritesEvent {
}
