// Stand-in for ShareSDK's framework entry point (not served by any registry): sharing goes through
// Android's own share chooser (see OnekeyShare), so there is no SDK to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
        // Nothing to initialise: no third-party share platforms are registered here.
    }
}
