/*
 * Three integer counters, each 0 until set.
 */
package cn.fenvelio.app.my.bean;

public class NewOrderTagBean {
    public int num;
    public int num1;
    public int num2;
}
