package cn.com.elrotor.mobile.common.beans;

import java.io.Serializable;

/**
 * 专题轮播图
 */
public class Zhuanti_banner extends News_ad implements Serializable{

}
