/*
 * Exposes one custom permission name string through the nested permission holder class.
 */
package cn.fenvelio.app;

public final class Manifest {

    public final static class permission {
        public static  final String jpushMessage = "cn.fenvelio.app.permission.JPUSH_MESSAGE";
    }
}
