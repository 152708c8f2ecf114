package com.belnevex.hudongba.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Rules the screens rest on: ids travel in base 36 (infoId36, the login's loginUserId36) and come
 * back, a bad id gives 0 or ""; fee items give a price range; the edit page's "nothing changed" test
 * compares content, not identity; the party edit page's date pickers get back the dates they hold
 * as "yyyy-MM-dd HH:mm" (formatMillisToDate), anything else as "".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HudongbaUtilsTest {

    @Test
    public void idsRoundTripThroughBase36() {
        String id36 = HudongbaUtils.encodeBase36("123456789");
        assertEquals("21i3v9", id36);
        assertEquals(123456789L, HudongbaUtils.base36ToLong(id36));
        assertEquals("", HudongbaUtils.encodeBase36("12a"));
        assertEquals(0L, HudongbaUtils.base36ToLong("not-36!"));
    }

    @Test
    public void feeItemsGiveAPriceRange() {
        String items = "[{\"price\":\"20\"},{\"price\":\"9.5\"},{\"item_price\":\"10\"}]";
        assertEquals("9.5~20", HudongbaUtils.getPriceRange(items));
        assertEquals("￥9.5~20", HudongbaUtils.formatPrice(items));
        // all free: the range reads "免费", the price "￥0" (the publish page reads its parts as numbers)
        assertEquals("免费", HudongbaUtils.getPriceRange("[{\"price\":\"0\"}]"));
        assertEquals("￥0", HudongbaUtils.formatPrice("[{\"price\":\"0\"}]"));
        assertEquals("", HudongbaUtils.getPriceRange(""));
    }

    public static class Page {
        public String img;
        public List<String> layers;

        public Page(String img, String... layers) {
            this.img = img;
            this.layers = Arrays.asList(layers);
        }
    }

    @Test
    public void sameElementsComparesContent() {
        List<Page> original = Arrays.asList(new Page("a.png", "t1", "t2"), new Page("b.png"));
        assertTrue(HudongbaUtils.isSameElements(original,
                Arrays.asList(new Page("a.png", "t1", "t2"), new Page("b.png"))));
        assertFalse(HudongbaUtils.isSameElements(original,
                Arrays.asList(new Page("a.png", "t1", "changed"), new Page("b.png"))));
        assertFalse(HudongbaUtils.isSameElements(original, Arrays.asList(new Page("a.png", "t1", "t2"))));
    }

    @Test
    public void datesInThePatternPassThrough() {
        assertEquals("2024-05-01 09:30", HudongbaUtils.formatMillisToDate("2024-05-01 09:30", "yyyy-MM-dd HH:mm"));
        assertEquals("", HudongbaUtils.formatMillisToDate("tomorrow", "yyyy-MM-dd HH:mm"));
        assertEquals("", HudongbaUtils.formatMillisToDate("", "yyyy-MM-dd HH:mm"));
    }
}
