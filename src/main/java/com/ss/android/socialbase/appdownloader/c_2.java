package com.ss.android.socialbase.appdownloader;

public class c_2 {
}
