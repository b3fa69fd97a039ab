/*
 * Provides a single configured one-key share builder for the given context, initialising the share
 * SDK before building it.
 */
package com.aldanor.app.di.module;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.aldanor.app.R;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ShareModule {

  private Context mContext;

  public ShareModule(Context context) {
    mContext = context;
  }

  @Provides
  @Singleton
  public OnekeyShare getOnekeyShare() {
    ShareSDK.initSDK(mContext);
    OnekeyShare oks = new OnekeyShare();
    // 关闭sso授权
    oks.disableSSOWhenAuthorize();

    // Text, title and site name come from string resources, so they follow the device's language,
    // while the links below are fixed.
    oks.setText(mContext.getString(R.string.share));
    oks.setTitle(mContext.getString(R.string.share_title));

    oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.aldanor.app");
    oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.aldanor.app");
    oks.setSite(mContext.getString(R.string.app_name));
    oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.aldanor.app");
    oks.setImageUrl("http://pp.myapp.com/ma_icon/0/icon_12206520_1448419993/96");
    return oks;
  }
}
