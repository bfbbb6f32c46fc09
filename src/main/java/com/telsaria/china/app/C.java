package com.telsaria.china.app;

/**
 * The framework's constant holders; the app's C extends this one and each of its holders.
 */
public class C {

    public static class args {
    }

    public static class extras {
    }

    public static class prefs {
    }

    public static class tags {

        public static class dialogs {
        }
    }

    public static class tasks {
    }
}
