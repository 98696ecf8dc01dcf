package com.ss.android.socialbase.downloader.b;

public interface i {
}
