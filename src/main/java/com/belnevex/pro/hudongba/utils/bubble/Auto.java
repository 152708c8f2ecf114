/*
 * Chooses which screen sides BubbleDialog compares; AROUND compares all four.
 */
package com.belnevex.pro.hudongba.utils.bubble;

public enum  Auto {
    AROUND,
    UP_AND_DOWN,
    LEFT_AND_RIGHT
}
