package com.gyf.barlibrary;

/** Stand-in for ImmersionBar 2.x (BarHide): which system bars to hide; the code only hides both. */
public enum BarHide {
    FLAG_HIDE_BAR
}
