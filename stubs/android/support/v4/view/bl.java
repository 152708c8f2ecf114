// Stand-in for android.support.v4.view.bl, the app's shortened name for the support library's
// ViewPager.OnPageChangeListener (28.0.0). Written from its implementers: a(position) is
// onPageSelected, a(position, offset, offsetPixels) onPageScrolled, b(state)
// onPageScrollStateChanged; ViewPager's calls are handed on to them.
package android.support.v4.view;

public interface bl extends ViewPager.OnPageChangeListener {

    void a(int position);

    void a(int position, float positionOffset, int positionOffsetPixels);

    void b(int state);

    @Override
    default void onPageSelected(int position) {
        a(position);
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        a(position, positionOffset, positionOffsetPixels);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        b(state);
    }
}
