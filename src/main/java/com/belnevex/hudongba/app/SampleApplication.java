package com.belnevex.hudongba.app;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * entry for your application, delegate to another application
 * <p>
 */
public class SampleApplication extends TinkerApplication {

    /**
     * Tinker loads patches, then instantiates the class named here; renaming it breaks app
     * startup.
     */
    public SampleApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.belnevex.hudongba.app.MainApplication", "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
