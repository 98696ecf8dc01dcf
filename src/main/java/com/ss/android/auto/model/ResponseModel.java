package com.ss.android.auto.model;

/**
 * Empty response type with no fields.
 */
public class ResponseModel {
}
