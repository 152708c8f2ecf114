package com.belnevex.hudongba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LayerDrawable;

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

    /**
     * The numbers the code uses as resource ids (setContentView(2130903097), findViewById(2131296265),
     * setText(2131427364) ...) reach resources of their own type, and the drawables the code casts
     * are of that kind (HomeRefreshHeader's AnimationDrawable, OverviewAdapter's progress layers).
     */
    @Test
    public void pinnedIdsAndCastDrawablesHaveTheirKind() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("layout", res.getResourceTypeName(2130903097));
        assertEquals("id", res.getResourceTypeName(2131296265));
        assertEquals("string", res.getResourceTypeName(2131427364));
        assertEquals("drawable", res.getResourceTypeName(2130838196));
        assertEquals("anim", res.getResourceTypeName(2130968595));
        assertEquals("color", res.getResourceTypeName(2131230903));
        assertEquals(4, ((AnimationDrawable) res.getDrawable(R.drawable.loading_list_new)).getNumberOfFrames());
        assertNotNull(((LayerDrawable) res.getDrawable(R.drawable.overview_join_progressbar))
                .findDrawableByLayerId(android.R.id.progress));
    }
}
