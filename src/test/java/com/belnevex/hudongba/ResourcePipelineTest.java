package com.belnevex.hudongba;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void readsTheAppsOwnResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("互动吧", context.getString(R.string.app_name));
    }
}
