package com.qq.gdt.action.h;

public class r {

    public static boolean a() {
        return true;
    }
}
