/*
 * Static settings filled from assets/settings.json by StartActivity and shared app-wide.
 */
package com.example.webpack;

import java.io.Serializable;

public class Settings implements Serializable {
    public static boolean countdown;
    public static Integer seconds;
    public static boolean startImg;
    public static String url;
}
