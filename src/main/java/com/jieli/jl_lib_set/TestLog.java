/*
 * Prints log lines to standard output as level, arrow, tag, colon and message, for example
 * "d--->Main:hi"; JL_Log sends its console output here when setUseTest(true) is set.
 */
package com.jieli.jl_lib_set;

public class TestLog {
    public static void v(String TAG,String msg){
        print("v",TAG,msg);
    }
    public static void d(String TAG,String msg){
        print("d",TAG,msg);
    }
    public static void i(String TAG, String msg) {
        print("i",TAG,msg);
    }
    public static void w(String TAG, String msg) {
        print("w",TAG,msg);
    }
    public static void e(String TAG, String msg) {
        print("e",TAG,msg);

    }

    private static void print(String level,String TAG,String msg){
        String info = level+"--->"+TAG+":"+msg;
        System.out.println(info);
    }
}
