/*
 * Writes two fixed strings to standard output with no newline between them.
 */
package com.taltavik.riextensions;

public class Test {
    public static void print(){
        System.out.print("android");
        System.out.print("9999999");
    }
}
