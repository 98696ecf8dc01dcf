package com.ss.android.socialbase.downloader.exception;

public class BaseException {
}
