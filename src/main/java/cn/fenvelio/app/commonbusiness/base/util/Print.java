/*
 * Debug logger that writes to logcat and, for the three-argument e, i and d, also appends a
 * timestamped entry to a file in the directory given to Init. Nothing is logged until Init(true,
 * dir) turns openPrint on. printUncaughtExceptionToFile is the exception, because it checks only
 * the directory. debugLevel is fixed at LEVEL_V, so every level passes its threshold. Each entry
 * reopens its file in append mode, creating the directory first if needed.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Print {

    /**
     * Levels are ordered V < I < D < E. A call logs to logcat when debugLevel is at or below the
     * call's own level.
     */
    private static final int LEVEL_V = 0;
    private static final int LEVEL_I = 1;
    private  static final int LEVEL_D = 2;
    private  static final int LEVEL_E = 3;
    private static boolean openPrint = false;
    private static String fileOutputPath = null;
    private static int debugLevel = LEVEL_V;
    /**
     * Public and non-final, so callers can change it. Only printUncaughtExceptionToFile uses it.
     */
    public static String errorLogName = "outError.txt";


    //传入log的文件路径，以及是否输出log开关，和类名方法名不一样的log输出  类名  方法名  输出的内容
    public static void Init(boolean isDebug,String fileOutputName){
        // fileOutputName is a directory path. A null value turns file output off while logcat
        // output continues.
        openPrint = isDebug;
        fileOutputPath = fileOutputName;

    }

    public static void e(String classtag, String method, String msg){

        if(!openPrint){
            return;
        }

        if(classtag == null || method == null || msg == null)
            return;

        if(debugLevel <= LEVEL_E){
            // The logcat tag joins the class and method names. The message goes to the file even
            // if the level check skips logcat.
            Log.e("类->"+classtag+" 方法->"+method,msg);
        }

        printToFile(classtag,method,msg);

    }

    /**
     * The two-argument forms of i and d write to logcat only and never to a file.
     */
    public static void i(String tag, String msg){

        if(!openPrint){
            return;
        }

        if(tag == null || msg == null){
            return;
        }

        if(debugLevel <= LEVEL_I){
            Log.i(tag, msg);
        }
    }

    public static void i(String classtag, String method, String msg){

        if(!openPrint){
            return;
        }

        if(classtag == null || method == null || msg == null){
            return;
        }

        if(debugLevel <= LEVEL_I){
            Log.i("类->"+classtag+" 方法->"+method,msg);
        }

        printToFile(classtag,method,msg);

    }

    public static void d(String tag, String msg){


        if(!openPrint){
            return;
        }

        if(tag == null || msg == null){
            return;
        }


        if(debugLevel <= LEVEL_D){
            Log.d(tag, msg);
        }

    }

    public static void d(String classtag, String method, String msg){

        if(!openPrint){
            return;
        }

        if(classtag== null || method == null || msg == null){
            return;
        }

        if(debugLevel <= LEVEL_D){
            Log.d("类->"+classtag+" 方法->"+method,msg);
        }

        printToFile(classtag,method,msg);

    }

    /**
     * v writes to logcat only. It has no file step.
     */
    public static void v(String classtag, String method, String msg){

        if(!openPrint){
            return;
        }

        if(classtag == null || method == null || msg == null){
            return;
        }

        if(debugLevel <= LEVEL_V){
            Log.v("类->"+classtag+" 方法->"+method,msg);
        }

    }

    public static void printToFile(String classtag, String method, String msg){

        if(!openPrint){
            return;
        }

        if(fileOutputPath==null){
            return;
        }

        if(classtag== null || method == null || msg == null){
            return;
        }

        File sdDir = null;

        // mkdirs is not checked. If the directory cannot be made, the FileWriter below throws and
        // the error is printed.
        sdDir = new File(fileOutputPath);
        if (!sdDir.exists()){
            sdDir.mkdirs();
        }

        try {

            String timstamp = TimeUtils.getFormatedTime();

            // Opens in append mode. Every class and method entry shares "out3.txt", written as a
            // timestamp line, a "class..method..msg" line and a blank line.
            PrintWriter out = new PrintWriter(new FileWriter(new File(sdDir, "out3.txt"), true));
            out.write(timstamp + "\n");
            out.write(classtag+".."+method+".."+msg + "\n");
            out.write("\n");

            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs at error level whatever debugLevel is, but only while openPrint is on.
     */
    public static void uncaughtException(String classtag, String method, String msg){
        if(!openPrint){
            return;
        }

        if(classtag == null || method == null || msg == null){
            return;
        }

        Log.e("类->"+classtag+" 方法->"+method,msg);

        printUncaughtExceptionToFile(classtag, method, msg);

    }

    public static void printUncaughtExceptionToFile(String classtag, String method, String msg){

        // No openPrint check here, so a direct call writes whenever a directory has been set.
        if(fileOutputPath==null){
            return;
        }

        if(classtag== null || method == null || msg == null){
            return;
        }

        File sdDir = null;

        sdDir = new File(fileOutputPath);
        if (!sdDir.exists()){
            sdDir.mkdirs();
        }

        try {

            String timstamp = TimeUtils.getFormatedTime();

            // Uses the same three-line entry layout as printToFile, but in the file named by
            // errorLogName.
            PrintWriter out = new PrintWriter(new FileWriter(new File(sdDir, errorLogName), true));
            out.write(timstamp + "\n");
            out.write(classtag+".."+method+".."+msg + "\n");
            out.write("\n");

            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the raw message with no timestamp to a file the caller names in the same directory.
     * fileName must be non-null, and a null msg is written as "null".
     */
    public static void printToFile2(String msg,String fileName){

        if(!openPrint){
            return;
        }

        if(fileOutputPath==null){
            return;
        }

        File sdDir;

        sdDir = new File(fileOutputPath);
        if (!sdDir.exists()){
            sdDir.mkdirs();
        }

        try {

            PrintWriter out = new PrintWriter(new FileWriter(new File(sdDir, fileName), true));
            out.write(msg + "\n");
            out.write("\n");

            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
