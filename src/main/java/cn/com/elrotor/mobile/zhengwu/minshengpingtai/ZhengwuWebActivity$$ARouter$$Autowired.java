/*
 * Copies the launching intent's extras into the activity's autowired fields: url, title, wid,
 * content and BigPic as strings, and IsBigPic as an int that keeps the field's current value when
 * that extra is absent. The router's serialization service is fetched first.
 */
package cn.com.elrotor.mobile.zhengwu.minshengpingtai;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ZhengwuWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZhengwuWebActivity substitute = (ZhengwuWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.wid = substitute.getIntent().getStringExtra("wid");
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.bigPicFlag = substitute.getIntent().getIntExtra("IsBigPic", substitute.bigPicFlag);
    substitute.bigPic = substitute.getIntent().getStringExtra("BigPic");
  }
}
