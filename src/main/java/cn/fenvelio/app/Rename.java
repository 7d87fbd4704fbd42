/*
 * A desktop utility, run through main, that copies the image files in the assets folder at path
 * into fresh 2x and 3x subfolders under normalised names. Each copy is lowercased, loses its "@2x"
 * or "@3x" marker and any dots before the extension, and gets an "ic_" prefix. The work runs on
 * one background thread, and the two progress messages go to standard output.
 */
package cn.fenvelio.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Rename {

    //获取assets路径
    public static String path = "F:/WORK/yijian/doc/UI/03.消息/assets";

    public static void main(String[] args) {
        System.out.println("重命名。。。");
        new Thread(new Runnable() {
            @Override
            public void run() {
                rename();
            }
        }).start();


    }

    /**
     * Both output folders are emptied or created before the copy loop, so output from an earlier
     * run is never mixed with new output.
     */
    private static void rename() {
        // The listing is taken before 2x and 3x are created, and the isFile check below skips
        // folders anyway.
        File[] files = new File(path).listFiles();
        File file2x = new File(path, "2x");
        File file3x = new File(path, "3x");
        if (file2x.exists() && file2x.isDirectory()) {//如果已经存在,删除之前生成的文件
            for (File file : file2x.listFiles()) {
                file.delete();
            }
        } else {
            file2x.mkdir();
        }

        if (file3x.exists() && file3x.isDirectory()) {//如果已经存在,删除之前生成的文件
            for (File file : file3x.listFiles()) {
                file.delete();
            }
        } else {
            file3x.mkdir();
        }

        //转换规则
        for (File file : files) {
            if (file.isFile()) {

                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    String dir;
                    String newFileName;
                    // Any file without "@2x" in its name, including one with no marker at all,
                    // goes to the 3x folder.
                    if (file.getName().contains("@2x")) {
                        dir = "/2x/";
                        newFileName = file.getName().replace("@2x", "").toLowerCase();
                    } else {
                        dir = "/3x/";
                        newFileName = file.getName().replace("@3x", "").toLowerCase();
                    }

                    String firstName = newFileName.substring(0, newFileName.length() - 4);
                    if (firstName.contains(".")) {
                        firstName = firstName.replace(".", "");
                        newFileName = firstName + newFileName.substring(newFileName.length() - 4);
                    }

                    newFileName = "ic_"+newFileName;
                    String newPath = path + dir + newFileName;
                    System.out.println("newFile: " + newPath);

                    byte[] arr = new byte[1024];
                    FileOutputStream fileOutputStream = new FileOutputStream(newPath);
                    int len;
                    while ((len = fileInputStream.read(arr)) != -1) {
                        fileOutputStream.write(arr, 0, len);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        System.out.println("重命名，完成。。。");
    }


}
