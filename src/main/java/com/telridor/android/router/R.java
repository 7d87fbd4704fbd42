package com.telridor.android.router;

/**
 * Auto generated resource for the projects
 */
public final class R {

    /**
     * Private constructor ensuring that the class cannot be instantiated.
     */
    private R() {
    }

    public static final class string {

        public static final int app_name = 2131755038;

        /**
         * Private constructor ensuring that the class cannot be instantiated.
         */
        private string() {
        }
    }
}
