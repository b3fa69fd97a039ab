// Stand-in for ShareSDK's OnekeyShare (not served by any registry): show() opens Android's own
// share chooser with the text and the url, the title as subject and chooser title.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
    private String text;
    private String title;
    private String url;

    public OnekeyShare() {
    }

    public void disableSSOWhenAuthorize() {
        // The chooser never signs in to a platform, so there is no SSO to turn off.
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // The title link, site, site link and image have no place in a plain-text share.
    public void setTitleUrl(String titleUrl) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url);
        context.startActivity(Intent.createChooser(send, title));
    }
}
