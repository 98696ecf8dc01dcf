package com.ss.android.socialbase.downloader.d;

public class c {
}
