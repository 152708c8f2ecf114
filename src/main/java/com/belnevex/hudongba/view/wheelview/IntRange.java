/*
 * Supplies the integers from minValue to maxValue, both included, to a wheel as text, optionally
 * passed through a format pattern.
 */
package com.belnevex.hudongba.view.wheelview;

/**
 * 从 minValue 到 maxValue（含两端）的整数滚轮数据，可按 format 格式化（如 "%02d"）。
 */
public class IntRange implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public IntRange(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public IntRange(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // 1 to 12 gives 12 items; if maxValue is below minValue the count is zero or negative.
        return maxValue - minValue + 1;
    }

    @Override
    public Object getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // With "%02d" the value 7 shows as "07".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int length = Integer.toString(max).length();
        // Counts the minus sign: min -5 and max 12 give a largest absolute value of 12, two
        // digits, plus one, so 3. Padding added by the format is not counted.
        if (minValue < 0) {
            length++;
        }
        return length;
    }
}
