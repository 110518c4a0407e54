package cn.com.elrotor.mobile.network;

/**
 * 接口返回数据的基类, 用于统一管理数据模型的类型
 */
public class BaseBeanInterface {
}
