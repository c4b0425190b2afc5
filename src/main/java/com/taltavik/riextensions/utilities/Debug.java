/*
 * Prints prefixed diagnostic lines to standard output behind one static switch. Each typed
 * overload turns its value into a string and passes it through print(String), so allowPrint(false)
 * silences them all, and printException as well.
 */
package com.taltavik.riextensions.utilities;

public class Debug {

    private static boolean allowPrinting  = true;

    public static void print(String printData){
        if(!allowPrinting)
            return;

        // Every line gets the same fixed prefix, so this output can be filtered from other logs.
        System.out.println("<<RI_EXTENSIONS>>  "+printData);
    }

    public static void print(int printData){
        print(""+printData);
    }

    public static void print(float printData){
        print(""+printData);
    }

    public static void print(double printData){
        print(""+printData);
    }

    /**
     * String concatenation turns a null argument into the text "null" instead of throwing.
     */
    public static void print(Object printData){
        print(""+printData);
    }

    public static void printException(String TAG , Throwable e){
        if(!allowPrinting)
            return;

        print("=========================Exception==============================");
        print("TAG:\t"+TAG);
        print("EXCEPTION:\t"+e);
        print("STACK_TRACE:\t");
        // The stack trace goes to standard error without the prefix, between the prefixed banner
        // lines.
        e.printStackTrace();
        print("====================================================================");
    }

    public static void allowPrint(boolean state) {
        allowPrinting=state;
    }
}
