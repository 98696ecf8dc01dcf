package com.ss.android.article.common.service;

/**
 * Car price enquiry module service, looked up through ModuleLoader; the callers look it up but
 * call nothing on it.
 */
public interface CarQueryPriceService {
}
